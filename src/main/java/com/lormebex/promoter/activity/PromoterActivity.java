/*
 * Shows a full-screen, landscape promoter page. Its layout is inflated by resource name, and its
 * view sizes are scaled from a 1280x720 design to the device screen. onCreate reads uId, appId,
 * serverId and ruleId from the launching Intent into fields, binds each view, rescales it, sets
 * the content view and then starts a PageInfoThread that is given this activity. onClick routes
 * clicks on the close, reward, link and confirm controls by resource id; every branch but close
 * starts a new thread built with this activity, and clickMode picks the confirm thread.
 * applyLayoutParams and bindViews repeat the binding and scaling steps of onCreate.
 */
package com.lormebex.promoter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lormebex.promoter.util.DeviceInfoUtil;
import com.lormebex.promoter.util.ResourceUtil;
import com.lormebex.promoter.view.ProgressBar;

public class PromoterActivity extends Activity implements View.OnClickListener {
	String expandCode;
	/**
	 * These four are copied from the Intent extras in onCreate; each is null when the launcher
	 * left that extra out, since getStringExtra returns null for an absent key.
	 */
	String uid;
	String appId;
	String serverId;
	String ruleId;
	/**
	 * Picks the thread the confirm button starts: 0, the default, starts ExpandUserThread and 1
	 * starts ToExpandRewardThread. Any other value makes confirm do nothing. The field is public,
	 * so it can be changed from outside this class.
	 */
	public int clickMode=0;
	private ImageView leftImage;    //折叠后左图
	private ImageView rightImage;   //折叠后右图
	private ImageView rightTopImage;   //展开后右上图
	private ImageView rightDownImage;  //展开后右下图
	private Button promoterLinkButton; //折叠后绑定按钮
	private ImageView closeImage;      //关闭按钮
	private LinearLayout progressInstructions;  //进度说明布局，
	ProgressBar progressBar;               //进度条
	Button rewardButton;                   //领取奖励
	private ImageView middleInstructions;  //进行说明
	private LinearLayout editTextLayout;   //输入框布局
	EditText editText;				       //输入框
	Button confirmButton;                  //确定按钮
	private int maxRetry;
	private int retryCount;
	/**
	 * These hold the screen size divided by the 1280x720 design size and are set in onCreate
	 * before any size is scaled. Until then they are 0, which would turn every scaled size into 0.
	 */
	float scaleX=0;
    float scaleY=0;
	private int reservedR;
	private int reservedS;
	private int reservedT;
	private int reservedU;
	private int reservedV;
	private String extraLabel;
	/**
	 * Built with this activity when the instance is constructed, which is before onCreate runs.
	 */
	Handler uiHandler = new UiHandler(PromoterActivity.this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before a content view is set, or Android throws;
		// setContentView is only called at the end of this method.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		LayoutInflater inflater = LayoutInflater.from(this);
		// The layout is found by name through getIdentifier in the running package rather than
		// through a generated constant. getIdentifier returns 0 when no layout of that name
		// exists, and inflating 0 throws. With a null root, the top view has no layout params
		// until setContentView attaches it.
		View view = inflater.inflate(this.getResources().getIdentifier(
				"activity_promoter", "layout", this.getPackageName()), null);
		Log.i(PromoterActivity.class.getSimpleName(), "view=" + view);
		DisplayMetrics screenDisplayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
        wm.getDefaultDisplay().getMetrics(screenDisplayMetrics); 
        screenWidthPx = screenDisplayMetrics.widthPixels;
        screenHeightPx = screenDisplayMetrics.heightPixels;
        // Worked example: a 1920x1080 screen gives scaleX = 1.5 and scaleY = 1.5, so the 439-unit
        // left image becomes 658 px once the int cast drops the .5. A 1280x800 screen gives scaleX
        // = 1.0 and scaleY of about 1.111.
        scaleX=screenWidthPx/1280.0f;
        scaleY=screenHeightPx/720.0f;
        Log.i(PromoterActivity.class.getSimpleName(), "deviceId=" + DeviceInfoUtil.getDeviceId(PromoterActivity.this));
        uid = getIntent().getStringExtra("uId");
        Log.d(PromoterActivity.class.getSimpleName(), "uid="+uid);
        appId = getIntent().getStringExtra("appId");
        Log.d(PromoterActivity.class.getSimpleName(), "appId="+appId); 
        serverId = getIntent().getStringExtra("serverId");
        Log.d(PromoterActivity.class.getSimpleName(), "serverId="+serverId);
        ruleId = getIntent().getStringExtra("ruleId");
        Log.d(PromoterActivity.class.getSimpleName(), "ruleId="+ruleId);
        
        // Each id is passed to ResourceUtil by name. If a name matches no view in the inflated
        // tree, findViewById returns null and the first call on that view throws.
        leftImage=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "left_imge"));
        rightImage=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "right_imge"));
        
        rightTopImage=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "right_top_imge"));
        rightDownImage=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "right_down_imge"));
        promoterLinkButton=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "promoter_linked"));
        Log.i(PromoterActivity.class.getSimpleName(), "promoterLinked="+promoterLinkButton);
        // This activity is the one click listener for all four clickable views; onClick tells them
        // apart by id.
        promoterLinkButton.setOnClickListener(this);
        closeImage=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "close_image"));
        closeImage.setOnClickListener(this);
        progressInstructions=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "progress_instructions"));
        progressBar=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "prgress_bar"));
        rewardButton=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "reward"));
        rewardButton.setOnClickListener(this);
        middleInstructions=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "middle_instructions"));
        editTextLayout=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "edittext_layout"));
        editText=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "edittext"));
        confirmButton=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "confirm"));
        confirmButton.setOnClickListener(this);
        
        // The cast requires the left image's parent to be a RelativeLayout, or a
        // ClassCastException is thrown, and every block below assumes the same except editText.
        // The params are changed in place and then set back so that the view asks for a new
        // layout.
        RelativeLayout.LayoutParams leftImageParams=(RelativeLayout.LayoutParams)leftImage.getLayoutParams();
        leftImageParams.width=(int)(439*scaleX);
        leftImage.setLayoutParams(leftImageParams);
        
        RelativeLayout.LayoutParams rightImageParams=(RelativeLayout.LayoutParams)rightImage.getLayoutParams();
        rightImageParams.leftMargin=(int)(12*scaleX);
        rightImage.setLayoutParams(rightImageParams);

        RelativeLayout.LayoutParams rightTopImageParams=(RelativeLayout.LayoutParams)rightTopImage.getLayoutParams();
        rightTopImageParams.leftMargin=(int)(12*scaleX);
        // Heights use scaleY while widths and left margins use scaleX, so each size follows its
        // own screen axis: on a 1280x800 screen, 430 becomes 477.
        rightTopImageParams.height=(int)(430*scaleY);
        rightTopImage.setLayoutParams(rightTopImageParams);
        
        RelativeLayout.LayoutParams rightDownImageParams=(RelativeLayout.LayoutParams)rightDownImage.getLayoutParams();
        rightDownImageParams.leftMargin=(int)(12*scaleX);
        rightDownImage.setLayoutParams(rightDownImageParams);

        RelativeLayout.LayoutParams promoterLinkParams=(RelativeLayout.LayoutParams)promoterLinkButton.getLayoutParams();
        promoterLinkParams.leftMargin=(int)(101*scaleX);
        promoterLinkParams.bottomMargin=(int)(41*scaleX);
        promoterLinkParams.width=(int)(240*scaleX);
        promoterLinkParams.height=(int)(62*scaleY);
        // The text color is looked up through ResourceUtil by the color name validate, the same
        // way the ids are.
        promoterLinkButton.setTextColor(super.getResources().getColor(ResourceUtil.getColorId(PromoterActivity.this, "validate")));
        promoterLinkButton.setLayoutParams(promoterLinkParams);

        RelativeLayout.LayoutParams closeImageParams=(RelativeLayout.LayoutParams)closeImage.getLayoutParams();
        closeImageParams.width=(int)(55*scaleX);
        // Both sides use scaleX, so the close image stays square at 55*scaleX; for example, it is
        // 82 px when scaleX is 1.5.
        closeImageParams.height=(int)(55*scaleX);
        closeImage.setLayoutParams(closeImageParams);
        
        RelativeLayout.LayoutParams progressInstructionsParams=(RelativeLayout.LayoutParams)progressInstructions.getLayoutParams();
        progressInstructionsParams.width=(int)(470*scaleX);
        progressInstructionsParams.height=(int)(51*scaleY);
        progressInstructionsParams.leftMargin=(int)(76*scaleX);
        progressInstructionsParams.topMargin=(int)(50*scaleY);
        progressInstructions.setLayoutParams(progressInstructionsParams);

        RelativeLayout.LayoutParams progressBarParams=(RelativeLayout.LayoutParams)progressBar.getLayoutParams();
        // The custom ProgressBar gets its size as floats through its own setters, so its layout
        // params here only carry the left margin.
        progressBar.setWidth(470*scaleX);
        progressBar.setHeight(38*scaleY);
        progressBarParams.leftMargin=(int)(76*scaleX);
        progressBar.setLayoutParams(progressBarParams);

        RelativeLayout.LayoutParams rewardButtonParams=(RelativeLayout.LayoutParams)rewardButton.getLayoutParams();
        rewardButtonParams.width=(int)(207*scaleX);
        rewardButtonParams.height=(int)(86*scaleY);
        rewardButtonParams.leftMargin=(int)(25*scaleX);
        rewardButtonParams.topMargin=(int)(59*scaleY);
        rewardButton.setTextColor(super.getResources().getColor(ResourceUtil.getColorId(PromoterActivity.this, "have_reward_color")));
        rewardButton.setLayoutParams(rewardButtonParams);
        
        
        RelativeLayout.LayoutParams middleInstructionsParams=(RelativeLayout.LayoutParams)middleInstructions.getLayoutParams();
        middleInstructionsParams.width=(int)(57*scaleX);
        middleInstructionsParams.height=(int)(38*scaleY);
        middleInstructionsParams.leftMargin=(int)(436*scaleX);
        middleInstructionsParams.topMargin=(int)(202*scaleY);
        middleInstructions.setLayoutParams(middleInstructionsParams);
        
        
        RelativeLayout.LayoutParams editTextLayoutParams=(RelativeLayout.LayoutParams)editTextLayout.getLayoutParams();
        editTextLayoutParams.width=(int)(336*scaleX);
        editTextLayoutParams.height=(int)(73*scaleY);
        editTextLayoutParams.leftMargin=(int)(142*scaleX);
        editTextLayoutParams.bottomMargin=(int)(42*scaleY);
        editTextLayout.setLayoutParams(editTextLayoutParams);
        
        // editText sits in a LinearLayout, so its params are cast to LinearLayout.LayoutParams; a
        // RelativeLayout cast here would throw.
        LinearLayout.LayoutParams editTextParams=(LinearLayout.LayoutParams)editText.getLayoutParams();
        editTextParams.leftMargin=(int)(30*scaleX);
        editTextParams.rightMargin=(int)(30*scaleY);
        editText.setLayoutParams(editTextParams);
        
        RelativeLayout.LayoutParams confirmParams=(RelativeLayout.LayoutParams)confirmButton.getLayoutParams();
        confirmParams.width=(int)(173*scaleX);
        confirmParams.height=(int)(60*scaleY);
        confirmParams.leftMargin=(int)(45*scaleX);
        confirmParams.bottomMargin=(int)(47*scaleY);
        confirmButton.setTextColor(super.getResources().getColor(ResourceUtil.getColorId(PromoterActivity.this, "validate")));
        confirmButton.setLayoutParams(confirmParams);
		// Called only after every view is bound and sized, so the first layout pass already uses
		// the scaled values.
		setContentView(view);
		// Started last, once the Intent fields and view fields are assigned; its only argument is
		// this activity.
		new PageInfoThread(PromoterActivity.this).start();
	}

	/**
	 * Screen size in pixels from the default display's metrics. Dividing by the float literals
	 * 1280.0f and 720.0f keeps the fraction in each ratio.
	 */
	private float screenWidthPx = 0;
	private float screenHeightPx = 0;
	/**
	 * Repeats the sizing steps of onCreate on the current view fields. It needs the views already
	 * bound and scaleX and scaleY already set; otherwise the casts meet null views or every size
	 * comes out 0.
	 */
	private void applyLayoutParams() {
        RelativeLayout.LayoutParams leftImageParams=(RelativeLayout.LayoutParams)leftImage.getLayoutParams();
        leftImageParams.width=(int)(439*scaleX);
        leftImage.setLayoutParams(leftImageParams);
        
        RelativeLayout.LayoutParams rightImageParams=(RelativeLayout.LayoutParams)rightImage.getLayoutParams();
        rightImageParams.leftMargin=(int)(12*scaleX);
        rightImage.setLayoutParams(rightImageParams);

        RelativeLayout.LayoutParams rightTopImageParams=(RelativeLayout.LayoutParams)rightTopImage.getLayoutParams();
        rightTopImageParams.leftMargin=(int)(12*scaleX);
        rightTopImageParams.height=(int)(430*scaleY);
        rightTopImage.setLayoutParams(rightTopImageParams);
        
        RelativeLayout.LayoutParams rightDownImageParams=(RelativeLayout.LayoutParams)rightDownImage.getLayoutParams();
        rightDownImageParams.leftMargin=(int)(12*scaleX);
        rightDownImage.setLayoutParams(rightDownImageParams);

        RelativeLayout.LayoutParams promoterLinkParams=(RelativeLayout.LayoutParams)promoterLinkButton.getLayoutParams();
        promoterLinkParams.leftMargin=(int)(101*scaleX);
        promoterLinkParams.bottomMargin=(int)(41*scaleX);
        promoterLinkParams.width=(int)(240*scaleX);
        promoterLinkParams.height=(int)(62*scaleY);
        promoterLinkButton.setTextColor(super.getResources().getColor(ResourceUtil.getColorId(PromoterActivity.this, "validate")));
        promoterLinkButton.setLayoutParams(promoterLinkParams);

        RelativeLayout.LayoutParams closeImageParams=(RelativeLayout.LayoutParams)closeImage.getLayoutParams();
        closeImageParams.width=(int)(55*scaleX);
        closeImageParams.height=(int)(55*scaleX);
        closeImage.setLayoutParams(closeImageParams);
        
        RelativeLayout.LayoutParams progressInstructionsParams=(RelativeLayout.LayoutParams)progressInstructions.getLayoutParams();
        progressInstructionsParams.width=(int)(470*scaleX);
        progressInstructionsParams.height=(int)(51*scaleY);
        progressInstructionsParams.leftMargin=(int)(76*scaleX);
        progressInstructionsParams.topMargin=(int)(50*scaleY);
        progressInstructions.setLayoutParams(progressInstructionsParams);

        RelativeLayout.LayoutParams progressBarParams=(RelativeLayout.LayoutParams)progressBar.getLayoutParams();
        progressBar.setWidth(470*scaleX);
        progressBar.setHeight(38*scaleY);
        progressBarParams.leftMargin=(int)(76*scaleX);
        progressBar.setLayoutParams(progressBarParams);

        RelativeLayout.LayoutParams rewardButtonParams=(RelativeLayout.LayoutParams)rewardButton.getLayoutParams();
        rewardButtonParams.width=(int)(207*scaleX);
        rewardButtonParams.height=(int)(86*scaleY);
        rewardButtonParams.leftMargin=(int)(25*scaleX);
        rewardButtonParams.topMargin=(int)(59*scaleY);
        rewardButton.setTextColor(super.getResources().getColor(ResourceUtil.getColorId(PromoterActivity.this, "have_reward_color")));
        rewardButton.setLayoutParams(rewardButtonParams);
        
        
        RelativeLayout.LayoutParams middleInstructionsParams=(RelativeLayout.LayoutParams)middleInstructions.getLayoutParams();
        middleInstructionsParams.width=(int)(57*scaleX);
        middleInstructionsParams.height=(int)(38*scaleY);
        middleInstructionsParams.leftMargin=(int)(436*scaleX);
        middleInstructionsParams.topMargin=(int)(202*scaleY);
        middleInstructions.setLayoutParams(middleInstructionsParams);
        
        
        RelativeLayout.LayoutParams editTextLayoutParams=(RelativeLayout.LayoutParams)editTextLayout.getLayoutParams();
        editTextLayoutParams.width=(int)(336*scaleX);
        editTextLayoutParams.height=(int)(73*scaleY);
        editTextLayoutParams.leftMargin=(int)(142*scaleX);
        editTextLayoutParams.bottomMargin=(int)(42*scaleY);
        editTextLayout.setLayoutParams(editTextLayoutParams);
        
        LinearLayout.LayoutParams editTextParams=(LinearLayout.LayoutParams)editText.getLayoutParams();
        editTextParams.leftMargin=(int)(30*scaleX);
        editTextParams.rightMargin=(int)(30*scaleY);
        editText.setLayoutParams(editTextParams);
        
        RelativeLayout.LayoutParams confirmParams=(RelativeLayout.LayoutParams)confirmButton.getLayoutParams();
        confirmParams.width=(int)(173*scaleX);
        confirmParams.height=(int)(60*scaleY);
        confirmParams.leftMargin=(int)(45*scaleX);
        confirmParams.bottomMargin=(int)(47*scaleY);
        confirmButton.setTextColor(super.getResources().getColor(ResourceUtil.getColorId(PromoterActivity.this, "validate")));
        confirmButton.setLayoutParams(confirmParams);
	}
	/**
	 * Repeats the view lookups and listener setup of onCreate on the given view tree. Calling it
	 * replaces every view field and registers this activity again as the click listener.
	 */
	private void bindViews(View view) {
        leftImage=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "left_imge"));
        rightImage=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "right_imge"));
        
        rightTopImage=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "right_top_imge"));
        rightDownImage=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "right_down_imge"));
        promoterLinkButton=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "promoter_linked"));
        Log.i(PromoterActivity.class.getSimpleName(), "promoterLinked="+promoterLinkButton);
        promoterLinkButton.setOnClickListener(this);
        closeImage=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "close_image"));
        closeImage.setOnClickListener(this);
        progressInstructions=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "progress_instructions"));
        progressBar=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "prgress_bar"));
        rewardButton=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "reward"));
        rewardButton.setOnClickListener(this);
        middleInstructions=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "middle_instructions"));
        editTextLayout=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "edittext_layout"));
        editText=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "edittext"));
        confirmButton=view.findViewById(ResourceUtil.getId(PromoterActivity.this, "confirm"));
        confirmButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
        // The clicked view's id is compared in turn with the id resolved for each name; a view
        // that matches none of the four does nothing.
        int id = view.getId();
       if (id == ResourceUtil.getId(PromoterActivity.this,
                "close_image")) {
        	// finish does not stop threads this activity has already started.
        	finish();
        } else if (id==ResourceUtil.getId(PromoterActivity.this, "reward")){
        	// Each click makes a new thread, so a second tap before the first thread ends starts
        	// another one.
        	new ExpandRewardThread(PromoterActivity.this).start();
        }else if (id==ResourceUtil.getId(PromoterActivity.this, "promoter_linked")){
        	new BecomeExpandThread(PromoterActivity.this).start();
        }else if (id==ResourceUtil.getId(PromoterActivity.this, "confirm")){
        	// clickMode is read at the moment of the click; values other than 0 and 1 fall through
        	// with no action.
        	if (clickMode==0){
        		new ExpandUserThread(PromoterActivity.this).start();
        	}else if (clickMode==1){
        		new ToExpandRewardThread(PromoterActivity.this).start();
        	}
        }
       
        
	}
	/**
	 * Each start helper builds the same thread as the matching onCreate or onClick branch and
	 * starts it at once. A Thread can only be started once, so every call makes a new one.
	 */
	private void startLoadTask(){
		new PageInfoThread(PromoterActivity.this).start();
	}
	private void startLinkTask(){
		new BecomeExpandThread(PromoterActivity.this).start();
	}
	private void startRewardTask(){
		new ExpandRewardThread(PromoterActivity.this).start();
	}
	private void startConfirmTask(){
		new ToExpandRewardThread(PromoterActivity.this).start();
	}
	private void startValidateTask(){
		new ExpandUserThread(PromoterActivity.this).start();
	}

}
