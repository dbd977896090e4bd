/*
 * Receives a request to remove the named user.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface RemoveUserListener
{
  void onRemoveUserRequest(String userName);
}
