/*
 * Picks the requester type for an intent; every intent gets "default", whatever it holds.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;

public final class PluginCodeUtil
{
  public static String getRequesterType(Intent intent)
  {
    return "default";
  }
}
