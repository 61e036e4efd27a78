package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;
import network.Placeholder;

/** Stand-in for the adx SDK's splash ad: a placeholder view and the listener set on it. */
public class LiquidSplashAd {
    public interface InteractionListener {
        void onAdShow(View view);

        void onAdClick(View view);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Context context;
    private View view;
    private InteractionListener interactionListener;

    public LiquidSplashAd(Context context) {
        this.context = context;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    public View getView() {
        if (view == null) {
            view = Placeholder.view(context, null, 0xFFC62828, v -> {
                if (interactionListener != null) {
                    interactionListener.onAdClick(v);
                }
            });
        }
        return view;
    }
}
