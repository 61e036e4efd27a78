package com.baidu.mobads.sdk.api;

/** Stand-in for the ssp ad network's native ad as its own feed view takes it. */
public class XAdNativeResponse extends NativeResponse {
    private AdDislikeListener dislikeListener;

    public void setAdDislikeListener(AdDislikeListener listener) {
        dislikeListener = listener;
    }

    public AdDislikeListener getAdDislikeListener() {
        return dislikeListener;
    }
}
