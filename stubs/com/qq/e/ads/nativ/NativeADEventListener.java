package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/** Stand-in for the gdt ad network's native ad event callbacks. */
public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();

    default void onADCardShow() {
    }

    default void onADCardClick() {
    }
}
