/*
 * Builds the login input dialog into the hosting activity, then receives the dialog's events
 * through dispatch(int, Map). Depending on the event it hands the host the login result and
 * closes, marks input as shown, or opens the find-password page in a browser.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;
import com.qihoo.gamecenter.sdk.protocols.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.protocols.ActivityInitInterface;

import java.util.Map;

/**
 * Shows the login screen (codes 1 and 14) and is its controller: state 2 takes input, event 0
 * hands the login result to the host, 2 shows the input, 9 opens the find-password page.
 */
public final class DispatchHandler1 implements DispatchHandler
{
  Activity activity;
  LoginInputDialog dialog;
  /**
   * Starts at 0 and becomes 2 on event 2; the dialog can also read and change it through getState
   * and setState.
   */
  int state = 0;

  @Override
  public final void dispatch(ActivityControlInterface activityControl, Intent intent)
  {
    this.activity = (Activity)activityControl;
    this.dialog = new LoginInputDialog(this.activity, this, intent);
    this.activity.setContentView(this.dialog);
    // Posting defers the runnable until the dialog has been attached after setContentView.
    this.dialog.post(new PostLoginRunnable(this.dialog));
  }

  public final int getState()
  {
    return this.state;
  }

  public final void setState(int state)
  {
    this.state = state;
  }

  public final void dispatch(int event, Map extras)
  {
    Logger.debug("DispatchHandler1", "event " + event);
    switch (event)
    {
    case 0:
      ((ActivityInitInterface)this.activity).execCallback(LoginInputDialog.getLoginResult(this.dialog));
      this.activity.finish();
      break;
    case 2:
      this.state = 2;
      LoginInputDialog.getLoadingView(this.dialog).hide();
      break;
    case 9:
      // The Uri builder encodes the typed account as a query parameter of the find-password page.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://login.example/findpwd.html").buildUpon()
          .appendQueryParameter("account", (String)extras.get("find_pwd_account")).build());
      try
      {
        this.activity.startActivity(intent);
      }
      catch (Exception e)
      {
        // With no app able to open the page, the event only logs and the login screen stays open.
        Logger.warn("DispatchHandler1", "no browser: " + e);
      }
      break;
    }
  }
}
