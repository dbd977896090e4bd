/*
 * Fills the activity with the phone verification view, passing itself both as the container the
 * view can close and as the listener that gets its result. onResult packs the result map, the
 * function code and the status into one JSON string for the host's callback. Closing is separate
 * and happens only through close.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;
import com.qihoo.gamecenter.sdk.protocols.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.protocols.ActivityInitInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows the phone number screen (code 6); it closes the screen and hands the result to the host.
 */
public final class DispatchHandler6 implements DispatchHandler, ResultListener
{
  Activity activity;

  @Override
  public final void dispatch(ActivityControlInterface activityControl, Intent intent)
  {
    this.activity = (Activity)activityControl;
    this.activity.setContentView(new VerifyPhoneNumberDialog(this.activity, this, this));
  }

  public final void close()
  {
    this.activity.finish();
  }

  @Override
  public final void onResult(int functionCode, int status, Map data)
  {
    try
    {
      // A null map becomes an empty object. Example: data {phone=x}, code 6 and status 0 give an
      // object with keys phone, function_code and status; the two added keys replace any map
      // entries with the same names.
      JSONObject result = new JSONObject(data == null ? new HashMap() : data);
      result.put("function_code", functionCode);
      result.put("status", status);
      ((ActivityInitInterface)this.activity).execCallback(result.toString());
    }
    catch (Exception e)
    {
      // A failure is only logged, and the host then gets no callback for this result.
      Logger.error("DispatchHandler6", e.toString());
    }
  }
}
