package com.baidu.mobads.sdk.api;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ssp ad network's native ad: a plain holder that counts impressions and clicks. */
public class NativeResponse {
    public interface AdDislikeListener {
        void onDislikeClick();
    }

    public String title;
    public String desc;
    public String iconUrl;
    public String imageUrl;
    public List<String> multiPicUrls = new ArrayList<>();
    public String baiduLogoUrl;
    public int adActionType;
    public int impressions;
    public int clicks;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getMultiPicUrls() {
        return multiPicUrls;
    }

    public String getBaiduLogoUrl() {
        return baiduLogoUrl;
    }

    public int getAdActionType() {
        return adActionType;
    }

    /**
     * This and handleClick only count calls. The real SDK sends the impression to the network or
     * acts on the click.
     */
    public void recordImpression(View view) {
        impressions++;
    }

    public void handleClick(View view) {
        clicks++;
    }
}
