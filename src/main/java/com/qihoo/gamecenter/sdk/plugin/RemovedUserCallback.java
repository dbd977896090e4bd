/*
 * Completes a user removal started by AccountRemoveCallback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class RemovedUserCallback implements ResultCallback {
    final LoginInputDialog dialog;

    public RemovedUserCallback(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(boolean remoteSuccess, String userName) {
        Logger.debug("LoginInputDialog", "onRemovedUser=" + userName
            + " isRemoteSuccess=" + remoteSuccess);
        // Takes the same lock as AccountRemoveCallback. The result is applied only while a removal
        // is pending, and clearing the flag afterwards lets the next request start; a result with
        // nothing pending is ignored.
        synchronized (LoginInputDialog.getRemoveUserCallback(dialog)) {
            if (LoginInputDialog.isRemovingUser(dialog)) {
                LoginInputDialog.onUserRemoved(dialog, remoteSuccess, userName);
                LoginInputDialog.setRemovingUser(dialog, false);
            }
        }
    }
}
