package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The accounts saved on the device, newest first, and the names the account service keeps for it.
 */
public final class AccountRepository
{
  final Context context;
  final SharedPreferences prefs;

  public AccountRepository(Context paramContext)
  {
    this.context = paramContext;
    this.prefs = paramContext.getSharedPreferences("qihoo_accounts", Context.MODE_PRIVATE);
  }

  public final String getDeviceId()
  {
    String str = this.prefs.getString("device", null);
    if (str == null)
    {
      str = UUID.randomUUID().toString();
      this.prefs.edit().putString("device", str).commit();
    }
    return str;
  }

  private JSONArray load()
  {
    try
    {
      return new JSONArray(this.prefs.getString("accounts", "[]"));
    }
    catch (Exception localException)
    {
      return new JSONArray();
    }
  }

  private synchronized void store(String paramString1, String paramString2)
  {
    JSONArray localJSONArray1 = load();
    JSONArray localJSONArray2 = new JSONArray();
    if (paramString2 != null)
      localJSONArray2.put(new JSONArray().put(paramString1).put(paramString2));
    for (int i = 0; i < localJSONArray1.length(); i++)
      if (!paramString1.equals(localJSONArray1.optJSONArray(i).optString(0)))
        localJSONArray2.put(localJSONArray1.optJSONArray(i));
    this.prefs.edit().putString("accounts", localJSONArray2.toString()).commit();
  }

  public final void save(String paramString1, String paramString2)
  {
    store(paramString1, paramString2);
  }

  public final void removeLocal(String paramString)
  {
    store(paramString, null);
  }

  public final String getPassword(String paramString)
  {
    JSONArray localJSONArray = load();
    for (int i = 0; i < localJSONArray.length(); i++)
      if (localJSONArray.optJSONArray(i).optString(0).equals(paramString))
        return localJSONArray.optJSONArray(i).optString(1);
    return null;
  }

  public final boolean hasAccounts()
  {
    return load().length() > 0;
  }

  public final AccountPair getLastAccount()
  {
    JSONArray localJSONArray = load().optJSONArray(0);
    return localJSONArray == null ? null : new AccountPair(localJSONArray.optString(0), localJSONArray.optString(1));
  }

  public final List<String> getNames()
  {
    List<String> localList = new ArrayList<String>();
    JSONArray localJSONArray = load();
    for (int i = 0; i < localJSONArray.length(); i++)
      localList.add(localJSONArray.optJSONArray(i).optString(0));
    return localList;
  }

  private JSONObject call(String paramString1, String paramString2)
  {
    RequestParams localRequestParams = RequestParams.create();
    localRequestParams.put("device", getDeviceId());
    if (paramString2 != null)
      localRequestParams.put("account", paramString2);
    String str = RequestFactory.getRequester(this.context, "default").request(BindUtils.buildMethodUrl(paramString1, localRequestParams));
    try
    {
      return str == null ? null : new JSONObject(str);
    }
    catch (Exception localException)
    {
      return null;
    }
  }

  // the names the account service keeps for this device, oldest first; null when it can't be reached
  public final String[] loadRemoteNames()
  {
    JSONObject localJSONObject = call("CommonAccount.getDeviceNames", null);
    JSONArray localJSONArray = localJSONObject == null ? null : localJSONObject.optJSONArray("data");
    if (localJSONArray == null)
      return null;
    String[] arrayOfString = new String[localJSONArray.length()];
    for (int i = 0; i < arrayOfString.length; i++)
      arrayOfString[i] = localJSONArray.optString(i);
    return arrayOfString;
  }

  public final boolean removeRemote(String paramString)
  {
    JSONObject localJSONObject = call("CommonAccount.removeDeviceName", paramString);
    return (localJSONObject != null) && (localJSONObject.optInt("errno", -1) == 0);
  }
}
