package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;
import network.Placeholder;

/** Stand-in for the tt ad network's feed ad: a plain holder of what the network sets. */
public class TTFeedAd implements TTNativeAd {
    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    public String title;
    public String description;
    public String buttonText;
    public int interactionType;
    public int imageMode;
    public Bitmap adLogo;
    public List<TTImage> imageList = new ArrayList<>();
    public TTImage icon;
    public TTImage videoCoverImage;
    /** Seconds. */
    public double videoDuration;
    public boolean canInterruptVideoPlay;
    public boolean destroyed;
    private final Context context;
    private View adView;
    private AdInteractionListener adInteractionListener;
    private TTAppDownloadListener downloadListener;
    private VideoAdListener videoAdListener;

    /**
     * Unlike the real SDK, where TTFeedAd is an interface the network hands out, this stub is a
     * class that tests build with a Context and fill through public fields.
     */
    public TTFeedAd(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getImageMode() {
        return imageMode;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public List<TTImage> getImageList() {
        return imageList;
    }

    public TTImage getIcon() {
        return icon;
    }

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        canInterruptVideoPlay = canInterrupt;
    }

    /** The ad's video: a click on it is a creative click. */
    public View getAdView() {
        if (adView == null) {
            adView = Placeholder.view(context, title, 0xFF1E6FD9, v -> {
                if (adInteractionListener != null) {
                    adInteractionListener.onAdCreativeClick(v, this);
                }
            });
        }
        return adView;
    }

    /** A click on a view of creativeViews is reported as onAdCreativeClick, on one of clickViews as onAdClicked. */
    public void registerViewForInteraction(ViewGroup container, List<View> creativeViews, List<View> clickViews,
            AdInteractionListener listener) {
        // This stub never fires onAdShow, which the real SDK calls once the ad is displayed. A
        // view in both lists reports creative clicks, since those click listeners are set last.
        adInteractionListener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (adInteractionListener != null) {
                    adInteractionListener.onAdClicked(v, this);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> {
                if (adInteractionListener != null) {
                    adInteractionListener.onAdCreativeClick(v, this);
                }
            });
        }
    }

    public AdInteractionListener getAdInteractionListener() {
        return adInteractionListener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public TTAppDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    public VideoAdListener getVideoAdListener() {
        return videoAdListener;
    }

    public void destroy() {
        destroyed = true;
        adInteractionListener = null;
        downloadListener = null;
        videoAdListener = null;
    }
}
