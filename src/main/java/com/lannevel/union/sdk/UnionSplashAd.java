/*
 * Defines the SDK's splash ad wrapper: load and interaction callbacks, its waterfall place, price
 * and validity, and a render step into the app's container.
 */
package com.lannevel.union.sdk;

import android.view.View;
import android.view.ViewGroup;

/**
 * A splash ad from one network, rendered into the app's container.
 */
public interface UnionSplashAd {

    interface UnionSplashAdListener {
        void onLoad(UnionSplashAd ad);

        void onError(int code, String msg);
    }

    interface InteractionListener {
        void onAdShow(View view);

        void onAdClick(View view);

        void onAdSkip();

        void onAdTimeOver();
    }

    String getCacheTime();

    String getCpm();

    String getId();

    com.noah.api.SplashAd getNoahSplashAd();

    View getVivoSplashView();

    String getWfSort();

    boolean isValid();

    /**
     * Returns whether the ad was shown; the example prints this as rendered.
     */
    boolean render(ViewGroup container);

    void setInteractionListener(InteractionListener interactionListener);
}
