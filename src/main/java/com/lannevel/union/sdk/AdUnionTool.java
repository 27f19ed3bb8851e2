package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The SDK's entry point: init it once with the application and the ADX settings JSON.
 */
public final class AdUnionTool {
    private static final AdUnionTool adTool = new AdUnionTool();

    private Context context;

    public static AdUnionTool getAdTool() {
        return adTool;
    }

    public void init(Application application, String settingsJson) {
        context = application;
        application.registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
        AdTool.getAdTool().init(application, settingsJson);
    }

    public Context getContext() {
        return context;
    }

    /**
     * The app id for a network ("gdt"), from the settings.
     */
    public String getAppId(String sdk) {
        return AdTool.getAdTool().getAdxManager().getAppId(sdk);
    }
}
