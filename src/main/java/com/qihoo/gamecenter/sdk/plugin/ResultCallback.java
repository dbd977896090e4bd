package com.qihoo.gamecenter.sdk.plugin;

public interface ResultCallback
{
  public abstract void onResult(boolean paramBoolean, String paramString);
}
