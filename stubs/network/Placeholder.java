package network;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the views that the ad networks draw: one solid block in the network's colour with
 * the ad's title in readable white text.
 */
public final class Placeholder {
    private Placeholder() {
    }

    public static TextView view(Context context, String title, int color, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(title == null ? "" : title);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinimumHeight(200);
        if (onClick != null) {
            view.setOnClickListener(onClick);
        }
        return view;
    }
}
