/*
 * Updates the login dialog after a saved user has been removed, working only through the dialog's
 * static accessors. It clears the inputs if they show that name. When no saved account is left, it
 * resets the name field's padding and the clear button's margin. It then removes the name from the
 * list adapter, resizes the list to the new count and hides the list.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

/**
 * Drops a name from the user list. If it is the name currently typed, the inputs are cleared too.
 */
public final class UserRemovedRunnable implements Runnable {
	final LoginInputDialog dialog;

	final String name;

    public UserRemovedRunnable(LoginInputDialog dialog, String name) {
        this.dialog = dialog;
        this.name = name;
    }

    @Override
    public final void run() {
		// 验证名字是否匹配
		if (name.equals(LoginInputDialog.getUserNameEdit(dialog).getText().toString())) {
			// Only an exact match of the typed text clears the inputs; leading or trailing spaces
			// make the text differ.
			LoginInputDialog.clearInputs(dialog);
		}
		// With no saved accounts, the name field gets 10dp left and 33dp right padding, and the
		// clear button gets a 12dp right margin.
		if (!LoginInputDialog.getAccountStore(dialog).hasAccounts()) {
			int padding = DigestUtil.dip2px(LoginInputDialog.getActivity(dialog), 10.0f);
			LoginInputDialog.getUserNameEdit(dialog).setPadding(padding, 0,
					DigestUtil.dip2px(LoginInputDialog.getActivity(dialog), 33.0f), 0);
			LoginInputDialog.getClearButtonParams(dialog).rightMargin = DigestUtil.dip2px(
					LoginInputDialog.getActivity(dialog), 12.0f);
			LoginInputDialog.getUserNameClearButton(dialog).setLayoutParams(
					LoginInputDialog.getClearButtonParams(dialog));
		}
		// The list is resized to the adapter count taken after the removal.
		LoginInputDialog.getUserListAdapter(dialog).removeUser(name);
		LoginInputDialog.resizeUserList(dialog, LoginInputDialog.getActivity(dialog),
				LoginInputDialog.getUserListAdapter(dialog).getCount());
		// The list is hidden afterward even when names remain.
		LoginInputDialog.showUserList(dialog, false);
	}
}
