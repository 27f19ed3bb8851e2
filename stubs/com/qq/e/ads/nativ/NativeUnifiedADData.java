package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GDT ad SDK's native ad, not its code. It holds the data it is built with, and
 * keeps the listeners that it is handed, so a caller can fire exposure, click, status and video
 * events as the network would; an app ad's download status and progress are set the same way.
 */
public final class NativeUnifiedADData {
    private final String title;
    private final String iconUrl;
    private final String appName;
    private final boolean appAd;
    private final int adPatternType;

    public int appStatus;
    public int progress;
    public NativeADEventListener eventListener;
    public NativeADMediaListener mediaListener;

    public static final class AppMiitInfo {
        private final String appName;

        AppMiitInfo(String appName) {
            this.appName = appName;
        }

        public String getAppName() {
            return appName;
        }
    }

    public NativeUnifiedADData(String title, String iconUrl, String appName, boolean appAd, int adPatternType) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.appName = appName;
        this.appAd = appAd;
        this.adPatternType = adPatternType;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public AppMiitInfo getAppMiitInfo() {
        return new AppMiitInfo(appName);
    }

    /**
     * 2 is a video ad.
     */
    public int getAdPatternType() {
        return adPatternType;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * A tap on a click or creative view calls the event listener's onADClicked.
     */
    public void bindAdToView(Context context, FrameLayout container, FrameLayout.LayoutParams params,
                             List<View> clickViews, List<View> creativeViews) {
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                }
            });
        }
    }

    public void bindMediaView(FrameLayout mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /**
     * A destroyed ad fires no more events.
     */
    public void destroy() {
        eventListener = null;
        mediaListener = null;
    }
}
