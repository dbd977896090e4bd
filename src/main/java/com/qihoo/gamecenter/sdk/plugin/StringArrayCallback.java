package com.qihoo.gamecenter.sdk.plugin;

public abstract interface StringArrayCallback
{
  public abstract void onStringsReceived(String[] paramArrayOfString);
}
