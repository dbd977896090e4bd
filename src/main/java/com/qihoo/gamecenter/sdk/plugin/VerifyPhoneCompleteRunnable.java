/*
 * Finishes the verification flow when run: it closes the dialog's container, then reports function
 * code 6 with status 1 and no data to the dialog's result listener.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class VerifyPhoneCompleteRunnable
  implements Runnable
{
  final VerifyPhoneNumberDialog dialog;

  public VerifyPhoneCompleteRunnable(VerifyPhoneNumberDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void run()
  {
    VerifyPhoneNumberDialog.getContainer(this.dialog).close();
    VerifyPhoneNumberDialog.getResultListener(this.dialog).onResult(6, 1, null);
  }
}
