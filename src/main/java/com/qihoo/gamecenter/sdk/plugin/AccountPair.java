/*
 * Holds a login account as a key/value pair and reports whether its value can be used.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

/**
 * 登录使用的帐号账号
 *
 */
public final class AccountPair {
    public String key;
    public String value;

    public AccountPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final boolean isValid() {
        // A null or empty value fails, and so do the literal markers "none" and "auto"; any other
        // string passes.
        return !TextUtils.isEmpty(value) && !value.equals("none")
                && !value.equals("auto");
    }
}
