/*
 * Receives a task's JSON result together with a context.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

public interface TaskResultListener
{
  void onResult(String json, Context context);
}
