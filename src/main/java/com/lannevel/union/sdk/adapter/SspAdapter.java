/*
 * Starts SSP loads for interaction, feed, splash and reward ads through SspAds. Each call uses the
 * slot's app id, unit id and count and an Adapters answer tagged "ssp". A load failure reaches the
 * loader's callback first and reaches the listener only as Adapters.handled allows. Only the
 * splash load reads timeoutEnabled.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.mediation.AdLoadCallback;
import com.lannevel.union.sdk.request.RewardVideoRequest;

import adnetwork.SspAds;

/**
 * The SSP adapter: loads interaction, feed, splash and reward ads for the slot's unit id. A
 * failure goes to the callback or the listener as {@link Adapters#handled} says.
 */
public final class SspAdapter {
    private SspAdapter() {
    }

    public static void load(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoadCallback callback,
                            String pre_sdk, boolean timeoutEnabled) {
        // One interaction ad goes to the listener, however many the network returns.
        SspAds.loadInteractionAd(slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                Adapters.interaction(slot, "ssp", pre_sdk, listener, callback));
    }

    public static void load(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoadCallback callback,
                            String pre_sdk, boolean timeoutEnabled) {
        // Every returned feed ad is wrapped with its own AdInfo, and the whole list goes to the
        // listener in one call.
        SspAds.loadFeedAd(slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                Adapters.feed(slot, "ssp", pre_sdk, listener, callback));
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoadCallback callback,
                            String pre_sdk, long timeoutMillis, boolean timeoutEnabled) {
        // The timeout is 0 when timeoutEnabled is false, otherwise timeoutMillis.
        SspAds.loadSplashAd(slot.getAppId(), slot.getUnitId(), slot.getAdCount(), timeoutEnabled ? timeoutMillis : 0,
                Adapters.splash(slot, "ssp", pre_sdk, listener, callback));
    }

    public static void load(UnionAdSlot slot, RewardVideoRequest request) {
        // Reward loads take source, listener and callback from the request.
        SspAds.loadRewardVideoAd(slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                Adapters.reward(slot, "ssp", request.source, request.listener, request.callback));
    }
}
