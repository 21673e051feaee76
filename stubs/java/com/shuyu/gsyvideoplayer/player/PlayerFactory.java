// Stand-in for GSYVideoPlayer (not served by any registry here): remembers the chosen player kernel.
package com.shuyu.gsyvideoplayer.player;

/**
 * Holds the player kernel class the app picks. The stand-in decodes nothing, whatever is chosen.
 */
public class PlayerFactory {
    private static Class<?> sPlayManager;

    public static void setPlayManager(Class<?> playManager) {
        sPlayManager = playManager;
    }
}
