/*
 * When the field gains focus, closes the user list and hides the error tip; on any change, records
 * field value 1 and forwards the focus state to the dialog.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class UserNameFocusListener implements View.OnFocusChangeListener {
	final LoginInputDialog dialog;

    public UserNameFocusListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			LoginInputDialog.showUserList(dialog, false);
			LoginInputDialog.hideErrorTip(dialog);
		}
		LoginInputDialog.setFocusedField(dialog, 1);
		LoginInputDialog.onUserNameFocusChanged(dialog, hasFocus);
	}
}
