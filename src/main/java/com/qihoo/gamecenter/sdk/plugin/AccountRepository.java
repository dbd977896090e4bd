/*
 * Keeps the device's saved logins in private preferences as one JSON array of [name, password]
 * pairs, newest first, and asks the account service about the names it keeps for this device.
 * Every write goes through store, which rebuilds the whole array: the new pair goes first and any
 * older pair with that name is dropped. So save moves a name to the front, and removeLocal, which
 * passes a null password, only drops it. Every read goes through load, which turns a missing or
 * unparsable value into an empty array. Remote calls build a method URL carrying the device id and
 * run it on the calling thread.
 */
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

  public AccountRepository(Context context)
  {
    this.context = context;
    this.prefs = context.getSharedPreferences("qihoo_accounts", Context.MODE_PRIVATE);
  }

  public final String getDeviceId()
  {
    // Made once as a random UUID on the first call and committed to the same preferences, so every
    // later call and request carries the same id.
    String device = this.prefs.getString("device", null);
    if (device == null)
    {
      device = UUID.randomUUID().toString();
      this.prefs.edit().putString("device", device).commit();
    }
    return device;
  }

  private JSONArray load()
  {
    try
    {
      return new JSONArray(this.prefs.getString("accounts", "[]"));
    }
    catch (Exception e)
    {
      return new JSONArray();
    }
  }

  /**
   * Synchronized so two writers can't both load the old array and each lose the other's change;
   * readers are not synchronized and see whatever was last committed.
   */
  private synchronized void store(String name, String password)
  {
    JSONArray saved = load();
    JSONArray updated = new JSONArray();
    if (password != null)
      updated.put(new JSONArray().put(name).put(password));
    // Example: saved [[b,x],[a,y]] and save(a,z) gives [[a,z],[b,x]]; removeLocal(a) on that gives
    // [[b,x]].
    for (int i = 0; i < saved.length(); i++)
      if (!name.equals(saved.optJSONArray(i).optString(0)))
        updated.put(saved.optJSONArray(i));
    this.prefs.edit().putString("accounts", updated.toString()).commit();
  }

  public final void save(String name, String password)
  {
    store(name, password);
  }

  public final void removeLocal(String name)
  {
    store(name, null);
  }

  public final String getPassword(String name)
  {
    JSONArray saved = load();
    for (int i = 0; i < saved.length(); i++)
      if (saved.optJSONArray(i).optString(0).equals(name))
        return saved.optJSONArray(i).optString(1);
    return null;
  }

  public final boolean hasAccounts()
  {
    return load().length() > 0;
  }

  public final AccountPair getLastAccount()
  {
    // optJSONArray(0) is null on an empty array, which gives a null result; index 0 is the newest
    // pair because store always puts the new pair first.
    JSONArray account = load().optJSONArray(0);
    return account == null ? null : new AccountPair(account.optString(0), account.optString(1));
  }

  public final List<String> getNames()
  {
    List<String> names = new ArrayList<String>();
    JSONArray saved = load();
    for (int i = 0; i < saved.length(); i++)
      names.add(saved.optJSONArray(i).optString(0));
    return names;
  }

  private JSONObject call(String method, String account)
  {
    RequestParams params = RequestParams.create();
    params.put("device", getDeviceId());
    if (account != null)
      params.put("account", account);
    // The request blocks the calling thread. A failed request and a reply that is not a JSON
    // object both give null.
    String reply = RequestFactory.getRequester(this.context, "default").request(BindUtils.buildMethodUrl(method, params));
    try
    {
      return reply == null ? null : new JSONObject(reply);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  // the names the account service keeps for this device, oldest first; null when it can't be reached
  public final String[] loadRemoteNames()
  {
    JSONObject reply = call("CommonAccount.getDeviceNames", null);
    JSONArray data = reply == null ? null : reply.optJSONArray("data");
    if (data == null)
      return null;
    String[] names = new String[data.length()];
    for (int i = 0; i < names.length; i++)
      names[i] = data.optString(i);
    return names;
  }

  public final boolean removeRemote(String name)
  {
    JSONObject reply = call("CommonAccount.removeDeviceName", name);
    // errno defaults to -1, so a reply without it counts as a failure, as does no reply at all.
    return (reply != null) && (reply.optInt("errno", -1) == 0);
  }
}
