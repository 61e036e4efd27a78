package com.qq.e.ads.splash;

import android.view.View;
import android.view.ViewGroup;
import network.Placeholder;

/** Stand-in for the gdt ad network's splash ad: a plain holder that shows a placeholder. */
public class SplashAD {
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

    public boolean isValid() {
        return valid;
    }

    public void showAd(ViewGroup container) {
        if (view == null) {
            view = Placeholder.view(container.getContext(), title, 0xFF1565C0, v -> {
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
