/*
 * Drives a splash-ad waterfall over a caller-supplied list of setting entries, each giving an SDK
 * id, unit id, position, valid time and cpm. tryNextSdk takes the head entry, copies its values
 * onto the slot, removes it, and posts the matching platform load to the main looper, passing this
 * loader and the ad token. loadSdk is a separate direct path: it takes "__sdk__" marker names,
 * looks the unit id up in the ad manager, and calls the platform loader on the caller's thread
 * with null instead of this loader. isExhausted turns true once the list is empty.
 */
package com.lannevel.union.sdk.fallback;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.platform.AdReporter;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.KsAdLoader;
import com.lannevel.union.sdk.platform.NoahAdLoader;
import com.lannevel.union.sdk.platform.SmbAdLoader;
import com.lannevel.union.sdk.platform.SspAdLoader;

import java.util.List;

public final class SplashAdLoader implements AdLoader {
    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener listener;
    /**
     * Passed to every platform call except the ks ones, which take no timeout.
     */
    long timeout;
    private Handler mainHandler;
    /**
     * The caller's list itself, not a copy, so removals made here also show through the caller's
     * reference.
     */
    private List<AdSetting.Data.As.Wf.So> pendingSdkList;
    /**
     * Set to true in the constructor, never changed in this class, and forwarded to every platform
     * call.
     */
    boolean isBidding;

    public SplashAdLoader(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> sdkList, UnionSplashAd.UnionSplashAdListener
            listener, long timeout) {
        this.slot = slot;
        this.listener = listener;

        pendingSdkList = sdkList;
        isBidding = true;
        this.timeout = timeout;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean isExhausted() {
        if (slot == null || listener == null || pendingSdkList == null || pendingSdkList.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onError(int errorCode, String msg) {
        // Always returns false and reports nothing to the listener.
        return false;
    }

    @Override
    public void onAdLoaded(Object ad) {

    }

    @Override
    public void onAdListLoaded(List<String> dataList, UnionRewardVideoAd expressAd) {
    }

    @Override
    public void tryNextSdk(String adToken) {
        // When the slot, listener or list is missing or the list is empty, the call does nothing,
        // so callers can check isExhausted first.
        if (slot != null && listener != null && pendingSdkList != null && pendingSdkList.size() != 0) {
            BLogger.d("UAD_SPLASH_LOG", "开屏瀑布流串行请求列表长度： " + pendingSdkList.size());
            // Every head-entry value is read before remove(0), because afterwards index 0 holds
            // the next entry. sdkName and unitId are kept in finals for the posted Runnable.
            final String sdkName = pendingSdkList.get(0).getId();
            final String unitId = pendingSdkList.get(0).getSi();
            BLogger.d("UAD_SPLASH_LOG", "瀑布流开屏广告位 " + slot.getSlotId() + " 用 " + sdkName
                    + " 补余 unitId=" + unitId);
            slot.setAdCount(1);
            // The position becomes a string by concatenation, so position 3 becomes "3"; in this
            // class the waterfall switch is set only on this path.
            slot.setWf_sort(pendingSdkList.get(0).getPos() + "");
            slot.setWf_switch("1");
            slot.setValid_time(pendingSdkList.get(0).getVt());
            slot.setCpm(pendingSdkList.get(0).getCpm());
            pendingSdkList.remove(0);
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The unit id is set inside the Runnable on the main thread, while the other
                    // slot fields were set before posting.
                    slot.setUnitId(unitId);
                    // An id matching none of the branches loads nothing and triggers no callback,
                    // although its entry has already been removed.
                    if ("gdt".equals(sdkName)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                        GdtAdLoader.loadSplashAd(slot, listener, SplashAdLoader.this
                                , adToken, timeout, isBidding);
                    } else if ("tt".equals(sdkName)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                        AdReporter.loadSplashAd(slot, listener, SplashAdLoader.this
                                , adToken, timeout, isBidding);
                    } else if ("ks".equals(sdkName)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                        KsAdLoader.loadSplashAd(slot, listener, SplashAdLoader.this
                                , adToken, isBidding);
                    } else if ("noah".equals(sdkName)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                        NoahAdLoader.loadSplashAd(slot, listener, SplashAdLoader.this
                                , adToken, timeout, isBidding);
                    } else if ("ssp".equals(sdkName)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                        SspAdLoader.loadSplashAd(slot, listener, SplashAdLoader.this
                                , adToken, timeout, isBidding);
                    } else if ("smb".equals(sdkName)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                        SmbAdLoader.loadSplashAd(slot, listener, SplashAdLoader.this, adToken, timeout, isBidding);
                    }
                }
            });
        }
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void loadNextSdk(String id) {

    }

    @Override
    public void loadSdk(final String sdkName, String adToken) {
        if (slot != null && listener != null) {
            // Logs the slot id and the SDK name before the load.
            BLogger.d("UAD_LOG", "开屏广告位 " + slot.getSlotId() + " 用 " + sdkName + " 补余");
            slot.setAdCount(1);
            // Unlike tryNextSdk, this path neither reads nor changes the waterfall list and sets
            // no waterfall fields on the slot.
            if ("__sdk__gdt".equals(sdkName)) {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
                GdtAdLoader.loadSplashAd(slot, listener, null, adToken, timeout, isBidding);
            } else if ("__sdk__ks".equals(sdkName)) {
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
                KsAdLoader.loadSplashAd(slot, listener, null, adToken, isBidding);
            } else {
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
                AdReporter.loadSplashAd(slot, listener, null, adToken, timeout, isBidding);
            }
        }
    }
}
