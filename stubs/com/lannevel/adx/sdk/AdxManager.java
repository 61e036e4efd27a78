package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the configuration the adx server sends; the app's side sets it. */
public class AdxManager {
    private final Map<String, String> unitIds = new HashMap<>();
    private final Map<String, List<String>> backupSdks = new HashMap<>();
    private final Map<String, List<AdSetting.Data.As.Wf.So>> drawWaterfalls = new HashMap<>();
    private String downloadReportUrl;
    private boolean logoEnable;

    public synchronized void setAdUnitId(String slotId, String sdk, String unitId) {
        setAdUnitId(slotId, sdk, null, unitId);
    }

    public synchronized void setAdUnitId(String slotId, String sdk, String kind, String unitId) {
        unitIds.put(slotId + "/" + sdk + "/" + kind, unitId);
    }

    public synchronized String getAdUnitId(String slotId, String sdk) {
        return getAdUnitId(slotId, sdk, null);
    }

    public synchronized String getAdUnitId(String slotId, String sdk, String kind) {
        return unitIds.get(slotId + "/" + sdk + "/" + kind);
    }

    public synchronized void setFullScreenBackupSdkList(String slotId, List<String> sdks) {
        backupSdks.put(slotId, sdks == null ? new ArrayList<>() : new ArrayList<>(sdks));
    }

    public synchronized List<String> getFullScreenBackupSdkList(String slotId) {
        return new ArrayList<>(backupSdks.getOrDefault(slotId, new ArrayList<>()));
    }

    public synchronized void setDrawWaterfall(String slotId, List<AdSetting.Data.As.Wf.So> entries) {
        drawWaterfalls.put(slotId, entries == null ? new ArrayList<>() : new ArrayList<>(entries));
    }

    public synchronized List<AdSetting.Data.As.Wf.So> getDrawWaterfall(String slotId) {
        return new ArrayList<>(drawWaterfalls.getOrDefault(slotId, new ArrayList<>()));
    }

    public synchronized void setDownloadReportUrl(String url) {
        downloadReportUrl = url;
    }

    public synchronized String getDownloadReportUrl() {
        return downloadReportUrl;
    }

    public synchronized void setLogoEnable(boolean enable) {
        logoEnable = enable;
    }

    public synchronized boolean isLogoEnable() {
        return logoEnable;
    }
}
