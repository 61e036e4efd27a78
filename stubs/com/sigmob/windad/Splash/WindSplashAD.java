package com.sigmob.windad.Splash;

import android.view.View;
import android.view.ViewGroup;
import network.Placeholder;

/** Stand-in for the smb ad network's splash ad: a plain holder of what the network sets. */
public class WindSplashAD {
    /** The events of the ad, given at load time. */
    public interface Listener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdClose();
    }

    public String title;
    public boolean valid = true;
    private View view;
    private Listener listener;

    public boolean isReady() {
        return valid;
    }

    public void show(ViewGroup container) {
        if (view == null) {
            view = Placeholder.view(container.getContext(), title, 0xFF6A1B9A, v -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            });
        }
        container.addView(view);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }
}
