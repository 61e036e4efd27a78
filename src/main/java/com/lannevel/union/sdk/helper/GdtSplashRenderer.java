/*
 * Puts a loaded gdt splash ad into the container after logging its unit id.
 */
package com.lannevel.union.sdk.helper;

import android.view.ViewGroup;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.banner.AdInfo2;
import com.qq.e.ads.splash.SplashAD;

/**
 * Shows a loaded gdt splash ad in the app's container.
 */
public final class GdtSplashRenderer {
    private GdtSplashRenderer() {
    }

    public static void render(ViewGroup container, SplashAD splashAD, AdInfo2 info) {
        // A null record logs an empty id instead of failing.
        BLogger.d("UAD_LOG", "gdt splash show " + (info != null ? info.id : ""));
        splashAD.showAd(container);
    }
}
