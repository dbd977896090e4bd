package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class SubmitClickListener
  implements View.OnClickListener
{
  final VerifyPhoneNumberDialog dialog;

  public SubmitClickListener(VerifyPhoneNumberDialog paramVerifyPhoneNumberDialog)
  {
    this.dialog = paramVerifyPhoneNumberDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (VerifyPhoneNumberDialog.getActionButton(this.dialog) == paramView)
      VerifyPhoneNumberDialog.submit(this.dialog);
  }
}
