/*
 * Checks the SMS code by sending the account bind request in the background. Back on the UI
 * thread, it either completes the bind or shows the code input again so the user can retry.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifySmsCodeTask extends AsyncTask<Void, Void, String>
{
  final VerifyPhoneNumberDialog dialog;

  public VerifySmsCodeTask(VerifyPhoneNumberDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  protected final String doInBackground(Void[] paramArrayOfVoid)
  {
    // The dialog's phone number is used as the account, together with its SMS code and the app's
    // qid.
    String str = BindUtils.buildAccountBindUrl(VerifyPhoneNumberDialog.getPhoneNumber(this.dialog), VerifyPhoneNumberDialog.getSmsCode(this.dialog), AppConfig.qid);
    return RequestFactory.getRequester(VerifyPhoneNumberDialog.getActivity(this.dialog), "default").request(str);
  }

  @Override
  protected final void onPostExecute(String paramString)
  {
    Logger.info("VerifyPhoneNumberDialog", "verifySMSCode is" + paramString);
    // An empty result, a non-zero errno or unparsable JSON all lead to showing the code input
    // again.
    if (!TextUtils.isEmpty(paramString))
      try
      {
        // getInt throws a JSONException when errno is missing, which also leads to the retry path.
        int i = new JSONObject(paramString).getInt("errno");
        Logger.info("VerifyPhoneNumberDialog", "err  is " + i);
        if (i == 0)
        {
          VerifyPhoneNumberDialog.onBindSuccess(this.dialog);
          return;
        }
        VerifyPhoneNumberDialog.showSmsCodeInput(this.dialog);
        return;
      }
      catch (JSONException localJSONException)
      {
        Logger.error("VerifyPhoneNumberDialog", localJSONException.getLocalizedMessage());
      }
    VerifyPhoneNumberDialog.showSmsCodeInput(this.dialog);
  }
}
