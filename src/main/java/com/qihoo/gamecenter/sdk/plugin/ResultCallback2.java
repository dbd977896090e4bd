package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

public interface ResultCallback2
{
  public abstract void onResult(String json, Context context);
}
