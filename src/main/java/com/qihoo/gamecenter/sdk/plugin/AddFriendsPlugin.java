/*
 * Starts one AddFriendsTask per launch with the incoming intent and callback; the task takes its
 * Android context from this plugin's constructor field, not from the launch argument.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.protocols.IDispatcherCallback;

public final class AddFriendsPlugin implements ExecuteHandler {
    Context context;

    public AddFriendsPlugin(Context context) {
        this.context = context;
    }


    @Override
    public final void launch(Context context, int cfgFlag, Intent intent,
            IDispatcherCallback callback) {
        Logger.debug("Plugin.AddFriendsTask","begin AddFriendsTask... ");
        new AddFriendsTask(this, intent, callback).execute();
    }
}
