package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import network.Placeholder;

/** Stand-in for the tt ad network's splash ad: a plain holder of what the network sets. */
public class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public int interactionType;
    private final Context context;
    private View splashView;
    private SplashAdListener splashAdListener;
    private TTAppDownloadListener downloadListener;

    public CSJSplashAd(Context context) {
        this.context = context;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /**
     * Only clicks on this view reach the listener. Unlike the real SDK, this stub never fires show
     * or close itself, so tests call getSplashAdListener().
     */
    public View getSplashView() {
        if (splashView == null) {
            splashView = Placeholder.view(context, null, 0xFF1E6FD9, v -> {
                if (splashAdListener != null) {
                    splashAdListener.onSplashAdClick(this);
                }
            });
        }
        return splashView;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        splashAdListener = listener;
    }

    public SplashAdListener getSplashAdListener() {
        return splashAdListener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public TTAppDownloadListener getDownloadListener() {
        return downloadListener;
    }
}
