/*
 * A view that fills its whole area with one fixed colour, plus a helper that sets its width from a
 * dp value.
 */
package com.lannevel.union.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lottery strip of the template_d feed layouts, drawn as one solid colour.
 */
public class LotteryView extends View {

    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the view's width to widthDp, in dp. */
    public void setExpressViewWidth(int widthDp) {
        // dp are converted to pixels with the screen density and rounded. For example, 300 dp at
        // density 2.75 gives Math.round(825.0) = 825 px.
        int px = Math.round(widthDp * getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams params = getLayoutParams();
        // With no layout params yet, new ones are made with a wrap-content height. Otherwise only
        // the width of the existing params changes.
        if (params == null) {
            params = new ViewGroup.LayoutParams(px, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = px;
        // setLayoutParams is called again so the new width takes effect on the next layout pass.
        setLayoutParams(params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawColor paints the entire canvas with this fixed ARGB value and ignores padding;
        // nothing else is drawn.
        canvas.drawColor(0xFFFFC107);
    }
}
