package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.mediation.AdLoadCallback;

import adnetwork.NoahAds;

/**
 * The NOAH adapter: loads splash ads for the slot's unit id. A failure goes to the callback or the
 * listener as {@link Adapters#handled} says.
 */
public final class NoahAdapter {
    private NoahAdapter() {
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoadCallback callback,
                            String pre_sdk, long timeoutMillis, boolean timeoutEnabled) {
        NoahAds.loadSplashAd(slot.getAppId(), slot.getUnitId(), slot.getAdCount(), timeoutEnabled ? timeoutMillis : 0,
                Adapters.splash(slot, "noah", pre_sdk, listener, callback));
    }
}
