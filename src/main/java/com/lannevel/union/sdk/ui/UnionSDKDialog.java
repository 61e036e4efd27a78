/*
 * Builds a confirmation dialog for an app ad's download from the ad's record. It fills in the
 * icon, app name and title, and wires the two buttons to dismiss the dialog and then call the
 * listener. The dialog is not shown here, so the caller decides when it appears.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.AdInfo2;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * Confirmation asked before an app ad's download starts.
 */
public final class UnionSDKDialog {

    /** Told which button was pressed; the dialog is dismissed first. */
    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }

    private UnionSDKDialog() {
    }

    /**
     * Builds the dialog showing info's app icon, app name and title, on the current activity when
     * there is one, else on context. It is returned unshown: the caller shows it.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo2 info) {
        // The current activity is preferred as the dialog's host. context is used only when there
        // is none.
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        final Dialog dialog = new Dialog(activity != null ? activity : context);
        // The content view must be set before the findViewById calls below, or they find nothing.
        dialog.setContentView(R.layout.dialog_download_sure);
        // info must not be null. Glide is started with context even when the dialog sits on the
        // current activity, so the icon load follows context.
        Glide.with(context).load(info.iconUrl).into((ImageView) dialog.findViewById(R.id.iv_app_icon));
        ((TextView) dialog.findViewById(R.id.tv_app_name)).setText(info.appName);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(info.title);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener that shows
                // another dialog or starts the download does not have this one still on screen.
                dialog.dismiss();
                listener.onCancel();
            }
        });
        dialog.findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onDownload();
            }
        });
        return dialog;
    }
}
