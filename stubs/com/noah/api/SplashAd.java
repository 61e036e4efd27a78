package com.noah.api;

import android.view.ViewGroup;

import network.PlaceholderSplash;

/** Stand-in for the noah ad network's splash ad: a plain holder that shows a placeholder. */
public class SplashAd extends PlaceholderSplash<SplashAd.Listener> {
    public interface Listener extends PlaceholderSplash.Events {
    }

    public SplashAd() {
        super(0xFF2E7D32);
    }

    public boolean isValid() {
        return valid;
    }

    public void showSplashAd(ViewGroup container) {
        showIn(container);
    }
}
