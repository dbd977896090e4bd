package com.qihoo.gamecenter.sdk.plugin;

import java.util.HashMap;

/**
 * The parameters every account service request carries besides its own.
 */
public final class RequestParams extends HashMap<String, String>
{
  public static RequestParams create()
  {
    RequestParams localRequestParams = new RequestParams();
    localRequestParams.put("from", SdkInfo.getFrom());
    localRequestParams.put("v", "0.6");
    localRequestParams.put("format", "json");
    return localRequestParams;
  }
}
