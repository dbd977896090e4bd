package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class DialogEditorActionListener
  implements TextView.OnEditorActionListener
{
  final VerifyPhoneNumberDialog dialog;

  public DialogEditorActionListener(VerifyPhoneNumberDialog paramVerifyPhoneNumberDialog)
  {
    this.dialog = paramVerifyPhoneNumberDialog;
  }

  @Override
  public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    if (((paramInt == 6) || (paramInt == 0)) && (!TextUtils.isEmpty(VerifyPhoneNumberDialog.getPhoneInput(this.dialog).getText().toString())))
      VerifyPhoneNumberDialog.submit(this.dialog);
    return false;
  }
}
