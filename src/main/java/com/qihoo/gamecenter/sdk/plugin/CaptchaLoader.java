/*
 * After the base handler reads the response, parses it as JSON. It stores the "sc" value on the
 * dialog as the captcha session and shows the Base64-decoded "bitmap" field as the captcha image.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

import org.json.JSONException;
import org.json.JSONObject;

public final class CaptchaLoader extends JsonResultHandler {
	final LoginInputDialog dialog;

	public CaptchaLoader(LoginInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onResult(String url, Context context) {
		super.onResult(url, context);
		String json = getContentString();
		if (!TextUtils.isEmpty(json)) {
			Bitmap bitmap = null;
			try {
				JSONObject jsonObject = new JSONObject(json);
				// getString throws when "sc" is absent, which skips the decode; the catch only
				// prints the trace, so the image view keeps what it had.
				LoginInputDialog.setCaptchaSession(dialog, jsonObject.getString("sc"));
				byte[] buf = Base64.decode(jsonObject.optString("bitmap"), 23);
				bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// decodeByteArray returns null for bytes that are not an image, and then the view is
			// left unchanged.
			if (bitmap != null) {
				Logger.info("LoginInputDialog", "size: " + bitmap.getWidth() + " | " + bitmap.getHeight());
				LoginInputDialog.getCaptchaImage(dialog).setImageBitmap(bitmap);
			}
		}
	}
}
