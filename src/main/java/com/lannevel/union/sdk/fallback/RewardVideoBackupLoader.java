/*
 * Works through a per-slot list of backup SDK names, fetched once in the constructor, to load a
 * full-screen video after a failure. tryNextSdk and loadNextSdk each remove the next name from the
 * front of the list, set the ad count to 1, and pass the name to the private loadSdk. That method
 * posts to the main looper, where the slot's ids are set and the platform loader is called with
 * adInfo. onError reports the error to the full-screen listener only when nothing is left to try,
 * and onAdLoaded hands the loaded ad to the reward listener.
 */
package com.lannevel.union.sdk.fallback;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdReporter;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.KsAdLoader;
import com.lannevel.union.sdk.platform.SspAdLoader;
import com.lannevel.union.sdk.banner.AdInfo;

import java.util.List;

public final class RewardVideoBackupLoader implements AdLoader {
    UnionAdSlot slot;
    AdInfo adInfo;

    /**
     * Entries are removed from index 0 of this same list object as they are tried; a null or empty
     * list means no further fallback.
     */
    private List<String> backupSdkList;

    private Handler mainHandler;

    private int attemptCount = 0;

    public RewardVideoBackupLoader(UnionAdSlot slot, AdInfo adInfo, String slotId) {
        this.slot = slot;
        this.adInfo = adInfo;
        backupSdkList = AdTool.getAdTool().getAdxManager().getFullScreenBackupSdkList(slotId);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean isExhausted() {
        // True when the slot, full-screen listener or backup list is missing, or when the list is
        // empty.
        if (slot == null || adInfo.fullScreenListener == null || backupSdkList == null || backupSdkList.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onError(int errorCode, String msg) {
        // A true result means no backup can be tried, and the error has gone to the full-screen
        // listener if one exists. A false result means a backup remains, and nothing is reported
        // here.
        if (slot == null || adInfo.fullScreenListener == null || backupSdkList == null || backupSdkList.size() == 0) {
            if (adInfo.fullScreenListener != null) {
                adInfo.fullScreenListener.onError(errorCode, msg);
            }
            return true;
        }

        return false;
    }

    @Override
    public void onAdLoaded(Object ad) {
        if (adInfo != null && adInfo.rewardListener != null) {
            // The ad is cast without a check, so a non-null value of another type throws
            // ClassCastException.
            adInfo.rewardListener.onLoad((UnionRewardVideoAd) ad);
        }
    }

    @Override
    public void onAdListLoaded(List<String> dataList, UnionRewardVideoAd expressAd) {
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void loadNextSdk(String id) {
        // Unlike tryNextSdk, this takes the head entry as it is without skipping the failed SDK,
        // leaves adInfo.adId untouched and ignores its id argument.
        if (slot != null && adInfo.fullScreenListener != null && backupSdkList != null && backupSdkList.size() != 0) {
            String sdkName = backupSdkList.get(0);
            backupSdkList.remove(0);
            attemptCount++;
            slot.setAdCount(1);

            loadSdk(sdkName);
        }
    }

    @Override
    public void tryNextSdk(String id) {
        // If adInfo, the slot, the listener or the list is missing, or the list is empty, nothing
        // loads and no error is reported here.
        if (adInfo != null && slot != null && adInfo.fullScreenListener != null) {
            if (backupSdkList != null && backupSdkList.size() != 0) {
                // Example: list [__sdk__gdt, __sdk__ks] with id "gdt" drops gdt and loads ks,
                // which leaves the list empty. If gdt were the only entry, it would be loaded
                // anyway, because the skip needs a further entry.
                String sdkName = backupSdkList.get(0);
                backupSdkList.remove(0);
                // skip the backup entry if it is the SDK that just failed
                if ("__sdk__gdt".equalsIgnoreCase(sdkName) && "gdt".equals(id) && backupSdkList.size() > 0) {
                    sdkName = backupSdkList.get(0);
                    backupSdkList.remove(0);
                } else if ("__sdk__tt".equalsIgnoreCase(sdkName) && "tt".equals(id) && backupSdkList.size() > 0) {
                    sdkName = backupSdkList.get(0);
                    backupSdkList.remove(0);
                }
                attemptCount++;
                slot.setAdCount(1);
                // Stores the id passed to this retry on adInfo before the load starts.
                adInfo.adId = id;
                loadSdk(sdkName);
            }


        }
    }

    @Override
    public void loadSdk(String sdkName, String adToken) {

    }


    /**
     * Always posts, even when already on the main thread, so the load runs on a later pass of the
     * main looper. The Runnable reads slot and adInfo when it runs.
     */
    private void loadSdk(final String sdkName) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if ("__sdk__gdt".equals(sdkName)) {
                    // The gdt and ks branches also set the app id; the ssp and tt branches set
                    // only the unit id.
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt", "fs"));
                    GdtAdLoader.loadFullScreenVideo(slot, adInfo);
                } else if ("__sdk__ssp".equals(sdkName)) {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp", "fs"));
                    SspAdLoader.loadFullScreenVideo(slot, adInfo);
                } else if ("__sdk__ks".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks", "fs"));
                    KsAdLoader.loadFullScreenVideo(slot, adInfo);
                } else {
                    // tt is used for "__sdk__tt" and any other name
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt", "fs"));
                    AdReporter.loadFullScreenVideo(slot, adInfo);
                }
            }
        });
    }
}
