/*
 * Turns the string result of the Weibo binding page into a bind-status JSON for the waiting task's
 * callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.protocols.IDispatcherCallback;

/**
 * 微博绑定结果回调
 */
final class BindWeiboCallback implements IDispatcherCallback{
	final SinaWeiboFriendsTask task;
	
    BindWeiboCallback(SinaWeiboFriendsTask task) {
        this.task = task;
    }
	
	/**
	 * Compares result against string literals, so a real null reference throws nothing and falls
	 * to the last branch: "true" gives status 1, the text "null" passes null on, and "false" or
	 * null gives status 0.
	 */
	@Override
	public final void onFinished(String result) {
		// 绑定结果，false表示绑定没有成功 / true表示绑定成功/ null表示错误
		if ("true".equals(result)) {
			String bindResult = SinaWeiboFriendsTask.buildBindResult(true);
			Logger.debug("Plugin.GetSinaWeiboRecommendFriendListTask","binWeiboCallback  result is " + bindResult);
			task.callback.onFinished(bindResult);
		} else if ("null".equals(result)){
			// 绑定异常
			Logger.debug("Plugin.GetSinaWeiboRecommendFriendListTask","binWeiboCallback  result is " + "null");
			task.callback.onFinished(null);
		} else {
			// 绑定没有成功
        	String bindResult = SinaWeiboFriendsTask.buildBindResult(false);
			Logger.debug("Plugin.GetSinaWeiboRecommendFriendListTask","binWeiboCallback  result is " + bindResult);
			task.callback.onFinished(bindResult);
		}
	}

}
