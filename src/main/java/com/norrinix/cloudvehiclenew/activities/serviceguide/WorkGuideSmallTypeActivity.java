/*
 * Lists the items under one work-guide category and opens the chosen item's instructions screen.
 * onCreate reads the category id and starts getSmallTypeList, which loads the items through
 * AsyncProgress. On success, initSmallTypeAdapter binds the items and wires item clicks. The
 * category id and name from this screen's intent are passed on to the next screen, together with
 * the chosen item's id and name. A connectivity receiver is registered in onResume and removed in
 * onPause.
 */
package com.norrinix.cloudvehiclenew.activities.serviceguide;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.ServiceGuideDriverLv;
import com.norrinix.cloudvehiclenew.models.licensingservice.BusinessInfo;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.lib.async.AsyncProgressListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 办事指南某一大类下的事项列表（extra "workbigTypeId"、"workguideBigName"），点选一项打开它的详情页。
 */
public class WorkGuideSmallTypeActivity extends RoboFragmentActivity implements OnClickListener {

	private Context ctx;
	private NetworkStateReceiver networkStateReceiver;
	@InjectView (R.id.title)
	TextView mTittle;
	@InjectView (R.id.back)
	ImageView mBack;
	@InjectView (R.id.listView)
	ListView mListView;
	/**
	 * Kept as a string so it can be passed on as an extra; it is parsed to int only for the load
	 * call.
	 */
	private String mBigTypeId;
	private List<BusinessInfo> mSmallTypeList;
	private ServiceGuideDriverLv mSmallTypeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.workguide_bigtypelist);
		ctx = this;
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		mBigTypeId = getIntent().getStringExtra("workbigTypeId");
		mTittle.setText(getIntent().getStringExtra("workguideBigName"));
		mBack.setOnClickListener(this);
		getSmallTypeList();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The null check here and the null set in onPause keep registration paired, so the
		// receiver is never registered twice or unregistered when absent.
		if (networkStateReceiver == null) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkStateReceiver, mFilter);
		}
	}

	@Override
	public void onPause() {
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 得到大类下的事项
	 */
	public void getSmallTypeList() {
		new AsyncProgress(ctx, new AsyncProgressListener() {
			@Override
			public void onProgress() throws Exception {
				// Integer.parseInt throws NumberFormatException if the id extra is missing or not
				// a number.
				mSmallTypeList = BusinessInfo.getWorkGuideList(ctx, Integer.parseInt(mBigTypeId));
			}

			@Override
			public void onProgressSuccess() {
				initSmallTypeAdapter();
			}
		}).setDefaultRetry().setProgressView(mListView, "正在加载...").progress();
	}

	private void initSmallTypeAdapter() {
		// An empty result still gets an adapter, so the list shows no rows; the toast only tells
		// the user there are no guides.
		if (mSmallTypeList.size() == 0)
			Toast.makeText(ctx, "暂无办事指南", Toast.LENGTH_SHORT).show();
		mSmallTypeAdapter = new ServiceGuideDriverLv(ctx, mSmallTypeList, mBigTypeId);
		mListView.setAdapter(mSmallTypeAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The tap is dropped when isFastDoubleClick returns true, before the selection
				// changes or a screen opens.
				if (UiHelper.isFastDoubleClick())
					return;
				// The tapped position goes to the adapter, and notifyDataSetChanged makes the list
				// call getView again for its visible rows.
				mSmallTypeAdapter.setSeclection(position);
				mSmallTypeAdapter.notifyDataSetChanged();
				BusinessInfo entity = mSmallTypeList.get(position);
				Intent intent = new Intent(ctx, WorkGuideInstructionsActivity.class);
				intent.putExtra("workbigTypeId", mBigTypeId);
				// The category name is re-read from this screen's intent so the next screen
				// receives it too.
				intent.putExtra("workguideBigName", getIntent().getStringExtra("workguideBigName"));
				// The item id is sent as a string, the same form as the category id.
				intent.putExtra("worksmalltypeId", String.valueOf(entity.getId()));
				intent.putExtra("worksmalltypeName", entity.getTypeName());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
