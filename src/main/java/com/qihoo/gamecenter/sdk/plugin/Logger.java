package com.qihoo.gamecenter.sdk.plugin;

import android.util.Log;

public final class Logger
{
  private static boolean enabled = false;

  public static void enable()
  {
    enabled = true;
  }

  public static void debug(String paramString1, String paramString2)
  {
    if (enabled)
      Log.d(paramString1, String.valueOf(paramString2));
  }

  public static void info(String paramString1, String paramString2)
  {
    if (enabled)
      Log.i(paramString1, String.valueOf(paramString2));
  }

  public static void warn(String paramString1, String paramString2)
  {
    Log.w(paramString1, String.valueOf(paramString2));
  }

  public static void error(String paramString1, String paramString2)
  {
    Log.e(paramString1, String.valueOf(paramString2));
  }
}
