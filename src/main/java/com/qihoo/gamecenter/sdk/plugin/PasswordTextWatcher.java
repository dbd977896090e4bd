/*
 * Reacts to password edits by toggling the clear button, recording an event and clearing the error
 * tip once the user name has content.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class PasswordTextWatcher implements TextWatcher {
	final LoginInputDialog dialog;

    public PasswordTextWatcher(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
	public final void afterTextChanged(Editable editable) {
		// While the user name is empty the tip stays, because it still applies to the empty name.
		if (!TextUtils.isEmpty(LoginInputDialog.getUserNameEdit(dialog).getText())) {
			LoginInputDialog.hideErrorTip(dialog);
		}
	}

    @Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

    @Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		Logger.debug("LoginInputDialog", "mPasswordText onTextChanged");
		// The record call runs on every text change, including changes made in code with setText.
		SdkInfo.record("2");
		// The clear button appears only when the field has both text and focus; empty text hides
		// it whatever the focus.
		if (!TextUtils.isEmpty(s)) {
			if (LoginInputDialog.getPasswordEdit(dialog).isFocused()) {
				LoginInputDialog.getPasswordClearButton(dialog).setVisibility(View.VISIBLE);
			}
		} else {
			LoginInputDialog.getPasswordClearButton(dialog).setVisibility(View.GONE);
		}
		LoginInputDialog.onPasswordChanged(dialog);
	}
}
