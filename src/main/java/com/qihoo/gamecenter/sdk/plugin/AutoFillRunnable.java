/*
 * When run, fills the dialog with the pending user name if one is set.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class AutoFillRunnable implements Runnable {
    final LoginInputDialog dialog;

    public AutoFillRunnable(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // A null or empty pending name skips the fill; the getter is called again for the
        // argument, so the value is read twice.
        if (!TextUtils.isEmpty(LoginInputDialog.getPendingUserName(dialog))) {
            LoginInputDialog.autoFillUser(dialog, LoginInputDialog.getPendingUserName(dialog));
        }
    }
}
