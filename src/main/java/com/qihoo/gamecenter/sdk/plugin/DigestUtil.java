package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.widget.Toast;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class DigestUtil
{
  private static final SecureRandom random = new SecureRandom();
  private static final String KEY_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

  // MD5 of the UTF-8 bytes, as lower case hex
  public static String digest(String paramString)
  {
    try
    {
      StringBuilder localStringBuilder = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(paramString.getBytes("UTF-8")))
        localStringBuilder.append(String.format("%02x", b & 0xFF));
      return localStringBuilder.toString();
    }
    catch (Exception localException)
    {
      throw new IllegalStateException(localException);
    }
  }

  public static String createNonce()
  {
    return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
  }

  // 8 characters, the key length of DES
  public static String createDesKey()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    for (int i = 0; i < 8; i++)
      localStringBuilder.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
    return localStringBuilder.toString();
  }

  private static String join(List<NameValuePair> paramList) throws Exception
  {
    StringBuilder localStringBuilder = new StringBuilder();
    for (NameValuePair localNameValuePair : paramList)
      localStringBuilder.append(localStringBuilder.length() == 0 ? "" : "&").append(localNameValuePair.name).append('=')
          .append(URLEncoder.encode(localNameValuePair.value == null ? "" : localNameValuePair.value, "UTF-8"));
    return localStringBuilder.toString();
  }

  private static byte[] des(int paramInt, String paramString, byte[] paramArrayOfByte) throws Exception
  {
    Cipher localCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
    localCipher.init(paramInt, new SecretKeySpec(paramString.getBytes("UTF-8"), "DES"));
    return localCipher.doFinal(paramArrayOfByte);
  }

  /**
   * base + the query pairs, sign = MD5 of the query and signed pairs, data = the encrypted pairs
   * DES-encrypted with desKey in Base64, and key = desKey.
   */
  public static String buildUrl(String base, List<NameValuePair> query, List<NameValuePair> signed, List<NameValuePair> encrypted, String desKey)
  {
    try
    {
      String str1 = join(query);
      String str2 = join(signed);
      String str3 = Base64.encodeToString(des(Cipher.ENCRYPT_MODE, desKey, join(encrypted).getBytes("UTF-8")), Base64.NO_WRAP);
      return base + str1 + "&sign=" + digest(str1 + "&" + str2) + "&data=" + URLEncoder.encode(str3, "UTF-8") + "&key=" + desKey;
    }
    catch (Exception localException)
    {
      Logger.error("DigestUtil", "buildUrl: " + localException);
      return base;
    }
  }

  // opens a reply that is DES-encrypted with desKey in Base64; a reply that is not comes back as it is
  public static String decrypt(String body, String desKey)
  {
    try
    {
      return new String(des(Cipher.DECRYPT_MODE, desKey, Base64.decode(body, Base64.DEFAULT)), "UTF-8");
    }
    catch (Exception localException)
    {
      Logger.warn("DigestUtil", "decrypt: " + localException);
      return body;
    }
  }

  public static String buildErrorJson(int code, String msg)
  {
    try
    {
      return new JSONObject().put("errno", code).put("errmsg", msg).toString();
    }
    catch (Exception localException)
    {
      return null;
    }
  }

  // data.nick of the reply, or the reply itself when it has none
  public static String extractNick(Context context, String json)
  {
    try
    {
      return new JSONObject(json).getJSONObject("data").getString("nick");
    }
    catch (Exception localException)
    {
      return json;
    }
  }

  public static void handleError(Context context, int code, String msg, boolean flag)
  {
    Logger.warn("DigestUtil", "error " + code + ": " + msg);
    showTip(context, 0, msg, flag);
  }

  public static void showTip(Context context, int kind, String msg, boolean flag)
  {
    Toast.makeText(context, msg, flag ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
  }

  // false, with a tip whose button runs listener, when there is no connected network
  public static boolean checkNetwork(Activity activity, String msg, DialogInterface.OnClickListener listener)
  {
    NetworkInfo localNetworkInfo = ((ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    if ((localNetworkInfo != null) && (localNetworkInfo.isConnected()))
      return true;
    new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton(android.R.string.ok, listener).show();
    return false;
  }

  public static boolean isWapApn(Context context)
  {
    NetworkInfo localNetworkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    String str = localNetworkInfo == null ? null : localNetworkInfo.getExtraInfo();
    return (str != null) && (str.toLowerCase().contains("wap"));
  }

  public static int dip2px(Context context, float dp)
  {
    return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
  }
}
