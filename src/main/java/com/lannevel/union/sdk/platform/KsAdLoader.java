/*
 * Entry points that start ks loads. Each one passes the slot and the network's ad class to
 * Loads.load, together with a Loads callback subclass whose wrap turns the raw ks ad into the SDK
 * wrapper. A failed splash load goes to the fallback loader first and reaches the app only when
 * that loader is missing or used up. A failed draw load goes straight to its listener. Full-screen
 * loads are handled entirely by Loads.
 */
package com.lannevel.union.sdk.platform;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdInfo2;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.fallback.AdLoader;
import com.lannevel.union.sdk.load.AdLoadManager;

/**
 * Loads splash, draw-video and full-screen ads through the ks network.
 */
public final class KsAdLoader {
    private KsAdLoader() {
    }

    /** The ks splash call takes no timeout. */
    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                    String adToken, boolean isBidding) {
        // The ad's record is built only when the load succeeds, so it reflects the slot's values
        // at that moment. The ks splash wrapper takes the ad in its constructor rather than
        // through setters.
        Loads.load("ks", slot, KsSplashScreenAd.class, new Loads.SplashLoad<KsSplashScreenAd>(slot, "ks", listener, loader, adToken) {
            @Override
            SplashAdImpl wrap(KsSplashScreenAd ad, AdInfo2 info) {
                return new SplashAdImpl(ad, info);
            }
        });
    }

    public static void loadFullScreenVideo(UnionAdSlot slot, AdInfo info) {
        Loads.loadFullScreenVideo("ks", slot, info);
    }

    public static void loadDrawAd(final UnionAdSlot slot, AdLoadManager.DrawAdListener listener) {
        Loads.load("ks", slot, KsDrawAd.class, new Loads.DrawLoad<KsDrawAd>(slot, "ks", listener) {
            @Override
            UnionDrawVideoAd wrap(KsDrawAd ad, AdInfo2 info) {
                // slot is declared final because the anonymous callback reads its scene here,
                // after the load returns.
                return new DrawVideoAdImpl(ad, info, slot.getScene(), slot);
            }
        });
    }
}
