/*
 * Looks up, once, the views that every self-rendered feed layout shares, so binding code can read
 * fields instead of calling findViewById again. The base constructor finds the title, description,
 * action and logo. Each nested holder calls it first and then finds its own image views in the
 * same root.
 */
package com.lannevel.union.sdk.ui;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of a self-rendered feed ad; each nested holder adds the images of its layout.
 */
public abstract class AdViewHolder {
    public final TextView mTitle;
    public final TextView mDescription;
    public final TextView mAction;
    public final ImageView mLogo;

    /**
     * Package-private, so only the nested holders can build one. An id missing from the layout
     * leaves its field null instead of failing here.
     */
    AdViewHolder(ViewGroup root) {
        mTitle = root.findViewById(R.id.tv_title);
        mDescription = root.findViewById(R.id.tv_desc);
        mAction = root.findViewById(R.id.tv_action);
        mLogo = root.findViewById(R.id.iv_logo);
    }

    /** listitem_ad_large_pic and the templates. */
    public static class LargeAdViewHolder extends AdViewHolder {
        public final ImageView mLargeImage;

        public LargeAdViewHolder(ViewGroup root) {
            super(root);
            // The large and small holders both read iv_image. Which field that view lands in
            // depends only on which holder the root is given to.
            mLargeImage = root.findViewById(R.id.iv_image);
        }
    }

    /** listitem_ad_group_pic. */
    public static class GroupAdViewHolder extends AdViewHolder {
        public final ImageView mGroupImage1;
        public final ImageView mGroupImage2;
        public final ImageView mGroupImage3;

        public GroupAdViewHolder(ViewGroup root) {
            super(root);
            // The three group images are looked up independently; a layout with fewer of them
            // leaves the rest null.
            mGroupImage1 = root.findViewById(R.id.iv_image1);
            mGroupImage2 = root.findViewById(R.id.iv_image2);
            mGroupImage3 = root.findViewById(R.id.iv_image3);
        }
    }

    /** listitem_ad_small_pic. */
    public static class SmallAdViewHolder extends AdViewHolder {
        public final ImageView mSmallImage;

        public SmallAdViewHolder(ViewGroup root) {
            super(root);
            mSmallImage = root.findViewById(R.id.iv_image);
        }
    }
}
