/*
 * Makes a single fallback attempt to load one feed ad, choosing the SDK from the id of the one
 * that failed. tryNextSdk marks the loader exhausted before it delegates, so a second call still
 * loads but isExhausted already reports true. loadSdk sets the slot's ad count, app id and unit id
 * for the chosen SDK and calls the matching platform loader on the caller's thread. The remaining
 * callbacks do nothing, and onError always returns false.
 */
package com.lannevel.union.sdk.fallback;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdReporter;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.SspAdLoader;

import java.util.List;

public final class FeedAdLoader implements AdLoader {
    private UnionAdSlot slot;

    private UnionFeedAd.UnionFeedAdListener listener;

    /**
     * Set only by tryNextSdk and never cleared, so the loader offers at most one fallback attempt.
     */
    private boolean loadStarted = false;

    public FeedAdLoader(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public boolean isExhausted() {
        return loadStarted;
    }

    @Override
    public boolean onError(int errorCode, String msg) {
        return false;
    }

    @Override
    public void onAdLoaded(Object ad) {

    }

    @Override
    public void onAdListLoaded(List<String> dataList, UnionRewardVideoAd expressAd) {
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void loadNextSdk(String id) {

    }

    @Override
    public void tryNextSdk(String id) {
        loadStarted = true;
        String sdkId;
        // Example: id "tt" maps to "__sdk__gdt", and any other id, including null, maps to
        // "__sdk__tt"; the original id is then passed on as the ad token.
        if ("tt".equalsIgnoreCase(id)) {
            sdkId = "__sdk__gdt";
        } else {
            sdkId = "__sdk__tt";
        }

        loadSdk(sdkId, id);
    }

    @Override
    public void loadSdk(String sdkName, String adToken) {
        // With a null slot or listener nothing loads and no callback fires, even though tryNextSdk
        // has already marked the loader exhausted.
        if (slot != null && listener != null) {
            slot.setAdCount(1);
            if ("__sdk__gdt".equals(sdkName)) {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
                // Slot type 1 uses the four-argument call; every other type adds false. Both calls
                // pass an empty string in place of adToken.
                if (slot.getSlotType() == 1) {
                    GdtAdLoader.loadFeedAd(slot, listener, null, "");
                } else {
                    GdtAdLoader.loadFeedAd(slot, listener, null, "", false);
                }
            } else if ("__sdk__ssp".equals(sdkName)) {
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
                SspAdLoader.loadFeedAd(slot, listener, null, adToken, false);
            } else {
                // Any name other than the gdt and ssp markers, including null, ends up here; only
                // the gdt branch also sets the app id.
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
                AdReporter.loadFeedAd(slot, listener, null, adToken, false);
            }
        }
    }
}
