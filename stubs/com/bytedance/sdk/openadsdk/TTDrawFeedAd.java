package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the TT ad SDK's draw ad, not its code. It holds the data it is built with, and keeps
 * the listeners that it is handed, so a caller can fire show, click, video and download events as
 * the network would. Its video view is a plain black view; it plays nothing.
 */
public final class TTDrawFeedAd implements TTFeedAd {
    private final Context context;
    private final String title;
    private final String description;
    private final String buttonText;
    private final TTImage icon;
    private final TTImage videoCoverImage;
    private final int interactionType;
    private final double videoDuration;
    private View adView;

    public TTNativeAd.AdInteractionListener adInteractionListener;
    public TTFeedAd.VideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;

    public TTDrawFeedAd(Context context, String title, String description, String buttonText, String iconUrl,
                        String coverUrl, int interactionType, double videoDuration) {
        this.context = context;
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.icon = new TTImage(iconUrl);
        this.videoCoverImage = new TTImage(coverUrl);
        this.interactionType = interactionType;
        this.videoDuration = videoDuration;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public TTImage getIcon() {
        return icon;
    }

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(28, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /**
     * Seconds.
     */
    public double getVideoDuration() {
        return videoDuration;
    }

    public View getAdView() {
        if (adView == null) {
            adView = new View(context);
            adView.setBackgroundColor(Color.BLACK);
        }
        return adView;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        // Nothing plays, so there is nothing to interrupt.
    }

    /**
     * A tap on a click view calls the listener's onAdClicked.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final TTNativeAd.AdInteractionListener listener) {
        adInteractionListener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, TTDrawFeedAd.this);
                }
            });
        }
    }

    public void setVideoAdListener(TTFeedAd.VideoAdListener listener) {
        videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * A destroyed ad fires no more events.
     */
    public void destroy() {
        adInteractionListener = null;
        videoAdListener = null;
        downloadListener = null;
    }
}
