/*
 * Defines a backup-loaded full-screen video ad: the network it came from and its load record.
 */
package com.lannevel.union.sdk;

import com.lannevel.union.sdk.banner.AdInfo2;

/**
 * A full-screen video ad that a backup load got from one network.
 */
public interface UnionRewardVideoAd {

    interface UnionRewardVideoAdListener {
        void onLoad(UnionRewardVideoAd ad);
    }

    String getSource();

    AdInfo2 getAdInfo();
}
