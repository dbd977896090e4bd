/*
 * Starts a plug-in function from a context, given a flag, an intent and a dispatcher callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.protocols.IDispatcherCallback;

public interface ExecuteHandler
{
  void launch(Context context, int flag, Intent intent, IDispatcherCallback callback);
}
