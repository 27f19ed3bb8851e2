package com.lannevel.union.sdk;

import com.lannevel.union.sdk.model.AdInfo;

/**
 * One reward video ad, whichever network it came from.
 */
public interface UnionRewardVideoAd {

    interface UnionRewardVideoAdListener {
        void onLoad(UnionRewardVideoAd ad);

        void onError(int code, String msg);
    }

    /**
     * The network that gave the ad ("tt", "gdt", ...).
     */
    String getSource();

    AdInfo getAdInfo();
}
