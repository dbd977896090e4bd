package com.qihoo.gamecenter.sdk.plugin;

import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class ShowViewRunnable
  implements Runnable
{
  final VerifyPhoneNumberDialog dialog;
  final TextView textView;

  public ShowViewRunnable(VerifyPhoneNumberDialog paramVerifyPhoneNumberDialog, TextView paramTextView)
  {
    this.dialog = paramVerifyPhoneNumberDialog;
    this.textView = paramTextView;
  }

  @Override
  public final void run()
  {
    this.textView.setVisibility(0);
  }
}
