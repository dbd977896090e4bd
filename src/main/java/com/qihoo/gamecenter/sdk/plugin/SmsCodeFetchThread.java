/*
 * Runs an SMS code request off the main thread and, when asked to watch, tries to read the code
 * from the incoming message. It builds the request URL, registers the fetcher's SMS receiver if
 * watching, and sends the request. On errno 0 it waits for the receiver, falls back to scanning
 * recent inbox messages, and adds any code found to the JSON result. The result is stored in the
 * fetcher and posted to the fetcher's handler for the callback. smsCode and smsResult are shared
 * with the receiver and with the callback runnable.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.ContentResolver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.text.TextUtils;

import org.json.JSONObject;

final class SmsCodeFetchThread extends Thread
{
  final SmsCodeFetcher fetcher;
  final boolean forceRefresh;
  final boolean watchSms;
  final String phone;

  SmsCodeFetchThread(SmsCodeFetcher fetcher, String phone, boolean forceRefresh, boolean watchSms)
  {
    this.fetcher = fetcher;
    this.phone = phone;
    this.forceRefresh = forceRefresh;
    this.watchSms = watchSms;
  }

  @Override
  public final void run()
  {
    // Without a context nothing runs and the callback never fires.
    if (this.fetcher.context != null)
    {
      String str = SmsCodeRequester.request(this.phone, this.forceRefresh, this.fetcher.account);
      // A null URL ends the thread with no callback.
      if (str != null)
      {
        if ((this.watchSms) && (this.fetcher.callback != null))
          try
          {
            IntentFilter localIntentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            localIntentFilter.setPriority(1000);
            // registerReceiver returns a sticky intent, which is normally null for this action, so
            // this check only logs.
            if (this.fetcher.context.registerReceiver(this.fetcher.smsReceiver, localIntentFilter) == null)
              Logger.info("SmsCodeFetcher", "register receiver return null!");
          }
          catch (Exception localException1)
          {
            localException1.printStackTrace();
          }
        // Blocking network call. A null result skips the watch step below.
        this.fetcher.smsResult = RequestFactory.getRequester(this.fetcher.context, "default").request(str);
        if ((this.watchSms) && (this.fetcher.callback != null) && (this.fetcher.smsResult != null))
          try
          {
            JSONObject localJSONObject = new JSONObject(this.fetcher.smsResult);
            // errno defaults to -1 when missing. A value of 0 starts the code wait, 1353 and 1403
            // have errmsg replaced by local strings, and any other error passes through unchanged.
            int i = localJSONObject.optInt("errno", -1);
            if (i == 0)
            {
              // give the receiver up to 8 seconds, then look at the newest inbox messages
              long l1 = System.currentTimeMillis();
              // Polls once a second for about 8 s at most, stopping early as soon as the receiver
              // has set smsCode.
              while ((System.currentTimeMillis() - l1 <= 8000L) && (TextUtils.isEmpty(this.fetcher.smsCode)))
                try
                {
                  Thread.sleep(1000L);
                }
                catch (Exception localException4)
                {
                  localException4.printStackTrace();
                }
              long l2 = System.currentTimeMillis();
              ContentResolver localContentResolver = this.fetcher.context.getContentResolver();
              if (localContentResolver != null)
              {
                Cursor localCursor = localContentResolver.query(SmsCodeFetcher.SMS_INBOX_URI, SmsCodeFetcher.INBOX_PROJECTION, null, null, "date desc");
                if (localCursor != null)
                {
                  int j = 0;
                  while (localCursor.moveToNext())
                  {
                    int k = j + 1;
                    // Checks at most the three newest messages: j is 0, 1 and 2 for the rows
                    // checked, and the fourth row breaks out.
                    if (j > 2)
                      break;
                    String str2 = localCursor.getString(0);
                    // Only messages dated less than 20 s before the wait ended are tried, and the
                    // first match stores the code and stops the scan. A matching message 5 s old
                    // is used; one 30 s old is skipped.
                    if ((l2 - localCursor.getLong(1) < 20000L) && (this.fetcher.extractSmsCode(str2)))
                      break;
                    j = k;
                  }
                  localCursor.close();
                }
              }
              try
              {
                // Unregistered here. The finally block unregisters again and ignores the
                // IllegalArgumentException that follows.
                this.fetcher.context.unregisterReceiver(this.fetcher.smsReceiver);
              }
              catch (Exception localException2)
              {
                localException2.printStackTrace();
              }
              if (!TextUtils.isEmpty(this.fetcher.smsCode))
              {
                // The code is merged into the JSON, and smsCode is reset so a later fetch starts
                // empty.
                localJSONObject.put("smscode", this.fetcher.smsCode);
                this.fetcher.smsCode = "";
              }
              this.fetcher.smsResult = localJSONObject.toString();
            }
            else if (1353 == i)
              this.fetcher.smsResult = localJSONObject.put("errmsg", ResourceStrings.getString(StringIds.serverret_smscode_wrong_toomuch_times)).toString();
            else if (1403 == i)
              this.fetcher.smsResult = localJSONObject.put("errmsg", ResourceStrings.getString(StringIds.serverret_sms_send_toomuch_times)).toString();
          }
          catch (Exception localException3)
          {
            localException3.printStackTrace();
          }
          finally
          {
            try
            {
              this.fetcher.context.unregisterReceiver(this.fetcher.smsReceiver);
            }
            catch (IllegalArgumentException localIllegalArgumentException)
            {
              // a code reply has unregistered it already
            }
          }
        else
          try
          {
            // Reached when not watching, when there is no callback, or when the request returned
            // null. In the last case this removes the receiver registered above.
            this.fetcher.context.unregisterReceiver(this.fetcher.smsReceiver);
          }
          catch (Exception localException5)
          {
            localException5.printStackTrace();
          }
        // Posts to the handler created with the fetcher, so the callback runs on that handler's
        // thread rather than this worker.
        this.fetcher.handler.postDelayed(new SmsCodeCallbackRunnable(this), 0L);
      }
    }
  }
}
