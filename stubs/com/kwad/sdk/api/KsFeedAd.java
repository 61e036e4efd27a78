package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import network.Placeholder;

/** Stand-in for the ks ad network's feed ad: the network's view and the listener it reports to. */
public class KsFeedAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    private View feedView;
    private AdInteractionListener adInteractionListener;

    public View getFeedView(Context context) {
        if (feedView == null) {
            // Only clicks are reported here; the real SDK also reports onAdShow.
            feedView = Placeholder.view(context, null, 0xFFFF6A00, v -> {
                if (adInteractionListener != null) {
                    adInteractionListener.onAdClicked();
                }
            });
        }
        return feedView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        adInteractionListener = listener;
    }

    public AdInteractionListener getAdInteractionListener() {
        return adInteractionListener;
    }
}
