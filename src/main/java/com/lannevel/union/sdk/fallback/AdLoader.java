/*
 * Defines the callbacks a fallback loader gets from each network attempt, and the calls that start
 * an attempt or move on to the next network.
 */
package com.lannevel.union.sdk.fallback;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * Moves a failed ad request on to the next network.
 */
public interface AdLoader {
    boolean isExhausted();

    boolean onError(int errorCode, String msg);

    void onAdLoaded(Object ad);

    void onAdListLoaded(List<String> dataList, UnionRewardVideoAd expressAd);

    void onAdClosed();

    void loadNextSdk(String id);

    void tryNextSdk(String id);

    void loadSdk(String sdkName, String adToken);
}
