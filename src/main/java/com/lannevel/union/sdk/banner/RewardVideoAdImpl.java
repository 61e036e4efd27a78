/*
 * Wraps one network's full-screen video ad with its record; the ad stays untyped so any network's
 * object fits, and the record names its source.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionRewardVideoAd;

/**
 * Wraps the full-screen video ad that a backup load got from one network.
 */
public final class RewardVideoAdImpl implements UnionRewardVideoAd {
    private final Object ad;
    private final AdInfo2 adInfo;

    public RewardVideoAdImpl(Object ad, AdInfo2 adInfo) {
        this.ad = ad;
        this.adInfo = adInfo;
    }

    /** The network's own ad object. */
    public Object getAd() {
        return ad;
    }

    @Override
    public String getSource() {
        // Needs a non-null record.
        return adInfo.source;
    }

    @Override
    public AdInfo2 getAdInfo() {
        return adInfo;
    }
}
