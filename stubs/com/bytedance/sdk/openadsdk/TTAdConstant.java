package com.bytedance.sdk.openadsdk;

/** Stand-in for the tt ad network's constants. */
public final class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}
