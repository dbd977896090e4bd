package com.qihoo.gamecenter.sdk.plugin;

public interface RemoveUserListener
{
  public abstract void onRemoveUserRequest(String userName);
}
