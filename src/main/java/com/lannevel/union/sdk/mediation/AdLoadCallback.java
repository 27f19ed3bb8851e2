package com.lannevel.union.sdk.mediation;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * A loader's side of a fallback chain. An adapter whose load fails calls onAdFailed with its bare
 * network name while the loader is not finished; after that, handleError decides whether the
 * listener has already been told.
 */
public interface AdLoadCallback {
    void onPrepare();

    /**
     * Loads the given network ("__sdk__gdt", ...); pre_sdk is the one tried before.
     */
    void onSdkEvent(String sdk, String pre_sdk);

    void setSdkList(List<String> sdkList, UnionRewardVideoAd ad);

    void onTimeout(String pre_sdk);

    void onAdLoaded(Object ad);

    void onAdFailed(String pre_sdk);

    /**
     * True when the error has been handled and the listener must not hear it again.
     */
    boolean handleError(int code, String msg);

    boolean isFinished();
}
