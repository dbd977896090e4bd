/*
 * Delivers the fetch thread's stored result to the fetcher's callback on the handler's thread.
 * Nothing happens when no callback is set.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class SmsCodeCallbackRunnable
  implements Runnable
{
  final SmsCodeFetchThread fetchTask;

  SmsCodeCallbackRunnable(SmsCodeFetchThread paramSmsCodeFetchThread)
  {
    this.fetchTask = paramSmsCodeFetchThread;
  }

  @Override
  public final void run()
  {
    if (this.fetchTask.fetcher.callback != null)
      this.fetchTask.fetcher.callback.onSmsCodeFetched(this.fetchTask.fetcher.smsResult);
  }
}
