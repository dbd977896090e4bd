/*
 * When the phone field gains focus, requests the soft keyboard, places the cursor after any
 * existing number and shows the clear button only if there is text. Losing focus does nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class PhoneFocusChangeListener
  implements View.OnFocusChangeListener
{
  final VerifyPhoneNumberDialog dialog;
  final Context context;

  public PhoneFocusChangeListener(VerifyPhoneNumberDialog dialog, Context context)
  {
    this.dialog = dialog;
    this.context = context;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus)
  {
    if (hasFocus)
    {
      // The soft-input mode is set on the dialog's activity window, so the keyboard is requested
      // to show there.
      VerifyPhoneNumberDialog.getActivity(this.dialog).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
      InputMethodManager inputMethodManager = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
      // With an empty number the cursor goes to 0 and the clear button is hidden. Otherwise the
      // cursor goes after the last character, e.g. index 11 for an 11-character number.
      if (TextUtils.isEmpty(VerifyPhoneNumberDialog.getPhoneNumber(this.dialog)))
      {
        VerifyPhoneNumberDialog.getPhoneInput(this.dialog).setSelection(0);
        VerifyPhoneNumberDialog.getClearButton(this.dialog).setVisibility(View.GONE);
      }
      else
      {
        VerifyPhoneNumberDialog.getPhoneInput(this.dialog).setSelection(VerifyPhoneNumberDialog.getPhoneNumber(this.dialog).length());
        VerifyPhoneNumberDialog.getClearButton(this.dialog).setVisibility(View.VISIBLE);
      }
      // The service lookup may return null, and in that case no keyboard request is made here.
      if (inputMethodManager != null)
        inputMethodManager.showSoftInput(VerifyPhoneNumberDialog.getPhoneInput(this.dialog), InputMethodManager.SHOW_IMPLICIT);
    }
  }
}
