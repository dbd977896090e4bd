/*
 * Routes SDK function codes to handlers. dispatch() picks a DispatchHandler for an activity-based
 * function, and execute() picks an ExecuteHandler that runs against a context and reports through
 * a callback. Static state remembers the last dispatched activity, its function code and its
 * orientation, so a repeated launch of the same function can be closed at once.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.protocols.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.protocols.IDispatcher;
import com.qihoo.gamecenter.sdk.protocols.IDispatcherCallback;

import java.lang.ref.WeakReference;

public class DispatcherImpl
implements IDispatcher
{
  /**
   * Held weakly, so remembering the last activity does not keep it alive after it is gone. A
   * cleared reference never counts as a duplicate.
   */
  private static WeakReference<Activity> activityRef = new WeakReference<Activity>(null);
  private static int lastFunctionCode = 0;
  /**
   * Starts as landscape. The first dispatch can never match, because the activity reference starts
   * empty.
   */
  private static int lastOrientation = Configuration.ORIENTATION_LANDSCAPE;

  @Override
  public void dispatch(ActivityControlInterface activityControl, int flag, int functionCode, Intent intent)
  {
    Logger.info("Dispatcher", "startOutSDK() called, functionCode is " + functionCode);
    synchronized (activityRef)
    {
      Activity activity = activityRef.get();
      // activityControl must be an Activity or this cast throws. A relaunch in a different
      // orientation is treated as a new launch, not a duplicate.
      int orientation = ((Activity)activityControl).getResources().getConfiguration().orientation;
      // the same function is still open in the same orientation: close the new activity
      if ((lastFunctionCode == functionCode) && (activity != null) && (!activity.isFinishing()) && (lastOrientation == orientation))
      {
        ((Activity)activityControl).finish();
        return;
      }
      // Records this activity, code and orientation for the next duplicate check.
      lastFunctionCode = functionCode;
      activityRef = new WeakReference<Activity>((Activity)activityControl);
      lastOrientation = orientation;
    }
    DispatchHandler handler = null;
    intent.getExtras().getBoolean("screen_orientation", true);
    // Codes 1 and 14 share a handler, code 5 is accepted but does nothing, and unknown codes only
    // log a warning.
    switch (functionCode)
    {
    case 1:
    case 14:
      handler = new DispatchHandler1();
      break;
    case 5:
      break;
    case 6:
      handler = new DispatchHandler6();
      break;
    case 29:
      handler = new DispatchHandler29();
      break;
    default:
      Logger.warn("Dispatcher", "Unrecognizedfunction code: " + functionCode);
      break;
    }
    if (handler != null)
      handler.dispatch(activityControl, intent);
  }

  public void execute(Context context, int flag, int functionCode, Intent intent, IDispatcherCallback callback)
  {
    Logger.info("Dispatcher", "execute() called, functionCode is " + functionCode);
    ExecuteHandler handler = null;
    // Only codes 27 and 28 map to plugins. For any other code a warning is logged and the callback
    // is never called.
    switch (functionCode)
    {
    case 27:
      handler = new AddFriendsPlugin(context);
      break;
    case 28:
      handler = new SinaWeiboFriendsPlugin(context);
      break;
    default:
      Logger.warn("Dispatcher", "Unrecognizedexecute function code: " + functionCode);
      break;
    }
    if (handler != null)
      handler.launch(context, flag, intent, callback);
  }
}
