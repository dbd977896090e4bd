/*
 * Reacts to focus changes on the password field.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class PasswordFocusListener implements View.OnFocusChangeListener {
	final LoginInputDialog dialog;

    public PasswordFocusListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus while the user name is empty shows the empty-field tip; otherwise any tip
		// is cleared.
		if (hasFocus) {
			if (TextUtils.isEmpty(LoginInputDialog.getUserNameEdit(dialog).getText())) {
				LoginInputDialog.showErrorTip(dialog, StringIds.pay_username_or_password_null);
			} else {
				LoginInputDialog.hideErrorTip(dialog);
			}
		}
		// Field value 2 and the dialog's focus callback are updated both when focus is gained and
		// when it is lost.
		LoginInputDialog.setFocusedField(dialog, 2);
		LoginInputDialog.onPasswordFocusChanged(dialog, hasFocus);
	}
}
