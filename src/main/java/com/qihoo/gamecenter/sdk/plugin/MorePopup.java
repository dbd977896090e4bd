/*
 * Builds a new popup on each call to show, with one button per action, each tagged with its
 * StringIds value. A click closes the popup first and then passes the button view to the one
 * shared listener, which can tell the actions apart by the tag.
 */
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

  public MorePopup(Activity activity, View.OnClickListener listener)
  {
    this.activity = activity;
    this.listener = listener;
  }

  public final void show(View anchor)
  {
    LinearLayout list = new LinearLayout(this.activity);
    list.setOrientation(LinearLayout.VERTICAL);
    // The last argument makes the popup focusable, so it takes key input, the back key included.
    final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    for (StringIds action : new StringIds[] { StringIds.find_password, StringIds.rapid_register })
    {
      Button button = new Button(this.activity);
      button.setText(ResourceStrings.getString(action));
      button.setTag(action);
      button.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          // Dismissing before forwarding means the listener always runs with the popup already
          // closed.
          popup.dismiss();
          MorePopup.this.listener.onClick(v);
        }
      });
      list.addView(button);
    }
    // A background drawable is set because on older Android versions a popup without one doesn't
    // close on outside touches.
    popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    popup.showAsDropDown(anchor);
  }
}
