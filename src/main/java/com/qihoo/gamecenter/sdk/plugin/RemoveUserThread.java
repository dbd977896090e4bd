/*
 * Both removals run on this thread because removeRemote makes a blocking network request; the
 * callback is also called on this thread, not the main one.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * Removes a name from the account service's list for this device and from the saved accounts.
 */
final class RemoveUserThread extends Thread
{
  final AccountRepository repository;
  final String userName;
  final ResultCallback callback;

  RemoveUserThread(AccountRepository repository, String userName, ResultCallback callback)
  {
    this.repository = repository;
    this.userName = userName;
    this.callback = callback;
  }

  @Override
  public final void run()
  {
    boolean remoteSuccess = this.repository.removeRemote(this.userName);
    // The local entry is dropped even when the remote call fails; the callback gets the remote
    // outcome together with the name.
    this.repository.removeLocal(this.userName);
    this.callback.onResult(remoteSuccess, this.userName);
  }
}
