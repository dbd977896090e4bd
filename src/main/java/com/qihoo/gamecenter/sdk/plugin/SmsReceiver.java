/*
 * Broadcast receiver for incoming SMS. It rebuilds the message body from the intent's PDUs,
 * joining the parts of a multipart message in order, and hands the text to the fetcher to extract
 * a code.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

final class SmsReceiver extends BroadcastReceiver
{
  final SmsCodeFetcher fetcher;

  SmsReceiver(SmsCodeFetcher paramSmsCodeFetcher)
  {
    this.fetcher = paramSmsCodeFetcher;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    Bundle localBundle = paramIntent.getExtras();
    if (localBundle != null)
    {
      Object[] arrayOfObject = (Object[])localBundle.get("pdus");
      SmsMessage[] arrayOfSmsMessage1 = 
        new SmsMessage[arrayOfObject.length];
      for (int i = 0; i < arrayOfObject.length; i++)
        arrayOfSmsMessage1[i] = SmsMessage.createFromPdu((byte[])arrayOfObject[i]);
      for (SmsMessage message : arrayOfSmsMessage1)
        localStringBuilder.append(message.getDisplayMessageBody());
      // The boolean result is ignored. A match only sets the fetcher's smsCode, which the worker
      // thread polls.
      this.fetcher.extractSmsCode(localStringBuilder.toString());
    }
  }
}
