/*
 * Shows one news category as a paged, pull-to-refresh list and opens a detail screen for a tapped
 * item. onCreateView reads the category from the fragment arguments, binds NewsListAdapter to
 * lstData and lstHeadNews, then loads page 1; pulling from the list end loads the next page. Each
 * load fills lstDataPager through AsyncProgress and then merges it in initViewData. On page 1,
 * headline items go to lstHeadNews and the rest replace lstData; later pages are appended. Row
 * taps map the ListView position to a headline or to an lstData entry.
 */
package com.norrinix.cloudvehiclenew.activities.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.NewsListAdapter;
import com.norrinix.cloudvehiclenew.models.news.News;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.lib.async.AsyncProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻Fragment
 */
public class  NewsListFragment extends Fragment {

	public static final String TAG = "NewsListFragment";

	/**
	 * Intent extra keys read by NewsDetailActivity; NewsWiterAdapter uses the same literal
	 * strings.
	 */
	public static final String BUNDLE_KEY_NEWS_ID="news_id";
	public static final String BUNDLE_KEY_COMMENT_COUNT="comment_count";

	private Context ctx;
	private PullToRefreshListView ptrlv;
	private TextView tvNoData;
	private View view;
	private NewsListAdapter adapter;
	private int categoryID;
	private int nowNewCount=0;
	private List<News> lstHeadNews=new ArrayList<News>();
	/**
	 * Holds the most recently fetched page and is replaced on every load; it is null if the fetch
	 * returned null.
	 */
	private List<News> lstDataPager=new ArrayList<News>();
	private List<News> lstData=new ArrayList<News>();
	/**
	 * One-based number of the next page to request; it only advances after a non-null page has
	 * been merged.
	 */
	private int pageIndex=1;
	private int pageSize=20;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		ctx=getActivity();
		view=inflater.inflate(R.layout.news_list_fragment, container,false);
		getExtras();

		initView();
		initData();
		setListener();

		Log.i(TAG, "onCreateView(),ID:"+categoryID);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Log.i(TAG, "onActivityCreated(),ID:"+categoryID);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i(TAG, "onPause(),ID:"+categoryID);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume(),ID:"+categoryID);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy(),ID:"+categoryID);
	}
	private void getExtras(){
		Bundle bundle=this.getArguments();
		// The fragment must be given arguments before its view is created; a missing "category"
		// key yields 0.
		categoryID=bundle.getInt("category");
	}

	private void initView() {
		ptrlv=(PullToRefreshListView)view.findViewById(R.id.news_list_fragment_list_lv);
		// Pulling is only allowed at the bottom, so the refresh gesture always means "load the
		// next page".
		ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		tvNoData =(TextView)view.findViewById(R.id.tv_no_data);



	}

	private void initData() {
		adapter=new NewsListAdapter(ctx, lstData, lstHeadNews, categoryID);
		ptrlv.setAdapter(adapter);

		reloadData();
	}


	/**
	 * Restarts paging from page 1 and empties the list before fetching.
	 */
	void reloadData(){
		pageIndex=1;
		lstData.clear();
		lstDataPager.clear();
		loadListData();
	}
	/**
	 * 加载列表数据
	 */
	private void loadListData(){
		AsyncProgress asyncPro= new AsyncProgress(ctx,new AsyncProgressListener() {
			@Override
			public void onProgressSuccess() {
				initViewData();
			}

			@Override
			public void onProgress() throws Exception {
				lstDataPager=News.getNewsList(ctx,categoryID,pageIndex,pageSize);
			}
		}).setDefaultRetry().setProgressName("正在加载...");
		// Only the first page covers the list with a progress view; later pages show the
		// pull-to-refresh indicator instead.
		if(pageIndex==1){
			asyncPro.setProgressView(ptrlv,"正在加载...");
		}
		asyncPro.progress();
	}

	/**
	 * 初始化数据集合
	 */
	private void initViewData(){

		if(lstDataPager!=null){
			//等于第一页时从头开始加载数据
			if(pageIndex==1){
				for (int i = 0; i < lstDataPager.size(); i++) {
					if(lstDataPager.get(i).isHeadLine()){
						lstHeadNews.add(lstDataPager.get(i));
					}
				}
				// Removes the headline items so they are not listed twice; this depends on how
				// News defines equality.
				lstDataPager.removeAll(lstHeadNews);
				// For example, 18 items with 3 headlines leave 15 items, so the value becomes 25.
				nowNewCount=lstDataPager.size()+10;
			}

			// The first page starts a new list; later pages are appended to the loaded items.
			if(pageIndex==1){
				lstData.clear();
			}
			lstData.addAll(lstDataPager);
			adapter.notifyDataSetChanged();
			pageIndex++;
			// After the increment, a value above 2 means a pulled page (2 or later) just finished,
			// so the refresh indicator is stopped; page 1 leaves the value at 2.
			if(pageIndex>2){
				ptrlv.onRefreshComplete();

				//判断是否已经加载完数据
				if(lstDataPager==null||lstDataPager.size()==0){
					// An empty page undoes the increment, so the next pull asks for the same page
					// again; for example, an empty page 3 sets the value to 4 and then back to 3.
					pageIndex--;
					Toast.makeText(ctx, "暂无更多数据", Toast.LENGTH_SHORT).show();
				}
			}
		}

		setViewVisibility();
	}

	/**
	 * 设置视图显示
	 */
	private void setViewVisibility(){
		if(lstData!=null&&lstData.size()>0){
			tvNoData.setVisibility(View.GONE);
			ptrlv.setVisibility(View.VISIBLE);
		}else{
			// When lstData is empty but headlines exist, the current visibility is left unchanged.
			if(lstHeadNews==null||lstHeadNews.size()==0){
				tvNoData.setVisibility(View.VISIBLE);
				ptrlv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置事件监听
	 */
	private void setListener() {
		ptrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadListData();
			}
		});

		ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long isd) {

				News news=null;

				//Listview第一项是标题,获取List中的索引减1
				position = position - 1;
				Log.i(TAG, "Position:"+position);


				try {

					// After the shift, 0 is the headline slot and n≥1 maps to lstData[n-1]; for
					// example, ListView position 3 becomes 2 and resolves to lstData[1].
					if(position==0){
						if(!lstHeadNews.isEmpty()){
							news=lstHeadNews.get(0);
						}
					}else  if(position>=1){
						news=lstData.get(position-1);
					}

				} catch (ArrayIndexOutOfBoundsException ex) {
					// On this exception the index is shifted one more step; for example, position
					// 4 resolves to lstData[2].
					if(position>=2){
						news=lstData.get(position-2);
					}
				} finally {
					// Runs whether or not the lookup threw; a tapped headline slot with no
					// headlines ends here with the "news does not exist" toast.
					if(news != null){
						Log.i(TAG, "Title:"+news.isHeadLine());

						Intent intent = new Intent(ctx, NewsDetailActivity.class);
						intent.putExtra(BUNDLE_KEY_NEWS_ID, news.getID());
						intent.putExtra(BUNDLE_KEY_COMMENT_COUNT, news.getCommentCount());
						ctx.startActivity(intent);
					}else{
						Toast.makeText(ctx, "新闻不存在", Toast.LENGTH_SHORT).show();
					}
				}


			}
		});
	}




}
