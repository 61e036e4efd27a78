package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the tt ad network's draw (full-screen video) feed ad: a feed ad as the network sets it. */
public class TTDrawFeedAd extends TTFeedAd {
    public TTDrawFeedAd(Context context) {
        super(context);
    }
}
