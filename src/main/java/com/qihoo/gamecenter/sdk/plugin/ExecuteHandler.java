package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.protocols.IDispatcherCallback;

public interface ExecuteHandler
{
  public abstract void launch(Context paramContext, int paramInt, Intent paramIntent, IDispatcherCallback paramIDispatcherCallback);
}
