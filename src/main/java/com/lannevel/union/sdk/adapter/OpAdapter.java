package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.request.RewardVideoRequest;

import adnetwork.OpAds;

/**
 * The OP adapter: loads reward ads for the slot's app and unit id. A failure goes to the request's
 * callback or its listener as {@link Adapters#handled} says.
 */
public final class OpAdapter {
    private OpAdapter() {
    }

    public static void load(UnionAdSlot slot, RewardVideoRequest request) {
        OpAds.loadRewardVideoAd(slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                Adapters.reward(slot, "op", request.source, request.listener, request.callback));
    }
}
