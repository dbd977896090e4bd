package com.qihoo.gamecenter.sdk.plugin;

/**
 * Removes a name from the account service's list for this device and from the saved accounts.
 */
final class RemoveUserThread extends Thread
{
  final AccountRepository repository;
  final String userName;
  final ResultCallback callback;

  RemoveUserThread(AccountRepository paramAccountRepository, String paramString, ResultCallback paramResultCallback)
  {
    this.repository = paramAccountRepository;
    this.userName = paramString;
    this.callback = paramResultCallback;
  }

  @Override
  public final void run()
  {
    boolean bool = this.repository.removeRemote(this.userName);
    this.repository.removeLocal(this.userName);
    this.callback.onResult(bool, this.userName);
  }
}
