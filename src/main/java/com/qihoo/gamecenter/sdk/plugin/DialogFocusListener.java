/*
 * Records focus field value 3 on the dialog each time the observed view gains or loses focus, in
 * the same way the user-name and password listeners record 1 and 2.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class DialogFocusListener implements View.OnFocusChangeListener {
	final LoginInputDialog dialog;

    public DialogFocusListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
	public final void onFocusChange(View v, boolean hasFocus) {
		LoginInputDialog.setFocusedField(dialog, 3);
	}
}
