/*
 * Starts a login from the keyboard action on the password field.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
	final LoginInputDialog dialog;

    public PasswordEditorActionListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
	public final boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		Logger.debug("LoginInputDialog", "actionId = " + actionId);
		// Only DONE and IME_NULL (for example a hardware Enter) are handled; other actions return
		// false so the system processes them.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| actionId == EditorInfo.IME_NULL) {
			// When a security code is required, an empty code does nothing but still consumes the
			// action, and the password is not checked on this path.
			if (LoginInputDialog.isSecurityCodeRequired(dialog)) {
				if (!TextUtils.isEmpty(LoginInputDialog.getSecurityCode(dialog))) {
					Logger.debug("LoginInputDialog", "验证码登录");
					LoginInputDialog.login(dialog, true);
				}
				return true;
			} else if (!TextUtils.isEmpty(LoginInputDialog.getPasswordEdit(dialog)
					.getText().toString())) {
				Logger.debug("LoginInputDialog", "密码登录");
				LoginInputDialog.login(dialog, true);
				return true;
			} else {
				// An empty password shows the empty-field tip and consumes the action without
				// logging in.
				LoginInputDialog.getErrorTipView(dialog).setVisibility(View.VISIBLE);
				LoginInputDialog.getErrorTipView(dialog).setText(
						ResourceStrings.getString(StringIds.pay_username_or_password_null));
				return true;
			}
		}
		return false;
	}
}
