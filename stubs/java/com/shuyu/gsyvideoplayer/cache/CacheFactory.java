// Stand-in for GSYVideoPlayer (not served by any registry here): remembers the chosen cache mode.
package com.shuyu.gsyvideoplayer.cache;

/**
 * Holds the cache manager class the app picks. The stand-in caches nothing.
 */
public class CacheFactory {
    private static Class<?> sCacheManager;

    public static void setCacheManager(Class<?> cacheManager) {
        sCacheManager = cacheManager;
    }
}
