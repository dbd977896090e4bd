/*
 * Static helpers shared by the plug-in: MD5 signing, random nonces and DES keys, the signed and
 * encrypted request URL, reply decryption, error JSON, and small UI and network checks. buildUrl
 * and decrypt work as a pair: the key given to buildUrl is sent in the URL, and the same key has
 * to be given to decrypt for the reply. Failures in buildUrl, decrypt and extractNick are logged
 * or swallowed, and the input or base comes back instead of an exception. digest is the exception:
 * it throws IllegalStateException.
 */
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
  /**
   * One generator shared by createNonce and createDesKey.
   */
  private static final SecureRandom random = new SecureRandom();
  private static final String KEY_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

  // MD5 of the UTF-8 bytes, as lower case hex
  public static String digest(String text)
  {
    try
    {
      StringBuilder hex = new StringBuilder();
      // b & 0xFF gives a value from 0 to 255, so each byte prints as exactly two hex digits, for
      // example -1 as ff.
      for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
        hex.append(String.format("%02x", b & 0xFF));
      return hex.toString();
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  public static String createNonce()
  {
    // Masking the sign bit keeps the value non-negative, so the hex string never has a minus sign
    // and is 1 to 16 digits long.
    return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
  }

  // 8 characters, the key length of DES
  public static String createDesKey()
  {
    StringBuilder key = new StringBuilder();
    // Each character is one of 62 ASCII letters and digits, so the key's UTF-8 form is exactly 8
    // bytes.
    for (int i = 0; i < 8; i++)
      key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
    return key.toString();
  }

  private static String join(List<NameValuePair> pairs) throws Exception
  {
    StringBuilder joined = new StringBuilder();
    // Only values are URL-encoded; names go in as they are, and a null value becomes empty.
    // Example: (a, "x y") and (b, null) join to a=x+y&b=.
    for (NameValuePair pair : pairs)
      joined.append(joined.length() == 0 ? "" : "&").append(pair.name).append('=')
          .append(URLEncoder.encode(pair.value == null ? "" : pair.value, "UTF-8"));
    return joined.toString();
  }

  private static byte[] des(int mode, String key, byte[] input) throws Exception
  {
    // ECB with PKCS5 padding is used both for encrypting in buildUrl and for decrypting in
    // decrypt.
    Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
    cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
    return cipher.doFinal(input);
  }

  /**
   * base + the query pairs, sign = MD5 of the query and signed pairs, data = the encrypted pairs
   * DES-encrypted with desKey in Base64, and key = desKey.
   */
  public static String buildUrl(String base, List<NameValuePair> query, List<NameValuePair> signed, List<NameValuePair> encrypted, String desKey)
  {
    try
    {
      String queryString = join(query);
      String signedString = join(signed);
      String data = Base64.encodeToString(des(Cipher.ENCRYPT_MODE, desKey, join(encrypted).getBytes("UTF-8")), Base64.NO_WRAP);
      // Nothing is put between base and the query string, so base has to end with its own ? or &.
      // The sign covers only the query and signed pairs joined by &, not data or key.
      return base + queryString + "&sign=" + digest(queryString + "&" + signedString) + "&data=" + URLEncoder.encode(data, "UTF-8") + "&key=" + desKey;
    }
    catch (Exception e)
    {
      Logger.error("DigestUtil", "buildUrl: " + e);
      // On any failure only the bare base comes back, with no query, sign or data.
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
    catch (Exception e)
    {
      Logger.warn("DigestUtil", "decrypt: " + e);
      // A failure to decode or decrypt, a plain-text reply included, returns the body unchanged,
      // so a caller can't tell an unencrypted reply from a failed decryption.
      return body;
    }
  }

  public static String buildErrorJson(int code, String msg)
  {
    try
    {
      return new JSONObject().put("errno", code).put("errmsg", msg).toString();
    }
    catch (Exception e)
    {
      // Only reached if building the object fails; the caller then gets null instead of JSON.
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
    catch (Exception e)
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
    // The flag picks the toast length: true shows it long, false short.
    Toast.makeText(context, msg, flag ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
  }

  // false, with a tip whose button runs listener, when there is no connected network
  public static boolean checkNetwork(Activity activity, String msg, DialogInterface.OnClickListener listener)
  {
    NetworkInfo network = ((ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    // getActiveNetworkInfo is null when there is no network, which counts as not connected, the
    // same as a network that is present but not connected.
    if ((network != null) && (network.isConnected()))
      return true;
    new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton(android.R.string.ok, listener).show();
    return false;
  }

  public static boolean isWapApn(Context context)
  {
    NetworkInfo network = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    String extraInfo = network == null ? null : network.getExtraInfo();
    // Any extra info containing wap, in any letter case, counts; no network or no extra info gives
    // false.
    return (extraInfo != null) && (extraInfo.toLowerCase().contains("wap"));
  }

  public static int dip2px(Context context, float dp)
  {
    // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 1.5 is 15.0 + 0.5,
    // which gives 15; at density 2.75 it is 27.5 + 0.5, which gives 28.
    return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
  }
}
