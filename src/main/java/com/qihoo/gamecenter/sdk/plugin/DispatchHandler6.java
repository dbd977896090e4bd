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
  public final void dispatch(ActivityControlInterface paramActivityControlInterface, Intent paramIntent)
  {
    this.activity = (Activity)paramActivityControlInterface;
    this.activity.setContentView(new VerifyPhoneNumberDialog(this.activity, this, this));
  }

  public final void close()
  {
    this.activity.finish();
  }

  @Override
  public final void onResult(int paramInt1, int paramInt2, Map paramMap)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(paramMap == null ? new HashMap() : paramMap);
      localJSONObject.put("function_code", paramInt1);
      localJSONObject.put("status", paramInt2);
      ((ActivityInitInterface)this.activity).execCallback(localJSONObject.toString());
    }
    catch (Exception localException)
    {
      Logger.error("DispatchHandler6", localException.toString());
    }
  }
}
