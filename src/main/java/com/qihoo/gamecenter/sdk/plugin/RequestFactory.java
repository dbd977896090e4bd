package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

public final class RequestFactory
{
  public static HttpRequester getRequester(Context paramContext, String paramString)
  {
    Logger.debug("RequestFactory", "requester type = " + paramString);
    return new HttpRequester();
  }
}
