/*
 * Receives the remotely loaded user names, logs how long loading took along with each name, then
 * hands the names to the dialog in reverse order.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

import java.util.LinkedList;

public final class RemoteNamesCallback implements StringArrayCallback {
	
	final LoginInputDialog dialog;
	
	public RemoteNamesCallback(LoginInputDialog dialog) {
		this.dialog = dialog;
	}
    @Override
    final public void onStringsReceived(String[] names) {

        Logger.debug("LoginInputDialog", "LoadRemoteNames cost="
            + (System.currentTimeMillis() - LoginInputDialog.getLoadStartTime(dialog)));

        Logger.debug("LoginInputDialog", "userList=");

        // Null entries are logged as "null" rather than skipped, and they are still added to the
        // list below.
        if (names != null) {
            for (String name : names) {
                if (name != null) {
                    Logger.debug("LoginInputDialog", name);
                } else {
                    Logger.debug("LoginInputDialog", "null");
                }
            }

        } else {
            Logger.debug("LoginInputDialog", "list null");
        }

        LinkedList userList = new LinkedList();

        if (names != null && names.length > 0) {
            // Walks from the last index down, so ["a", "b", "c"] becomes [c, b, a].
            for (int i = names.length - 1; i >= 0; i--) {
                userList.add(names[i]);
            }
        }

        // A null or empty array gives an empty list, so setUserNames is never passed null from
        // here.
        dialog.setUserNames(userList);
    }
}
