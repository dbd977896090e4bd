/*
 * A handler for login replies as JSON, with a public canceled flag that starts false.
 */
package com.qihoo.gamecenter.sdk.plugin;

import org.json.JSONObject;

public abstract class JsonRequestCallback
{
  public boolean canceled = false;

  public abstract void onLoginResult(JSONObject response);
}
