/*
 * Callback that receives an array of strings.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface StringArrayCallback
{
  void onStringsReceived(String[] strings);
}
