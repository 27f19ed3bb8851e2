/*
 * One value class stands for an interaction, feed, splash or reward ad. It holds the network name
 * and the AdInfo built by Adapters. getSource gives the network, such as "gdt", while
 * AdInfo.source holds the pre_sdk or the request's source.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.model.AdInfo;

/**
 * An interaction, feed, splash or reward video ad from one network.
 */
public final class UnionAdImpl implements UnionInteractionAd, UnionFeedAd, UnionSplashAd, UnionRewardVideoAd {
    private final String source;
    private final AdInfo adInfo;

    public UnionAdImpl(String source, AdInfo adInfo) {
        this.source = source;
        this.adInfo = adInfo;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }
}
