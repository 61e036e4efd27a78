/*
 * Wraps one splash ad from any of several ad networks behind UnionSplashAd, with the platform
 * string picking which held ad object isValid and render use. Each constructor records loadTime,
 * which feeds getCacheTime and the age limit in isValid. render clears the caller's container,
 * reports the render through AdReporter for most platforms, attaches the network's own callbacks,
 * and forwards show, click, skip and close events to interactionListener. adInfo is optional, and
 * the getters fall back to defaults when it is null. setInteractionListener and setAdInfo should
 * run before render, because some paths capture their values at that point.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.download.DownloadReporter;
import com.lannevel.union.sdk.helper.GdtSplashRenderer;
import com.lannevel.union.sdk.helper.SmbSplashRenderer;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.lannevel.union.sdk.report.AdReporter;
import com.noah.api.SplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;

import java.util.concurrent.atomic.AtomicInteger;

public final class SplashAdImpl implements UnionSplashAd {
    private CSJSplashAd ttSplashAd;
    private KsSplashScreenAd ksSplashAd;
    private SplashAD gdtSplashAd;
    public WindSplashAD smbSplashAd;
    private com.baidu.mobads.sdk.api.SplashAd bdSplashAd;
    private SplashAd noahSplashAd;
    private View vivoSplashView;
    private LiquidSplashAd adxSplashAd;
    /**
     * Wall-clock milliseconds at construction; no setter changes it.
     */
    private long loadTime = 0;

    AdInfo2 adInfo;

    private String platform;

    private UnionSplashAd.InteractionListener interactionListener;

    /**
     * The tt and ks constructors take their ad object and adInfo together; the other networks use
     * the platform-only constructor plus a setter.
     */
    public SplashAdImpl(CSJSplashAd ttSplashAd, AdInfo2 adInfo) {
        loadTime = System.currentTimeMillis();
        this.platform = "tt";
        this.ttSplashAd = ttSplashAd;
        this.adInfo = adInfo;
    }

    public SplashAdImpl(KsSplashScreenAd ksSplashAd, AdInfo2 adInfo) {
        loadTime = System.currentTimeMillis();
        this.platform = "ks";
        this.ksSplashAd = ksSplashAd;
        this.adInfo = adInfo;
    }

    public com.baidu.mobads.sdk.api.SplashAd getBdSplashAd() {
        return bdSplashAd;
    }

    /**
     * adInfo stays null until setAdInfo is called, so getCpm, getId and getWfSort return their
     * fallback values until then.
     */
    public SplashAdImpl(String platform) {
        loadTime = System.currentTimeMillis();
        this.adInfo = null;
        this.platform = platform;
    }

    public AdInfo2 getAdInfo() {
        return this.adInfo;
    }

    @Override
    public String getCacheTime() {
        // Whole seconds since load, truncated; an ad loaded 95,400 ms ago gives "95".
        return (System.currentTimeMillis() - loadTime) / 1000 + "";
    }

    @Override
    public String getCpm() {
        // Without adInfo the price reads as "0" rather than null.
        if (adInfo != null) {
            return adInfo.cpm;
        } else {
            return "0";
        }
    }

    @Override
    public String getId() {
        if (adInfo != null) {
            return adInfo.id;
        } else {
            return "";
        }
    }

    public UnionSplashAd.InteractionListener getInteractionListener() {
        return this.interactionListener;
    }

    public KsSplashScreenAd getKsSplashAd() {
        return this.ksSplashAd;
    }

    @Override
    public com.noah.api.SplashAd getNoahSplashAd() {
        return this.noahSplashAd;
    }

    public SplashAD getSplashAD() {
        return this.gdtSplashAd;
    }

    public CSJSplashAd getTTSplashAd() {
        return this.ttSplashAd;
    }

    @Override
    public View getVivoSplashView() {
        return this.vivoSplashView;
    }

    @Override
    public String getWfSort() {
        // Empty string, not null, when no adInfo is set.
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    @Override
    public boolean isValid() {
        // The window is adInfo.validDuration when it is positive, otherwise 600,000 ms (ten
        // minutes). With validDuration 0, an ad loaded 700,000 ms ago fails here before any
        // network check.
        long validTime = adInfo != null && adInfo.validDuration > 0 ? adInfo.validDuration : 10 * 60 * 1000;
        BLogger.d("UAD_LOG", "isValid time= " + validTime);
        if (System.currentTimeMillis() - loadTime >= validTime) {
            return false;
        }
        // Once the age check passes, gdt, ssp, noah, smb and ks defer to their own ad's readiness
        // if that object is set. tt, adx and vivo, or a missing ad object, fall through to true.
        // Platform matching here is case-sensitive, unlike render.
        if ("gdt".equals(this.platform) && this.gdtSplashAd != null) {
            return this.gdtSplashAd.isValid();
        }
        if ("ssp".equals(this.platform) && this.bdSplashAd != null) {
            return this.bdSplashAd.isReady();
        }
        if ("noah".equals(this.platform) && noahSplashAd != null) {
            return noahSplashAd.isValid();
        }
        if ("smb".equals(this.platform) && smbSplashAd != null) {
            return smbSplashAd.isReady();
        }
        if ("ks".equals(this.platform) && ksSplashAd != null) {
            return ksSplashAd.isAdEnable();
        }
        return true;
    }

    /**
     * Returns false for a null container, or when no branch matches the platform with a non-null
     * ad object. Otherwise it returns true after handing the ad to the container; a true result
     * does not mean the ad has been shown yet.
     */
    public boolean render(ViewGroup container) {
        if (container == null) {
            return false;
        }
        if ("adx".equalsIgnoreCase(this.platform) && adxSplashAd != null) {
            // Captured at render time, so setting a new listener afterwards does not reach this
            // ad's events.
            final UnionSplashAd.InteractionListener listener = interactionListener;
            if (adxSplashAd != null) {
                adxSplashAd.setInteractionListener(new LiquidSplashAd.InteractionListener() {
                    @Override
                    public void onAdShow(View view) {
                        if (listener != null) {
                            listener.onAdShow(view);
                        }
                    }

                    @Override
                    public void onAdClick(View view) {
                        if (listener != null) {
                            listener.onAdClick(view);
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (listener != null) {
                            listener.onAdTimeOver();
                        }
                    }
                });
            }

            // The adx path makes no AdReporter calls; it only forwards events to the listener.
            container.removeAllViews();
            container.addView(adxSplashAd.getView());
        } else if ("tt".equalsIgnoreCase(this.platform) && this.ttSplashAd != null) {
            // The render report is sent before the listener is attached and the view is added. The
            // callbacks below read SplashAdImpl.this.adInfo when each event fires, so a later
            // setAdInfo changes what they report.
            AdReporter.reportRender(this.adInfo);
            final CSJSplashAd ttAd = this.ttSplashAd;
            final UnionSplashAd.InteractionListener listener = interactionListener;
            if (ttAd != null) {
                ttAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        AdReporter.reportShow(SplashAdImpl.this.adInfo);
                        if (listener != null) {
                            listener.onAdShow(ad.getSplashView());
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        AdReporter.reportClick(SplashAdImpl.this.adInfo);
                        if (listener != null) {
                            listener.onAdClick(ad.getSplashView());
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        // closeType is not examined, so every close reaches the caller as
                        // onAdTimeOver, never as onAdSkip.
                        AdReporter.reportClose(SplashAdImpl.this.adInfo);
                        if (listener != null) {
                            listener.onAdTimeOver();
                        }
                    }
                });
                // A download listener is attached only for download-type ads; other interaction
                // types report no download events.
                if (ttAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttAd.setDownloadListener(new TTAppDownloadListener() {
                        // These flags are per listener instance, so start and finish are each
                        // reported at most once. This holds even though onDownloadActive is called
                        // repeatedly with progress.
                        boolean downloadActive;
                        boolean downloadFinished;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!downloadActive) {
                                AdReporter.reportDownloadStart(SplashAdImpl.this.adInfo);
                                downloadActive = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (!downloadFinished) {
                                AdReporter.reportDownloadFinish(SplashAdImpl.this.adInfo);
                                // DownloadReporter needs adInfo for its reportUrl, so it is
                                // skipped when no adInfo is set. The AdReporter call above
                                // receives adInfo as it is.
                                if (adInfo != null) {
                                    DownloadReporter.reportDownloaded(adInfo.reportUrl, adInfo);
                                }
                                downloadFinished = true;
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
            // Removing existing children first leaves this ad's view as the container's only
            // content; the same order is used by every branch.
            container.removeAllViews();
            container.addView(this.ttSplashAd.getSplashView());
        } else if ("gdt".equalsIgnoreCase(this.platform) && this.gdtSplashAd != null) {
            AdReporter.reportRender(this.adInfo);
            container.removeAllViews();
            // adInfo is handed to the renderer along with the ad, so this path does not attach its
            // own event forwarding.
            GdtSplashRenderer.render(container, this.gdtSplashAd, this.adInfo);

        } else if ("ssp".equalsIgnoreCase(this.platform) && this.bdSplashAd != null) {
            AdReporter.reportRender(this.adInfo);
            container.removeAllViews();
            bdSplashAd.show(container);
        } else if ("smb".equalsIgnoreCase(this.platform) && this.smbSplashAd != null) {
            AdReporter.reportRender(this.adInfo);
            container.removeAllViews();
            SmbSplashRenderer.render(smbSplashAd, container);
        } else if ("ks".equalsIgnoreCase(this.platform) && this.ksSplashAd != null) {
            AdReporter.reportRender(this.adInfo);
            container.removeAllViews();
            // The view is built against the current activity from UnionActivityUtils. These
            // callbacks read the interactionListener field when each event fires, so unlike the tt
            // and adx paths, a listener set after render is still used. They pass null instead of
            // a view to onAdShow and onAdClick.
            View v = ksSplashAd.getView(UnionActivityUtils.getInstance().getCurrentActivity(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdReporter.reportClick(adInfo);
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null);
                    }
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onDownloadTipsDialogCancel() {

                }

                @Override
                public void onAdShowError(int code, String msg) {
                    // A show error is reported with the "ks" tag, its code and its message, and
                    // then ends the splash for the caller through onAdSkip, the same as a user
                    // skip.
                    AdReporter.reportError(adInfo.requestId, "ks", code, msg);
                    if (interactionListener != null) {
                        interactionListener.onAdSkip();
                    }
                }

                @Override
                public void onSkippedAd() {
                    AdReporter.reportSkip(adInfo);
                    if (interactionListener != null) {
                        interactionListener.onAdSkip();
                    }
                }

                @Override
                public void onAdShowEnd() {
                    // The natural end of the show maps to onAdTimeOver, matching the tt close
                    // handling.
                    AdReporter.reportClose(adInfo);
                    if (interactionListener != null) {
                        interactionListener.onAdTimeOver();
                    }
                }

                @Override
                public void onAdShowStart() {
                    AdReporter.reportShow(adInfo);
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null);
                    }
                }
            });
            // The KS view fills the container.
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(v);
        } else if ("noah".equalsIgnoreCase(this.platform) && noahSplashAd != null) {
            AdReporter.reportRender(this.adInfo);
            container.removeAllViews();

            if (noahSplashAd != null) {
                BLogger.d("UAD_LOG", "noah show...");
                // Noah draws straight into the container, and no listener is attached on this
                // path.
                noahSplashAd.showSplashAd(container);
            }
        } else {
            // An unmatched platform or a missing ad object leaves the container untouched, because
            // removeAllViews runs only inside the matched branches.
            return false;
        }
        return true;
    }

    /**
     * Replaces the metadata read by the getters, by isValid's window, and by the AdReporter calls
     * made from callbacks after this point.
     */
    public void setAdInfo(AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Used only when the platform is "adx", compared without regard to case, in render; isValid
     * always treats adx as valid within its age window.
     */
    public void setAdxSplashAd(LiquidSplashAd adxSplashAd) {
        this.adxSplashAd = adxSplashAd;
    }

    public void setBdSplashAd(com.baidu.mobads.sdk.api.SplashAd splashAd) {
        this.bdSplashAd = splashAd;
    }

    public void setInteractionListener(UnionSplashAd.InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setNoahSplashAd(com.noah.api.SplashAd noahSplashAd) {
        this.noahSplashAd = noahSplashAd;
    }

    public void setSplashAd(SplashAD splashAD) {
        this.gdtSplashAd = splashAD;
    }

    public void setVivoSplashAdView(View view) {
        this.vivoSplashView = view;
    }

    /**
     * Returns null without adInfo, unlike getId and getWfSort, which return an empty string.
     */
    public String source() {
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

    private static AtomicInteger sShowCounter = new AtomicInteger(0);
    private static AtomicInteger sErrorCounter = new AtomicInteger(0);
}
