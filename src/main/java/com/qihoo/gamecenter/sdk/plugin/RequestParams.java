/*
 * create starts every request map with from, a fixed v value and format json. Callers then add
 * their own keys, and any of them can overwrite these three.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.HashMap;

/**
 * The parameters every account service request carries besides its own.
 */
public final class RequestParams extends HashMap<String, String>
{
  public static RequestParams create()
  {
    RequestParams params = new RequestParams();
    params.put("from", SdkInfo.getFrom());
    params.put("v", "0.6");
    params.put("format", "json");
    return params;
  }
}
