package com.qihoo.gamecenter.sdk.plugin;

import java.util.Map;

public interface RequestCallback
{
  public abstract void onRequestResult(Map paramMap);
}
