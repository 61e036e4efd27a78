package com.bytedance.sdk.openadsdk;

/** Stand-in for the tt ad network's image of an ad: a plain holder of its URL. */
public class TTImage {
    public String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
