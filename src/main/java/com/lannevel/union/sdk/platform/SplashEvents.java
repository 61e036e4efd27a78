/*
 * One instance serves one wrapped splash ad. It implements four networks' listener interfaces so
 * the same object can be set on any of them. Every callback works in the same order: log the event
 * through AdReporter with the wrapper's record, then forward it to the wrapper's interaction
 * listener if one is set.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.report.AdReporter;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;

/**
 * The listener that gdt, ssp, noah and smb splash ads get at load time: it reports each event and
 * hands it on to the wrapper's interaction listener, as SplashAdImpl does for tt and ks.
 */
final class SplashEvents implements SplashAD.Listener, com.baidu.mobads.sdk.api.SplashAd.Listener,
        com.noah.api.SplashAd.Listener, WindSplashAD.Listener {
    /**
     * The wrapper owns both the record that is reported and the listener that is forwarded to.
     * Both are read from it at event time.
     */
    private final SplashAdImpl splashAd;

    SplashEvents(SplashAdImpl splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onAdShow() {
        AdReporter.reportShow(splashAd.getAdInfo());
        // The listener is read on each event, not at construction, so one set after loading still
        // receives later events. Events that fire before it is set are logged but not forwarded.
        UnionSplashAd.InteractionListener listener = splashAd.getInteractionListener();
        if (listener != null) {
            // No view is available in these callbacks, so null is passed as the view.
            listener.onAdShow(null);
        }
    }

    @Override
    public void onAdClick() {
        AdReporter.reportClick(splashAd.getAdInfo());
        UnionSplashAd.InteractionListener listener = splashAd.getInteractionListener();
        if (listener != null) {
            listener.onAdClick(null);
        }
    }

    @Override
    public void onAdSkip() {
        AdReporter.reportSkip(splashAd.getAdInfo());
        UnionSplashAd.InteractionListener listener = splashAd.getInteractionListener();
        if (listener != null) {
            listener.onAdSkip();
        }
    }

    @Override
    public void onAdClose() {
        AdReporter.reportClose(splashAd.getAdInfo());
        UnionSplashAd.InteractionListener listener = splashAd.getInteractionListener();
        if (listener != null) {
            // A close is delivered to the app as onAdTimeOver, the same callback a finished
            // countdown would use.
            listener.onAdTimeOver();
        }
    }
}
