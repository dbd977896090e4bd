/*
 * Returns a new HttpRequester on every call; the type only shows up in the debug log.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

public final class RequestFactory
{
  public static HttpRequester getRequester(Context context, String type)
  {
    Logger.debug("RequestFactory", "requester type = " + type);
    return new HttpRequester();
  }
}
