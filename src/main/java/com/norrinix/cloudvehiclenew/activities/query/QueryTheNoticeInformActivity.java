/*
 * Collects the inputs for a notice query in one of two modes and then opens the notice results
 * screen. The rows lay_out1 and lay_out2 set isCheack, and ischeack() switches between the
 * plate-number form and the file-number and licence-number form. Two help buttons toggle hint
 * panels, tapping a panel shows a warning dialog whose text initData loads from a news item, and
 * tapping the province field opens a dropdown picker. onCreate binds the views before setOnclick
 * attaches listeners to them.
 */
package com.norrinix.cloudvehiclenew.activities.query;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.SelectProveiceAdapter;
import com.norrinix.cloudvehiclenew.models.news.News;
import com.norrinix.cloudvehiclenew.utils.ui.AlertDialogUi;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.lib.async.AsyncProgressListener;

/**
 * 违章查询
 * */
public class QueryTheNoticeInformActivity extends Activity implements
		View.OnClickListener {

	private LinearLayout lay_out1;
	private LinearLayout lay_out2;
	private LinearLayout layout_car;
	private LinearLayout layout_vel;
	private LinearLayout bh_layout;
	private LinearLayout number_layout;
	private LinearLayout all_layout;
	private RelativeLayout parent;
	/**
	 * Province dropdown; a new one is built on each tap of the province field and is closed when a
	 * province is picked.
	 */
	private PopupWindow popupWindow;
	private TextView provinceselect;
	// 省份简称数据源
	private String provDates[];
	private EditText licenceNumber;
	// 车辆文件编号
	private EditText bh_edittext;
	// 驾驶证档案编号
	private EditText number_edittext;
	private ImageView car_image_icon;
	private ImageView vel_image_icon;
	private ImageView bnt_frist;
	private ImageView bnt_second;
	private ImageView query_ok;
	/**
	 * true selects the plate-number form (layout_car) and false selects the file-number form
	 * (layout_vel); query_ok reads it to decide which fields to collect.
	 */
	private Boolean isCheack = true;
	private String mProviceString;
	private News news;

	Handler hphandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.query_notice_inform);
		intView();
		initData();
		setOnclick();
	}

	private void intView() {
		lay_out1 = (LinearLayout) findViewById(R.id.lay_out1);
		lay_out2 = (LinearLayout) findViewById(R.id.lay_out2);
		layout_car = (LinearLayout) findViewById(R.id.layout_car);
		layout_vel = (LinearLayout) findViewById(R.id.layout_vel);
		bh_layout = (LinearLayout) findViewById(R.id.bh_layout);
		all_layout = (LinearLayout) findViewById(R.id.all_layout);
		number_layout = (LinearLayout) findViewById(R.id.number_layout);
		parent = (RelativeLayout) findViewById(R.id.parent);
		provinceselect = (TextView) findViewById(R.id.provinceselect);
		licenceNumber = (EditText) findViewById(R.id.licenceNumber);

		bh_edittext = (EditText) findViewById(R.id.bh_edittext);
		number_edittext = (EditText) findViewById(R.id.number_edittext);

		bnt_frist = (ImageView) findViewById(R.id.bnt_frist);
		bnt_second = (ImageView) findViewById(R.id.bnt_second);
		query_ok = (ImageView) findViewById(R.id.query_ok);

		car_image_icon = (ImageView) findViewById(R.id.car_image_icon);
		vel_image_icon = (ImageView) findViewById(R.id.vel_image_icon);
	}

	private void setOnclick() {
		lay_out1.setOnClickListener(this);
		lay_out2.setOnClickListener(this);
		parent.setOnClickListener(this);
		query_ok.setOnClickListener(this);
		bnt_frist.setOnClickListener(this);
		bnt_second.setOnClickListener(this);
		car_image_icon.setOnClickListener(this);
		vel_image_icon.setOnClickListener(this);
		bh_layout.setOnClickListener(this);
		number_layout.setOnClickListener(this);
		all_layout.setOnClickListener(this);
		parent.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bh_layout:
			//点击文件编号消息提示
			new AlertDialogUi(QueryTheNoticeInformActivity.this, "警告！", html);
			break;
		case R.id.number_layout:
			//点击驾驶证档案编号消息提示
			new AlertDialogUi(QueryTheNoticeInformActivity.this, "警告！", html);
			break;
		case R.id.parent:
			initProvinceopupWindw();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.query_ok:
			// Each mode collects its own fields into a bundle. Plate mode joins the chosen
			// province prefix and the typed number, so prefix P and number 123 give P123.
			if (isCheack) {
				String carNumber = provinceselect.getText().toString()
						+ licenceNumber.getText().toString();
				Bundle bundle = new Bundle();
				bundle.putString("carNumber", carNumber);
			} else {
				// 车辆文件编号
				String FileNumber = bh_edittext.getText().toString();
				// 驾驶证档案编号
				String DriverNumber = number_edittext.getText().toString();
				Bundle bundle = new Bundle();
				bundle.putString("FileNumber", FileNumber);
				bundle.putString("DriverNumber", DriverNumber);
			}
			// Opens the notice results screen in either mode.
			Intent intent = new Intent();
			intent.setClass(this, QueryResultsOfNoticeAcitivity.class);
			startActivity(intent);
			break;
		case R.id.all_layout:
			// Tapping the surrounding area hides both hint panels; INVISIBLE keeps their space in
			// the layout.
			if (bh_layout.getVisibility() == View.VISIBLE) {
				bh_layout.setVisibility(View.INVISIBLE);
			}
			if (number_layout.getVisibility() == View.VISIBLE) {
				number_layout.setVisibility(View.INVISIBLE);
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
			// Toggles the hint panel: INVISIBLE becomes VISIBLE, and any other state, including
			// GONE, becomes INVISIBLE.
			if (bh_layout.getVisibility() == View.INVISIBLE) {
				bh_layout.setVisibility(View.VISIBLE);
			} else {
				bh_layout.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.bnt_second:
			if (number_layout.getVisibility() == View.INVISIBLE) {
				number_layout.setVisibility(View.VISIBLE);
			} else {
				number_layout.setVisibility(View.INVISIBLE);
			}
			break;
		}

	}

	/**
	 * 判断选中了机动车
	 * */
	private void ischeack() {
		// Keeps the radio icons and the two forms in step with isCheack; the hidden form is set to
		// GONE so it takes up no space.
		if (isCheack) {
			car_image_icon.setImageResource(R.drawable.infosearch_radiobox_yes);
			vel_image_icon
					.setImageResource(R.drawable.infosearch_radiobox_no);
			layout_car.setVisibility(View.VISIBLE);
			layout_vel.setVisibility(View.GONE);
		} else {
			vel_image_icon.setImageResource(R.drawable.infosearch_radiobox_yes);
			car_image_icon.setImageResource(R.drawable.infosearch_radiobox_no);
			layout_vel.setVisibility(View.VISIBLE);
			layout_car.setVisibility(View.GONE);
		}
	}

	private void initProvinceopupWindw() {
		// The picker offers a single province prefix; tapping an item copies provDates[position]
		// into provinceselect.
		provDates = new String[] { "桂" };
		View loginwindow = getLayoutInflater().inflate(
				R.layout.bookdrivetypelist_item, null);
		ListView listView = (ListView) loginwindow.findViewById(R.id.list);
		SelectProveiceAdapter adapter = new SelectProveiceAdapter(this,
				provDates);
		listView.setAdapter(adapter);
		// The popup is as wide as the parent field and is focusable, so it receives input while it
		// is shown.
		popupWindow = new PopupWindow(loginwindow, parent.getWidth(),
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so outside touches can dismiss the popup; older Android
		// versions ignore outside touches on a popup with no background.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(findViewById(R.id.parent), 0, 0);
		// 点击事件

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				provinceselect.setText(provDates[position]);
				popupWindow.dismiss();
			}
		});

	}

	/**
	 * Filled by initData and shown by both hint dialogs; starts empty.
	 */
	String html = "";

	private void initData() {
		// onProgress fetches the news detail for the fixed argument 51, and onProgressSuccess
		// appends its content to html. The chain applies setDefaultRetry() before progress()
		// starts it. Because initData runs once per onCreate, html ends up holding just that
		// content.
		new AsyncProgress(QueryTheNoticeInformActivity.this,
				new AsyncProgressListener() {
					@Override
					public void onProgress() throws Exception {
						news = News.getNewsDetail(
								QueryTheNoticeInformActivity.this, 51);

					}

					@Override
					public void onProgressSuccess() {
						html += news.getContent();
					}
				}).setDefaultRetry().progress();

	}
}
