// Stand-in for GSYVideoPlayer (not served by any registry here): names the ijk player kernel; it decodes nothing.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
}
