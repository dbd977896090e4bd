/*
 * Submits the phone dialog when the keyboard's Done action, or an IME_NULL action such as the
 * Enter key, fires while the phone field holds text.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class DialogEditorActionListener
  implements TextView.OnEditorActionListener
{
  final VerifyPhoneNumberDialog dialog;

  public DialogEditorActionListener(VerifyPhoneNumberDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    // A blank field is ignored, so no request is made without a number.
    if (((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_NULL)) && (!TextUtils.isEmpty(VerifyPhoneNumberDialog.getPhoneInput(this.dialog).getText().toString())))
      VerifyPhoneNumberDialog.submit(this.dialog);
    // Returns false even after submitting, leaving the event unconsumed so the editor's default
    // handling still runs.
    return false;
  }
}
