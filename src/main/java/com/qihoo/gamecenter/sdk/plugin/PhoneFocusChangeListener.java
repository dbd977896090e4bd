package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class PhoneFocusChangeListener
  implements View.OnFocusChangeListener
{
  final VerifyPhoneNumberDialog dialog;
  final Context context;

  public PhoneFocusChangeListener(VerifyPhoneNumberDialog paramVerifyPhoneNumberDialog, Context paramContext)
  {
    this.dialog = paramVerifyPhoneNumberDialog;
    this.context = paramContext;
  }

  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      VerifyPhoneNumberDialog.getActivity(this.dialog).getWindow().setSoftInputMode(4);
      InputMethodManager localInputMethodManager = (InputMethodManager)this.context.getSystemService("input_method");
      if (TextUtils.isEmpty(VerifyPhoneNumberDialog.getPhoneNumber(this.dialog)))
      {
        VerifyPhoneNumberDialog.getPhoneInput(this.dialog).setSelection(0);
        VerifyPhoneNumberDialog.getClearButton(this.dialog).setVisibility(8);
      }
      else
      {
        VerifyPhoneNumberDialog.getPhoneInput(this.dialog).setSelection(VerifyPhoneNumberDialog.getPhoneNumber(this.dialog).length());
        VerifyPhoneNumberDialog.getClearButton(this.dialog).setVisibility(0);
      }
      if (localInputMethodManager != null)
        localInputMethodManager.showSoftInput(VerifyPhoneNumberDialog.getPhoneInput(this.dialog), 1);
    }
  }
}
