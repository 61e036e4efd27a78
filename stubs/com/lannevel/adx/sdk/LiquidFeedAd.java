package com.lannevel.adx.sdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the adx SDK's native feed ad: a plain holder of what the network sets. */
public class LiquidFeedAd {
    public interface LiquidNativeEventListener {
        void onAdClick(View view);

        void onAdShow();

        void onAdClose(View view);
    }

    public interface LiquidAppDownloadListener {
        void onAppDownloadSuccess();

        void onIdle();

        void onIdleYingYongBao(String packageName);

        void onDownloading(int progress);

        void onDownloadPause();

        void onDownloadCNHB();

        void onDownloadCGAppStore();
    }

    public String title;
    public String descreption;
    public String imageUrl;
    public String imageUrl2;
    public String imageUrl3;
    public Bitmap logo;
    public int mode;
    public int type;
    private LiquidNativeEventListener nativeEventListener;
    private LiquidAppDownloadListener downloadListener;

    public String getTitle() {
        return title;
    }

    public String getDescreption() {
        return descreption;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getimageUrl2() {
        return imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public int getMode() {
        return mode;
    }

    public int getType() {
        return type;
    }

    public void registerInteraction(ViewGroup root, ViewGroup clickView, LiquidNativeEventListener listener) {
        nativeEventListener = listener;
        clickView.setOnClickListener(v -> {
            if (nativeEventListener != null) {
                nativeEventListener.onAdClick(v);
            }
        });
    }

    public LiquidNativeEventListener getNativeEventListener() {
        return nativeEventListener;
    }

    public void setDownloadListener(LiquidAppDownloadListener listener) {
        downloadListener = listener;
    }

    public LiquidAppDownloadListener getDownloadListener() {
        return downloadListener;
    }
}
