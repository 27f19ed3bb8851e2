package com.lannevel.union.sdk.download;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.model.AdInfo;

/**
 * Reports a finished download with what is known of it.
 */
public final class AdDownloadReporter {
    private AdDownloadReporter() {
    }

    public static void reportDownload(String downloadInfo, AdInfo adInfo) {
        AdTool.getAdTool().report(adInfo.reportId, "download", downloadInfo);
    }
}
