package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import network.Placeholder;

/** Stand-in for the ssp ad network's express ad: a placeholder view and the listeners set on it. */
public class ExpressResponse {
    public interface ExpressCloseListener {
        void onAdClose(ExpressResponse response);
    }

    public interface ExpressAdDownloadWindowListener {
        void onADPrivacyClick();

        void onADPermissionShow();

        void onADPermissionClose();

        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADFunctionClick();
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public boolean valid = true;
    public float width;
    public float height;
    private final Context context;
    private View view;
    private ExpressCloseListener closeListener;
    private ExpressAdDownloadWindowListener privacyListener;
    private ExpressDislikeListener dislikeListener;
    private ExpressInteractionListener interactionListener;

    public ExpressResponse(Context context) {
        this.context = context;
    }

    public boolean isAdAvailable() {
        return valid;
    }

    public View getExpressAdView() {
        if (view == null) {
            view = Placeholder.view(context, null, 0xFF00838F, v -> {
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            });
        }
        return view;
    }

    /**
     * The real SDK reports onAdExposed itself when the ad is shown. This stub never fires
     * exposure, close or dislike, and render reports success at once and only to a listener
     * already set, so tests call the stored listeners.
     */
    public void render() {
        if (interactionListener != null) {
            interactionListener.onAdRenderSuccess(getExpressAdView(), width, height);
        }
    }

    public void setAdCloseListener(ExpressCloseListener listener) {
        closeListener = listener;
    }

    public ExpressCloseListener getAdCloseListener() {
        return closeListener;
    }

    public void setAdPrivacyListener(ExpressAdDownloadWindowListener listener) {
        privacyListener = listener;
    }

    public ExpressAdDownloadWindowListener getAdPrivacyListener() {
        return privacyListener;
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
        dislikeListener = listener;
    }

    public ExpressDislikeListener getAdDislikeListener() {
        return dislikeListener;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        interactionListener = listener;
    }

    public ExpressInteractionListener getInteractionListener() {
        return interactionListener;
    }
}
