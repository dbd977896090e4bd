/*
 * Closes the dialog's user list on any key event from the observed view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class KeyDismissListener implements View.OnKeyListener {
    final LoginInputDialog dialog;

    public KeyDismissListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
        LoginInputDialog.showUserList(dialog, false);
        // Returning false leaves the key unconsumed, so the view still handles it as usual, for
        // example typing into a field.
        return false;
    }
}
