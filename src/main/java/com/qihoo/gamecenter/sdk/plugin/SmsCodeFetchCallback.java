/*
 * Handles the SMS code request result in the phone dialog. On success it records the number the
 * code was sent to, then either verifies an auto-read code or asks the user to type it. On failure
 * it shows the server's message, or a timeout message when the result is empty or cannot be
 * parsed.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

import org.json.JSONObject;

public final class SmsCodeFetchCallback
  implements SmsCodeCallback
{
  final VerifyPhoneNumberDialog dialog;

  public SmsCodeFetchCallback(VerifyPhoneNumberDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onSmsCodeFetched(String paramString)
  {
    // Cleared first, so a failed request leaves no number marked as having received a code.
    VerifyPhoneNumberDialog.setSmsSentPhoneNumber(this.dialog, "");
    // Default message, used for empty results and for parse errors.
    String str = ResourceStrings.getString(StringIds.error_timeout);
    if (!TextUtils.isEmpty(paramString))
      try
      {
        Logger.info("VerifyPhoneNumberDialog", "onSmsCodeFetched result  is " + paramString);
        JSONObject localJSONObject = new JSONObject(paramString);
        int i = localJSONObject.getInt("errno");
        if (i == 0)
        {
          VerifyPhoneNumberDialog.setSmsSentPhoneNumber(this.dialog, VerifyPhoneNumberDialog.getPhoneNumber(this.dialog));
          String str2 = localJSONObject.optString("smscode", "");
          // No code was read automatically, so the input is shown for the user to type it.
          if (TextUtils.isEmpty(str2))
          {
            VerifyPhoneNumberDialog.showSmsCodeInput(this.dialog);
            return;
          }
          VerifyPhoneNumberDialog.setSmsCode(this.dialog, str2);
          VerifyPhoneNumberDialog.verifySmsCode(this.dialog);
          return;
        }
        // If the code input is already visible, the server's error is not shown; the input is
        // shown again instead.
        if (VerifyPhoneNumberDialog.isSmsCodeInputShown(this.dialog))
        {
          VerifyPhoneNumberDialog.showSmsCodeInput(this.dialog);
          return;
        }
        // getString throws when errmsg is missing, and control then falls through to the timeout
        // message below.
        str = localJSONObject.getString("errmsg");
        VerifyPhoneNumberDialog.showErrorMessage(this.dialog, str);
        return;
      }
      catch (Exception localException)
      {
        Logger.error("VerifyPhoneNumberDialog", localException.getLocalizedMessage());
      }
    VerifyPhoneNumberDialog.showErrorMessage(this.dialog, str);
  }
}
