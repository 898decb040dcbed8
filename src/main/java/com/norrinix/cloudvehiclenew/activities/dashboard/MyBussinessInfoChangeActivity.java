/*
 * Shows the logged-in user's bookings as a paged list and lets the user cancel a booking or open
 * the comment screen for it. getData builds a GET URL from the current page and page size. The
 * request result is written into listHR, and dataHandler then either rebuilds the adapter for page
 * 1 or appends rows for later pages. The scroll callbacks track the last visible row and the
 * largest list size seen, and request the next page when the list rests at the bottom. Each row's
 * getView fills the sub-items, the check-code line, the comments and the action buttons from JSON
 * strings held in that row's map.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.bookingyearcheck.Comment;
import com.norrinix.cloudvehiclenew.daos.BookCheckDao;
import com.norrinix.cloudvehiclenew.models.booking.BookingCheckCode;
import com.norrinix.cloudvehiclenew.network.HttpImage;
import com.norrinix.cloudvehiclenew.network.HttpJson;
import com.norrinix.cloudvehiclenew.network.HttpResult;
import com.norrinix.cloudvehiclenew.network.SafeHandler;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.encrypt.util.HashHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class MyBussinessInfoChangeActivity extends RoboFragmentActivity implements AbsListView.OnScrollListener {

	/**
	 * Performs the HTTP requests; each call fills an HttpResult and then sends a message to the
	 * given handler, whose what value is read as 1 for success, -1 for no network and anything
	 * else as a server failure.
	 */
	private HttpJson  httpJson = new HttpJson(this);
	/**
	 * Filled by the list request and read in dataHandler; getView and makeComment also use it to
	 * parse the nested JSON strings stored in each row map.
	 */
	private final HttpResult listHR = new HttpResult();
	private final HttpResult cancleHR =  new HttpResult();
	private Common common = new Common(this);
	/**
	 * Replaced by a new handler on every getData call, so onDestroy only clears the most recent
	 * one.
	 */
	private SafeHandler dataHandler;
	/**
	 * Stays null until a cancellation is sent, which is why onDestroy checks it before use.
	 */
	private SafeHandler cancleHander;
	private int maxRecords = 0; // 可获取的最大记录数
	/**
	 * Sent as pageSize. Page n asks for rows (n-1)*10+1 to n*10, so page 2 returns rows 11 to 20.
	 */
	private int showRecords = 10;
	private Boolean atBottom = false; // 是否已经到达底部
	private int page = 1; // 当前页码
	private int lastPage = 1;
	private int total = 0; // 一直获取的最大记录数量
	private Boolean overRecords = false; // 是否已经加载完全部记录
	private int last = 0; // 最后一个可见的项
	private Boolean downward = true; // 是否向下滚动
	private int preLast = 0; // 预最后一个可见的项
	private String isFull = "false"; // 是否显示全部记录模式
	private Boolean autoLoading = true;
	private Boolean showed = false; // 是否已经显示"已经没有更多记录"的提示
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTitle;
	@InjectView(R.id.listView)
	ListView listView;
	
	private LinearLayout commentView = null;	
	private HttpImage httpImage = new HttpImage(this);
	private ArrayList<HashMap<String,String>> data;
	private ArrayList<HashMap<String,Object>> starData;
	private SimpleAdapter listAdapter;
	/**
	 * setContentView runs before mTitle and mBack are used, because the injected views are only
	 * available once the layout is set; getData comes last so the first page is requested once the
	 * views exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.mybusiness_infolist);
		CrashHandler crashHandler = CrashHandler.getInstance(); 
	    crashHandler.init(this); 
	    mTitle.setText("我的预约");
	    mBack.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					finish();

				}	    
		    });
		getData();
	}
	/**
	 * dataHandler is always set here because onCreate calls getData; removing pending messages
	 * stops a late response from touching the finished activity.
	 */
	@Override
	protected void onDestroy() {
		dataHandler.removeCallbacksAndMessages(null);
		if( cancleHander != null ) cancleHander.removeCallbacksAndMessages(null);
		super.onDestroy();
	}	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Shows the loading window, then requests the page held in the page field; the URL carries the
	 * user name, the page index and showRecords as the page size.
	 */
	public void getData() {
		common.showLoadingWin();
		GlobalStuff global = (GlobalStuff) getApplicationContext();
		String API_BASE_URI = global.getBaseUrl();
		String account = global.getLoggedInUserName();
		// 发送请求了
		String url = API_BASE_URI + vConstants.GET_MYBUSINESS_NEW_SUFFIX
				+ "?userName=" + account + "&pageIndex=" + page + "&pageSize="
				+ showRecords;
		System.out.println("booking:url=" + url);
		// On each message the handler checks that the activity is still referenced before it
		// closes the loading window and reads listHR.
		dataHandler = new SafeHandler(this) {
			public void handleMessage(Message msg) {
				MyBussinessInfoChangeActivity outer = (MyBussinessInfoChangeActivity) this
						.getmOuter().get();
				if (outer != null) {
					MyBussinessInfoChangeActivity.this.common.destroyLoadingWin();
					if (msg.what == 1) {
						HashMap<String, String> map = listHR.getSimpleMap();
						if (map != null && map.get("IsSuccess") != null) {
							if (map.get("IsSuccess").equalsIgnoreCase("1")) {
								// Total is parsed with Integer.parseInt, so a missing or
								// non-numeric value throws here; a total of 0 shows the
								// no-bookings tip instead of touching the list.
								maxRecords = Integer.parseInt(map.get("Total"));
								if (maxRecords > 0) {
									ArrayList<HashMap<String, String>> rows = listHR
											.toSimpleArrayMap(map.get("Data"));
									System.out.println("booking: rows=" + rows);
									// Page 1 drops the old adapter and builds a new one over the
									// returned rows; any later page is appended to the existing
									// data list and shown through notifyDataSetChanged.
									if (page == 1) {
										if (!autoLoading
												&& isFull.equalsIgnoreCase("false")) {
											clearList();
										}
										listAdapter = null;
										intiList(rows);
									} else {
										refreshList(rows);
									}
								} 
								else {
									common.showTip("当前您没有预约业务!");
								}
							} else {
								common.showTip(map.get("Message"));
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
			}
		};

		// Returns right away; the result reaches the list only through dataHandler, so the fields
		// it reads (page, isFull, autoLoading) are read when the reply arrives, not when the
		// request is sent.
		httpJson.updateHttpResultWithMap(listHR, dataHandler, url);

	}
	

	
	/**
	 * The adapter maps the four keys to their TextViews; businessId and typeId are kept in row
	 * views so that the button handlers can read them back from the clicked row.
	 */
	private void intiList(ArrayList<HashMap<String,String>> rows){
		data = rows;

		String[] from = {"CreateTime","TypeName", "BusinessId","TypeId"};
		listAdapter = new SimpleAdapter(this, data, R.layout.mybusiness_info, from, new int[] { R.id.textTime,R.id.textTypeName, R.id.businessId,R.id.typeId}){
			public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position,convertView,parent);
		        
		        // Every row map must hold numeric TypeId, StateId, BusinessId and
		        // VerificationCodeId; Integer.parseInt throws on a missing or non-numeric value.
		        // IsComment and IsZhuijia become true only for the text "true" in any case, and a
		        // missing key gives false.
		        ArrayList<HashMap<String, String>> itemData = listHR.toSimpleArrayMap(data.get(position).get("UserBusinessInfos"));
		        Boolean canComment = Boolean.valueOf(data.get(position).get("IsComment"));
		        Boolean canAddComment = Boolean.valueOf(data.get(position).get("IsZhuijia"));
		        int typeId = Integer.parseInt(data.get(position).get("TypeId"));
		        int stateId = Integer.parseInt(data.get(position).get("StateId"));
		        int bussinessId = Integer.parseInt(data.get(position).get("BusinessId"));
		        //验证码
		        int VerificationCodeId =Integer.parseInt(data.get(position).get("VerificationCodeId"));
		        LinearLayout commentLine = (LinearLayout) view.findViewById(R.id.commentLine);
		        LinearLayout commentContent = (LinearLayout) view.findViewById(R.id.commentContent);
		        RelativeLayout commentBtn = (RelativeLayout) view.findViewById(R.id.commentBtn);
		        RelativeLayout addCommentBtn = (RelativeLayout) view.findViewById(R.id.addCommentBtn);
		        // Recycled row views keep earlier visibility, so the comment block and all three
		        // buttons are hidden first and shown again below only when this row qualifies.
		        commentContent.setVisibility(view.GONE);
		        commentBtn.setVisibility(view.GONE);
		        addCommentBtn.setVisibility(view.GONE);
		        view.findViewById(R.id.cancelBtn).setVisibility(view.GONE);
		        // Rebuilds the sub-item lines and the check-code text before the comment block and
		        // buttons are decided.
		        initItemList(view, itemData,bussinessId,typeId,stateId,VerificationCodeId);
				// The comment line stays hidden unless Comments parses to at least one entry, so a
				// null or empty string leaves the whole comment block hidden.
				commentLine.setVisibility(view.GONE);
		        if(data.get(position).get("Comments") != null && !data.get(position).get("Comments").equalsIgnoreCase("")){
			        ArrayList<HashMap<String, String>> commentData = listHR.toSimpleArrayMap(data.get(position).get("Comments"));
			        if(commentData.size() > 0){
			        	commentContent.setVisibility(view.VISIBLE);
			        	commentLine.setVisibility(view.VISIBLE);
			        	makeComment(view,commentData,Integer.parseInt(data.get(position).get("ZongheStarLevel")));
			        }
		        }

		        // The cancel button depends on the state and type; the comment buttons depend only
		        // on the two flags.
		        initBtn(view,typeId,stateId);
		        initCommentBtn(view,canComment,canAddComment);

				return view;   
            } 
        };  
        // Setting the scroll listener here means the paging callbacks start only after the first
        // page is shown.
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(this);
		
		
	}
	
	/**
	 * Adds one text line per entry in values, joining Title and Content. For each line it also
	 * sets the row's warnText and checkcodeText by business type and state. With an empty values
	 * list the loop does not run and those two views keep whatever state the recycled row had.
	 */
	private void initItemList(View rowView,ArrayList<HashMap<String,String>> values,int bussinessId,int typeId,int stateId,int VerificationCodeId)
	{
        LinearLayout listLayout = (LinearLayout)rowView.findViewById(R.id.textContent);
        // Recycled row views still hold the previous row's lines, so they are removed before any
        // are added.
        listLayout.removeAllViews(); 
        int len = values.size();
        String caption;
        View view;
        LayoutInflater inflater =(LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);         
        for(int i = 0;i<len;i++)
        {
        	// String concatenation turns a missing Title or Content into the text "null" instead
        	// of failing.
        	caption = values.get(i).get("Title") + values.get(i).get("Content");
        	view = inflater.inflate(R.layout.mybussinesscontent, null); 
        	TextView item = (TextView)view.findViewById(R.id.content);
        	item.setText(caption);
            
            listLayout.addView(view);
            //验证码和预警文字
            TextView warnText = (TextView) rowView.findViewById(R.id.warnText);
            TextView checkcodeText = (TextView) rowView.findViewById(R.id.checkcodeText);
             //判断业务类型
            if(typeId == 55||typeId == 56||typeId == 54){
                //如果是同一手机并且sharedPreferences内容不为空就显示sharedPreferences里面的内容
                //否则查数据库，有记录就显示验证码
                //再否则查该验证码ID对应的sharedPreferences
                //都没有就提示不是用本手机预约的
               if(stateId != 2 && stateId != 3){

               GlobalStuff global = (GlobalStuff) this.getApplicationContext();
                   checkcodeText.setVisibility(View.VISIBLE);
                   
                   SharedPreferences  sp = getSharedPreferences(global.getLoggedInUserName(),Context.MODE_PRIVATE);
                   String checkName =sp.getString("checkcode", "");
                   String bussinessID =sp.getString("bussinessId", "");
                   String subMiYao = sp.getString("subMiYao", "");
                   // In this state branch the stored code goes through HashHelper.decrypt with the
                   // stored key. The state 2 or 3 branch below decrypts it the same way.
                   if(bussinessID.equals(String.valueOf(bussinessId))&&!TextUtils.isEmpty(checkName)){
                	   view.setVisibility(View.VISIBLE);
                	   checkcodeText.setText("验证码:"+HashHelper.decrypt(checkName, subMiYao));

                   }
                   else{
                	   BookCheckDao bookCheckDao = new BookCheckDao(this);
                       BookingCheckCode bookingCheckCode= new BookingCheckCode();
                       bookingCheckCode = bookCheckDao.getBookingCheckCodeiD(bussinessId);
                       if(bookingCheckCode!=null){
                           //显示验证码
                           view.setVisibility(View.VISIBLE);
                          
                           // The displayed text comes from the database record.
                           checkcodeText.setText("验证码:"+HashHelper.decrypt(bookingCheckCode.getCheckCode(), subMiYao));
                       }
                       else{
                    	   // The third source is a preferences file named after the verification
                    	   // code id. It must hold the same id and the current user name, and its
                    	   // code is shown as stored, without HashHelper.decrypt.
                    	   SharedPreferences  sp1 = getSharedPreferences(String.valueOf(VerificationCodeId),Context.MODE_PRIVATE);
                    	   String sp_checkCodeIdIsid = sp1.getString("VerificationCodeId", "");
                    	   
                    	   if(String.valueOf(VerificationCodeId).equals(sp_checkCodeIdIsid)&&sp1.getString("LoggedInUserName", "").equals(global.getLoggedInUserName()) ){
                    		   view.setVisibility(View.VISIBLE);
                    		   checkcodeText.setText("验证码:"+sp1.getString("checkcode", ""));

                    	   }else{
                    		   // When no source holds a code, the line just inflated is hidden
                    		   // along with warnText, and checkcodeText shows the notice instead
                    		   // of a code.
                    		   view.setVisibility(View.GONE);
                               warnText.setVisibility(View.GONE);
                               
                    		   checkcodeText.setVisibility(View.VISIBLE);

                    		   checkcodeText.setText("验证码:温馨提示:你不是用本手机预约的无法办理电动车业务");

                    	  }
                       }
                   }

               }
               else{
            	   // States 2 and 3 follow the same lookup order as the branch above but also show
            	   // warnText; the decrypt key is read from the user's preferences at each use.
            	   GlobalStuff global = (GlobalStuff) this.getApplicationContext();
                   checkcodeText.setVisibility(View.VISIBLE);
                   warnText.setVisibility(View.VISIBLE);

                     
                   SharedPreferences  sp = getSharedPreferences(global.getLoggedInUserName(),Context.MODE_PRIVATE);
                   String checkName =sp.getString("checkcode", "");
                   String bussinessID =sp.getString("bussinessId", "");
                   if(bussinessID.equals(String.valueOf(bussinessId))&&!TextUtils.isEmpty(checkName)){
                	    	   view.setVisibility(View.VISIBLE);

                    checkcodeText.setText("验证码:"+HashHelper.decrypt(checkName, sp.getString("subMiYao", "")));
                   }
                   
                   else{
                	   BookCheckDao bookCheckDao = new BookCheckDao(this);
                       BookingCheckCode bookingCheckCode= new BookingCheckCode();
                       bookingCheckCode = bookCheckDao.getBookingCheckCodeiD(bussinessId);
                       if(bookingCheckCode!=null){
                           //显示验证码
                           view.setVisibility(View.VISIBLE);
                           checkcodeText.setText("验证码:"+HashHelper.decrypt(bookingCheckCode.getCheckCode(), sp.getString("subMiYao", "")));
                       }
                       else{
                    	   SharedPreferences  sp1 = getSharedPreferences(String.valueOf(VerificationCodeId),Context.MODE_PRIVATE);
                    	   String sp_checkCodeIdIsid = sp1.getString("VerificationCodeId", "");

                    	   if(String.valueOf(VerificationCodeId).equals(sp_checkCodeIdIsid)&&sp1.getString("LoggedInUserName", "").equals(global.getLoggedInUserName()) ){
                    		   view.setVisibility(View.VISIBLE);
                    		   checkcodeText.setText("验证码:"+sp1.getString("checkcode", ""));

                    	   }else{
                    		   view.setVisibility(View.GONE);
                    		   warnText.setVisibility(View.GONE);
                    		   
                    		   checkcodeText.setVisibility(View.VISIBLE);

                    		   checkcodeText.setText("验证码:温馨提示:你不是用本手机预约的无法办理电动车业务");

                    	   }
                       }
                   }
                   
              }
            }
            else{
                // Other business types show the sub-item line and hide both the warning and the
                // check-code text.
                view.setVisibility(View.VISIBLE);
                warnText.setVisibility(View.GONE);
                checkcodeText.setVisibility(View.GONE);
            }
        }

	}
	
	/**
	 * Builds the comment block: a star header set to the overall level, then for each comment its
	 * date and text, a picture strip when Imgs parses to a non-empty list, and a reply block when
	 * Reply parses to a non-empty map.
	 */
	private void makeComment(View rowView,ArrayList<HashMap<String,String>> commentData,int star){
        LayoutInflater inflater =(LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);   
        LinearLayout commentLayout = (LinearLayout) rowView.findViewById(R.id.commentContent);
        View mybooking_comment_star = inflater.inflate(R.layout.mybooking_comment_star, null); 
        LinearLayout synthesisNode = (LinearLayout) mybooking_comment_star.findViewById(R.id.synthesis);
        setStars(synthesisNode,star);
        // The header is inflated first but added only after removeAllViews, so a recycled row does
        // not keep the previous row's comments.
        commentLayout.removeAllViews();
        commentLayout.addView(mybooking_comment_star);

        for(int i = 0; i < commentData.size(); i++){
        	ArrayList<HashMap<String,String>> pictures = listHR.toSimpleArrayMap(commentData.get(i).get("Imgs"));
        	HashMap<String,String> reply = listHR.toSimpleMap(commentData.get(i).get("Reply"));
        	View mybooking_comment_item = inflater.inflate(R.layout.mybooking_comment_item, null); 
        	TextView dateNode = (TextView)mybooking_comment_item.findViewById(R.id.date);
        	TextView commentNode = (TextView)mybooking_comment_item.findViewById(R.id.comment);
        	dateNode.setText(commentData.get(i).get("Time"));
        	commentNode.setText(commentData.get(i).get("Content"));
        	commentLayout.addView(mybooking_comment_item);
        	if(pictures.size() > 0){
        		View mybooking_comment_pictures = inflater.inflate(R.layout.mybooking_comment_pictures, null);
        		setCommentPictures(mybooking_comment_pictures,pictures);
        		commentLayout.addView(mybooking_comment_pictures);
        	}
        	if(reply.size() > 0){
        		View mybooking_comment_reply = inflater.inflate(R.layout.mybooking_comment_reply, null);
            	setCommentReply(mybooking_comment_reply,reply);
            	commentLayout.addView(mybooking_comment_reply);
        	}
        }
	}

	/**
	 * Greys every star whose index is at or above score and leaves lower ones as the layout draws
	 * them; a score of 3 greys star3 and star4, and a score of 5 or more greys none.
	 */
	private void setStars(View parentView,int score){

        String tag = "star";
        
        for(int i = 0; i < 5; i++){
			if(i >= score){
				((ImageView) parentView.findViewWithTag(tag + String.valueOf(i))).setImageResource(R.drawable.littlestar_gray);
			}	
		} 		
	}
	
	/**
	 * Relies on the inflated layout having views tagged picture0, picture1 and so on for each
	 * index in pictures. Each one is made visible and loaded from the Url key, with a fallback
	 * image on failure.
	 */
	private void setCommentPictures(View view,ArrayList<HashMap<String,String>> pictures){
		
		String picTag = "picture";
		String textTag = "pictureText";
		
		for(int i = 0; i < pictures.size(); i++){
			ImageView pictureNode = (ImageView) view.findViewWithTag(picTag + String.valueOf(i));
			// Only the labels of pictures after the first are hidden, so the label tagged
			// pictureText0 stays as the layout sets it.
			if( i > 0 ) ((TextView) view.findViewWithTag(textTag + String.valueOf(i))).setVisibility(view.GONE);
			pictureNode.setVisibility(view.VISIBLE);
			httpImage.showImage(pictureNode, pictures.get(i).get("Url"), R.drawable.img_loading_fail);
		}		
	}
	
	private void setCommentReply(View view,HashMap<String,String> reply){
		TextView replierNode = (TextView) view.findViewById(R.id.replier);
		TextView replyTimeNode = (TextView) view.findViewById(R.id.replyTime);
		TextView replyContentNode = (TextView) view.findViewById(R.id.replyContent);
		replierNode.setText(reply.get("Title"));
		replyTimeNode.setText(reply.get("Time"));
		replyContentNode.setText(reply.get("Content"));
	}
	
	/**
	 * The cancel button is shown only for state 2 with type 54, 55 or 56; every other state leaves
	 * it hidden, as getView set it.
	 */
	private void initBtn(View view,int typeId,int stateId){
		switch (stateId) {
		case 2:
			if( typeId == 55|| typeId == 56 || typeId == 54 ){
				showBtn(view,R.id.cancelBtn);
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * The two flags are checked separately, so a row can show both the comment and the add-comment
	 * buttons.
	 */
	private void initCommentBtn(View view, Boolean canComment,Boolean canAddComment){
		if(canComment){
			showBtn(view, R.id.commentBtn);
		}
		if(canAddComment){
			showBtn(view, R.id.addCommentBtn);
		}
	}
	
	private void showBtn(View view,int id){
		((RelativeLayout) view.findViewById(id)).setVisibility(view.VISIBLE);
	}	
	
	/**
	 * Reads the booking id from the row that holds the clicked button, two parents up, so the
	 * button must stay at that depth in the row layout.
	 */
	public void cancelBooking(View v) {
	    TextView bIdTextView = (TextView) ((View) v.getParent().getParent()).findViewById(R.id.businessId);
	    final String businessId = bIdTextView.getText().toString();
		final RegisterProgressDialog dgDialog = new RegisterProgressDialog(this, null);
		dgDialog.setInteractionMode(0);
		dgDialog.setTitle("提示");
		dgDialog.setMessage("取消预约两次后，需要等15天才能够再次预约");
		
		dgDialog.setPositiveButton("", new android.view.View.OnClickListener() {
			public void onClick(View v) {
				dgDialog.dismiss();
			}
		});
		// Only the negative button goes on to cancel; the positive button just closes the dialog.
		dgDialog.setNegativeButton("", new android.view.View.OnClickListener() {
			public void onClick(View v) {
				dgDialog.dismiss();
				doCancelBooking(businessId);
			}
		});	
	}
	
	/**
	 * Posts the shared global parameters plus BookingId and the encrypted password to the cancel
	 * endpoint; the reply arrives in cancleHander through cancleHR.
	 */
	private void doCancelBooking(String businessId){
		common.showLoadingWin();
		GlobalStuff global = (GlobalStuff) this.getApplicationContext();
		String url = global.getBaseUrl() + vConstants.BOOKING_CANCEL_API;
		
		cancleHander = new SafeHandler(this) {
			public void handleMessage(Message msg) {
				MyBussinessInfoChangeActivity outer = (MyBussinessInfoChangeActivity) this.getmOuter().get();
				if( outer != null) {
					common.destroyLoadingWin();
					if (msg.what == 1) {
						HashMap<String, String> map = cancleHR.getSimpleMap();
						if (map != null && map.get("IsSuccess") != null) {
							if (map.get("IsSuccess").equalsIgnoreCase("1")) {
								// After a successful cancel the list restarts from page 1, so the
								// whole list is fetched again and the adapter is rebuilt.
								page = 1;
								clearList();
								getData();
							}
							else  {
								common.showTip(map.get("Message"));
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
			}
		};
		
		List<NameValuePair> nvps = PostGlobalVariable.setGlobalNameValue(this);
		nvps.add(new BasicNameValuePair("BookingId", String.valueOf(businessId)));
		nvps.add(new BasicNameValuePair("Password", global.getEncryptedPassword()));
		
		httpJson.updateHRPostWithMap(cancleHR, cancleHander, url, nvps);
	}
	
	/**
	 * Restarts paging at page 1 in full mode. isFull only affects the clear check in dataHandler;
	 * it is not sent in the request.
	 */
	public void showAllRecords(View view) {
		isFull = "true";
		page = 1;
		clearList();
		getData();
	}
	
	/**
	 * Resets every scroll-tracking field so that the next scroll compares against an empty list;
	 * the adapter is notified only when data exists.
	 */
	private void clearList() {
		if (data != null) {
			data.clear();
			listAdapter.notifyDataSetChanged();
		}
		overRecords = false;
		atBottom = false;
		total = 0;
		last = 0;
		downward = true;
		preLast = 0;
	}
	
	/**
	 * Appends to the same list object the adapter was built on, so notifyDataSetChanged alone
	 * shows the new rows.
	 */
	private void refreshList(ArrayList<HashMap<String,String>> rows){
		for (int i = 0; i < rows.size(); i++) {
			data.add(rows.get(i));
		}
		listAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Direction comes from comparing the last visible row with its value at the previous state
	 * change. atBottom means the last visible row has reached the largest list size seen, and the
	 * no-more tip is shown once per downward run.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		downward = preLast <= last;
		preLast = last;

		if ( downward ) {
			atBottom = last >= total;
			if (overRecords && atBottom && !showed) { 
				common.showTip("已经没有更多记录!", 300);
				showed = true;
			}
			// For example, with maxRecords 20 and a page size of 10, resting on row 10 requests
			// page 2. Resting on row 20 then requests page 3 and sets overRecords, which blocks
			// any further requests.
			if (scrollState == SCROLL_STATE_IDLE && atBottom && !overRecords) {
				atBottom = false;
				++page;
				getData();
				// total is still the list size from before the new page arrives, because getData
				// only sends the request.
				if (total == maxRecords) {
					overRecords = true;
				}
			}	
		} else {
			showed = false;
		}
	}

	/**
	 * Runs on every scroll frame. With the first visible row at 5 and 5 rows visible, last becomes
	 * 10.
	 */
	public void onScroll(AbsListView view, int firstVisibleChild,
			int visibleCount, int totalCount) {
		last = firstVisibleChild + visibleCount; // firstVisibleChild从0开始
		// total only grows, so clearing the list is the only way back to 0.
		if (total <= totalCount) {
			total = totalCount;
		}
	}

	/**
	 * Passes the row's type id and booking id, read from the clicked row two parents up, to the
	 * comment screen.
	 */
	public void showComment(View v) {
	    View parentView = (View) v.getParent().getParent();
		TextView bIdTextView = (TextView) parentView.findViewById(R.id.businessId);
		TextView typeIdNode = (TextView) parentView.findViewById(R.id.typeId);
		Intent intent = new Intent();
		intent.putExtra("typeId", typeIdNode.getText().toString());
		intent.putExtra("bookingId", bIdTextView.getText().toString());
		intent.setClass(this, Comment.class);
		startActivity(intent);
	}
	
	/**
	 * Opens the same comment screen with a canAddComment flag instead of a type id.
	 */
	public void showAddComment(View v) {
	    TextView bIdTextView = (TextView) ((View) v.getParent().getParent()).findViewById(R.id.businessId);
		Intent intent = new Intent();
		intent.putExtra("bookingId", bIdTextView.getText().toString());
		intent.putExtra("canAddComment", "yes");
		intent.setClass(this, Comment.class);
		startActivity(intent);
	}
	
	/**
	 * Puts the comment button back in its container and hides the clicked view.
	 */
	public void hideComment(View v) {
		View parentView = (View) v.getParent();
		showBtn(parentView, R.id.commentBtn);
		v.setVisibility(View.GONE);
	}
	
	private void setScoreText(View view, int id, String text){
		TextView titleNode = (TextView) view.findViewById(id);
		titleNode.setText(text);
	}
	
	/**
	 * Stars tagged star0 to star4 are lit up to and including the tapped one and turned off after
	 * it; tapping star2 lights 0 to 2 and turns off 3 and 4.
	 */
	public void lightingStar(View v){
		View parentView = (View) v.getParent();
		View granpView = (View) parentView.getParent();

	
		String id = v.getTag().toString();
        String tagName = "star"; 
		Boolean flag = true;
		
		for(int i = 0; i < 5; i++){
			ImageView starView = (ImageView) parentView.findViewWithTag(tagName + String.valueOf(i));
			
			if(flag){
				starView.setImageResource(R.drawable.star);
			}else{
				starView.setImageResource(R.drawable.star_off);
			}
			
			// The score texts are read once, at the tapped index, from the starData entry whose
			// index is held in the position view of the grandparent.
			if(flag && id.equalsIgnoreCase(starView.getTag().toString())){
				flag = false;
				TextView posNode = (TextView)granpView.findViewById(R.id.position);
				int position = Integer.parseInt(posNode.getText().toString());
				ArrayList<HashMap<String,String>> items = (ArrayList<HashMap<String, String>>) starData.get(position).get("items");
				
				setScoreText(granpView, R.id.scoreTip,items.get(i).get("scoreTip"));	
				setScoreText(granpView, R.id.scoreDescribe,items.get(i).get("describe"));
				setScoreText(granpView, R.id.scoreDetail,items.get(i).get("detail"));
				System.out.println("booking: position=" + position + ", data=" + items);
			}
		}
	}

}
