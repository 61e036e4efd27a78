/*
 * Holds the data filled in for one loaded ad; the platform loaders copy title, icon, duration, app
 * name and interaction type onto it in their wrap steps.
 */
package com.lannevel.union.sdk.banner;

/**
 * The record of one loaded ad: where it came from, its waterfall place and price, its lifetime
 * and what the network told about it.
 */
public final class AdInfo2 {
    /** Network name: tt, gdt, ks, ssp, noah, smb or adx. */
    public String source;
    /** The network's unit id. */
    public String id;
    public String cpm;
    public String wfSort;
    /** Lifetime in ms; 0 keeps the wrapper's default. */
    public long validDuration;
    /** Expected size in dp. */
    public float width;
    public float height;
    public int styleType;
    public String requestId;
    /** Where a finished download is reported. */
    public String reportUrl;
    public String title;
    public String appName;
    public String iconUrl;
    /** Video length in ms. */
    public long videoDuration;
    /** Interaction type; 4 is an app download. */
    public int proType;
}
