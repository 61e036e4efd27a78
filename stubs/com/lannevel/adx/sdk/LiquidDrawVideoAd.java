package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;
import network.Placeholder;

/** Stand-in for the adx SDK's draw-video ad: a plain holder with a placeholder video view. */
public class LiquidDrawVideoAd {
    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    public String id;
    public String title;
    public double duration;
    public float width;
    public float height;
    public boolean videoStarted;
    public boolean destroyed;
    private final Context context;
    private View view;
    private InteractionListener interactionListener;

    public LiquidDrawVideoAd(Context context) {
        this.context = context;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    public View getView() {
        if (view == null) {
            view = Placeholder.view(context, title, 0xFFC62828, v -> {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(v, 0);
                }
            });
        }
        return view;
    }

    public void render() {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(getView(), width, height);
        }
    }

    public void startVideo() {
        videoStarted = true;
    }

    public void destroy() {
        destroyed = true;
        interactionListener = null;
    }
}
