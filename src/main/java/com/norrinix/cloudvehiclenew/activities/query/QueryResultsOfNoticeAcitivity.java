/*
 * Shows a notice list built from fixed in-memory arrays, with no network call. onCreate inflates
 * the layout, and intView passes the three arrays to QueryNoticeAdapter.
 */
package com.norrinix.cloudvehiclenew.activities.query;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.QueryNoticeAdapter;

public class QueryResultsOfNoticeAcitivity extends Activity {
	
	private TextView titleOne;
	private TextView countOne;
	private Context context = this;
	private ListView list_notice;
	private QueryNoticeAdapter queryNoticeAdapter;
	
	/**
	 * The adapter reads these parallel arrays for header and row text. In personInfor and
	 * infort_time the first row has three entries and the later rows have four, and nerirong holds
	 * one content string per row.
	 */
	private String[][] personInfor = {{"期数","号牌号码","服务名称"},{"期数2","号牌种类1","号牌号码1","服务名称1"},{"期数3","号牌种类2","号牌号码2","服务名称2"},{"期数4","号牌种类3","号牌号码3","服务名称3"}};
	private String[][] infort_time = {{"警用汽车1","桂542B1","逾期未检验1"},{"2012-07-14","警用汽车","桂542B","逾期未检验"},{"2012-07-15","警用汽车","桂542B","逾期未检验"},{"2012-07-16","警用汽车","桂542B","逾期未检验"}};
	private String[] nerirong = {"我是内容1","我是内容2","我是内容3","我是内容4"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.query_notice_inform_list);
		intView();
	}
	private void intView(){
		titleOne = (TextView)findViewById(R.id.gong_title1);
		countOne = (TextView)findViewById(R.id.textView1);
		list_notice = (ListView)findViewById(R.id.list_notice);
		list_notice.setDivider(null);
		queryNoticeAdapter = new QueryNoticeAdapter(context,nerirong,personInfor,infort_time);
		list_notice.setAdapter(queryNoticeAdapter);
	}
}
