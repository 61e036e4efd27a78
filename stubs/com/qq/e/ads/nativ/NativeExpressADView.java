package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import network.Placeholder;

/** Stand-in for the gdt ad network's express ad view: a placeholder block that records calls. */
public class NativeExpressADView extends FrameLayout {
    public boolean valid = true;
    public boolean rendered;
    public boolean destroyed;

    public NativeExpressADView(Context context) {
        super(context);
        addView(Placeholder.view(context, null, 0xFF1565C0, null));
    }

    public boolean isValid() {
        return valid;
    }

    public void render() {
        rendered = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
