/*
 * Shared plumbing for every platform loader. load looks up a network by its source name and starts
 * it with the slot's ids. The callback classes then turn each delivered ad into a wrapper with a
 * fresh record from info, and route a failure either to the fallback loader or to the app's
 * listener. The rule in every failure path is that a failure is reported to the app only when
 * nothing else took it over. Full-screen backups use a separate path that reports to the backup
 * loader instead of a listener.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdInfo2;
import com.lannevel.union.sdk.banner.RewardVideoAdImpl;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.fallback.AdLoader;
import com.lannevel.union.sdk.load.AdLoadManager;

import java.util.ArrayList;
import java.util.List;

import network.AdNetwork;

/**
 * What every platform loader does around its network's load: the ad's record, and where a
 * loaded ad or a failure goes.
 */
final class Loads {
    private Loads() {
    }

    /** The record of an ad that the slot's current network unit gave. */
    static AdInfo2 info(UnionAdSlot slot, String source, String adToken) {
        // A new record on every call: it copies the slot's fields as they are at that moment, and
        // requestId takes adToken, which is null for draw loads.
        AdInfo2 info = new AdInfo2();
        info.source = source;
        info.id = slot.getUnitId();
        info.cpm = slot.getCpm();
        info.wfSort = slot.getWf_sort();
        info.validDuration = slot.getValid_time();
        info.width = slot.getWidth();
        info.height = slot.getHeight();
        info.styleType = slot.getStyleType();
        info.requestId = adToken;
        // Every record gets the same download report URL from the global ADX manager, not one
        // taken from the slot.
        info.reportUrl = AdTool.getAdTool().getAdxManager().getDownloadReportUrl();
        return info;
    }

    static <T> void load(String source, UnionAdSlot slot, Class<T> kind, AdNetwork.LoadCallback<T> callback) {
        // The network is found by its source name, and the load uses the slot's app id, unit id
        // and ad count. The result or the failure arrives later on callback.
        AdNetwork.of(source).load(slot.getAppId(), slot.getUnitId(), slot.getAdCount(), kind, callback);
    }

    /** One network load for a slot: the ads it gives are wrapped with a record each. */
    abstract static class NetworkLoad<T> implements AdNetwork.LoadCallback<T> {
        final UnionAdSlot slot;
        final String source;
        /**
         * Null for draw loads, which have no fallback loader; fallBack then always returns false.
         */
        final AdLoader loader;
        final String adToken;

        NetworkLoad(UnionAdSlot slot, String source, AdLoader loader, String adToken) {
            this.slot = slot;
            this.source = source;
            this.loader = loader;
            this.adToken = adToken;
        }

        AdInfo2 info() {
            // Because each call builds a fresh record, every wrapped ad in a feed list gets its
            // own. A wrap that fills fields in one ad's record does not touch the others.
            return Loads.info(slot, source, adToken);
        }

        /** Hands the failure to the fallback loader while it has more to try. */
        boolean fallBack(String next) {
            // Returns true when the fallback loader took over the failure, so the caller must not
            // also report it. Returns false when there is no loader or the loader is exhausted;
            // the caller then reports to the app.
            if (loader != null && !loader.isExhausted()) {
                loader.tryNextSdk(next);
                return true;
            }
            return false;
        }
    }

    /** A splash load: the first ad is wrapped and handed on; a failure falls back or reaches the app. */
    abstract static class SplashLoad<T> extends NetworkLoad<T> {
        final UnionSplashAd.UnionSplashAdListener listener;

        SplashLoad(UnionAdSlot slot, String source, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                   String adToken) {
            super(slot, source, loader, adToken);
            this.listener = listener;
        }

        abstract SplashAdImpl wrap(T ad, AdInfo2 info);

        @Override
        public void onLoad(List<T> ads) {
            // Only the first ad is used and any extras are dropped. The list must not be empty:
            // get(0) on an empty list throws IndexOutOfBoundsException.
            listener.onLoad(wrap(ads.get(0), info()));
        }

        @Override
        public void onError(int code, String msg) {
            // The app's listener hears the error only when fallBack did not hand it on.
            if (!fallBack(adToken)) {
                listener.onError(code, msg);
            }
        }
    }

    /** A feed load: every ad is wrapped and the list handed on; a failure falls back once or reaches the app. */
    abstract static class FeedLoad<T> extends NetworkLoad<T> {
        final UnionFeedAd.UnionFeedAdListener listener;

        FeedLoad(UnionAdSlot slot, String source, UnionFeedAd.UnionFeedAdListener listener, AdLoader loader,
                 String adToken) {
            super(slot, source, loader, adToken);
            this.listener = listener;
        }

        abstract UnionFeedAd wrap(T ad, AdInfo2 info);

        @Override
        public void onLoad(List<T> ads) {
            // Ads keep the network's order. An empty result reaches the listener as an empty list,
            // not as an error.
            List<UnionFeedAd> feedAds = new ArrayList<>();
            for (T ad : ads) {
                feedAds.add(wrap(ad, info()));
            }
            listener.onLoad(feedAds);
        }

        @Override
        public void onError(int code, String msg) {
            if (!fallBack(source)) {
                listener.onError(code, msg);
            }
        }
    }

    /** A draw-video load for the preload waterfall. */
    abstract static class DrawLoad<T> extends NetworkLoad<T> {
        final AdLoadManager.DrawAdListener listener;

        DrawLoad(UnionAdSlot slot, String source, AdLoadManager.DrawAdListener listener) {
            // With no loader and no token, fallBack can never take a failure. Every error
            // therefore goes to the listener, and the record's requestId is null.
            super(slot, source, null, null);
            this.listener = listener;
        }

        abstract UnionDrawVideoAd wrap(T ad, AdInfo2 info);

        @Override
        public void onLoad(List<T> ads) {
            // Same first-ad-only rule as the splash load: an empty list throws, and extra ads are
            // dropped.
            listener.onLoad(wrap(ads.get(0), info()));
        }

        @Override
        public void onError(int code, String msg) {
            listener.onError(code, msg);
        }
    }

    /**
     * A backup full-screen load: the ad goes to the backup loader as a UnionRewardVideoAd; a
     * failure is reported to it, and when it still has backups the next one is tried.
     */
    static void loadFullScreenVideo(final String source, final UnionAdSlot slot, final AdInfo info) {
        // Object.class lets any network's ad type through. The raw ad goes to RewardVideoAdImpl
        // unwrapped.
        load(source, slot, Object.class, new AdNetwork.LoadCallback<Object>() {
            @Override
            public void onLoad(List<Object> ads) {
                // The record's requestId comes from the backup's adId rather than from a slot
                // token.
                info.sourceInfo.onAdLoaded(new RewardVideoAdImpl(ads.get(0), info(slot, source, info.adId)));
            }

            @Override
            public void onError(int code, String msg) {
                // onError returning false means the backup loader did not finish the failure
                // itself, so the next backup SDK is tried, with this source passed to it.
                if (!info.sourceInfo.onError(code, msg)) {
                    info.sourceInfo.tryNextSdk(source);
                }
            }
        });
    }
}
