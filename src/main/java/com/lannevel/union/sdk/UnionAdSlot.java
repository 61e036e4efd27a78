/*
 * Carries one ad request through the loaders. AdLoadManager overwrites unitId, appId, wf_sort,
 * valid_time, cpm and adCount before each network attempt, so one slot object is reused across a
 * whole waterfall walk.
 */
package com.lannevel.union.sdk;

/**
 * One ad request: the app's slot and what it expects, plus the network unit that the loaders pick
 * for each attempt.
 */
public final class UnionAdSlot {
    private String slotId;
    /**
     * 1 makes the tt loaders ask for express ads; any other value, including the default 0, asks
     * for self-rendered ones.
     */
    private int slotType;
    /**
     * Passed to the gdt draw-video wrapper.
     */
    private int scene;
    /**
     * Defaults to one ad; AdLoadManager resets it to 1 before every draw attempt.
     */
    private int adCount = 1;
    /**
     * The app id of the network being tried, e.g. filled from AdUnionTool.getAppId.
     */
    private String appId;
    private String unitId;
    /**
     * Waterfall position kept as text, e.g. position 2 is stored as "2".
     */
    private String wf_sort;
    private String wf_switch;
    /**
     * Copied from the waterfall entry's getVt.
     */
    private long valid_time;
    private String cpm;
    /** Expected size in dp. */
    private float width;
    private float height;
    private int styleType;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public String getWf_switch() {
        return wf_switch;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }
}
