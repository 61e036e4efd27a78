/*
 * Holds the SDK-wide set-up: init stores the application context and a fresh copy of the
 * per-network app ids, then starts activity tracking and the adx SDK; both getters return null
 * until init has run.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's set-up: the app hands in its context and each network's app id once.
 */
public final class AdUnionTool {
    private static final AdUnionTool INSTANCE = new AdUnionTool();

    private Context context;
    private final Map<String, String> appIds = new HashMap<>();

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    /**
     * Keeps the application context and the app ids (keyed by network: tt, gdt, ks, noah, smb),
     * starts tracking the current activity and sets up the adx SDK with the same context.
     */
    public void init(Context context, Map<String, String> appIds) {
        this.context = context.getApplicationContext();
        // Cleared first, so a second init replaces the ids instead of merging them with the old
        // ones.
        this.appIds.clear();
        this.appIds.putAll(appIds);
        UnionActivityUtils.getInstance().init((Application) this.context);
        AdTool.getAdTool().init(this.context);
    }

    public Context getContext() {
        return context;
    }

    public String getAppId(String sdk) {
        return appIds.get(sdk);
    }
}
