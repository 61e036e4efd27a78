package com.baidu.mobads.sdk.api;

import android.view.ViewGroup;

import network.PlaceholderSplash;

/** Stand-in for the ssp ad network's splash ad: a plain holder that shows a placeholder. */
public class SplashAd extends PlaceholderSplash<SplashAd.Listener> {
    public interface Listener extends PlaceholderSplash.Events {
    }

    public SplashAd() {
        super(0xFF00838F);
    }

    public boolean isReady() {
        return valid;
    }

    public void show(ViewGroup container) {
        showIn(container);
    }
}
