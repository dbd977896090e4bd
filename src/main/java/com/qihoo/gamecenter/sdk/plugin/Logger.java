/*
 * Wraps Android logging with a single switch: debug and info print only after enable has been
 * called, while warn and error always print. Every message goes through String.valueOf, so a null
 * message logs as the text null.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.util.Log;

public final class Logger
{
  private static boolean enabled = false;

  public static void enable()
  {
    enabled = true;
  }

  public static void debug(String tag, String msg)
  {
    if (enabled)
      Log.d(tag, String.valueOf(msg));
  }

  public static void info(String tag, String msg)
  {
    if (enabled)
      Log.i(tag, String.valueOf(msg));
  }

  public static void warn(String tag, String msg)
  {
    Log.w(tag, String.valueOf(msg));
  }

  public static void error(String tag, String msg)
  {
    Log.e(tag, String.valueOf(msg));
  }
}
