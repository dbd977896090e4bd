/*
 * Holds the state of one SMS code fetch: context, handler, account, callback, request result and
 * any code read from a message. fetchSmsCode stores the callback and starts a worker thread. The
 * SMS receiver and the inbox scan both feed extractSmsCode, which sets smsCode.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmsCodeFetcher
{
  static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");
  static final String[] INBOX_PROJECTION = { "body", "date" };
  Context context;
  Handler handler;
  String smsResult;
  /**
   * Volatile because the receiver writes it while the worker thread polls it.
   */
  volatile String smsCode;
  SmsCodeCallback callback;
  String account;
  BroadcastReceiver smsReceiver = new SmsReceiver(this);

  public SmsCodeFetcher(Context context, String account)
  {
    this.account = account;
    this.context = context;
    // new Handler() binds to the calling thread's looper, so the constructor must run on a thread
    // that has one, and callbacks return to that thread.
    this.handler = new Handler();
  }

  final boolean extractSmsCode(String message)
  {
    boolean bool = false;
    // The greedy .* makes the match end at the last six-digit run after the keyword, and the code
    // is the match's final six characters, so "... 1234567" yields "234567".
    Pattern localPattern = Pattern.compile("校验码.*\\d{6}");
    Matcher localMatcher = localPattern.matcher(message);
    if (localMatcher.find())
    {
      String str = localMatcher.group();
      this.smsCode = str.substring(str.length() - 6);
      bool = true;
    }
    return bool;
  }

  public final void fetchSmsCode(String phone, boolean watchSms, boolean forceRefresh, SmsCodeCallback callback)
  {
    this.callback = callback;
    new SmsCodeFetchThread(this, phone, forceRefresh, watchSms).start();
  }
}
