/*
 * Sends every click from the login dialog's buttons to its action by comparing the clicked view
 * with each button the dialog exposes. Clicks are ignored unless the dialog's controller reports
 * state 2. The login branch runs a chain of checks: network, empty fields, a recent failure for
 * the same name, special characters, and a required security code. It calls login only when all of
 * them pass. The other branches toggle the saved-user list, start password recovery, open the more
 * menu, clear the password, register, or close the activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;
import com.qihoo.gamecenter.sdk.protocols.ActivityInitInterface;

import java.util.HashMap;
import java.util.Map;

public final class LoginButtonClickListener implements View.OnClickListener {
    final LoginInputDialog dialog;

    public LoginButtonClickListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // In any state other than 2 the click is dropped before any UI change.
        if (LoginInputDialog.getController(dialog).getState() != 2) {
            return;
        }

        // A click on anything except the drop-down closes the user list first; the drop-down
        // itself toggles the list below instead.
        if (LoginInputDialog.getDropDownButton(dialog) != v) {
            LoginInputDialog.showUserList(dialog, false);
        }

        if (LoginInputDialog.getDropDownButton(dialog) == v) {
            // The shown flag is flipped and then applied, so repeated taps open and close the list
            // in turn.
            LoginInputDialog.setUserListShown(dialog, !LoginInputDialog.isUserListShown(dialog));
            LoginInputDialog.showUserList(dialog, LoginInputDialog.isUserListShown(dialog));

        } else if (LoginInputDialog.getFindPasswordButton(dialog) == v) {
            // 取回密码
            Map extras = new HashMap();
            String textString = dialog.getUserName();
            // A null or empty name is sent as "", so the find_pwd_account key is present in both
            // cases when dispatch 9 runs.
            if (!TextUtils.isEmpty(textString)) {
                extras.put("find_pwd_account", textString);

            } else {
                extras.put("find_pwd_account", "");
            }

            LoginInputDialog.getController(dialog).dispatch(9, extras);

        } else if (LoginInputDialog.getMoreButton(dialog) == v) {
            new MorePopup(LoginInputDialog.getActivity(dialog), LoginInputDialog.getMoreListener(dialog))
                    .show(LoginInputDialog.getMoreAnchor(dialog));

        } else if (LoginInputDialog.getListDismissView(dialog) == v) {
            LoginInputDialog.showUserList(dialog, false);

        } else if (LoginInputDialog.getPasswordClearButton(dialog) == v) {
            LoginInputDialog.getPasswordEdit(dialog).setText("");

        } else if (LoginInputDialog.getRapidRegisterButton(dialog) == v) {
            // A tap while the register view is INVISIBLE only reveals it; a tap while it is
            // VISIBLE or GONE submits the quick registration, with the dialog as its callback.
            if (LoginInputDialog.getRegisterView(dialog).getVisibility() == View.INVISIBLE) {
                dialog.showRegisterView();
            } else {
                dialog.rapidRegister((RequestCallback) dialog);
            }

            Logger.debug("LoginInputDialog", "rapidRegisterBtn");

        } else if (LoginInputDialog.getLoginButton(dialog) == v) {
            // 检测网络
            if (!DigestUtil.checkNetwork(LoginInputDialog.getActivity(dialog),
                      ResourceStrings.getString(StringIds.network_not_connected), LoginInputDialog.getNetworkTipListener(dialog))) {
                // A false result from checkNetwork stops the login here, before any field is read
                // or any tip is changed.
                return;
            }

            // The name is trimmed before every check below, including the recent-failure match;
            // the password is used exactly as entered.
            String userName = dialog.getUserName().trim();
            // 获取用户的password
            String password = LoginInputDialog.getPassword(dialog);
            // This fixed name with an empty password turns logging on; the empty password then
            // fails the next check, so no login is sent.
            if ("^<%=#*@360@*#=%>^".equals(userName)
                    && TextUtils.isEmpty(password)) {
            	Logger.enable();
            }
            // The literal password "none" is rejected the same as an empty one, in line with the
            // marker AccountPair treats as invalid.
            if (TextUtils.isEmpty(userName)
                    || password == null || password.length() == 0
                    || password.equals("none")) {
                LoginInputDialog.getErrorTipView(dialog).setVisibility(View.VISIBLE);
                LoginInputDialog.getErrorTipView(dialog).setText(ResourceStrings.getString(StringIds.pay_username_or_password_null));

            } else {
                // After the old tip is hidden, the login is refused at once if this same trimmed
                // name failed within 180000 ms (3 × 60 × 1000). For example, a failure 2 minutes
                // ago shows the error again without a request, while one 4 minutes ago lets the
                // login go on.
                LoginInputDialog.hideErrorTip(dialog);
				// 同一账号3分钟内登录失败过则直接提示错误
				if (!TextUtils.isEmpty(LoginInputDialog.getLastFailedUser(dialog))
						&& LoginInputDialog.getLastFailedUser(dialog).equals(userName)
						&& (System.currentTimeMillis() - LoginInputDialog.getLastFailedTime(dialog)) <= 3 * 60 * 1000) {
					LoginInputDialog.showErrorTip(dialog, StringIds.pay_login_name_or_pwd_error);
				} else {
					// 登陆之前，检查userName中是否有特殊字符
					if (LoginInputDialog.hasSpecialChars(userName)) {
						LoginInputDialog.showErrorTip(dialog, StringIds.reg_name_with_special);
					} else {
						// A code is demanded only when the dialog says one is required; a null or
						// empty code shows the tip and returns.
						if (LoginInputDialog.isSecurityCodeRequired(dialog)) {
							String securityCode = LoginInputDialog
									.getSecurityCode(dialog);
							if (securityCode == null
									|| securityCode.length() == 0) {
								LoginInputDialog.showErrorTip(dialog, StringIds.security_code_tip);
								return;
							}
						}
						// login receives true on this button path, while PostLoginRunnable passes
						// false for its automatic login.
						LoginInputDialog.login(dialog, true);
                    }
                }
			}

        } else if (LoginInputDialog.getCloseButton(dialog) == v) {

            // 取消登录并关闭
            ((ActivityInitInterface) LoginInputDialog.getActivity(dialog))
                    .execCallback(null);
            
            // execCallback receives null, the cancel result, before the activity finishes.
            LoginInputDialog.getActivity(dialog).finish();
        }
    }
}
