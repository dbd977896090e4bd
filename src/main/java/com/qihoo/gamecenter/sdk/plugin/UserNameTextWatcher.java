/*
 * Reacts to user-name edits by resetting the UI that depends on the name.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class UserNameTextWatcher implements TextWatcher {
	final LoginInputDialog dialog;

    public UserNameTextWatcher(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
	public final void afterTextChanged(Editable editable) {
		LoginInputDialog.hideErrorTip(dialog);
	}

    @Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

    @Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		Logger.debug("LoginInputDialog", "mUserNameText onTextChanged =" + s);
		// Any change to the name empties the password field, so code that fills both fields must
		// set the name first or the password is wiped.
		LoginInputDialog.getPasswordEdit(dialog).setText("");
		// The clear button is shown only when there is text and the field has focus; empty text
		// hides it.
		if (!TextUtils.isEmpty(s)) {
			if (LoginInputDialog.getUserNameEdit(dialog).isFocused()) {
				LoginInputDialog.getUserNameClearButton(dialog).setVisibility(View.VISIBLE);
			}
		} else {
			LoginInputDialog.getUserNameClearButton(dialog).setVisibility(View.GONE);
		}
		// Each edit also closes the user list, and the dialog is notified after these UI updates.
		LoginInputDialog.showUserList(dialog, false);
		LoginInputDialog.onUserNameChanged(dialog);
	}
}
