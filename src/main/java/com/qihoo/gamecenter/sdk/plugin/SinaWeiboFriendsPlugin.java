/*
 * Starts one SinaWeiboFriendsTask per launch; the task uses this plugin's stored context and
 * activityClassName, the activity it opens inside this context's package when Weibo is not bound
 * yet.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.protocols.IDispatcherCallback;

public final class SinaWeiboFriendsPlugin implements ExecuteHandler {
    Context context;
    public String activityClassName = "com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity";

    public SinaWeiboFriendsPlugin(Context context) {
        this.context = context;
    }


    @Override
    public final void launch(Context context, int cfgFlag, Intent intent,
            IDispatcherCallback callback) {
        Logger.debug("Plugin.GetSinaWeiboRecommendFriendListTask","begin CheckBindSinaWeiboTask... ");
        new SinaWeiboFriendsTask(this, intent, callback).execute();
    }
}
