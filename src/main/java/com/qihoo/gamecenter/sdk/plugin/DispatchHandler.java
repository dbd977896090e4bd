/*
 * Sets up one screen: given the hosting activity's control interface and its starting intent, it
 * fills that activity with the screen.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;

import com.qihoo.gamecenter.sdk.protocols.ActivityControlInterface;

public interface DispatchHandler
{
  void dispatch(ActivityControlInterface activityControl, Intent intent);
}
