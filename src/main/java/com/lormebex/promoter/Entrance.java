package com.lormebex.promoter;

import android.content.Context;
import android.content.Intent;

import com.lormebex.promoter.activity.PromoterActivity;

/**
 * Starts PromoterActivity. The extra keys must match the ones it reads: uId, appId, serverId,
 * ruleId.
 */
public class Entrance {
	public static void DoPromoter(String uid,String appId,String serverId,String ruleId,Context context){
		Intent intent = new Intent(context, PromoterActivity.class);
		intent.putExtra("uId", uid);
		intent.putExtra("appId", appId);
		intent.putExtra("serverId", serverId);
		intent.putExtra("ruleId", ruleId);
		// Any Context may start it, the application's too, and that needs a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
