/*
 * Keeps at most one preloaded draw-video ad per slot id. preloadDrawAdWf fetches the slot's draw
 * waterfall from the adx manager and hands it to loadNext, which tries one entry at a time through
 * the matching network loader. A failure's callback calls loadNext again with the rest of the
 * list, a success stores the ad in drawAds, and getDrawAd later takes it out. The map is shared
 * between the app's calls and the load callbacks, so every access locks it.
 */
package com.lannevel.union.sdk.load;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.platform.AdReporter;
import com.lannevel.union.sdk.platform.AdxAdLoader;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.KsAdLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Preloads one draw-video ad per slot through the slot's draw waterfall and keeps it until the
 * app takes it.
 */
public final class AdLoadManager {
    private static final AdLoadManager INSTANCE = new AdLoadManager();

    /** Where a platform draw load hands its ad or its failure. */
    public interface DrawAdListener {
        void onLoad(UnionDrawVideoAd ad);

        void onError(int code, String msg);
    }

    /**
     * Maps a slot id to the ad waiting to be taken; a newer load for the same slot replaces the
     * entry.
     */
    private final Map<String, UnionDrawVideoAd> drawAds = new HashMap<>();

    public static AdLoadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Unless a valid ad is already kept for the slot, walks its draw waterfall in order and keeps
     * the first ad that loads; an entry that fails moves on to the next.
     */
    public void preloadDrawAdWf(UnionAdSlot slot) {
        if (slot == null) {
            return;
        }
        synchronized (drawAds) {
            UnionDrawVideoAd kept = drawAds.get(slot.getSlotId());
            // A kept but invalid ad does not stop the preload; the new ad overwrites it once
            // loaded.
            if (kept != null && kept.isValid()) {
                return;
            }
        }
        loadNext(slot, AdTool.getAdTool().getAdxManager().getDrawWaterfall(slot.getSlotId()));
    }

    /** Hands the kept ad for the slot to the app and forgets it; null when none is kept. */
    public UnionDrawVideoAd getDrawAd(String slotId) {
        synchronized (drawAds) {
            return drawAds.remove(slotId);
        }
    }

    private void loadNext(final UnionAdSlot slot, final List<AdSetting.Data.As.Wf.So> pending) {
        // When the walk runs out, nothing is stored and no caller is told; the app only sees
        // getDrawAd return null.
        if (pending.isEmpty()) {
            BLogger.d("UAD_LOG", "draw waterfall of " + slot.getSlotId() + " loaded nothing");
            return;
        }
        // Entries are taken from the front of the list and removed, so the order tried is the
        // list's order, not getPos.
        AdSetting.Data.As.Wf.So entry = pending.remove(0);
        String sdkName = entry.getId();
        slot.setAdCount(1);
        slot.setUnitId(entry.getSi());
        // E.g. getPos 2 becomes wf_sort "2".
        slot.setWf_sort(entry.getPos() + "");
        slot.setValid_time(entry.getVt());
        slot.setCpm(entry.getCpm());
        slot.setAppId(AdUnionTool.getAdTool().getAppId(sdkName));
        DrawAdListener listener = new DrawAdListener() {
            @Override
            public void onLoad(UnionDrawVideoAd ad) {
                synchronized (drawAds) {
                    drawAds.put(slot.getSlotId(), ad);
                }
            }

            @Override
            public void onError(int code, String msg) {
                BLogger.d("UAD_LOG", "draw waterfall entry failed: " + code + " " + msg);
                loadNext(slot, pending);
            }
        };
        if ("tt".equals(sdkName)) {
            AdReporter.loadDrawAd(slot, listener);
        } else if ("ks".equals(sdkName)) {
            KsAdLoader.loadDrawAd(slot, listener);
        } else if ("gdt".equals(sdkName)) {
            GdtAdLoader.loadDrawAd(slot, listener);
        } else if ("adx".equals(sdkName)) {
            AdxAdLoader.loadDrawAd(slot, listener);
        } else {
            // An unknown network counts as a failure, so the walk moves on to the next entry.
            listener.onError(-1, "unknown network " + sdkName);
        }
    }
}
