package com.lannevel.union.sdk;

import com.lannevel.union.sdk.model.AdInfo;

/**
 * One interaction ad, whichever network it came from.
 */
public interface UnionInteractionAd {

    interface UnionInteractionAdListener {
        void onLoad(UnionInteractionAd ad);

        void onError(int code, String msg);
    }

    /**
     * The network that gave the ad ("tt", "gdt", ...).
     */
    String getSource();

    AdInfo getAdInfo();
}
