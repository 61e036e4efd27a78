package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.qq.e.ads.cfg.VideoOption;
import java.util.ArrayList;
import java.util.List;
import network.Placeholder;

/** Stand-in for the gdt ad network's native ad data: a plain holder of what the network sets. */
public class NativeUnifiedADData {
    public String title;
    public String desc;
    public String iconUrl;
    public String imgUrl;
    public List<String> imgList = new ArrayList<>();
    public int adPatternType;
    /** The video's length in ms. */
    public int videoDuration;
    public int appStatus;
    public int progress;
    public boolean appAd;
    public boolean valid = true;
    public NativeUnifiedADAppMiitInfo appMiitInfo;
    public boolean videoStarted;
    public boolean resumed;
    public boolean destroyed;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private View videoView;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public boolean isValid() {
        return valid;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public NativeADEventListener getNativeAdEventListener() {
        return eventListener;
    }

    public NativeADMediaListener getMediaListener() {
        return mediaListener;
    }

    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams params,
            List<View> clickViews) {
        bindAdToView(context, container, params, clickViews, null);
    }

    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams params,
            List<View> clickViews, List<View> customClickViews) {
        // Only click listeners are set; context, container and params are ignored, while the real
        // SDK binds the ad into the container.
        List<View> views = new ArrayList<>();
        if (clickViews != null) {
            views.addAll(clickViews);
        }
        if (customClickViews != null) {
            views.addAll(customClickViews);
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                });
            }
        }
    }

    public void bindMediaView(ViewGroup mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
        // The option is ignored and a placeholder takes the player's place; the real SDK plays the
        // video in mediaView.
        if (videoView == null) {
            videoView = Placeholder.view(mediaView.getContext(), title, 0xFF1565C0, v -> {
                if (mediaListener != null) {
                    mediaListener.onVideoClicked();
                }
            });
        }
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        mediaView.addView(videoView);
    }

    public void startVideo() {
        // Here and in resume() only a flag is set; the real SDK starts or resumes the video.
        videoStarted = true;
    }

    public void resume() {
        resumed = true;
    }

    public void destroy() {
        destroyed = true;
        eventListener = null;
        mediaListener = null;
    }
}
