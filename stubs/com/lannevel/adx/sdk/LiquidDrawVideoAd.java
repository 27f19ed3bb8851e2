package com.lannevel.adx.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the ADX service's draw video ad, not its code. Its view is a plain black view that
 * plays nothing. render() answers onRenderSuccess with the view and the size the ad was built with;
 * startVideo() shows the ad, so the listener hears onAdShow. The listener is kept, so a caller can
 * fire clicks and failures as the service would.
 */
public final class LiquidDrawVideoAd {
    private final Context context;
    private final String id;
    private final String title;
    private final double duration;
    private final float width;
    private final float height;
    private View view;

    public InteractionListener interactionListener;

    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public LiquidDrawVideoAd(Context context, String id, String title, double duration, float width, float height) {
        this.context = context;
        this.id = id;
        this.title = title;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public View getView() {
        if (view == null) {
            view = new View(context);
            view.setBackgroundColor(Color.BLACK);
        }
        return view;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void render() {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(getView(), width, height);
        }
    }

    public void startVideo() {
        if (interactionListener != null) {
            interactionListener.onAdShow(getView(), 0);
        }
    }

    /**
     * A destroyed ad fires no more events.
     */
    public void destroy() {
        interactionListener = null;
    }
}
