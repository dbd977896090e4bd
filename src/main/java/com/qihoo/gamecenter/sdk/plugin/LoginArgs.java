/*
 * Bundles the dialog with the login type, account name and password for one login.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class LoginArgs {
    final LoginInputDialog dialog;

    /**
     * Private with no accessor, so only code inside this class can read the login type.
     */
    private String loginType = null;      // 登录类型
    public String accountName = null;     // 账号名字
    public String password = null;        // 账号密码

    public LoginArgs(LoginInputDialog dialog, String loginType, String accountName, String password) {
        this.dialog = dialog;
        this.loginType = loginType;
        this.accountName = accountName;
        this.password = password;
    }
}
