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
    case 10:
      localObject1 = new DispatchHandler10();
      break;
    case 24:
      localObject1 = new DispatchHandler24();
      break;
    case 29:
      localObject1 = new DispatchHandler29();
      break;
    case 37:
      localObject1 = new DispatchHandler37();
      break;
    case 38:
      localObject1 = new DispatchHandler38();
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
    case 13:
      localObject = new ExecuteHandler13();
      break;
    case 15:
      localObject = new ExecuteHandler15();
      break;
    case 16:
      localObject = new ExecuteHandler16(paramContext);
      break;
    case 19:
      String str1 = paramIntent.getStringExtra("phones");
      String str2 = paramIntent.getStringExtra("sms");
      Logger.info("Dispatcher", "Phone=" + str1);
      Logger.info("Dispatcher", "SMS=" + str2);
      if ((TextUtils.isEmpty(str1)) || (TextUtils.isEmpty(str2)))
        localObject = new ExecuteHandler19Single(paramContext);
      else
        localObject = new ExecuteHandler19Both(paramContext);
      break;
    case 20:
      localObject = new ExecuteHandler20(paramContext);
      break;
    case 21:
      localObject = new ExecuteHandler21(paramContext);
      break;
    case 22:
      localObject = new ExecuteHandler22(paramContext);
      break;
    case 23:
      localObject = new ExecuteHandler23(paramContext);
      break;
    case 25:
      localObject = new ExecuteHandler25(paramContext);
      break;
    case 26:
      localObject = new ExecuteHandler26(paramContext);
      break;
    case 27:
      localObject = new ExecuteHandler27(paramContext);
      break;
    case 28:
      localObject = new SinaWeiboFriendsPlugin(paramContext);
      break;
    case 30:
      localObject = new ExecuteHandler30();
      break;
    case 31:
      localObject = new ExecuteHandler31();
      break;
    case 32:
      localObject = new ExecuteHandler32(paramContext);
      break;
    case 33:
      localObject = new ExecuteHandler33(paramContext);
      break;
    case 34:
      localObject = new ExecuteHandler34(paramContext);
      break;
    case 35:
      localObject = new ExecuteHandler35(paramContext);
      break;
    case 36:
      localObject = new ExecuteHandler36(paramContext);
      break;
    default:
      Logger.warn("Dispatcher", "Unrecognizedexecute function code: " + paramInt2);
      break;
    }
    if (localObject != null)
      ((ExecuteHandler)localObject).execute(paramContext, paramInt1, paramIntent, paramIDispatcherCallback);
  }
}
