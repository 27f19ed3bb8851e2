package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the KS ad SDK's draw ad, not its code. Its view is a plain black view, made on the
 * first getDrawView; it keeps the listener that it is handed, so a caller can fire show, click and
 * video events as the network would.
 */
public final class KsDrawAd {
    private View drawView;

    public AdInteractionListener adInteractionListener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = new View(context);
            drawView.setBackgroundColor(Color.BLACK);
        }
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        adInteractionListener = listener;
    }
}
