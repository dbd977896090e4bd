/*
 * Click handler for the clear icon that empties the user-name field and then hides any error tip,
 * so no message about the old input stays visible.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class ClearUserNameListener implements View.OnClickListener {
	final LoginInputDialog dialog;

    public ClearUserNameListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    /**
	 * 清空输入框图标
	 * 
	 */
	@Override
	public final void onClick(View v) {
		LoginInputDialog.getUserNameEdit(dialog).setText("");
		LoginInputDialog.hideErrorTip(dialog);
	}
}
