package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import network.Placeholder;

/** Stand-in for the ks ad network's draw (full-screen video) ad: the network's view and the listener it reports to. */
public class KsDrawAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError();

        void onVideoPlayPause();

        void onVideoPlayResume();
    }

    private View drawView;
    private AdInteractionListener adInteractionListener;

    public View getDrawView(Context context) {
        if (drawView == null) {
            // Only clicks are reported here; the real SDK also reports show and video play events.
            drawView = Placeholder.view(context, null, 0xFFFF6A00, v -> {
                if (adInteractionListener != null) {
                    adInteractionListener.onAdClicked();
                }
            });
        }
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        adInteractionListener = listener;
    }

    public AdInteractionListener getAdInteractionListener() {
        return adInteractionListener;
    }
}
