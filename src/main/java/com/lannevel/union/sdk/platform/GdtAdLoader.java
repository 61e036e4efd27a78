/*
 * Loads each gdt ad kind through Loads.load, naming gdt, the slot and the gdt class expected, with
 * a wrap step that builds the SDK's wrapper. The splash and express feed wraps also attach a gdt
 * listener that forwards the network's events to the wrapper. The self-rendered feed and draw
 * wraps first copy title, icon, duration and app name onto the record through describe. The two
 * loadFeedAd overloads differ only by the trailing isBidding, which selects self-rendered over
 * express, so callers choose the kind by the number of arguments.
 */
package com.lannevel.union.sdk.platform;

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
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;

/**
 * Loads splash, feed, draw-video and full-screen ads through the gdt network.
 */
public final class GdtAdLoader {
    private GdtAdLoader() {
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                    String adToken, long timeout, boolean isBidding) {
        Loads.load("gdt", slot, SplashAD.class, new Loads.SplashLoad<SplashAD>(slot, "gdt", listener, loader, adToken) {
            @Override
            SplashAdImpl wrap(SplashAD ad, AdInfo2 info) {
                // Built empty with only its source, then given the record and the gdt ad;
                // SplashEvents is handed this same wrapper.
                SplashAdImpl splashAd = new SplashAdImpl("gdt");
                splashAd.setAdInfo(info);
                splashAd.setSplashAd(ad);
                ad.setListener(new SplashEvents(splashAd));
                return splashAd;
            }
        });
    }

    /** The express feed ad. */
    public static void loadFeedAd(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoader loader,
                                  String adToken) {
        Loads.load("gdt", slot, NativeExpressADView.class, new Loads.FeedLoad<NativeExpressADView>(slot, "gdt", listener, loader, adToken) {
            @Override
            UnionFeedAd wrap(NativeExpressADView ad, AdInfo2 info) {
                // Final, so the listener below can reach the wrapper's current interaction
                // listener at event time.
                final FeedAdImpl feedAd = new FeedAdImpl(ad);
                feedAd.setAdInfo(info);
                // The express view's events come only through this listener: FeedAdImpl binds none.
                ad.setListener(new NativeExpressADView.Listener() {
                    @Override
                    public void onADExposure() {
                        UnionFeedAd.InteractionListener interactionListener = feedAd.getInteractionListener();
                        if (interactionListener != null) {
                            interactionListener.onAdShow(feedAd);
                        }
                    }

                    @Override
                    public void onADClicked() {
                        UnionFeedAd.InteractionListener interactionListener = feedAd.getInteractionListener();
                        if (interactionListener != null) {
                            interactionListener.onAdClick(feedAd);
                        }
                    }

                    @Override
                    public void onADClosed() {
                        UnionFeedAd.InteractionListener interactionListener = feedAd.getInteractionListener();
                        if (interactionListener != null) {
                            // The close reason passed on is a fixed text.
                            interactionListener.onAdClose(feedAd, "GDT SDK Close");
                        }
                    }
                });
                return feedAd;
            }
        });
    }

    /** The self-rendered feed ad. */
    public static void loadFeedAd(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoader loader,
                                  String adToken, boolean isBidding) {
        // Asks for NativeUnifiedADData, the same class the gdt draw load asks for.
        Loads.load("gdt", slot, NativeUnifiedADData.class, new Loads.FeedLoad<NativeUnifiedADData>(slot, "gdt", listener, loader, adToken) {
            @Override
            UnionFeedAd wrap(NativeUnifiedADData ad, AdInfo2 info) {
                // Fills the record in place; the wrapper is given that same record.
                describe(ad, info);
                return new FeedAdImpl(ad, info);
            }
        });
    }

    public static void loadFullScreenVideo(UnionAdSlot slot, AdInfo info) {
        // The same shared full-screen load as tt, under the gdt name.
        Loads.loadFullScreenVideo("gdt", slot, info);
    }

    public static void loadDrawAd(final UnionAdSlot slot, AdLoadManager.DrawAdListener listener) {
        Loads.load("gdt", slot, NativeUnifiedADData.class, new Loads.DrawLoad<NativeUnifiedADData>(slot, "gdt", listener) {
            @Override
            UnionDrawVideoAd wrap(NativeUnifiedADData ad, AdInfo2 info) {
                describe(ad, info);
                // The draw wrapper also receives the slot's scene.
                return new DrawVideoAdImpl(ad, info, slot.getScene(), slot);
            }
        });
    }

    /**
     * Copies the display details from the gdt ad onto the record in place; appName is set only
     * when the ad carries app info, and is otherwise left as it was.
     */
    private static void describe(NativeUnifiedADData ad, AdInfo2 info) {
        info.title = ad.getTitle();
        info.iconUrl = ad.getIconUrl();
        info.videoDuration = ad.getVideoDuration();
        if (ad.getAppMiitInfo() != null) {
            info.appName = ad.getAppMiitInfo().getAppName();
        }
    }
}
