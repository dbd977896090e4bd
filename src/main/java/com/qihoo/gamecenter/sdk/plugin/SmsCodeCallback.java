/*
 * Receives the raw result string of an SMS code request.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface SmsCodeCallback
{
  void onSmsCodeFetched(String result);
}
