/*
 * Fetches the user's own expand code from the server on a background thread and passes it to the
 * activity's UI handler as message 1002, which writes it into the text field. It reads uid and
 * appId from the activity and stores the code in activity.expandCode before posting, so the
 * handler can read either that field or msg.obj.
 */
package com.lormebex.promoter.activity;

import android.os.Message;
import android.util.Log;

import com.lormebex.promoter.http.ApiClient;
import com.lormebex.promoter.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class BecomeExpandThread extends Thread {
	private PromoterActivity activity;

	BecomeExpandThread(PromoterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();
		HttpResponse rsp = ApiClient.getInstance()
				.path("/v1/expand/become_expand.do")
				.param("userId", activity.uid)
				.param("appId", activity.appId)
				.param("isAndroid", 1)
				.execute();
		if (null != rsp) {
			Log.d(getName(), "response:" + rsp.getBody());
			try {
				JSONObject rspJson = new JSONObject(rsp.getBody());
				// Only code 100000 counts as success. Any other code, a missing code (optInt gives
				// 0) or an empty expandCode sends nothing, so the text field keeps what it had.
				if (100000 == rspJson.optInt("code")) {
					activity.expandCode = rspJson.optString("expandCode");
					if (null != activity.expandCode && !"".equals(activity.expandCode)) {
						Message uiHandlerMsg = new Message();
						uiHandlerMsg.what = 1002;
						uiHandlerMsg.obj = activity.expandCode;
						activity.uiHandler.sendMessage(uiHandlerMsg);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
