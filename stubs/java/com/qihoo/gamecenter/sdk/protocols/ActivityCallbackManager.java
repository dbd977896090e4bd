// Stand-in for the game SDK that loads this plug-in: keeps callbacks by id for the host activity.
package com.qihoo.gamecenter.sdk.protocols;

import android.util.SparseArray;

public final class ActivityCallbackManager
{
  private static final SparseArray<IDispatcherCallback> callbacks = new SparseArray<IDispatcherCallback>();
  private static int lastId = 0;

  public static synchronized int addCallback(IDispatcherCallback callback)
  {
    callbacks.put(++lastId, callback);
    return lastId;
  }

  public static synchronized IDispatcherCallback getCallback(int id)
  {
    return callbacks.get(id);
  }
}
