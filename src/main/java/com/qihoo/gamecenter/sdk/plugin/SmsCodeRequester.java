package com.qihoo.gamecenter.sdk.plugin;

import java.util.Map;

/**
 * Builds the account service's URL that sends an SMS code to a phone.
 */
final class SmsCodeRequester
{
  static String request(String paramString1, boolean paramBoolean, String paramString2)
  {
    Map<String, String> localMap = RequestParams.create();
    localMap.put("account", paramString2);
    localMap.put("mobile", paramString1);
    localMap.put("refresh", paramBoolean ? "1" : "0");
    return BindUtils.buildMethodUrl("CommonAccount.sendSmsCode", localMap);
  }
}
