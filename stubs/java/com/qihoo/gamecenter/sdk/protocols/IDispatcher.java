// Stand-in for the game SDK that loads this plug-in: the entry points the host calls.
package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;
import android.content.Intent;

public interface IDispatcher
{
  void dispatch(ActivityControlInterface activityControl, int flag, int functionCode, Intent intent);

  void execute(Context context, int flag, int functionCode, Intent intent, IDispatcherCallback callback);
}
