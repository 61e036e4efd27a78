/*
 * Defines the SDK's feed ad wrapper over any one network's feed ad. It offers a getter for each
 * network's own ad object, the record of how the ad loaded, its view, and callbacks for loading,
 * interaction and dislike choices.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.union.sdk.banner.AdInfo2;
import com.noah.api.NativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * A feed ad from one network, with its view, its events and its record.
 */
public interface UnionFeedAd {

    /**
     * Load results arrive as a list, so one request can hand back several ads; the failure path
     * gives a code and a message.
     */
    interface UnionFeedAdListener {
        void onLoad(List<UnionFeedAd> ads);

        void onError(int code, String msg);
    }

    /**
     * The gdt express loader reads this listener when each event fires, so a listener set after
     * loading still receives later events; events that fire before any listener is set are
     * dropped.
     */
    interface InteractionListener {
        void onAdClick(UnionFeedAd ad);

        void onAdShow(UnionFeedAd ad);

        void onAdClose(UnionFeedAd ad, String reason);

        void onDownloadProgress(UnionFeedAd ad, int progress);

        void onDownloadPause(UnionFeedAd ad);

        void onDownloadFinish(UnionFeedAd ad);

        void onPlayComplete(UnionFeedAd ad);
    }

    interface DislikeCallback {
        void onSelected(int position, String value, boolean enforce);
    }

    /**
     * The record filled in at load time: network, unit, waterfall place, price and details.
     */
    AdInfo2 getAdInfo();

    String getCacheTime();

    String getCpm();

    DislikeCallback getDislikeCallback();

    NativeExpressADView getGdtExpressFeedAd();

    InteractionListener getInteractionListener();

    KsFeedAd getKsFeedAd();

    NativeAd getNoahFeedAd();

    String getSource();

    ExpressResponse getSspExpressFeedAd();

    NativeResponse getSspFeedAd();

    String getTitle();

    TTNativeExpressAd getTtNativeExpressAd();

    int getType();

    View getView();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setAdInfo(AdInfo2 adInfo);

    void setClickViews(List<View> clickViews);

    void setDislikeCallback(DislikeCallback dislikeCallback);

    void setGdtExpressFeedAd(NativeExpressADView gdtExpressFeedAd);

    void setInteractionListener(InteractionListener interactionListener);

    void setKsFeedAd(KsFeedAd ksFeedAd);

    void setSspFeedAd(NativeResponse sspFeedAd);

    void setTtNativeExpressAd(TTNativeExpressAd ttNativeExpressAd);

    String source();
}
