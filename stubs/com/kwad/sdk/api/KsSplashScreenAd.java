package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import network.Placeholder;

/** Stand-in for the ks ad network's splash ad: a plain holder of what the network sets. */
public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();

        void onAdShowError(int code, String msg);

        void onSkippedAd();

        void onAdShowEnd();

        void onAdShowStart();
    }

    public boolean valid = true;
    private View view;
    private SplashScreenAdInteractionListener interactionListener;

    public boolean isAdEnable() {
        return valid;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        interactionListener = listener;
        if (view == null) {
            // Only clicks are reported here, while the real SDK also reports show start, end and
            // skip.
            view = Placeholder.view(context, null, 0xFFFF6A00, v -> {
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            });
        }
        return view;
    }

    public SplashScreenAdInteractionListener getInteractionListener() {
        return interactionListener;
    }
}
