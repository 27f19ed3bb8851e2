package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the TT ad SDK's express (template) ad, not its code. render() answers
 * onRenderSuccess with its express view and size; the listeners it is handed are kept, so a caller
 * can fire show, click, video and download events as the network would.
 */
public final class TTNativeExpressAd {
    private final Context context;
    private final float width;
    private final float height;
    private final int interactionType;
    private View expressAdView;

    public ExpressAdInteractionListener expressInteractionListener;
    public ExpressVideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public TTNativeExpressAd(Context context, float width, float height, int interactionType) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.interactionType = interactionType;
    }

    public View getExpressAdView() {
        if (expressAdView == null) {
            expressAdView = new View(context);
            expressAdView.setBackgroundColor(Color.BLACK);
        }
        return expressAdView;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        // Nothing plays, so there is nothing to interrupt.
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        expressInteractionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void render() {
        if (expressInteractionListener != null) {
            expressInteractionListener.onRenderSuccess(getExpressAdView(), width, height);
        }
    }

    /**
     * A destroyed ad fires no more events.
     */
    public void destroy() {
        expressInteractionListener = null;
        videoAdListener = null;
        downloadListener = null;
    }
}
