/*
 * Starts a background removal of a saved user when the dialog asks for one, and allows only one
 * removal at a time.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class AccountRemoveCallback implements RemoveUserListener {
    final LoginInputDialog dialog;

    public AccountRemoveCallback(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRemoveUserRequest(String userName) {
        // The dialog's remove-user callback is the lock, the same one RemovedUserCallback takes to
        // clear the flag, so the check and the set happen together; a request that arrives while a
        // removal is pending is dropped.
        synchronized (LoginInputDialog.getRemoveUserCallback(dialog)) {
            if (LoginInputDialog.isRemovingUser(dialog)) {
                return;
            }

            LoginInputDialog.setRemovingUser(dialog, true);
            AccountRepository repoman = LoginInputDialog.getAccountRepository(dialog);
            ResultCallback removeCallback = LoginInputDialog.getRemoveUserCallback(dialog);
            Thread thread = new RemoveUserThread(repoman, userName, removeCallback);
            thread.start();
        }
    }
}
