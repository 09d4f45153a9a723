/*
 * Keeps at most one progress dialog in a static field, replacing the previous one each time a new
 * one is shown.
 */
package com.velratec.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog shown while a background job (such as registering) runs.
 */
public class DialogsUtils {

    private static ProgressDialog progressDialog;

    public static ProgressDialog showProgressDialog(Context context, String message) {
        // Dismisses any dialog still showing, so two never stack.
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so another hide call does nothing.
        progressDialog = null;
    }
}
