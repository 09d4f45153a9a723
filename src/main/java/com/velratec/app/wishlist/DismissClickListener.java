package com.velratec.app.wishlist;

import android.content.DialogInterface;

/**
 * Closes the dialog whose button was pressed, and does nothing else.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
