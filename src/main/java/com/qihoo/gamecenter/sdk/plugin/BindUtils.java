/*
 * Builds signed GET URLs for the account service. Each builder collects "key=value" strings and
 * sorts them with a Collator comparator. It then walks the sorted list once, appending raw pairs
 * to a signature base and query-ready pairs to the URL. The signature is a digest of the
 * concatenated base plus a key, URL-encoded and lower-cased, and is sent as sig. The digest
 * depends on the sort order and the exact raw text, so adding, renaming or reformatting any
 * parameter changes the string that is signed.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BindUtils
{
  /**
   * Returns the account-info query URL for one account. The sorted list starts with "account=..."
   * ahead of "format=json" and "from=...", and that order fixes both the query order and the
   * signed text.
   */
  public static String buildAccountInfoUrl(String paramString)
  {
    Logger.debug("BindUtils", "account = " + paramString);
    List localList = new ArrayList();
    localList.add("account=" + paramString);
    localList.add("sec_fields=secmobile");
    localList.add("method=CommonAccount.getAccountInfo");
    localList.add("from=" + SdkInfo.getFrom());
    localList.add("v=0.6");
    localList.add("format=json");
    Collections.sort(localList, new AccountParamComparator());
    StringBuilder localStringBuilder1 = new StringBuilder();
    StringBuilder localStringBuilder2 = new StringBuilder();
    Iterator localIterator = localList.iterator();
    while (localIterator.hasNext())
    {
      String str2 = (String)localIterator.next();
      localStringBuilder2.append(str2);
      // Only the account value is URL-encoded in the query. The signature base keeps the raw pair,
      // and every other pair goes out unencoded.
      if (str2.startsWith("account="))
        localStringBuilder1.append("&account=" + urlEncode(paramString));
      else
        localStringBuilder1.append("&" + str2);
    }
    // The digest covers the raw pairs joined with no separator, e.g. "account=abcformat=json...",
    // followed by the key.
    localStringBuilder1.append("&sig=" + computeSignature(localStringBuilder2.toString(), "YOUR_SIGN_KEY"));
    // Drops the leading '&' added before the first pair. The list always holds six entries, so
    // that character is always present.
    localStringBuilder1.delete(0, 1);
    String str1 = "https://login.example/intf.php?" + localStringBuilder1.toString();
    Logger.debug("check", str1 + "\n" + localStringBuilder2.toString());
    return str1;
  }

  /**
   * Digests the base concatenated with the key, then URL-encodes and lower-cases the result. It
   * returns an empty string when the base is empty or the charset is refused, and sig is then sent
   * blank.
   */
  private static String computeSignature(String paramString1, String paramString2)
  {
    String str = "";
    if (!TextUtils.isEmpty(paramString1))
      try
      {
        str = URLEncoder.encode(DigestUtil.digest(paramString1 + paramString2), "UTF-8").toLowerCase();
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        localUnsupportedEncodingException.printStackTrace();
      }
    return str;
  }

  /**
   * Uses the same scheme as buildAccountInfoUrl for the bind call, adding type=2, the SMS code and
   * qid. Only account is URL-encoded, so smscode and qid enter the query exactly as passed.
   */
  public static String buildAccountBindUrl(String paramString1, String paramString2, String paramString3)
  {
    Logger.debug("BindUtils", "account = " + paramString1);
    Logger.debug("BindUtils", "smscode = " + paramString2);
    Logger.debug("BindUtils", "qid = " + paramString3);
    List localList = new ArrayList();
    localList.add("account=" + paramString1);
    localList.add("type=2");
    localList.add("smscode=" + paramString2);
    localList.add("qid=" + paramString3);
    localList.add("method=CommonAccount.accountBind");
    localList.add("from=" + SdkInfo.getFrom());
    localList.add("v=0.6");
    localList.add("format=json");
    Collections.sort(localList, new BindParamComparator());
    StringBuilder localStringBuilder1 = new StringBuilder();
    StringBuilder localStringBuilder2 = new StringBuilder();
    Iterator localIterator = localList.iterator();
    while (localIterator.hasNext())
    {
      String str2 = (String)localIterator.next();
      localStringBuilder2.append(str2);
      if (str2.startsWith("account="))
        localStringBuilder1.append("&account=" + urlEncode(paramString1));
      else
        localStringBuilder1.append("&" + str2);
    }
    localStringBuilder1.append("&sig=" + computeSignature(localStringBuilder2.toString(), "YOUR_SIGN_KEY"));
    localStringBuilder1.delete(0, 1);
    String str1 = "https://login.example/intf.php?" + localStringBuilder1.toString();
    Logger.debug("check", str1 + "\n" + localStringBuilder2.toString());
    return str1;
  }

  /**
   * Generic variant in which every value, not just account, is URL-encoded in the query, while the
   * signature base still uses raw pairs. Map iteration order does not matter because the list is
   * sorted, but a null map throws here.
   */
  public static String buildMethodUrl(String paramString, Map<String, String> paramMap)
  {
    List localList = new ArrayList();
    localList.add("method=" + paramString);
    for (Map.Entry<String, String> localEntry : paramMap.entrySet())
      localList.add(localEntry.getKey() + "=" + localEntry.getValue());
    Collections.sort(localList, new AccountParamComparator());
    StringBuilder localStringBuilder1 = new StringBuilder();
    StringBuilder localStringBuilder2 = new StringBuilder();
    Iterator localIterator = localList.iterator();
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      localStringBuilder2.append(str);
      // Splits at the first '=', so a value that contains '=' keeps it: "a=b=c" gives the key part
      // "a=" and the encoded value "b=c".
      int i = str.indexOf('=');
      localStringBuilder1.append("&" + str.substring(0, i + 1) + urlEncode(str.substring(i + 1)));
    }
    localStringBuilder1.append("&sig=" + computeSignature(localStringBuilder2.toString(), "YOUR_SIGN_KEY"));
    // substring(1) drops the leading '&'. The method entry guarantees there is at least one pair.
    return "https://login.example/intf.php?" + localStringBuilder1.substring(1);
  }

  /**
   * Returns the UTF-8 URL encoding of the input, or the input unchanged if the charset is refused.
   */
  private static String urlEncode(String paramString)
  {
    try
    {
      String str = URLEncoder.encode(paramString, "UTF-8");
      return str;
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
    }
    return paramString;
  }
}
