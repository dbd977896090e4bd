/*
 * When run, builds the dialog's views and loads its accounts, then either starts an automatic
 * login or dispatches 2 to the controller.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class PostLoginRunnable implements Runnable {
    final LoginInputDialog dialog;

    public PostLoginRunnable(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // The order is fixed: views first, then accounts, then the login or the dispatch.
        LoginInputDialog.initViews(dialog);
        LoginInputDialog.initAccounts(dialog);

        if (LoginInputDialog.isAutoLogin(dialog)) {
            // false marks this as the automatic login, unlike the button path's login(dialog,
            // true).
            LoginInputDialog.login(dialog, false);
        } else {
            LoginInputDialog.getController(dialog).dispatch(2,
                    null);
        }
    }
}
