/*
 * Stand-in for the maker's loading-spinner library (com.ilabbs.spinner), which can't be had here:
 * a non-cancelable progress dialog that build() makes and the static calls show and hide.
 */
package com.ilabbs.spinner;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

public class LoadingPopup {
    private static Dialog dialog;
    private final Context context;
    private int backgroundColor = android.R.color.black;

    private LoadingPopup(Context context) {
        this.context = context;
    }

    public static LoadingPopup getInstance(Context context) {
        return new LoadingPopup(context);
    }

    public LoadingPopup defaultLovelyLoading() {
        return this;
    }

    public LoadingPopup setBackgroundColor(int colorRes) {
        backgroundColor = colorRes;
        return this;
    }

    public void build() {
        Dialog loading = new Dialog(context);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(new ProgressBar(context));
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, backgroundColor)));
        loading.setCancelable(false);
        dialog = loading;
    }

    public static void showLoadingPopUp() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void hideLoadingPopUp() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
