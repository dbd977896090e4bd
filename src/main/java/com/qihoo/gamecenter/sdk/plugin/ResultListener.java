package com.qihoo.gamecenter.sdk.plugin;

import java.util.Map;

public abstract interface ResultListener
{
  public abstract void onResult(int paramInt1, int paramInt2, Map paramMap);
}
