package com.lannevel.union.sdk;

import com.lannevel.union.sdk.model.AdInfo;

/**
 * One splash ad, whichever network it came from.
 */
public interface UnionSplashAd {

    interface UnionSplashAdListener {
        void onLoad(UnionSplashAd ad);

        void onError(int code, String msg);
    }

    /**
     * The network that gave the ad ("tt", "gdt", ...).
     */
    String getSource();

    AdInfo getAdInfo();
}
