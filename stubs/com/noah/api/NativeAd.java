package com.noah.api;

import android.app.Activity;
import android.view.View;
import network.Placeholder;

/** Stand-in for the noah ad network's feed ad: a plain holder of what the network sets. */
public class NativeAd {
    public boolean valid = true;
    private View view;

    public boolean isValid() {
        return valid;
    }

    public View getView(Activity activity) {
        if (view == null) {
            view = Placeholder.view(activity, null, 0xFF2E7D32, null);
        }
        return view;
    }
}
