package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;

public final class PluginCodeUtil
{
  public static String getRequesterType(Intent paramIntent)
  {
    return "default";
  }
}
