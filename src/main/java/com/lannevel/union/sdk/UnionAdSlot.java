/*
 * Carries one ad request between loaders and adapters. Adapters pass the app id, unit id and ad
 * count to a network's load call. Adapters.adInfo copies cpm, wf_sort and valid_time into the
 * AdInfo of each loaded ad.
 */
package com.lannevel.union.sdk;

/**
 * One ad request: the slot, and what the loaders fill in for the network they ask.
 */
public class UnionAdSlot {
    /**
     * AdPreloader keys its maps by this. AdxAdapter turns it into a string and asks ADX with it.
     */
    private long slotId;
    private int adCount;
    private String appId;
    private String unitId;
    /**
     * TtAdapter's draw load takes the express form only when this is 1; any other value, 0
     * included, gives the native form.
     */
    private int slotType;
    /**
     * GdtAdapter and KsAdapter hand this to each draw ad wrapper; TtAdapter does not.
     */
    private int scene;
    private String wf_sort;
    private String wf_switch;
    /**
     * Copied unchanged into the AdInfo of every ad of the load, so ads of one load share it.
     */
    private long valid_time;
    private String cpm;

    public long getSlotId() {
        return slotId;
    }

    public void setSlotId(long slotId) {
        this.slotId = slotId;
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
}
