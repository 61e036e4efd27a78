package com.baidu.mobads.sdk.api;

import android.view.View;
import android.view.ViewGroup;
import network.Placeholder;

/** Stand-in for the ssp ad network's splash ad: a plain holder that shows a placeholder. */
public class SplashAd {
    public interface Listener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdClose();
    }

    public String title;
    public boolean valid = true;
    private Listener listener;
    private View view;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    public boolean isReady() {
        return valid;
    }

    public void show(ViewGroup container) {
        if (view == null) {
            view = Placeholder.view(container.getContext(), title, 0xFF00838F, v -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            });
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }
}
