/*
 * Holds the error callback for full-screen video loads that no network could fill.
 */
package com.lannevel.union.sdk;

/**
 * The full-screen video ad kind; its listener hears when no network could fill it.
 */
public interface UnionFullScreenVideoAd {

    interface UnionFullScreenVideoAdListener {
        void onError(int code, String msg);
    }
}
