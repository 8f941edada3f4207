/*
 * Applies the results of the expand request threads to the activity's views, chosen by message
 * code: 1000 resets the page, 1001 reports the code check, 1002 fills in the expand code, 1003
 * greys out the reward button and 1004 disables the confirm button. clickMode is shared with
 * ExpandUserThread and carries state between steps: 0 while no code has been accepted, 1 once the
 * check succeeds, and 2 after the confirm button is disabled.
 */
package com.lormebex.promoter.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lormebex.promoter.model.PromoterRecord;
import com.lormebex.promoter.util.ResourceUtil;

final class UiHandler extends Handler {
	private PromoterActivity activity;

	UiHandler(PromoterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			PromoterRecord info = (PromoterRecord) msg.obj;
			if (null != info) {
				RelativeLayout.LayoutParams rewardButtonLayoutParams = (RelativeLayout.LayoutParams) activity.rewardButton.getLayoutParams();
				// Sizes are design units multiplied by the activity's scale factors and truncated
				// by the int cast. With scaleX 1.5 the width 145 becomes 217 and the left margin
				// 25 becomes 37.
				rewardButtonLayoutParams.width = (int) (activity.scaleX * 145);
				rewardButtonLayoutParams.height = (int) (activity.scaleY * 47);
				rewardButtonLayoutParams.leftMargin = (int) (activity.scaleX * 25);
				rewardButtonLayoutParams.topMargin = (int) (activity.scaleY * 97);
				activity.rewardButton.setLayoutParams(rewardButtonLayoutParams);

				activity.rewardButton.setBackgroundResource(ResourceUtil.getDrawableId(activity, "reward_grey"));
				activity.rewardButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity, "no_reward_color")));
				activity.rewardButton.setClickable(false);
				activity.confirmButton.setClickable(true);
				activity.confirmButton.setText("Verify");
				activity.confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(activity, "confirm"));
				// A 1003 that falls through before a later successful check will therefore show
				// the toast rather than the Claim label.
				activity.clickMode = 0;
				activity.progressBar.setProgress(0.0F);
				activity.progressBar.invalidate();
			}
			break;
		case 1002:
			activity.editText.setText(activity.expandCode);
			break;
		case 1003:
			RelativeLayout.LayoutParams rewardButtonLayoutParams = (RelativeLayout.LayoutParams) activity.rewardButton.getLayoutParams();
			rewardButtonLayoutParams.width = (int) (activity.scaleX * 145);
			rewardButtonLayoutParams.height = (int) (activity.scaleY * 47);
			rewardButtonLayoutParams.leftMargin = (int) (activity.scaleX * 25);
			rewardButtonLayoutParams.topMargin = (int) (activity.scaleY * 97);

			activity.rewardButton.setBackgroundResource(ResourceUtil.getDrawableId(activity, "reward_grey"));
			activity.rewardButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity, "no_reward_color")));
			activity.rewardButton.setLayoutParams(rewardButtonLayoutParams);
			activity.rewardButton.setClickable(false);
			// falls through to the verification result below
		case 1001:
			if (activity.clickMode == 1) {
				activity.confirmButton.setText("Claim");
			} else {
				Toast toast = Toast.makeText(activity, "Invalid request", Toast.LENGTH_LONG);
				toast.show();
			}
			break;
		case 1004:
			activity.confirmButton.setClickable(false);
			activity.confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(activity, "confirm_grey"));
			activity.confirmButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity, "already_verification")));
			activity.clickMode = 2;
			break;
		default:
			break;
		}
	}

}
