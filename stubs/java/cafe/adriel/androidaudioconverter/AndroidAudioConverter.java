// Stand-in for AndroidAudioConverter (not served by any registry here): there is no native converter to load, so loading reports success.
package cafe.adriel.androidaudioconverter;

import android.content.Context;

import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

public class AndroidAudioConverter {

    public static void load(Context context, ILoadCallback callback) {
        callback.onSuccess();
    }
}
