/*
 * Handles the login response. Unless canceled, it dispatches 0 to the controller when the dialog
 * accepts the response; otherwise it shows a WAP APN tip when isWapApn is true and then dispatches
 * 2.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

import org.json.JSONObject;

public final class LoginResultCallback extends JsonRequestCallback {
	final LoginInputDialog dialog;

    public LoginResultCallback(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
	public final void onLoginResult(JSONObject response) {
		if (!canceled) {
			if (LoginInputDialog.handleLoginResponse(dialog, response)) {
			    LoginInputDialog.getController(dialog).dispatch(0, null);
			} else {
				boolean netError = DigestUtil.isWapApn(LoginInputDialog.getNetworkContext(dialog));
				if (netError) {
					DigestUtil.showTip(LoginInputDialog.getTipContext(dialog),
							5, ResourceStrings.getString(StringIds.apn_wap_tips), true);
				}
				LoginInputDialog.getController(dialog).dispatch(2, null);
			}
		}
		// These run even when canceled, so the loading view is always hidden and the dialog drops
		// its reference to this callback.
		LoginInputDialog.getLoadingView(dialog).hide();
		dialog.loginCallback = null;
	}
}
