package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;
import network.Placeholder;

/** Stand-in for the ssp ad network's own feed view: a placeholder with the ad's title. */
public class FeedNativeView extends FrameLayout {
    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse ad) {
        removeAllViews();
        addView(Placeholder.view(getContext(), ad.getTitle(), 0xFF00838F, ad::handleClick));
    }
}
