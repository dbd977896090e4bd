/*
 * Keeps the phone dialog in step with typing: the clear button is visible exactly while the field
 * holds text, and any error message is cleared as soon as text is present.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class PhoneTextWatcher
  implements TextWatcher
{
  final VerifyPhoneNumberDialog dialog;

  public PhoneTextWatcher(VerifyPhoneNumberDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    // Emptying the field leaves an existing error on screen. Only non-empty text clears it.
    if (!TextUtils.isEmpty(editable))
      VerifyPhoneNumberDialog.clearErrorMessage(this.dialog);
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    if (!TextUtils.isEmpty(s))
      VerifyPhoneNumberDialog.getClearButton(this.dialog).setVisibility(View.VISIBLE);
    else
      VerifyPhoneNumberDialog.getClearButton(this.dialog).setVisibility(View.GONE);
  }
}
