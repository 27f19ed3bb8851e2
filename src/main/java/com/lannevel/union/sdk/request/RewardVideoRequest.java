package com.lannevel.union.sdk.request;

import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.mediation.AdLoadCallback;

/**
 * One reward video request as it passes along its fallback chain. The loader sets source (the
 * network tried before) and loading before each load; the caller sets listener and callback.
 */
public class RewardVideoRequest {
    public UnionRewardVideoAd.UnionRewardVideoAdListener listener;
    public AdLoadCallback callback;
    public String source;
    public boolean loading;
}
