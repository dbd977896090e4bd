/*
 * Clear-button handler for the phone dialog: it removes any error message being shown, then
 * empties the phone input field so the user can type a new number.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class ClearTextClickListener
  implements View.OnClickListener
{
  final VerifyPhoneNumberDialog dialog;

  public ClearTextClickListener(VerifyPhoneNumberDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v)
  {
    VerifyPhoneNumberDialog.clearErrorMessage(this.dialog);
    VerifyPhoneNumberDialog.getPhoneInput(this.dialog).setText("");
  }
}
