/*
 * Loads help text for this query screen, lets the user pick a handling date and one of two
 * options, then opens QueryResultsActivity with that date and a type of "1" or "2". On creation it
 * attaches a worker fragment and registers a receiver whose action is this activity's class name.
 * It then posts message 200 to hphandler, which shows a progress dialog and asks the worker to
 * fetch help content for helpCode. The receiver stores the reply in html and helptitle, used by
 * the help button and bh_text, and after disTime seconds sends message 300 to flip bh_layout's
 * visibility. The date is entered only through a wheel picker dialog.
 */
package com.norrinix.cloudvehiclenew.activities.query;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.news.News;
import com.norrinix.cloudvehiclenew.models.query.QueryHelpAInfort;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.AlertDialogUi;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.widget.time.JudgeDate;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import roboguice.activity.RoboFragmentActivity;

/**
 * 查询业务办理时间
 */

@SuppressLint("ShowToast")
public class QueryPlateReceiveActivity extends RoboFragmentActivity implements OnClickListener {
	private ImageView back;
	private TextView title,bh_text;
	private LinearLayout lay_out1, lay_out2,bh_layout,all_layout;
	private ImageView bnt_frist, query_ok, car_image_icon, vel_image_icon;
	/**
	 * True selects the first option (lay_out1, sent as type "1") and false the second (lay_out2,
	 * type "2"); ischeack() repaints both radio icons from this flag.
	 */
	private Boolean isCheack = true;
	private EditText licenceNumber;
	/**
	 * choiceTime and nowTime are refreshed by isOk only when the date field is non-empty.
	 */
	private long choiceTime;
	private long nowTime;
	private News news;
	private String html = "",type = "";
	private String titletip = "";
	private String counUrl = "";
	private String helpCode = "haopaichaxun_yewubanlishijian";
	private String helptitle = "";
	private GenericWorkerFragment mWorkerFragment;
	private QueryResultsInfoService queryResultsInfoService;
	private UiHelper uiHelper;
	private RelativeLayout relatflapper;
	/**
	 * Seconds to wait after a help reply before message 300 flips bh_layout; the default of 3 is
	 * replaced by the server's prompt time when one is sent, so "5" gives a 5000 ms delay.
	 */
	private int disTime = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.query_plate_receive_inform);
		intView();
		setOnclick();
		setImfort();
	}

	/**
	 * The worker fragment and uiHelper are set up before message 200 is sent because the handler
	 * uses both. The receiver is registered once, and its action is the same class name later
	 * passed to startAsync so the reply is routed back here.
	 */
	private void setImfort() {
		setupWorkerFragmentIfNeeded();
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		if (queryResultsInfoService == null) {
			queryResultsInfoService = new QueryResultsInfoService();
			IntentFilter mIntentFilter = new IntentFilter();
			mIntentFilter.addAction(getComponentName().getClassName());
			registerReceiver(queryResultsInfoService, mIntentFilter);
		}
		               // Posting through hphandler queues the request on the main thread instead
		               // of running it inside this call.
		               Message message = new Message();
	                   message.what = 200;
	                   hphandler.sendMessage(message);
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
			uiHelper = null;
		}
	}
	@Override
	protected void onDestroy() {
		// Pairs with the single registration in setImfort; nulling the field keeps a second
		// destroy from unregistering twice.
		if (queryResultsInfoService != null) {
			unregisterReceiver(queryResultsInfoService);
			queryResultsInfoService = null;
		}
		super.onDestroy();
	}
	private void intView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		
		bh_text = (TextView) findViewById(R.id.bh_text);
		
		titletip = getIntent().getStringExtra("QUERY_PLATE");
		title.setText(titletip);

		lay_out1 = (LinearLayout) findViewById(R.id.lay_out1);
		lay_out2 = (LinearLayout) findViewById(R.id.lay_out2);
		
		bh_layout = (LinearLayout) findViewById(R.id.bh_layout);
		all_layout = (LinearLayout) findViewById(R.id.all_layout);
		
		
		bnt_frist = (ImageView) findViewById(R.id.bnt_frist);
		query_ok = (ImageView) findViewById(R.id.query_ok);
		car_image_icon = (ImageView) findViewById(R.id.car_image_icon);
		vel_image_icon = (ImageView) findViewById(R.id.vel_image_icon);
		relatflapper=(RelativeLayout) findViewById(R.id.relatflapper);
		licenceNumber = (EditText) findViewById(R.id.licenceNumber);
		licenceNumber.setOnClickListener(this);
		// TYPE_NULL keeps the soft keyboard from opening, so the field's text is set only by
		// chooseDate's picker.
		licenceNumber.setInputType(InputType.TYPE_NULL);
		
		relatflapper.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
    			// Gaining focus on this layout hides any open keyboard and then opens the same
    			// date picker as tapping the field.
    			if(hasFocus){
    				hideIM(v);
    				chooseDate();
    			}
			}
		});

	}

	private void setOnclick() {
		back.setOnClickListener(this);
		lay_out1.setOnClickListener(this);
		lay_out2.setOnClickListener(this);
		query_ok.setOnClickListener(this);
		bnt_frist.setOnClickListener(this);
		
		car_image_icon.setOnClickListener(this);
		vel_image_icon.setOnClickListener(this);
		bh_layout.setOnClickListener(this);
		all_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.licenceNumber:
			chooseDate();
			break;
		case R.id.query_ok:
			// The result screen opens only when isOk accepts the date, and type is taken from the
			// current radio choice.
			if (isOk()) {
				Intent intent = new Intent();
				intent.setClass(QueryPlateReceiveActivity.this,
						QueryResultsActivity.class);
				intent.putExtra("cheackTime", licenceNumber.getText().toString());
				if (isCheack) {
					type = "1";
				} else {
					type = "2";
				}
				intent.putExtra("type", type);
				startActivity(intent);
			}
			break;
		case R.id.lay_out1:

			isCheack = true;
			ischeack();
			break;
		case R.id.lay_out2:
			isCheack = false;
			ischeack();
			break;
		case R.id.bnt_frist:
			@SuppressWarnings("unused")
			AlertDialogUi dialog = new AlertDialogUi(this, helptitle, html);
			break;
		}
	}
	/**
	 * An empty field shows a prompt and returns false. A date whose parsed time is later than the
	 * current clock also returns false, so picking tomorrow is rejected. Any other date returns
	 * true.
	 */
	private boolean isOk() {
		boolean isSucess = false;
		if (!"".equals(licenceNumber.getText().toString())) {
			choiceTime = Regular.parseTime(licenceNumber.getText().toString());
			nowTime = System.currentTimeMillis();
		}
		if ("".equals(licenceNumber.getText().toString())) {
			Toast.makeText(this, "请选择业务办理时间", 0).show();
		} else if (choiceTime > nowTime) {
			Toast.makeText(this, "请选择正确的业务办理时间", 0).show();
		} else {
			isSucess = true;
		}
		return isSucess;
	}
	private void ischeack() {
		if (isCheack) {
			car_image_icon.setImageResource(R.drawable.infosearch_radiobox_yes);
			vel_image_icon.setImageResource(R.drawable.infosearch_radiobox_no);
		} else {
			vel_image_icon.setImageResource(R.drawable.infosearch_radiobox_yes);
			car_image_icon.setImageResource(R.drawable.infosearch_radiobox_no);
		}
	}
	/** 隐藏虚拟键盘 */
	private void hideIM(View edt) {
		// Any exception is swallowed so a failure to hide the keyboard does not stop the picker
		// from opening.
		try {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			IBinder windowToken = edt.getWindowToken();
			if (windowToken != null) {
				im.hideSoftInputFromWindow(windowToken, 0);
			}

		} catch (Exception e) {

		}
	}
	/**
	 * 弹出日期时间选择器
	 */
	@SuppressLint("SimpleDateFormat")
	private void chooseDate() {
		View timepickerview = LayoutInflater.from(this).inflate(R.layout.time_picker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		final WheelMain wheelMain = new WheelMain(timepickerview);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		wheelMain.screenheight = screenInfo.getHeight();
		// The wheels start at the field's date when it is a valid yyyy-MM-dd string and at today
		// otherwise; if parsing throws, the calendar keeps the current date.
		String time = licenceNumber.getText().toString();
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so for March the wheels receive 2.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		wheelMain.initDateTimePicker(year, month, day);
		new AlertDialog.Builder(this)
				.setTitle("选择时间")
				.setView(timepickerview)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only the confirm button writes wheelMain.getTime() into the
								// field; cancel leaves the previous text unchanged.
								licenceNumber.setText(wheelMain.getTime());
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).show();
	}
	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			// A fragment already added under the tag is reused, so no second worker is added for
			// the same tag.
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
					.findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager()
						.beginTransaction()
						.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
						.commit();
			}
		}
	}
	/**
	 * 广播, 接收服务器返回信息。并传递到activity
	 */
	protected class QueryResultsInfoService extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Intents without the flag extra, or with a different flag, are ignored.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);

				if (!TextUtils.isEmpty(flag)
						&& flag.equals(vConstants.QUERY_RESULTS_HELP_INFORT_INTENT)) {

					if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {

						String response = intent
								.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
						
						QueryHelpAInfort qhe = JsonAnalytical.jsonQueryHelpeInfo(response);
						
						// The prompt time is used only when it is non-empty and not the literal
						// text "null", and it must be an integer string.
						if(!TextUtils.isEmpty(qhe.getPromptTime()) && !"null".equals(qhe.getPromptTime())){
							disTime = Integer.parseInt(qhe.getPromptTime());
						}
						// A success flag of 1 stores the content and title; any other value shows
						// the server's message instead.
						if (qhe.getIsSuccessful() == 1) {

							html = qhe.getContent();
							if(!TextUtils.isEmpty(qhe.getPromptTime()) && !"null".equals(qhe.getPromptTime())){
								helptitle = qhe.getTitle();
							}else{
								helptitle="";
							}
							bh_text.setText(helptitle);

						} else {
							Toast.makeText(QueryPlateReceiveActivity.this,
									qhe.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						Toast.makeText(QueryPlateReceiveActivity.this,
								"网络错误", Toast.LENGTH_SHORT).show();
					}

					// After every help reply, whether it succeeded, failed, or had no response
					// extra, the dialog is closed and message 300 is scheduled for disTime * 1000
					// ms later.
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
						Message messageW = new Message();
						messageW.what = 300;
						hphandler.sendMessageDelayed(messageW, disTime*1000);
					}
				}
			}

		}
	}
	
	@SuppressWarnings("deprecation")
	Handler hphandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // The URL is base URL + help suffix + "?code=" + helpCode, and the activity's class
            // name tells the worker where to broadcast the reply.
            case 200:
            	 uiHelper.showProgressDialog();
				     GlobalStuff global = (GlobalStuff) getApplicationContext();
					 counUrl = global.getBaseUrl();
					 String url = counUrl + vConstants.QUERY_RESULTS_HELP_INFORT_SUFFIX
						+ "?code=" + helpCode;
					 mWorkerFragment.startAsync(url, getComponentName()
							.getClassName(),
					         vConstants.QUERY_RESULTS_HELP_INFORT_INTENT,
					          null);
            	break;
            case 300:
            	// The visibility flip works as follows: INVISIBLE becomes VISIBLE, and any other
            	// state (VISIBLE or GONE) becomes INVISIBLE.
            	if(bh_layout.getVisibility() == View.INVISIBLE){
            		bh_layout.setVisibility(View.VISIBLE);
            	}else{
            		bh_layout.setVisibility(View.INVISIBLE);
            	}
            default:
            	break;
            }
		}
	};
}
