// Stand-in for the JPush push SDK (a push service, not rebuilt): keeps the debug flag and the context it was started with; nothing is pushed.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean debugMode;
    private static Context context;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
