package network;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for what the networks' splash ads share: what the network sets (title, validity), the
 * listener given at load time, and a placeholder shown in the app's container whose click the
 * listener hears.
 */
public abstract class PlaceholderSplash<L extends PlaceholderSplash.Events> {
    public interface Events {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdClose();
    }

    public String title;
    public boolean valid = true;
    private final int color;
    private L listener;
    private View view;

    protected PlaceholderSplash(int color) {
        this.color = color;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public L getListener() {
        return listener;
    }

    protected void showIn(ViewGroup container) {
        if (view == null) {
            view = Placeholder.view(container.getContext(), title, color, v -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            });
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }
}
