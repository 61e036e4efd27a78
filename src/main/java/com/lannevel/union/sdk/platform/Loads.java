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
        info.reportUrl = AdTool.getAdTool().getAdxManager().getDownloadReportUrl();
        return info;
    }

    static <T> void load(String source, UnionAdSlot slot, Class<T> kind, AdNetwork.LoadCallback<T> callback) {
        AdNetwork.of(source).load(slot.getAppId(), slot.getUnitId(), slot.getAdCount(), kind, callback);
    }

    /** A splash load: the first ad is wrapped and handed on; a failure falls back or reaches the app. */
    abstract static class SplashLoad<T> implements AdNetwork.LoadCallback<T> {
        final UnionAdSlot slot;
        final String source;
        final UnionSplashAd.UnionSplashAdListener listener;
        final AdLoader loader;
        final String adToken;

        SplashLoad(UnionAdSlot slot, String source, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                   String adToken) {
            this.slot = slot;
            this.source = source;
            this.listener = listener;
            this.loader = loader;
            this.adToken = adToken;
        }

        abstract SplashAdImpl wrap(T ad, AdInfo2 info);

        @Override
        public void onLoad(List<T> ads) {
            listener.onLoad(wrap(ads.get(0), info(slot, source, adToken)));
        }

        @Override
        public void onError(int code, String msg) {
            if (loader != null && !loader.isExhausted()) {
                loader.tryNextSdk(adToken);
            } else {
                listener.onError(code, msg);
            }
        }
    }

    /** A feed load: every ad is wrapped and the list handed on; a failure falls back once or reaches the app. */
    abstract static class FeedLoad<T> implements AdNetwork.LoadCallback<T> {
        final UnionAdSlot slot;
        final String source;
        final UnionFeedAd.UnionFeedAdListener listener;
        final AdLoader loader;
        final String adToken;

        FeedLoad(UnionAdSlot slot, String source, UnionFeedAd.UnionFeedAdListener listener, AdLoader loader,
                 String adToken) {
            this.slot = slot;
            this.source = source;
            this.listener = listener;
            this.loader = loader;
            this.adToken = adToken;
        }

        abstract UnionFeedAd wrap(T ad, AdInfo2 info);

        @Override
        public void onLoad(List<T> ads) {
            List<UnionFeedAd> feedAds = new ArrayList<>();
            for (T ad : ads) {
                feedAds.add(wrap(ad, info(slot, source, adToken)));
            }
            listener.onLoad(feedAds);
        }

        @Override
        public void onError(int code, String msg) {
            if (loader != null && !loader.isExhausted()) {
                loader.tryNextSdk(source);
            } else {
                listener.onError(code, msg);
            }
        }
    }

    /** A draw-video load for the preload waterfall. */
    abstract static class DrawLoad<T> implements AdNetwork.LoadCallback<T> {
        final UnionAdSlot slot;
        final String source;
        final AdLoadManager.DrawAdListener listener;

        DrawLoad(UnionAdSlot slot, String source, AdLoadManager.DrawAdListener listener) {
            this.slot = slot;
            this.source = source;
            this.listener = listener;
        }

        abstract UnionDrawVideoAd wrap(T ad, AdInfo2 info);

        @Override
        public void onLoad(List<T> ads) {
            listener.onLoad(wrap(ads.get(0), info(slot, source, null)));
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
        load(source, slot, Object.class, new AdNetwork.LoadCallback<Object>() {
            @Override
            public void onLoad(List<Object> ads) {
                info.sourceInfo.onAdLoaded(new RewardVideoAdImpl(ads.get(0), info(slot, source, info.adId)));
            }

            @Override
            public void onError(int code, String msg) {
                if (!info.sourceInfo.onError(code, msg)) {
                    info.sourceInfo.tryNextSdk(source);
                }
            }
        });
    }
}
