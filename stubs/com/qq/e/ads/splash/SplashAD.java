package com.qq.e.ads.splash;

import android.view.ViewGroup;

import network.PlaceholderSplash;

/** Stand-in for the gdt ad network's splash ad: a plain holder that shows a placeholder. */
public class SplashAD extends PlaceholderSplash<SplashAD.Listener> {
    public interface Listener extends PlaceholderSplash.Events {
    }

    public SplashAD() {
        super(0xFF1565C0);
    }

    public boolean isValid() {
        return valid;
    }

    public void showAd(ViewGroup container) {
        showIn(container);
    }
}
