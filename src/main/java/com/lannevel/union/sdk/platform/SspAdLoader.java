/*
 * Starts ssp loads through Loads. Splash ads are wrapped in a SplashAdImpl that gets a
 * SplashEvents listener. Feed loads pick express or self-rendered ads by slot type, and each
 * delivered ad becomes a FeedAdImpl with its own record. Splash and feed failures go to the
 * fallback loader first and to the app's listener only when it has nothing left. Full-screen loads
 * are left to Loads.
 */
package com.lannevel.union.sdk.platform;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.SplashAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdInfo2;
import com.lannevel.union.sdk.banner.FeedAdImpl;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.fallback.AdLoader;

/**
 * Loads splash, feed and full-screen ads through the ssp network.
 */
public final class SspAdLoader {
    private SspAdLoader() {
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                    String adToken, long timeout, boolean isBidding) {
        Loads.load("ssp", slot, SplashAd.class, new Loads.SplashLoad<SplashAd>(slot, "ssp", listener, loader, adToken) {
            @Override
            SplashAdImpl wrap(SplashAd ad, AdInfo2 info) {
                SplashAdImpl splashAd = new SplashAdImpl("ssp");
                splashAd.setAdInfo(info);
                splashAd.setBdSplashAd(ad);
                // The listener is attached while wrapping, before the app gets the ad. Show,
                // click, skip and close are then reported and forwarded through the wrapper's
                // interaction listener.
                ad.setListener(new SplashEvents(splashAd));
                return splashAd;
            }
        });
    }

    /** Slot type 1 loads express ads, other types self-rendered ones. */
    public static void loadFeedAd(final UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoader loader,
                                  String adToken, final boolean isBidding) {
        if (slot.getSlotType() == 1) {
            // isBidding and slot are final because the anonymous wraps capture them and run after
            // this method returns.
            Loads.load("ssp", slot, ExpressResponse.class, new Loads.FeedLoad<ExpressResponse>(slot, "ssp", listener, loader, adToken) {
                @Override
                UnionFeedAd wrap(ExpressResponse ad, AdInfo2 info) {
                    // Express ads leave the record's title and iconUrl unset; only the
                    // self-rendered branch fills them.
                    return new FeedAdImpl(ad, info, isBidding, slot);
                }
            });
        } else {
            Loads.load("ssp", slot, NativeResponse.class, new Loads.FeedLoad<NativeResponse>(slot, "ssp", listener, loader, adToken) {
                @Override
                UnionFeedAd wrap(NativeResponse ad, AdInfo2 info) {
                    // The title and icon go into this ad's own record, which is fresh per ad.
                    // These fields are what UnionSDKDialog shows for the download confirmation.
                    info.title = ad.getTitle();
                    info.iconUrl = ad.getIconUrl();
                    return new FeedAdImpl(ad, info, isBidding, slot);
                }
            });
        }
    }

    public static void loadFullScreenVideo(UnionAdSlot slot, AdInfo info) {
        Loads.loadFullScreenVideo("ssp", slot, info);
    }
}
