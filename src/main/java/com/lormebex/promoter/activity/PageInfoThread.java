/*
 * Loads the promoter page info for the current user and app. It maps the whole success response
 * onto a PromoterRecord with Gson and posts it as message 1000, which resets the reward and
 * confirm buttons to their starting state.
 */
package com.lormebex.promoter.activity;

import android.os.Message;
import android.util.Log;

import com.lormebex.promoter.model.PromoterRecord;
import com.lormebex.promoter.http.ApiClient;
import com.lormebex.promoter.http.HttpResponse;
import com.lormebex.promoter.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class PageInfoThread extends Thread {
	private PromoterActivity activity;

	PageInfoThread(PromoterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();
		HttpResponse rsp = ApiClient.getInstance()
				.path("/v1/expand/page_info.do")
				.param("userId", activity.uid)
				.param("appId", activity.appId)
				.param("isAndroid", 1)
				.execute();
		if (null != rsp) {
			Log.d(getName(), "response:" + rsp.getBody());
			try {
				JSONObject rspJson = new JSONObject(rsp.getBody());
				if (100000 == rspJson.optInt("code")) {
					// The full response object is serialized again and mapped, so PromoterRecord
					// fields match the top-level keys of the response. JsonUtil returns null on a
					// syntax error, and then nothing is posted.
					PromoterRecord receiveRecord = (PromoterRecord) JsonUtil.fromJson(rspJson.toString(), PromoterRecord.class);
					if (null != receiveRecord) {
						Message uiHandlerMsg = new Message();
						uiHandlerMsg.what = 1000;
						uiHandlerMsg.obj = receiveRecord;
						activity.uiHandler.sendMessage(uiHandlerMsg);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
