package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class PhoneTextWatcher
  implements TextWatcher
{
  final VerifyPhoneNumberDialog dialog;

  public PhoneTextWatcher(VerifyPhoneNumberDialog paramVerifyPhoneNumberDialog)
  {
    this.dialog = paramVerifyPhoneNumberDialog;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    if (!TextUtils.isEmpty(paramEditable))
      VerifyPhoneNumberDialog.clearErrorMessage(this.dialog);
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (!TextUtils.isEmpty(paramCharSequence))
      VerifyPhoneNumberDialog.getClearButton(this.dialog).setVisibility(0);
    else
      VerifyPhoneNumberDialog.getClearButton(this.dialog).setVisibility(8);
  }
}
