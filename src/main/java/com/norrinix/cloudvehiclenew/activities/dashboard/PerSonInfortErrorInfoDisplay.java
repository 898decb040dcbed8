/*
 * Fetches the identity-review result for the logged-in user, lists the reviewer's notes, and on
 * "next" passes per-item rejection flags to ModifyPersonalInformationActivity. onResume requests
 * the result through the worker fragment until a successful reply has been stored in
 * personErrorInfo. The reply comes back as a broadcast whose action is this class name.
 * PersonErrorInfoReceiver handles it and fills the list using addNote. "next" refuses to continue
 * until personErrorInfo is set.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.BingInfoShowAdapter;
import com.norrinix.cloudvehiclenew.models.binding.PerUserApprovalHttpResp;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;

import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 个人信息(实名认证)审核未通过：显示审核意见，去修改转 ModifyPersonalInformationActivity
 */
public class PerSonInfortErrorInfoDisplay extends RoboFragmentActivity implements View.OnClickListener {
	private Context mContext = this;
	private GenericWorkerFragment mWorkerFragment;
	private PerUserApprovalHttpResp personErrorInfo;
	private PersonErrorInfoReceiver receiver;
	private UiHelper uiHelper;
	/**
	 * Posting through this handler delays the request until a later main-thread message, after
	 * onResume has returned.
	 */
	private Handler handler = new Handler();
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTitle;
	@InjectView(R.id.listView)
	ListView listView;
	@InjectView(R.id.next)
	RelativeLayout mNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_info_error_display);
		mTitle.setText("个人信息审核结果");
		mBack.setOnClickListener(this);
		mNext.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setupWorkerFragmentIfNeeded();
		if (receiver == null) {
			receiver = new PersonErrorInfoReceiver();
			registerReceiver(receiver, new IntentFilter(getComponentName().getClassName()));
		}
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		// Failed or missing replies leave personErrorInfo null, so the request is sent again on
		// every resume until one succeeds.
		if (personErrorInfo == null) {
			uiHelper.showProgressDialog();
			handler.post(new Runnable() {
				@Override
				public void run() {
					GlobalStuff global = (GlobalStuff) getApplicationContext();
					String url = global.getBaseUrl() + vConstants.USER_PERBANDING__API_SUFFIX + "?userName=" + global.getLoggedInUserName();
					mWorkerFragment.startAsync(url, getComponentName().getClassName(), vConstants.GET_PERSON_ERROR_INFO_INTENT, null);
				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// uiHelper is cleared here, so the receiver checks it for null while the screen is paused.
		uiHelper.killProgressDialog();
		uiHelper = null;
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.next:
			if (personErrorInfo == null) {
				Toast.makeText(mContext, "未获取到审核结果", Toast.LENGTH_SHORT).show();
				break;
			}
			// true 表示该项审核未通过，需要修改
			Bundle infor = new Bundle();
			// The flag is the inverse of the approval: an approved name stores false here.
			infor.putBoolean("NameOnId", !personErrorInfo.isNameOnIdApproved());
			infor.putString("NameOnIdNote", personErrorInfo.getNameOnIdNote());
			infor.putBoolean("IsNationalId", !personErrorInfo.isNationalIdApproved());
			infor.putString("NationalIdNote", personErrorInfo.getNationalIdNote());
			infor.putBoolean("IsMobile", !personErrorInfo.isMobileApproved());
			infor.putString("MobileNote", personErrorInfo.getMobileNote());
			infor.putBoolean("IsAddress", !personErrorInfo.isAddressApproved());
			infor.putString("AddressNote", personErrorInfo.getAddressNote());
			// The three photo flags have no notes. They use the same key names that
			// PerSonInforExaminePicActivity reads as its FLAG_KEYS.
			infor.putBoolean("IsIdFrontPic", !personErrorInfo.isIdFrontPicApproved());
			infor.putBoolean("IsIdBackPic", !personErrorInfo.isIdBackPicApproved());
			infor.putBoolean("IsIdPic", !personErrorInfo.isIdPicApproved());
			Intent intent = new Intent(mContext, ModifyPersonalInformationActivity.class);
			intent.putExtra("Infor", infor);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager().findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	}

	/**
	 * A note is added only when its item is not approved and the note is neither empty nor the
	 * literal text "null". For example, approved = true skips the note whatever its text.
	 */
	private static void addNote(List<String> notes, boolean approved, String note) {
		if (!approved && !TextUtils.isEmpty(note) && !"null".equals(note)) {
			notes.add(note);
		}
	}

	private class PersonErrorInfoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!vConstants.GET_PERSON_ERROR_INFO_INTENT.equals(intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG))) {
				return;
			}
			if (uiHelper != null) {
				uiHelper.dismissProgressDialog();
			}
			String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
			// The cast matches the PER_USER_APPROVAL entity type that was asked for.
			PerUserApprovalHttpResp resp = str == null ? null
					: (PerUserApprovalHttpResp) Json2Bean.httpResponseParsor(str, Json2Bean.HttpRespEntityType.PER_USER_APPROVAL);
			if (resp == null) {
				Toast.makeText(mContext, vConstants.UI_MSG_INTENT_ERROR, Toast.LENGTH_SHORT).show();
			} else if (resp.getIsSuccessful() != 1) {
				Toast.makeText(mContext, resp.getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				personErrorInfo = resp;
				List<String> notes = new ArrayList<String>();
				// The general note is passed as not approved, so it is listed whenever it has text
				// and always comes first. The per-item notes follow in a fixed order.
				addNote(notes, false, resp.getNote());
				addNote(notes, resp.isNameOnIdApproved(), resp.getNameOnIdNote());
				addNote(notes, resp.isNationalIdApproved(), resp.getNationalIdNote());
				addNote(notes, resp.isMobileApproved(), resp.getMobileNote());
				addNote(notes, resp.isAddressApproved(), resp.getAddressNote());
				addNote(notes, resp.isIdFrontPicApproved(), resp.getIdFrontPicNote());
				addNote(notes, resp.isIdBackPicApproved(), resp.getIdBackPicNote());
				addNote(notes, resp.isIdPicApproved(), resp.getIdPicNote());
				listView.setAdapter(new BingInfoShowAdapter(mContext, notes));
			}
		}
	}
}
