package com.lannevel.adx.sdk;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.List;

import adnetwork.StandIn;

/**
 * Stand-in for the ADX service's SDK, not its code: it reads the settings JSON, logs each report,
 * and loads reward ads as {@link StandIn} describes, for the slots of its settings only.
 */
public final class AdTool {
    private static final AdTool adTool = new AdTool();

    private Context context;
    private AdxManager adxManager;

    public static AdTool getAdTool() {
        return adTool;
    }

    public void init(Context context, String settingsJson) {
        this.context = context;
        adxManager = new AdxManager(new Gson().fromJson(settingsJson, AdSetting.class));
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }

    public void report(String reportId, String event, String value) {
        Log.i("AdTool", reportId + " " + event + " " + value);
    }

    /**
     * Loads for the slot with the id adId; a slot that the settings do not hold is refused as a
     * request without a unit id is.
     */
    public void loadRewardVideoAd(String adId, int count, StandIn.Listener<List<StandIn.Ad>> listener) {
        StandIn.request("adx", "reward", null, adxManager.slot(adId) == null ? null : adId, count, listener);
    }
}
