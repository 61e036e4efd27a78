/*
 * Holds one public, non-final field and has no constructor logic, so the field stays null until
 * something assigns it.
 */
package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/**
 * Countdown label of a ks draw video; ks draws its own view, so nothing builds this holder.
 */
public class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
