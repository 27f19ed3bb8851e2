package com.lannevel.union.sdk.model;

import com.lannevel.adx.sdk.AdTool;

/**
 * What the SDK knows of one loaded ad, and the reports sent about it. Each report is one event
 * through ADX's AdTool.report under the ad's reportId; a null AdInfo sends nothing.
 */
public class AdInfo {
    public String id;
    public String reportId;
    public String title;
    public String cpm;
    public String wfSort;
    /**
     * Lifetime in ms; 0 keeps the default.
     */
    public long validTime;
    /**
     * Video length in ms.
     */
    public double videoDuration;
    public String appName;
    public String iconUrl;
    public int proType;
    /**
     * The network tried before this one (the loader's pre_sdk), or the request's source.
     */
    public String source;
    public String downloadInfo;

    private static void report(AdInfo adInfo, String event, String value) {
        if (adInfo != null) {
            AdTool.getAdTool().report(adInfo.reportId, event, value);
        }
    }

    public static void reportShow(AdInfo adInfo) {
        report(adInfo, "show", "");
    }

    public static void reportExposure(AdInfo adInfo) {
        report(adInfo, "exposure", "");
    }

    public static void reportClick(AdInfo adInfo) {
        report(adInfo, "click", "");
    }

    /**
     * playedMillis is how long the video played before the pause.
     */
    public static void reportVideoPause(AdInfo adInfo, long playedMillis) {
        report(adInfo, "video_pause", "" + playedMillis);
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        report(adInfo, "video_complete", "");
    }

    public static void reportDownloadActive(AdInfo adInfo) {
        report(adInfo, "download_active", "");
    }

    public static void reportDownloadFinished(AdInfo adInfo) {
        report(adInfo, "download_finished", "");
    }

    public static void reportError(String reportId, String source, int code, String msg) {
        AdTool.getAdTool().report(reportId, "error", source + ":" + code + ":" + msg);
    }
}
