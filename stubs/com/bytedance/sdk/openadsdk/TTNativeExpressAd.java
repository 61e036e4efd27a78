package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import network.Placeholder;

/** Stand-in for the tt ad network's express (network-rendered) ad: a plain holder of what the network sets. */
public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public int interactionType;
    /** The size that render() reports. */
    public float width;
    public float height;
    public boolean canInterruptVideoPlay;
    public boolean destroyed;
    private final Context context;
    private View expressAdView;
    private ExpressAdInteractionListener expressInteractionListener;
    private ExpressVideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public View getExpressAdView() {
        if (expressAdView == null) {
            expressAdView = Placeholder.view(context, null, 0xFF1E6FD9, v -> {
                if (expressInteractionListener != null) {
                    expressInteractionListener.onAdClicked(v, interactionType);
                }
            });
        }
        return expressAdView;
    }

    /** The network renders its view and reports success with width and height. */
    public void render() {
        // Reports success at once with the preset size and never calls onRenderFail, unlike the
        // real SDK, whose render can fail.
        if (expressInteractionListener != null) {
            expressInteractionListener.onRenderSuccess(getExpressAdView(), width, height);
        }
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        canInterruptVideoPlay = canInterrupt;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        expressInteractionListener = listener;
    }

    public ExpressAdInteractionListener getExpressInteractionListener() {
        return expressInteractionListener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoAdListener = listener;
    }

    public ExpressVideoAdListener getVideoAdListener() {
        return videoAdListener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public TTAppDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // The activity is ignored here; the real SDK uses it to show its dislike dialog.
        dislikeCallback = callback;
    }

    public TTAdDislike.DislikeInteractionCallback getDislikeCallback() {
        return dislikeCallback;
    }

    public void destroy() {
        destroyed = true;
        expressInteractionListener = null;
        videoAdListener = null;
        downloadListener = null;
        dislikeCallback = null;
    }
}
