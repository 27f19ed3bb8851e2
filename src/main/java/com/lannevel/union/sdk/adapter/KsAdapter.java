/*
 * Starts KS loads for splash, draw and reward ads through KsAds. Each call uses the slot's app id,
 * unit id and count and an Adapters answer tagged "ks". The splash load passes no timeout, and no
 * method here reads timeoutEnabled.
 */
package com.lannevel.union.sdk.adapter;

import com.kwad.sdk.api.KsAds;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.mediation.AdLoadCallback;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.request.RewardVideoRequest;

/**
 * The KS adapter: loads splash, draw and reward ads from KS for the slot's unit id. A failure goes
 * to the callback or the listener as {@link Adapters#handled} says.
 */
public final class KsAdapter {
    private KsAdapter() {
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoadCallback callback,
                            String pre_sdk, boolean timeoutEnabled) {
        KsAds.loadSplashAd(slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                Adapters.splash(slot, "ks", pre_sdk, listener, callback));
    }

    public static void load(final UnionAdSlot slot, AdLoadCallback callback, UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                            String pre_sdk, boolean timeoutEnabled) {
        // Each KS draw ad is wrapped with a fresh AdInfo that holds only the slot's values;
        // nothing is copied from the ad itself.
        KsAds.loadDrawAd(slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                new Adapters.DrawAnswer<KsDrawAd>(slot, "ks", pre_sdk, listener, callback) {
                    @Override
                    UnionDrawVideoAd wrap(KsDrawAd ad, AdInfo adInfo) {
                        // The slot's scene goes to the wrapper, as in the GDT draw load.
                        return new UnionDrawVideoAdImpl(ad, adInfo, slot.getScene(), slot);
                    }
                });
    }

    public static void load(UnionAdSlot slot, RewardVideoRequest request) {
        // Source, listener and callback all come from the request; errors follow Adapters.handled
        // with the network name "ks".
        KsAds.loadRewardVideoAd(slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                Adapters.reward(slot, "ks", request.source, request.listener, request.callback));
    }
}
