package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/** Stand-in for the gdt ad network's native video callbacks. */
public interface NativeADMediaListener {
    void onVideoInit();

    void onVideoLoading();

    default void onVideoReady() {
    }

    default void onVideoReady(long duration) {
    }

    void onVideoLoaded(int duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError error);

    void onVideoStop();

    void onVideoClicked();
}
