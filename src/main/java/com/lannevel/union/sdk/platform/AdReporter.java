/*
 * Loads each tt ad kind by handing Loads.load the network name, the slot, the tt ad class expected
 * and a load object. That object's wrap turns the tt ad and its record into the SDK's wrapper,
 * first copying what tt tells about the ad onto the record. Splash and feed loads also carry the
 * fallback loader and token. Draw loads report only to AdLoadManager's listener, whose failure
 * path moves the draw waterfall on.
 */
package com.lannevel.union.sdk.platform;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdInfo2;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.banner.FeedAdImpl;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.fallback.AdLoader;
import com.lannevel.union.sdk.load.AdLoadManager;

/**
 * Loads splash, feed, draw-video and full-screen ads through the tt network.
 */
public final class AdReporter {
    private AdReporter() {
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                    String adToken, long timeout, boolean isBidding) {
        Loads.load("tt", slot, CSJSplashAd.class, new Loads.SplashLoad<CSJSplashAd>(slot, "tt", listener, loader, adToken) {
            @Override
            SplashAdImpl wrap(CSJSplashAd ad, AdInfo2 info) {
                info.proType = ad.getInteractionType();
                return new SplashAdImpl(ad, info);
            }
        });
    }

    /** Slot type 1 loads express ads, other types self-rendered ones. */
    public static void loadFeedAd(final UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoader loader,
                                  String adToken, final boolean isBidding) {
        // A slot that never set its type holds 0, so it takes the self-rendered branch.
        if (slot.getSlotType() == 1) {
            Loads.load("tt", slot, TTNativeExpressAd.class, new Loads.FeedLoad<TTNativeExpressAd>(slot, "tt", listener, loader, adToken) {
                @Override
                UnionFeedAd wrap(TTNativeExpressAd ad, AdInfo2 info) {
                    info.proType = ad.getInteractionType();
                    // Only the express wrapper gets isBidding and the slot.
                    return new FeedAdImpl(ad, info, isBidding, slot);
                }
            });
        } else {
            Loads.load("tt", slot, TTFeedAd.class, new Loads.FeedLoad<TTFeedAd>(slot, "tt", listener, loader, adToken) {
                @Override
                UnionFeedAd wrap(TTFeedAd ad, AdInfo2 info) {
                    info.title = ad.getTitle();
                    info.proType = ad.getInteractionType();
                    return new FeedAdImpl(ad, info);
                }
            });
        }
    }

    public static void loadFullScreenVideo(UnionAdSlot slot, AdInfo info) {
        // Full-screen loads have no wrap step here; the shared loader is called with the tt name
        // and the record.
        Loads.loadFullScreenVideo("tt", slot, info);
    }

    /** Slot type 1 loads an express draw ad, other types a draw feed ad. */
    public static void loadDrawAd(final UnionAdSlot slot, AdLoadManager.DrawAdListener listener) {
        if (slot.getSlotType() == 1) {
            // Both draw branches hand the slot to DrawVideoAdImpl as well as the record.
            Loads.load("tt", slot, TTNativeExpressAd.class, new Loads.DrawLoad<TTNativeExpressAd>(slot, "tt", listener) {
                @Override
                UnionDrawVideoAd wrap(TTNativeExpressAd ad, AdInfo2 info) {
                    info.proType = ad.getInteractionType();
                    return new DrawVideoAdImpl(ad, info, slot);
                }
            });
        } else {
            Loads.load("tt", slot, TTDrawFeedAd.class, new Loads.DrawLoad<TTDrawFeedAd>(slot, "tt", listener) {
                @Override
                UnionDrawVideoAd wrap(TTDrawFeedAd ad, AdInfo2 info) {
                    info.title = ad.getTitle();
                    info.appName = ad.getTitle();
                    // A missing icon leaves iconUrl null instead of failing.
                    info.iconUrl = ad.getIcon() != null ? ad.getIcon().getImageUrl() : null;
                    // Converts the network's seconds to ms, e.g. a duration of 15.0 gives 15000;
                    // the cast drops any fraction, so 1.2345 gives 1234.
                    info.videoDuration = (long) (ad.getVideoDuration() * 1000);
                    info.proType = ad.getInteractionType();
                    return new DrawVideoAdImpl(ad, info, slot);
                }
            });
        }
    }
}
