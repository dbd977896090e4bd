/*
 * Only builds the URL, with the common parameters plus account, mobile and refresh as 1 or 0;
 * sending it is left to the caller.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Map;

/**
 * Builds the account service's URL that sends an SMS code to a phone.
 */
final class SmsCodeRequester
{
  static String request(String phone, boolean forceRefresh, String account)
  {
    Map<String, String> params = RequestParams.create();
    params.put("account", account);
    params.put("mobile", phone);
    params.put("refresh", forceRefresh ? "1" : "0");
    return BindUtils.buildMethodUrl("CommonAccount.sendSmsCode", params);
  }
}
