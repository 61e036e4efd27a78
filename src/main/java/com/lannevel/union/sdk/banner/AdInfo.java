/*
 * Bundles what an ad needs while it is shown: its type, id, bidding flag, loader, the reward and
 * full-screen listeners, and show and click counters. The static create method fills an
 * AdInfoBuilder with fresh zeroed counters and the given values, then calls build, which copies
 * every builder field onto a new AdInfo.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.fallback.AdLoader;

import java.util.concurrent.atomic.AtomicInteger;

public final class AdInfo {
    public int adType;
    public String adId;
    public  boolean biddingEnabled;
    public AdLoader sourceInfo;
    public UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
    public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
    public AtomicInteger showCount;
    public AtomicInteger clickCount;
    /**
     * Never sets adType, so every AdInfo made here gets the builder default of 1; both counters
     * start at zero.
     */
    public static AdInfo create(boolean biddingEnabled,UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener,UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener,AdLoader sourceInfo,String adId) {
        AdInfoBuilder builder = new AdInfoBuilder();
        builder.clickCount = new AtomicInteger(0);
        builder.showCount = new AtomicInteger(0);
        builder.rewardListener = rewardListener;
        builder.fullScreenListener = fullScreenListener;
        builder.biddingEnabled = biddingEnabled;
        builder.sourceInfo = sourceInfo;
        builder.adId = adId;
        return builder.build();
    }

    public static final class AdInfoBuilder {
        /**
         * Default for callers that do not assign a type; build copies it unchanged.
         */
        public int adType = 1;
        public AdLoader sourceInfo;
        public UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
        public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
        public boolean biddingEnabled;
        public AtomicInteger clickCount;
        public AtomicInteger showCount;
        public String adId;

        /**
         * The counters are copied by reference, so two AdInfo objects built from one builder would
         * share the same show and click counts.
         */
        public final AdInfo build() {
            AdInfo info = new AdInfo();
            info.clickCount = clickCount;
            info.showCount = showCount;
            info.adType = adType;
            info.rewardListener = rewardListener;
            info.sourceInfo = sourceInfo;
            info.adId = adId;
            info.biddingEnabled = biddingEnabled;
            info.fullScreenListener = fullScreenListener;
            return info;
        }
    }
}
