package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * The popup under the more button: the dialog's other actions, find password and rapid register.
 * A click hands the item, whose tag is its StringIds, to the listener and closes the popup.
 */
public final class MorePopup
{
  final Activity activity;
  final View.OnClickListener listener;

  public MorePopup(Activity paramActivity, View.OnClickListener paramOnClickListener)
  {
    this.activity = paramActivity;
    this.listener = paramOnClickListener;
  }

  public final void show(View paramView)
  {
    LinearLayout localLinearLayout = new LinearLayout(this.activity);
    localLinearLayout.setOrientation(LinearLayout.VERTICAL);
    final PopupWindow localPopupWindow = new PopupWindow(localLinearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    for (StringIds localStringIds : new StringIds[] { StringIds.find_password, StringIds.rapid_register })
    {
      Button localButton = new Button(this.activity);
      localButton.setText(ResourceStrings.getString(localStringIds));
      localButton.setTag(localStringIds);
      localButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          localPopupWindow.dismiss();
          MorePopup.this.listener.onClick(paramAnonymousView);
        }
      });
      localLinearLayout.addView(localButton);
    }
    localPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    localPopupWindow.showAsDropDown(paramView);
  }
}
