/*
 * Makes the given text view visible when run. The stored dialog reference is never read by run().
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class ShowViewRunnable
  implements Runnable
{
  final VerifyPhoneNumberDialog dialog;
  final TextView textView;

  public ShowViewRunnable(VerifyPhoneNumberDialog dialog, TextView textView)
  {
    this.dialog = dialog;
    this.textView = textView;
  }

  @Override
  public final void run()
  {
    this.textView.setVisibility(View.VISIBLE);
  }
}
