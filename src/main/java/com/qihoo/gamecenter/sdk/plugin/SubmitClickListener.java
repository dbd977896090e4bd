/*
 * Click handler that submits the phone dialog only when the clicked view is the dialog's current
 * action button. Clicks from any other view are ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class SubmitClickListener
  implements View.OnClickListener
{
  final VerifyPhoneNumberDialog dialog;

  public SubmitClickListener(VerifyPhoneNumberDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v)
  {
    if (VerifyPhoneNumberDialog.getActionButton(this.dialog) == v)
      VerifyPhoneNumberDialog.submit(this.dialog);
  }
}
