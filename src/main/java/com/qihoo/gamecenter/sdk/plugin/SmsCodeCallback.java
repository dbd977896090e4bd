package com.qihoo.gamecenter.sdk.plugin;

public abstract interface SmsCodeCallback
{
  public abstract void onSmsCodeFetched(String paramString);
}
