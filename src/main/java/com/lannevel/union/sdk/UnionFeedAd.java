package com.lannevel.union.sdk;

import com.lannevel.union.sdk.model.AdInfo;

import java.util.List;

/**
 * One feed ad, whichever network it came from.
 */
public interface UnionFeedAd {

    interface UnionFeedAdListener {
        void onLoad(List<UnionFeedAd> ads);

        void onError(int code, String msg);
    }

    /**
     * The network that gave the ad ("tt", "gdt", ...).
     */
    String getSource();

    AdInfo getAdInfo();
}
