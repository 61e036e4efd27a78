/*
 * Starts a noah splash load through Loads. On success the noah ad is put in a SplashAdImpl tagged
 * noah along with its record. A failure follows the shared splash path: fallback loader first,
 * then the app's listener.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo2;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.fallback.AdLoader;
import com.noah.api.SplashAd;

/**
 * Loads splash ads through the noah network.
 */
public final class NoahAdLoader {
    private NoahAdLoader() {
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                    String adToken, long timeout, boolean isBidding) {
        Loads.load("noah", slot, SplashAd.class, new Loads.SplashLoad<SplashAd>(slot, "noah", listener, loader, adToken) {
            @Override
            SplashAdImpl wrap(SplashAd ad, AdInfo2 info) {
                SplashAdImpl splashAd = new SplashAdImpl("noah");
                splashAd.setAdInfo(info);
                // The listener is attached while wrapping, before the wrapper reaches the app, so
                // no show or click is missed. The events go through SplashEvents, which reports
                // them and forwards them to the interaction listener the wrapper holds at that
                // time.
                splashAd.setNoahSplashAd(ad);
                ad.setListener(new SplashEvents(splashAd));
                return splashAd;
            }
        });
    }
}
