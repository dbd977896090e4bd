/*
 * Returns the fixed from channel and counts events by name in a static map. record is synchronized
 * because it reads the count and then writes it back.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.HashMap;
import java.util.Map;

public final class SdkInfo
{
  private static final Map<String, Integer> events = new HashMap<String, Integer>();

  // the channel sent to the account service as "from"
  public static String getFrom()
  {
    return "mpc_plugin";
  }

  public static synchronized void record(String event)
  {
    Integer count = events.get(event);
    // The first record of a name stores 1, and each later one adds 1.
    events.put(event, count == null ? 1 : count + 1);
  }
}
