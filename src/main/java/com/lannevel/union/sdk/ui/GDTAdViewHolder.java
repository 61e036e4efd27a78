/*
 * Looks up, once, the views every gdt self-rendered feed layout shares: the container, the ad
 * group, and the three texts. Each nested holder calls the base constructor first and then finds
 * its own media view in the same root. The fields are final and public, so binding code reads them
 * directly. An id that is missing leaves its field null.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of a gdt self-rendered feed ad: the container that gdt binds to, the clickable ad group,
 * and the texts; each nested holder adds the media of its layout.
 */
public abstract class GDTAdViewHolder {
    public final ViewGroup mContainer;
    public final View mAdGroup;
    public final TextView mTitle;
    public final TextView mDescription;
    public final TextView mAction;

    /**
     * Package-private, so only the nested holders can build one. Every lookup runs against the
     * same root.
     */
    GDTAdViewHolder(ViewGroup root) {
        // The container is typed ViewGroup, so the view under layout_container_ad must be a
        // ViewGroup or construction throws ClassCastException.
        mContainer = root.findViewById(R.id.layout_container_ad);
        // The ad group is kept as a plain View, so any view type is accepted under ad_group.
        mAdGroup = root.findViewById(R.id.ad_group);
        mTitle = root.findViewById(R.id.tv_title);
        mDescription = root.findViewById(R.id.tv_desc);
        mAction = root.findViewById(R.id.tv_action);
    }

    /** listitem_gdt_ad_large_pic and the templates. */
    public static class LargeAdViewHolder extends GDTAdViewHolder {
        public final ImageView mLargeImage;

        public LargeAdViewHolder(ViewGroup root) {
            super(root);
            // The large and small holders share the iv_image id. The layout passed in decides
            // which image it is.
            mLargeImage = root.findViewById(R.id.iv_image);
        }
    }

    /** listitem_gdt_ad_group_pic. */
    public static class GroupAdViewHolder extends GDTAdViewHolder {
        public final ImageView mGroupImage1;
        public final ImageView mGroupImage2;
        public final ImageView mGroupImage3;

        public GroupAdViewHolder(ViewGroup root) {
            super(root);
            mGroupImage1 = root.findViewById(R.id.iv_image1);
            mGroupImage2 = root.findViewById(R.id.iv_image2);
            mGroupImage3 = root.findViewById(R.id.iv_image3);
        }
    }

    /** listitem_gdt_ad_small_pic. */
    public static class SmallAdViewHolder extends GDTAdViewHolder {
        public final ImageView mSmallImage;

        public SmallAdViewHolder(ViewGroup root) {
            super(root);
            mSmallImage = root.findViewById(R.id.iv_image);
        }
    }

    /** listitem_gdt_ad_video. */
    public static class VideoAdViewHolder extends GDTAdViewHolder {
        public final ViewGroup mVideo;

        public VideoAdViewHolder(ViewGroup root) {
            super(root);
            // video_layout must be a ViewGroup in the given layout, or this cast throws at
            // construction.
            mVideo = root.findViewById(R.id.video_layout);
        }
    }
}
