/*
 * Receives a request's result map; RapidRegisterTask calls it on the main thread.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Map;

public interface RequestCallback
{
  void onRequestResult(Map result);
}
