package com.lannevel.union.sdk.adapter;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.mediation.AdLoadCallback;

/**
 * The ADX adapter: loads reward ads from the ADX service for the slot, asked by its id. A failure
 * goes to the callback or the listener as {@link Adapters#handled} says.
 */
public final class AdxAdapter {
    private AdxAdapter() {
    }

    public static void load(UnionAdSlot slot, String pre_sdk, UnionRewardVideoAd.UnionRewardVideoAdListener listener,
                            AdLoadCallback callback, boolean timeoutEnabled) {
        AdTool.getAdTool().loadRewardVideoAd(String.valueOf(slot.getSlotId()), slot.getAdCount(),
                Adapters.reward(slot, "adx", pre_sdk, listener, callback));
    }
}
