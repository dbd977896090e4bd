/*
 * Callback reporting whether the remote step succeeded, along with the user name.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface ResultCallback
{
  void onResult(boolean remoteSuccess, String userName);
}
