// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer): nothing ever plays,
// so releasing all videos does nothing.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    private GSYVideoManager() {
    }

    public static void releaseAllVideos() {
    }
}
