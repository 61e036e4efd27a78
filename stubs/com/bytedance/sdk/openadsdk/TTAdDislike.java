package com.bytedance.sdk.openadsdk;

/** Stand-in for the tt ad network's dislike dialog: only its callback type is used. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onRefuse();

        void onCancel();
    }
}
