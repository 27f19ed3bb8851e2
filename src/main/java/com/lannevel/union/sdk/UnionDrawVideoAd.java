/*
 * Declares what callers see of a draw video ad from any network. A load listener gets one list of
 * ads or an error. A loaded ad then takes its own listeners for taps and rendering, video playback
 * and custom item taps, plus calls to render, release and destroy it.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.model.AdInfo;

import java.util.List;

/**
 * One draw (full-screen, vertical) video ad, whichever network it came from.
 */
public interface UnionDrawVideoAd {

    /**
     * DrawAnswer.onLoad passes one list with a wrapped ad for each network ad. onError hears an
     * error only when Adapters.handled lets it through, for instance once the loader's callback is
     * finished and its handleError returns false.
     */
    interface UnionDrawVideoAdListener {
        void onLoad(List<UnionDrawVideoAd> ads);

        void onError(int code, String msg);
    }

    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onDownload();

        void onCancel();
    }

    void destroy();

    AdInfo getAdInfo();

    String getCacheTime();

    String getCpm();

    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void setAdInfo(AdInfo info);

    void setCustomItemClickListener(CustomItemClickListener listener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener listener);

    String source();
}
