// Stand-in for the game SDK that loads this plug-in: the entry points the host calls.
package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;
import android.content.Intent;

public interface IDispatcher
{
  public abstract void dispatch(ActivityControlInterface paramActivityControlInterface, int paramInt1, int paramInt2, Intent paramIntent);

  public abstract void execute(Context paramContext, int paramInt1, int paramInt2, Intent paramIntent, IDispatcherCallback paramIDispatcherCallback);
}
