/*
 * Defines the SDK's draw-video ad wrapper: one network's ad with its record, its full-screen view,
 * and listeners for interaction, video playback and custom item clicks.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo2;

/**
 * A full-screen draw-video ad from one network, with its view and its events.
 */
public interface UnionDrawVideoAd {

    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onCancel();

        void onDownload();
    }

    void setInteractionListener(InteractionListener interactionListener);

    void render();

    String source();

    String getId();

    String getTitle();

    String getWfSort();

    String getCpm();

    /**
     * AdLoadManager keeps an ad only while this holds; once it is false, the next preload loads a
     * replacement.
     */
    boolean isValid();

    double getVideoDuration();

    void destroy();

    void resume();

    void release();

    String getCacheTime();

    int getProType();

    /**
     * The record filled in when the ad was loaded: source, unit, waterfall place, price and
     * details.
     */
    AdInfo2 getAdInfo();

    /**
     * The view the app puts on screen; the example makes it the activity's content.
     */
    View getDrawView();

    String getSource();

    void setAdInfo(AdInfo2 adInfo);

    void setVideoListener(VideoListener videoListener);

    void setCustomItemClickListener(CustomItemClickListener customItemClickListener);
}
