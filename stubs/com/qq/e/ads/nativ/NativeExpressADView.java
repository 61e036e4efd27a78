package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import network.Placeholder;

/**
 * Stand-in for the gdt ad network's express ad view: a placeholder block that records calls and
 * keeps the listener given at load time, whose click it fires when the view is clicked.
 */
public class NativeExpressADView extends FrameLayout {
    public interface Listener {
        void onADExposure();

        void onADClicked();

        void onADClosed();
    }

    public boolean valid = true;
    public boolean rendered;
    public boolean destroyed;
    private Listener listener;

    public NativeExpressADView(Context context) {
        super(context);
        addView(Placeholder.view(context, null, 0xFF1565C0, null));
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onADClicked();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    public boolean isValid() {
        return valid;
    }

    public void render() {
        // Only sets a flag, while the real render lays out the ad and reports the result.
        rendered = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
