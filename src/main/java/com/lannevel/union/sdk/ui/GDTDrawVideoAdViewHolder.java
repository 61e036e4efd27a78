/*
 * Extends the tt draw-video holder, so the parent constructor first finds the video, the info
 * block and the countdown. This constructor then adds the app card views from the same view.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of listitem_gdt_ad_draw_video: the same video and info block as the tt draw video, plus
 * the app card.
 */
public class GDTDrawVideoAdViewHolder extends TTDrawVideoAdViewHolder {
    public final View rl_ad_detail_card;
    public final View iv_close;
    public final ImageView iv_app_icon;
    public final TextView tv_app_name;
    public final TextView tv_app_desc;
    public final TextView tv_video_ad_action;

    public GDTDrawVideoAdViewHolder(View view) {
        // super(view) must run first, as Java requires. The card ids are then looked up in the
        // same tree, and any that are missing stay null.
        super(view);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        iv_close = view.findViewById(R.id.iv_close);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
    }
}
