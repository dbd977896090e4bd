/*
 * Reports a function code, a status and an optional data map to the caller.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Map;

public interface ResultListener
{
  void onResult(int functionCode, int status, Map data);
}
