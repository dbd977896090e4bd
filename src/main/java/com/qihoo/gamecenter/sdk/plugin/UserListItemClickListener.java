/*
 * Picks a saved user: looks up the name at the tapped position, gets its stored password, fills
 * both into the dialog and closes the list.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class UserListItemClickListener implements AdapterView.OnItemClickListener {
	final LoginInputDialog dialog;

    public UserListItemClickListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		Logger.debug("LoginInputDialog",
				"mUserListView onItemClick " + view.toString());
		String userName = LoginInputDialog.getUserListAdapter(dialog)
				.getUserName(position);
		// The password comes from the account store, looked up by name, not from the adapter's
		// position.
		String userPwd = LoginInputDialog.getAccountStore(dialog)
				.getPassword(userName);
		LoginInputDialog.fillAccount(dialog, userName, userPwd);

		LoginInputDialog.showUserList(dialog, false);
	}
}
