/*
 * Finds every view of the draw-video layout once, in the constructor, and keeps it in a public
 * final field that binding code reads directly. There is no behaviour beyond the lookups. An id
 * absent from the given view leaves its field null, and a view of the wrong type under an id fails
 * at construction.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of listitem_ad_draw_video: the tt draw video with its detail block and sliding app card.
 */
public class DrawVideoAdViewHolder {
    public final ViewGroup layout_container_ad;
    public final ImageView img_thumb;
    public final ViewGroup video_layout;
    public final View ll_ad_detail;
    public final ImageView iv_head_icon;
    public final TextView user_nick_name;
    public final TextView tv_desc;
    public final TextView btn_video_ad_action;
    public final View rl_ad_detail_card;
    public final View iv_close;
    public final ImageView iv_app_icon;
    public final TextView tv_app_name;
    public final TextView tv_app_desc;
    public final TextView tv_video_ad_action;
    public final ProgressBar pb_ad;

    public DrawVideoAdViewHolder(View view) {
        // findViewById is generic, so each result is cast to its field's type. A view of another
        // type under that id throws ClassCastException here rather than later during binding.
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        img_thumb = view.findViewById(R.id.img_thumb);
        video_layout = view.findViewById(R.id.video_layout);
        ll_ad_detail = view.findViewById(R.id.ll_ad_detail);
        iv_head_icon = view.findViewById(R.id.iv_head_icon);
        user_nick_name = view.findViewById(R.id.user_nick_name);
        tv_desc = view.findViewById(R.id.tv_desc);
        btn_video_ad_action = view.findViewById(R.id.btn_video_ad_action);
        // The card and close views are kept as plain View, so any view type is accepted under
        // those ids.
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        iv_close = view.findViewById(R.id.iv_close);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        // The progress bar is the only non-text, non-image child kept. A missing pb_ad leaves it
        // null.
        pb_ad = view.findViewById(R.id.pb_ad);
    }
}
