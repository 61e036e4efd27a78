package com.bytedance.sdk.openadsdk;

import android.view.View;

/** Stand-in for the tt ad network's self-rendered ad type and its interaction events. */
public interface TTNativeAd {
    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
