// Stand-in for GSYVideoPlayer (not served by any registry here): names the proxy cache mode; it caches nothing.
package com.shuyu.gsyvideoplayer.cache;

public class ProxyCacheManager {
}
