package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The download confirmation dialog shown before an app ad starts downloading.
 */
public class UnionSDKDialog {

    public interface OnDownloadDialogBtnClickListener {
        void onDownload();

        void onCancel();
    }

    /**
     * Builds, but does not show, a dialog naming the app. It is built on the current activity when
     * there is one, else on the given context.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        Context dialogContext = activity != null ? activity : context;
        String appName = adInfo != null && adInfo.appName != null ? adInfo.appName : "";
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
        builder.setMessage(dialogContext.getResources().getString(R.string.download_sure_message, appName));
        builder.setPositiveButton(R.string.download_sure_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onDownload();
            }
        });
        builder.setNegativeButton(R.string.download_sure_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancel();
            }
        });
        return builder.create();
    }
}
