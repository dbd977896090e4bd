package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.protocols.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.protocols.IDispatcher;
import com.qihoo.gamecenter.sdk.protocols.IDispatcherCallback;

import java.lang.ref.WeakReference;

public class DispatcherImpl
implements IDispatcher
{
  private static WeakReference activityRef = new WeakReference(null);
  private static int lastFunctionCode = 0;
  private static int lastOrientation = 2;

  @Override
  public void dispatch(ActivityControlInterface paramActivityControlInterface, int paramInt1, int paramInt2, Intent paramIntent)
  {
    Logger.info("Dispatcher", "startOutSDK() called, functionCode is " + paramInt2);
    synchronized (activityRef)
    {
      Activity localActivity = (Activity)activityRef.get();
      int i = ((Activity)paramActivityControlInterface).getResources().getConfiguration().orientation;
      // the same function is still open in the same orientation: close the new activity
      if ((lastFunctionCode == paramInt2) && (localActivity != null) && (!localActivity.isFinishing()) && (lastOrientation == i))
      {
        ((Activity)paramActivityControlInterface).finish();
        return;
      }
      lastFunctionCode = paramInt2;
      activityRef = new WeakReference((Activity)paramActivityControlInterface);
      lastOrientation = i;
    }
    Object localObject1 = null;
    paramIntent.getExtras().getBoolean("screen_orientation", true);
    switch (paramInt2)
    {
    case 1:
    case 14:
      localObject1 = new DispatchHandler1();
      break;
    case 5:
      break;
    case 6:
      localObject1 = new DispatchHandler6();
      break;
    case 29:
      localObject1 = new DispatchHandler29();
      break;
    default:
      Logger.warn("Dispatcher", "Unrecognizedfunction code: " + paramInt2);
      break;
    }
    if (localObject1 != null)
      ((DispatchHandler)localObject1).dispatch(paramActivityControlInterface, paramIntent);
  }

  public void execute(Context paramContext, int paramInt1, int paramInt2, Intent paramIntent, IDispatcherCallback paramIDispatcherCallback)
  {
    Logger.info("Dispatcher", "execute() called, functionCode is " + paramInt2);
    Object localObject = null;
    switch (paramInt2)
    {
    case 27:
      localObject = new AddFriendsPlugin(paramContext);
      break;
    case 28:
      localObject = new SinaWeiboFriendsPlugin(paramContext);
      break;
    default:
      Logger.warn("Dispatcher", "Unrecognizedexecute function code: " + paramInt2);
      break;
    }
    if (localObject != null)
      ((ExecuteHandler)localObject).launch(paramContext, paramInt1, paramIntent, paramIDispatcherCallback);
  }
}
