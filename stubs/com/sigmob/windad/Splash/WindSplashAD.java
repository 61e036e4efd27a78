package com.sigmob.windad.Splash;

import android.view.ViewGroup;

import network.PlaceholderSplash;

/** Stand-in for the smb ad network's splash ad: a plain holder that shows a placeholder. */
public class WindSplashAD extends PlaceholderSplash<WindSplashAD.Listener> {
    public interface Listener extends PlaceholderSplash.Events {
    }

    public WindSplashAD() {
        super(0xFF6A1B9A);
    }

    public boolean isReady() {
        return valid;
    }

    public void show(ViewGroup container) {
        showIn(container);
    }
}
