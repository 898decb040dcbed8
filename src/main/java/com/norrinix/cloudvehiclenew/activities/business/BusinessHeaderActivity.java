/*
 * Shows a two-level menu of business types loaded from the server. Started without a typeCode, it
 * lists top-level categories requested with code 0. Tapping a category opens this same activity
 * again with that category's code and name, and that copy lists the sub-items. getData sends the
 * request asynchronously, and its handler fills data and only then builds the list in
 * initListView. The adapter's getView and onItemClick share selectedId and lastSelectedView to
 * draw the highlight. Tapping a sub-item opens a clause screen when it has an AgreementId, or a
 * fill-in form otherwise, and navigation only happens once the user is logged in.
 */
package com.norrinix.cloudvehiclenew.activities.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.network.HttpImage;
import com.norrinix.cloudvehiclenew.network.HttpJson;
import com.norrinix.cloudvehiclenew.network.HttpResult;
import com.norrinix.cloudvehiclenew.network.SafeHandler;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.talverel.lib.ui.textView.EllipsizingTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class BusinessHeaderActivity extends Activity implements
		AdapterView.OnItemClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_header);

		Intent intent = getIntent();
		typeCode = intent.getStringExtra("typeCode");
		// A missing or empty typeCode means top level, so a launch with no extras sends code=0 and
		// uses the top-level row layout.
		isTop = typeCode == null ? true : (typeCode.equalsIgnoreCase("") ? true
				: false);

		layoutId = isTop ? R.layout.business_list_item
				: R.layout.business_list_item_son;

		common.setCaption(isTop ? "业务办理" : intent.getStringExtra("typeName"));
		common.setGlobal((GlobalStuff) getApplicationContext());
		common.initialActivity();
		// The loading window opened next is closed by the response handler whatever the outcome.
		getData();
		common.showLoadingWin();
	}

	private void initListView() {
		// With empty from/to the adapter binds no fields itself, and getView fills each row by
		// hand from data.
		String[] from = new String[] {};
		int[] to = new int[] {};

		adapter = new SimpleAdapter(this, data, layoutId, from, to) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows can be reused views, so each branch sets the colour and badge again rather
				// than keeping what a recycled view already shows.
				View view = super.getView(position, convertView, parent);
				EllipsizingTextView caption = (EllipsizingTextView) view
						.findViewById(R.id.drive);
				caption.setText(data.get(position).get("TypeName"));
				caption.setTextColor(Color.parseColor("#656565"));
				if (isTop) {
					if (selectedId != -1) {
						if (selectedId == position)
							caption.setTextColor(Color.parseColor("#3ca3f7"));
					}
					ImageView icon = (ImageView) view
							.findViewById(R.id.driveIcon);
					showPicture(icon, position);

				} else {
					TextView num = (TextView) view.findViewById(R.id.icon);
					// The badge is 1-based, so row 0 shows "1".
					num.setText(String.valueOf(position + 1));

					if (selectedId != -1 && selectedId == position) {
						caption.setTextColor(Color.parseColor("#3ca3f7"));
						num.setBackgroundResource(R.drawable.circle_deep_blue);
					} else
						num.setBackgroundResource(R.drawable.circle_blue);
				}
				return view;
			}
		};

		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Uses the buz_icon02 placeholder when ImgUrl is blank, tries a stored bitmap keyed by the
	 * URL's file name, and only downloads through httpImage when that is missing.
	 */
	private void showPicture(ImageView icon, int position) {
		String url = data.get(position).get("ImgUrl");
		if (url == null || url.equalsIgnoreCase("")) {
			icon.setImageResource(R.drawable.buz_icon02);
			return;
		}
		Bitmap bg = common.getDefaultPicturePathBitmap(common
				.getUrlFileName(url));
		if (bg != null) {
			icon.setImageBitmap(bg);
		} else {
			httpImage.showImageAutoSaved(icon, url, R.drawable.buz_icon02);
		}
	}

	private void getData() {
		HttpResult listHR = new HttpResult();
		String url = common.getGlobal().getBaseUrl()
				+ vConstants.GET_BUSSINESS_TYPE + "?code="
				+ (isTop ? "0" : typeCode);
		System.out.println("business: url =" + url);

		// The handler reads the activity through a reference and stops if it is gone. A what of 1
		// means a response, -1 means no network, and any other value means the server could not be
		// reached.
		listHandler = new SafeHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				BusinessHeaderActivity outer = (BusinessHeaderActivity) getmOuter()
						.get();
				if (outer == null) {
					return;
				}
				common.destroyLoadingWin();

				if (msg.what == 1) {
					HashMap<String, String> map = null;
					String code;
					map = listHR.getSimpleMap();

					if (map != null) {
						// The list is built only when IsSuccess is "1" and Total parses to more
						// than 0, so Total "0" shows the empty tip; otherwise the ErrorCode text
						// is shown.
						if (map.get("IsSuccess").equalsIgnoreCase("1")) {
							int total = Integer.parseInt(map.get("Total"));
							if (total > 0) {
								data = listHR.toSimpleArrayMap(map.get("Data"));
								initListView();
							} else {
								common.showTip("暂无该类业务!");
							}
						} else {
							code = map.get("ErrorCode");
							common.showTip(code);
						}
					} else {
						common.showTip("无数据返回!");
					}
				} else if (msg.what == -1) {
					common.showTip("无可用网络连接，请连接网络!");
				} else {
					common.showTip("无法获取服务器数据!");
				}
			}
		};

		// The request fills listHR before the handler reads it with getSimpleMap.
		httpJson.updateHttpResultWithMap(listHR, listHandler, url);
	}

	// selected item
	private int selectedId = -1;
	/**
	 * Holds the row view last highlighted, so its colours can be reset when another row is chosen.
	 */
	private View lastSelectedView;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("business: position=" + position + ", selectedId="
				+ selectedId);
		// Tapping the row that is already selected skips the recolouring but still navigates.
		if (selectedId != position) {
			// last, to be unselected
			if (selectedId != -1) {
				if (lastSelectedView != null) {

					EllipsizingTextView lastCaption = (EllipsizingTextView) lastSelectedView
							.findViewById(R.id.drive);
					System.out.println("business: lastCaption=" + lastCaption);
					lastCaption.setTextColor(Color.parseColor("#656565"));
					if (!isTop) {
						TextView lastNum = (TextView) lastSelectedView
								.findViewById(R.id.icon);
						lastNum.setBackgroundResource(R.drawable.circle_blue);
					}
				}
			}

			// current, to be selected
			EllipsizingTextView caption = (EllipsizingTextView) view
					.findViewById(R.id.drive);
			caption.setTextColor(Color.parseColor("#3ca3f7"));
			if (!isTop) {
				TextView num = (TextView) view.findViewById(R.id.icon);
				num.setBackgroundResource(R.drawable.circle_deep_blue);
			}

			// Storing the position lets getView redraw the highlight when the row is rebuilt.
			selectedId = position;
			lastSelectedView = view;
		}

		// When not logged in, the tapped row stays highlighted and a login dialog is shown with
		// this class's name.
		if (!common.isLoginOn()) {
			common.showLoginDialog(BusinessHeaderActivity.class.getName());
		} else {
			Intent intent = new Intent();
			if (isTop) {
				// The new instance gets a non-empty typeCode, so it starts in sub-item mode.
				intent.putExtra("typeCode", data.get(position).get("TypeCode"));
				intent.putExtra("typeName", data.get(position).get("TypeName"));
				intent.setClass(this, BusinessHeaderActivity.class);
			} else {
				String agreementId = data.get(position).get("AgreementId");
				intent.putExtra("businesstitle", data.get(position).get("TypeName"));
				intent.putExtra("configId", data.get(position).get("Id"));

				// A blank AgreementId goes straight to the form; otherwise the agreement id is
				// passed to the clause screen as bussinessClaueKey.
				if (agreementId == null || agreementId.equalsIgnoreCase("")) {
					intent.setClass(this, BussinesslFillInTotalInfoActivity.class);
				} else {
					intent.putExtra("bussinessClaueKey", agreementId);
					intent.setClass(this, BusinessClauseActivity.class);
				}
				
			}
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		// Clears pending messages so the handler does not update a destroyed screen. listHandler
		// is always set because onCreate calls getData.
		listHandler.removeCallbacksAndMessages(null);
		common.destroyLoadingWin();
		common.destroyNetWorkReceiver();
		
		super.onDestroy();
	}

	private HttpImage httpImage;
	private HttpJson httpJson;
	private SimpleAdapter adapter;
	private ArrayList<HashMap<String, String>> data;
	private String typeCode;
	private Boolean isTop;
	private Common common;
	private SafeHandler listHandler;
	private int layoutId;

	/**
	 * The helpers are created here with this activity before onCreate runs, and data starts as an
	 * empty list.
	 */
	public BusinessHeaderActivity() {
		data = new ArrayList<HashMap<String, String>>();
		httpImage = new HttpImage(this);
		httpJson = new HttpJson(this);
		common = new Common(this);
	}
}
