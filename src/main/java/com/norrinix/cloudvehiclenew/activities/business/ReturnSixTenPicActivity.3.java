package com.norrinix.cloudvehiclenew.activities.business;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.utils.application.TakePicUitl;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import roboguice.activity.RoboFragmentActivity;

/**
 * 退车管理  
 */
@SuppressLint("NewApi")
public class ReturnSixTenPicActivity  extends RoboFragmentActivity{
	//图片index--第1张
		private ImageView takeAgent1;
		private ImageView lookPoto1;
		private TextView audit_error1;//审核不成功提示
		private ImageView imag_judge1;//审核成功和失败图标
		private FrameLayout frameLayout1;//显示图片框架
		
		//图片index--第2张
		private ImageView takeAgent2;
		private ImageView lookPoto2;
		private TextView audit_error2;//审核不成功提示
		private ImageView imag_judge2;//审核成功和失败图标
		private FrameLayout frameLayout2;//显示图片框架
		
		//图片index--第3张
		private ImageView takeAgent3;
		private ImageView lookPoto3;
		private TextView audit_error3;//审核不成功提示
		private ImageView imag_judge3;//审核成功和失败图标
		private FrameLayout frameLayout3;//显示图片框架
		
		//图片index--第4张
		private ImageView takeAgent4;
		private ImageView lookPoto4;
		private TextView audit_error4;//审核不成功提示
		private ImageView imag_judge4;//审核成功和失败图标
		private FrameLayout frameLayout4;//显示图片框架
		
		//图片index--第5张
		private ImageView takeAgent5;
		private ImageView lookPoto5;
		private TextView audit_error5;//审核不成功提示
		private ImageView imag_judge5;//审核成功和失败图标
		private FrameLayout frameLayout5;//显示图片框架
		
		//图片index--第6张
		private ImageView lookPoto6;
		private TextView audit_error6;//审核不成功提示
		private ImageView imag_judge6;//审核成功和失败图标
		private FrameLayout frameLayout6;//显示图片框架
		
		//图片index--第7张
		private ImageView lookPoto7;
		private TextView audit_error7;//审核不成功提示
		private ImageView imag_judge7;//审核成功和失败图标
		private FrameLayout frameLayout7;//显示图片框架
		
		//图片index--第8张
		private ImageView lookPoto8;
		private TextView audit_error8;//审核不成功提示
		private ImageView imag_judge8;//审核成功和失败图标
		private FrameLayout frameLayout8;//显示图片框架
		
		//图片index--第9张
		private ImageView lookPoto9;
		private TextView audit_error9;//审核不成功提示
		private ImageView imag_judge9;//审核成功和失败图标
		private FrameLayout frameLayout9;//显示图片框架
		
		//图片index--第10张
		private ImageView takeAgent10;
		private ImageView lookPoto10;
		private TextView audit_error10;//审核不成功提示
		private ImageView imag_judge10;//审核成功和失败图标
		private FrameLayout frameLayout10;//显示图片框架
		
		//图片index--第11张
		private ImageView takeAgent11;
		private ImageView lookPoto11;
		private TextView audit_error11;//审核不成功提示
		private ImageView imag_judge11;//审核成功和失败图标
		private FrameLayout frameLayout11;//显示图片框架
		
		//图片index--第12张
		private ImageView takeAgent12;
		private ImageView lookPoto12;
		private TextView audit_error12;//审核不成功提示
		private ImageView imag_judge12;//审核成功和失败图标
		private FrameLayout frameLayout12;//显示图片框架
		
		//图片index--第13张
		private ImageView takeAgent13;
		private ImageView lookPoto13;
		private TextView audit_error13;//审核不成功提示
		private ImageView imag_judge13;//审核成功和失败图标
		private FrameLayout frameLayout13;//显示图片框架
		
		//图片index--第14张
		private ImageView takeAgent14;
		private ImageView lookPoto14;
		private TextView audit_error14;//审核不成功提示
		private ImageView imag_judge14;//审核成功和失败图标
		private FrameLayout frameLayout14;//显示图片框架
		
		//图片index--第15张
		private ImageView takeAgent15;
		private ImageView lookPoto15;
		private TextView audit_error15;//审核不成功提示
		private ImageView imag_judge15;//审核成功和失败图标
		private FrameLayout frameLayout15;//显示图片框架
		
		//图片index--第16张
		private ImageView takeAgent16;
		private ImageView lookPoto16;
		private TextView audit_error16;//审核不成功提示
		private ImageView imag_judge16;//审核成功和失败图标
		private FrameLayout frameLayout16;//显示图片框架
		
		//图片index--第17张
		private ImageView takeAgent17;
		private ImageView lookPoto17;
		private TextView audit_error17;//审核不成功提示
		private ImageView imag_judge17;//审核成功和失败图标
		private FrameLayout frameLayout17;//显示图片框架
		
		//图片index--第18张
		private ImageView takeAgent18;
		private ImageView lookPoto18;
		private TextView audit_error18;//审核不成功提示
		private ImageView imag_judge18;//审核成功和失败图标
		private FrameLayout frameLayout18;//显示图片框架
		
		//图片index--第19张
		private ImageView takeAgent19;
		private ImageView lookPoto19;
		private TextView audit_error19;//审核不成功提示
		private ImageView imag_judge19;//审核成功和失败图标
		private FrameLayout frameLayout19;//显示图片框架
		
		//图片index--第20张
		private ImageView takeAgent20;
		private ImageView lookPoto20;
		private TextView audit_error20;//审核不成功提示
		private ImageView imag_judge20;//审核成功和失败图标
		private FrameLayout frameLayout20;//显示图片框架
		
		//图片index--第21张
		private ImageView takeAgent21;
		private ImageView lookPoto21;
		private TextView audit_error21;//审核不成功提示
		private ImageView imag_judge21;//审核成功和失败图标
		private FrameLayout frameLayout21;//显示图片框架
		
		//图片index--第22张
		private ImageView takeAgent22;
		private ImageView lookPoto22;
		private TextView audit_error22;//审核不成功提示
		private ImageView imag_judge22;//审核成功和失败图标
		private FrameLayout frameLayout22;//显示图片框架
		
		//图片index--第23张
		private ImageView takeAgent23;
		private ImageView lookPoto23;
		private TextView audit_error23;//审核不成功提示
		private ImageView imag_judge23;//审核成功和失败图标
		private FrameLayout frameLayout23;//显示图片框架
		
		//图片index--第24张
		private ImageView takeAgent24;
		private ImageView lookPoto24;
		private TextView audit_error24;//审核不成功提示
		private ImageView imag_judge24;//审核成功和失败图标
		private FrameLayout frameLayout24;//显示图片框架
		
		//图片index--第25张
		private ImageView takeAgent25;
		private ImageView lookPoto25;
		private TextView audit_error25;//审核不成功提示
		private ImageView imag_judge25;//审核成功和失败图标
		private FrameLayout frameLayout25;//显示图片框架
		
		//图片index--第26张
		private ImageView takeAgent26;
		private ImageView lookPoto26;
		private TextView audit_error26;//审核不成功提示
		private ImageView imag_judge26;//审核成功和失败图标
		private FrameLayout frameLayout26;//显示图片框架
		
		//图片index--第27张
		private ImageView takeAgent27;
		private ImageView lookPoto27;
		private TextView audit_error27;//审核不成功提示
		private ImageView imag_judge27;//审核成功和失败图标
		private FrameLayout frameLayout27;//显示图片框架
		
		//图片index--第28张
		private ImageView takeAgent28;
		private ImageView lookPoto28;
		private TextView audit_error28;//审核不成功提示
		private ImageView imag_judge28;//审核成功和失败图标
		private FrameLayout frameLayout28;//显示图片框架
		
		//图片index--第29张
		private ImageView takeAgent29;
		private ImageView lookPoto29;
		private TextView audit_error29;//审核不成功提示
		private ImageView imag_judge29;//审核成功和失败图标
		private FrameLayout frameLayout29;//显示图片框架
		
		private Bundle imfortBundler;
		@SuppressWarnings("unused")
		private void addViews(){
		/*-------------获取布局---------*/
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.zhu_layout);
		/*-------------获取布局资源---------*/
		LayoutInflater mLi = LayoutInflater.from(this);
		/*-------------获取配置类对象---------*/
		fData = (ArrayList) getIntent().getSerializableExtra("bussinessConfig");
		/*-------------获取typeId---------*/
		typeId = getIntent().getStringExtra("typeId");
		// fData.get(1) is the list of picture entries; each entry is a map read by the keys "Key",
		// "Value", "IsYes" and "Reason". The loop below visits every entry once, so its size
		// bounds all per-entry work.
		imfortUrlSize=fData.get(1).size();
		imfortBundler = new Bundle();
		imfortBundler=null;
		// Replaces the empty Bundle from the two lines above with the intent's "fileBundel" extra.
		// Every later read of imfortBundler uses this extra.
		imfortBundler = getIntent().getBundleExtra("fileBundel");
		//配置中已有车籍证明图片时，不再添加空白的拍摄项
		for(int i=0;i<imfortUrlSize;i++){
			 if(fData.get(1).get(i).get("Key").equals("ResidenceImgUrl")){
				isOnFirstShow = false;
			}
			if(fData.get(1).get(i).get("Key").equals("ResidenceBackupImgUrl")){
				isOnTowShow = false;
			}
		}
		// isResidence changes only when "IdPlaces" is non-empty, and it is trimmed first. The
		// residence branches below compare it exactly with "是", so surrounding spaces would
		// otherwise stop a match.
		if(!TextUtils.isEmpty(imfortBundler.getString("IdPlaces"))){
			isResidence = imfortBundler.getString("IdPlaces").trim();}
		
		/*-------------获取车辆所有权---------*/
		holderNatureId = String.valueOf(getIntent().getIntExtra("CheckPersonUnit",0));
		System.out.println("我来啦阿拉拉拉拉拉----->"+holderNatureId+"-----+-"+imfortBundler.toString());
			//-----------1.动态添加view-----------------
			views = new ArrayList<View>();
			//第一张---IdCardFrontImgUrl--身份证正面照片地址
			for(int i=0;i<imfortUrlSize;i++){
				//-------1.获取图片显示信息----
				if(fData.get(1).get(i).get("Key").equals("IdCardFrontImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl1 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd1 = true;
					//-------4.获取图片是否审核通过----
					return_static1 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror1 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					// The message number matches the picture number, so loadImageHandler can tell
					// which slot's URL fields were just filled. The fields are set before the
					// send.
					message.what = 1;
					loadImageHandler.sendMessage(message);
					// isadd1 was set to true just above, so this block always runs once the key
					// matches.
					if(isadd1){
						/*----------为布局赋值----------*/
						view1 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view1);//加入集合
						topText1 = (ImageView) view1.findViewById(R.id.clicksee);
						takePoto1 = (ImageView) view1.findViewById(R.id.picture);
						takeAgent1 = (ImageView) view1.findViewById(R.id.shotcarpriture);
						lookPoto1 = (ImageView) view1.findViewById(R.id.magnifying1);
						whatInfort1 = (TextView) view1.findViewById(R.id.textView1);
						imag_judge1 = (ImageView) view1.findViewById(R.id.imag_judge);
						audit_error1 = (TextView) view1.findViewById(R.id.audit_error);
						frameLayout1 = (FrameLayout) view1.findViewById(R.id.frame_one);
						// The picture itself is not clickable here. Viewing goes through
						// lookPoto1, and any retake goes through the listeners set by
						// setBntOnclickListen.
						takePoto1.setEnabled(false);//禁止拍摄和上传
						lookPoto1.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								// A non-empty local path from a retake takes priority over the
								// server copy. Otherwise the stored URL is UTF-8 encoded before it
								// is opened. mLastPicPath1 is read at click time, so a later
								// retake changes what is shown.
								if(!mLastPicPath1.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath1);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl1, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						// The title is chosen here and then passed by value into
						// setBntOnclickListen. If holderNatureId changes after this point, the
						// title is not affected.
						if(holderNatureId.equals("2")){
							setTilte = holderNatureId1;
						}else {
							setTilte = istitle1;
						}
						// Applies the audit result to this row: the approved flag, the judge icon,
						// the retake button and the reason text.
						TakePicUitl.isReturnShowImage(return_static1,frameLayout1,imag_judge1,takeAgent1,audit_error1,iserror1);//退车图片功能
						// The number 1 is the slot index that setBntOnclickListen uses to tell
						// this row's events apart from the others. It must match the picture
						// number used for message.what.
						setBntOnclickListen(view1,1,topText1,takePoto1,takeAgent1,lookPoto1,whatInfort1,setTilte,mLastPicPath1,showImageUrl1);//------------1.监听事件
					}
				}
				//第二张---IdCardBackImgUrl----身份证反面照片地址
				if(fData.get(1).get(i).get("Key").equals("IdCardBackImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl2 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd2 = true;
					//-------4.获取图片是否审核通过----
					return_static2 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror2 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 2;
					loadImageHandler.sendMessage(message);
					if(isadd2){
						/*----------为布局赋值----------*/
						view2 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view2);//加入集合
						topText2 = (ImageView) view2.findViewById(R.id.clicksee);
						takePoto2 = (ImageView) view2.findViewById(R.id.picture);
						takeAgent2 = (ImageView) view2.findViewById(R.id.shotcarpriture);
						lookPoto2 = (ImageView) view2.findViewById(R.id.magnifying1);
						whatInfort2 = (TextView) view2.findViewById(R.id.textView1);
						imag_judge2 = (ImageView) view2.findViewById(R.id.imag_judge);
						audit_error2 = (TextView) view2.findViewById(R.id.audit_error);
						frameLayout2 = (FrameLayout) view2.findViewById(R.id.frame_one);
						takePoto2.setEnabled(false);//禁止拍摄和上传
						lookPoto2.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath2.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath2);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl2, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						// Same title rule as picture 1, using the second title pair.
						if(holderNatureId.equals("2")){
							setTilte2 = holderNatureId2;
						}else {
							setTilte2 = istitle2;
						}
						TakePicUitl.isReturnShowImage(return_static2,frameLayout2,imag_judge2,takeAgent2,audit_error2,iserror2);//退车图片功能
						setBntOnclickListen(view2,2,topText2,takePoto2,takeAgent2,lookPoto2,whatInfort2,setTilte2,mLastPicPath2,showImageUrl2);//------------1.监听事件
					}
				}
				//第三张---DrivingLicenseImgUrl-----行标证（图一）
				if(fData.get(1).get(i).get("Key").equals("DrivingLicenseImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl3 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd3 = true;
					//-------4.获取图片是否审核通过----
					return_static3 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror3 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 3;
					loadImageHandler.sendMessage(message);
					if(isadd3){
						/*----------为布局赋值----------*/
						view3 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view3);//加入集合
						topText3 = (ImageView) view3.findViewById(R.id.clicksee);
						takePoto3 = (ImageView) view3.findViewById(R.id.picture);
						takeAgent3 = (ImageView) view3.findViewById(R.id.shotcarpriture);
						lookPoto3 = (ImageView) view3.findViewById(R.id.magnifying1);
						whatInfort3 = (TextView) view3.findViewById(R.id.textView1);
						imag_judge3 = (ImageView) view3.findViewById(R.id.imag_judge);
						audit_error3 = (TextView) view3.findViewById(R.id.audit_error);
						frameLayout3 = (FrameLayout) view3.findViewById(R.id.frame_one);
						takePoto3.setEnabled(false);//禁止拍摄和上传
						lookPoto3.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath3.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath3);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl3, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static3,frameLayout3,imag_judge3,takeAgent3,audit_error3,iserror3);//退车图片功能
						setBntOnclickListen(view3,3,topText3,takePoto3,takeAgent3,lookPoto3,whatInfort3,istitle3,mLastPicPath3,showImageUrl3);//------------1.监听事件
					}
				}
				//第四张---DrivingLicenseBackupImgUrl----行标证副本（图二）
				if(fData.get(1).get(i).get("Key").equals("DrivingLicenseBackupImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl4 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd4 = true;
					//-------4.获取图片是否审核通过----
					return_static4 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror4 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 4;
					loadImageHandler.sendMessage(message);
					if(isadd4){
						/*----------为布局赋值----------*/
						view4 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view4);//加入集合
						topText4 = (ImageView) view4.findViewById(R.id.clicksee);
						takePoto4 = (ImageView) view4.findViewById(R.id.picture);
						takeAgent4 = (ImageView) view4.findViewById(R.id.shotcarpriture);
						lookPoto4 = (ImageView) view4.findViewById(R.id.magnifying1);
						whatInfort4 = (TextView) view4.findViewById(R.id.textView1);
						imag_judge4 = (ImageView) view4.findViewById(R.id.imag_judge);
						audit_error4 = (TextView) view4.findViewById(R.id.audit_error);
						frameLayout4 = (FrameLayout) view4.findViewById(R.id.frame_one);
						takePoto4.setEnabled(false);//禁止拍摄和上传
						lookPoto4.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath4.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath4);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl4, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static4,frameLayout4,imag_judge4,takeAgent4,audit_error4,iserror4);//退车图片功能
						setBntOnclickListen(view4,4,topText4,takePoto4,takeAgent4,lookPoto4,whatInfort4,istitle4,mLastPicPath4,showImageUrl4);//------------1.监听事件
					}
				}
				//第五张---InsuranceImgUrl-----交强险
				if(fData.get(1).get(i).get("Key").equals("InsuranceImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl5 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd5 = true;
					//-------4.获取图片是否审核通过----
					return_static5 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror5 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 5;
					loadImageHandler.sendMessage(message);
					if(isadd5){
						/*----------为布局赋值----------*/
						view5 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view5);//加入集合
						topText5 = (ImageView) view5.findViewById(R.id.clicksee);
						takePoto5 = (ImageView) view5.findViewById(R.id.picture);
						takeAgent5 = (ImageView) view5.findViewById(R.id.shotcarpriture);
						lookPoto5 = (ImageView) view5.findViewById(R.id.magnifying1);
						whatInfort5 = (TextView) view5.findViewById(R.id.textView1);
						imag_judge5 = (ImageView) view5.findViewById(R.id.imag_judge);
						audit_error5 = (TextView) view5.findViewById(R.id.audit_error);
						frameLayout5 = (FrameLayout) view5.findViewById(R.id.frame_one);
						takePoto5.setEnabled(false);//禁止拍摄和上传
						lookPoto5.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath5.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath5);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl5, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static5,frameLayout5,imag_judge5,takeAgent5,audit_error5,iserror5);//退车图片功能
						setBntOnclickListen(view5,5,topText5,takePoto5,takeAgent5,lookPoto5,whatInfort5,istitle5,mLastPicPath5,showImageUrl5);//------------1.监听事件
					}
				}
				//第六张---TravelTaxImgUrl-----缴纳车船税凭证
				if(fData.get(1).get(i).get("Key").equals("TravelTaxImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl6 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd6 = true;
					//-------4.获取图片是否审核通过----
					return_static6 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror6 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 6;
					loadImageHandler.sendMessage(message);
					if(isadd6){
						/*----------为布局赋值----------*/
						view6 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view6);//加入集合
						topText6 = (ImageView) view6.findViewById(R.id.clicksee);
						takePoto6 = (ImageView) view6.findViewById(R.id.picture);
						takeAgent6 = (ImageView) view6.findViewById(R.id.shotcarpriture);
						lookPoto6 = (ImageView) view6.findViewById(R.id.magnifying1);
						whatInfort6 = (TextView) view6.findViewById(R.id.textView1);
						imag_judge6 = (ImageView) view6.findViewById(R.id.imag_judge);
						audit_error6 = (TextView) view6.findViewById(R.id.audit_error);
						frameLayout6 = (FrameLayout) view6.findViewById(R.id.frame_one);
						takePoto6.setEnabled(false);//禁止拍摄和上传
						lookPoto6.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath6.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath6);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl6, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static6,frameLayout6,imag_judge6,takeAgent6,audit_error6,iserror6);//退车图片功能
						setBntOnclickListen(view6,6,topText6,takePoto6,takeAgent6,lookPoto6,whatInfort6,istitle6,mLastPicPath6,showImageUrl6);//------------1.监听事件
					}
				}
				//第七张---OrganizationImgUrl-----机构证
				if(fData.get(1).get(i).get("Key").equals("OrganizationImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl7 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd7 = true;
					//-------4.获取图片是否审核通过----
					return_static7 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror7 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 7;
					loadImageHandler.sendMessage(message);
					if(isadd7){
						/*----------为布局赋值----------*/
						view7 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view7);//加入集合
						topText7 = (ImageView) view7.findViewById(R.id.clicksee);
						takePoto7 = (ImageView) view7.findViewById(R.id.picture);
						takeAgent7 = (ImageView) view7.findViewById(R.id.shotcarpriture);
						lookPoto7 = (ImageView) view7.findViewById(R.id.magnifying1);
						whatInfort7 = (TextView) view7.findViewById(R.id.textView1);
						imag_judge7 = (ImageView) view7.findViewById(R.id.imag_judge);
						audit_error7 = (TextView) view7.findViewById(R.id.audit_error);
						frameLayout7 = (FrameLayout) view7.findViewById(R.id.frame_one);
						takePoto7.setEnabled(false);//禁止拍摄和上传
						lookPoto7.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath7.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath7);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl7, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}				
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static7,frameLayout7,imag_judge7,takeAgent7,audit_error7,iserror7);//退车图片功能
						setBntOnclickListen(view7,7,topText7,takePoto7,takeAgent7,lookPoto7,whatInfort7,istitle7,mLastPicPath7,showImageUrl7);//------------1.监听事件
					}


				}
				//第八张---isResidence,ResidenceImgUrl-----车籍所在地为是--房产证明
				if(isResidence.equals("是")&&fData.get(1).get(i).get("Key").equals("ResidenceImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl8 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd8 = true;
					//-------4.获取图片是否审核通过----
					return_static8 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror8 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 8;
					loadImageHandler.sendMessage(message);
					if(isadd8){
						/*----------为布局赋值----------*/
						view8 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view8);//加入集合
						topText8 = (ImageView) view8.findViewById(R.id.clicksee);
						takePoto8 = (ImageView) view8.findViewById(R.id.picture);
						takeAgent8 = (ImageView) view8.findViewById(R.id.shotcarpriture);
						lookPoto8 = (ImageView) view8.findViewById(R.id.magnifying1);
						whatInfort8 = (TextView) view8.findViewById(R.id.textView1);
						imag_judge8 = (ImageView) view8.findViewById(R.id.imag_judge);
						audit_error8 = (TextView) view8.findViewById(R.id.audit_error);
						frameLayout8 = (FrameLayout) view8.findViewById(R.id.frame_one);
						takePoto8.setEnabled(false);//禁止拍摄和上传
						lookPoto8.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath8.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath8);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl8, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						if(holderNatureId.equals("2")){
							setTilte3 = holderNatureId3;
						}else {
							setTilte3 = istitle8;
						}
						TakePicUitl.isReturnShowImage(return_static8,frameLayout8,imag_judge8,takeAgent8,audit_error8,iserror8);//退车图片功能
						setBntOnclickListen(view8,8,topText8,takePoto8,takeAgent8,lookPoto8,whatInfort8,setTilte3,mLastPicPath8,showImageUrl8);//------------1.监听事件
					}
				}
				//配置中没有ResidenceImgUrl时，只添加一次空白的拍摄项
				if(isOnFirstShow) {
				if (isResidence.equals("是") && !fData.get(1).get(i).get("Key").equals("ResidenceImgUrl")) {
                    isShowPic1 = true;
                    isadd8 = true;
                    // Clearing the flag is what stops a second blank row from being added on later
                    // entries.
                    isOnFirstShow = false;
                if (isadd8) {
						/*----------为布局赋值----------*/
                    view8 = mLi.inflate(R.layout.six_ten_pic, null);//加载Item
                    views.add(view8);//加入集合
                    topText8 = (ImageView) view8.findViewById(R.id.clicksee);
                    takePoto8 = (ImageView) view8.findViewById(R.id.picture);
                    takeAgent8 = (ImageView) view8.findViewById(R.id.shotcarpriture);
                    lookPoto8 = (ImageView) view8.findViewById(R.id.magnifying1);
                    whatInfort8 = (TextView) view8.findViewById(R.id.textView1);
                    TextView tip_text = (TextView) view8.findViewById(R.id.prompt_text);
                    lookPoto8.setOnClickListener(new OnClickListener() {//查看按钮
                        @Override
                        public void onClick(View arg0) {
                            // There is no server URL for a blank row, so this listener only ever
                            // opens the local path.
                            TakePicUitl.intentShowImage2(mContext, mLastPicPath8);
                        }
                    });
                    if (holderNatureId.equals("2")) {
                        setTilte3 = holderNatureId3;
                    } else {
                        setTilte3 = istitle8;
                    }
                    // This reuses slot 8, so the blank row and a configured ResidenceImgUrl row
                    // report under the same index. In practice only one of them exists, because
                    // the pre-pass clears isOnFirstShow whenever that key is present.
                    setBntOnclickListen(view8, 8, topText8, takePoto8, takeAgent8, lookPoto8, whatInfort8, setTilte3, mLastPicPath8, showImageUrl8);//------------1.监听事件
                }
            }
        }
				//第九张---isResidence,ResidenceBackupImgUrl---车籍所在地为是--住宿证明
				if(isResidence.equals("是")&&fData.get(1).get(i).get("Key").equals("ResidenceBackupImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl9 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd9 = true;
					//-------4.获取图片是否审核通过----
					return_static9 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror9 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 9;
					loadImageHandler.sendMessage(message);
					if(isadd9){
						/*----------为布局赋值----------*/
						view9 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view9);//加入集合
						topText9 = (ImageView) view9.findViewById(R.id.clicksee);
						takePoto9 = (ImageView) view9.findViewById(R.id.picture);
						takeAgent9 = (ImageView) view9.findViewById(R.id.shotcarpriture);
						lookPoto9 = (ImageView) view9.findViewById(R.id.magnifying1);
						whatInfort9 = (TextView) view9.findViewById(R.id.textView1);
						imag_judge9 = (ImageView) view9.findViewById(R.id.imag_judge);
						audit_error9 = (TextView) view9.findViewById(R.id.audit_error);
						frameLayout9 = (FrameLayout) view9.findViewById(R.id.frame_one);
						takePoto9.setEnabled(false);//禁止拍摄和上传
						lookPoto9.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath9.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath9);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl9, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						if(holderNatureId.equals("2")){
							setTilte4 = holderNatureId4;
						}else {
							setTilte4 = istitle9;
						}
						TakePicUitl.isReturnShowImage(return_static9,frameLayout9,imag_judge9,takeAgent9,audit_error9,iserror9);//退车图片功能
						setBntOnclickListen(view9,9,topText9,takePoto9,takeAgent9,lookPoto9,whatInfort9,setTilte4,mLastPicPath9,showImageUrl9);//------------1.监听事件
					}
				}
				//配置中没有ResidenceBackupImgUrl时，只添加一次空白的拍摄项
				if(isOnTowShow) {
                    // Because the picture 8 placeholder is checked first within the same entry,
                    // the two blank rows end up next to each other, with 8 before 9.
                    if (isResidence.equals("是")&& !fData.get(1).get(i).get("Key").equals("ResidenceBackupImgUrl")) {
                        isShowPic2 = true;
                        isadd9 = true;
                        isOnTowShow = false;
                        if (isadd9) {
						/*----------为布局赋值----------*/
                            view9 = mLi.inflate(R.layout.six_ten_pic, null);//加载Item
                            views.add(view9);//加入集合
                            topText9 = (ImageView) view9.findViewById(R.id.clicksee);
                            takePoto9 = (ImageView) view9.findViewById(R.id.picture);
                            takeAgent9 = (ImageView) view9.findViewById(R.id.shotcarpriture);
                            lookPoto9 = (ImageView) view9.findViewById(R.id.magnifying1);
                            whatInfort9 = (TextView) view9.findViewById(R.id.textView1);
                            TextView tip_text = (TextView) view9.findViewById(R.id.prompt_text);
                            lookPoto9.setOnClickListener(new OnClickListener() {//查看按钮
                                @Override
                                public void onClick(View arg0) {
                                    TakePicUitl.intentShowImage2(mContext, mLastPicPath9);
                                }
                            });
                            if (holderNatureId.equals("2")) {
                                setTilte4 = holderNatureId4;
                            } else {
                                setTilte4 = istitle9;
                            }
                            setBntOnclickListen(view9, 9, topText9, takePoto9, takeAgent9, lookPoto9, whatInfort9, setTilte4, mLastPicPath9, showImageUrl9);//------------1.监听事件
                        }
                    }
			    }

				//第十张---VehicleImgUrl----车辆身份验证图片
				if(fData.get(1).get(i).get("Key").equals("VehicleImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl10 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd10 = true;
					//-------4.获取图片是否审核通过----
					return_static10 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror10 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 10;
					loadImageHandler.sendMessage(message);
					if(isadd10){
						/*----------为布局赋值----------*/
						view10 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view10);//加入集合
						topText10 = (ImageView) view10.findViewById(R.id.clicksee);
						takePoto10 = (ImageView) view10.findViewById(R.id.picture);
						takeAgent10 = (ImageView) view10.findViewById(R.id.shotcarpriture);
						lookPoto10 = (ImageView) view10.findViewById(R.id.magnifying1);
						whatInfort10 = (TextView) view10.findViewById(R.id.textView1);
						imag_judge10 = (ImageView) view10.findViewById(R.id.imag_judge);
						audit_error10 = (TextView) view10.findViewById(R.id.audit_error);
						frameLayout10 = (FrameLayout) view10.findViewById(R.id.frame_one);
						// tip_text is looked up but not used in this block. Only the prompt
						// container is hidden.
						TextView tip_text = (TextView) view10.findViewById(R.id.prompt_text);
						LinearLayout linear_text = (LinearLayout) view10.findViewById(R.id.prompt_icon);
						// Hides the prompt area for the vehicle picture. This block does not
						// change the clicksee image.
						linear_text.setVisibility(View.GONE);
						takePoto10.setEnabled(false);//禁止拍摄和上传
						lookPoto10.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath10.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath10);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl10, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});

						TakePicUitl.isReturnShowImage(return_static10,frameLayout10,imag_judge10,takeAgent10,audit_error10,iserror10);//退车图片功能
						setBntOnclickListen(view10,10,topText10,takePoto10,takeAgent10,lookPoto10,whatInfort10,istitle10,mLastPicPath10,showImageUrl10);//------------1.监听事件
					}
				}
				//第十一张---DriverLostImgUrl/VehicleLostImgUrl----遗失/损毁声明
				if(fData.get(1).get(i).get("Key").equals("DriverLostImgUrl")||fData.get(1).get(i).get("Key").equals("VehicleLostImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl11 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd11 = true;
					//-------4.获取图片是否审核通过----
					return_static11 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror11 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 11;
					loadImageHandler.sendMessage(message);
					if(isadd11){
						/*----------为布局赋值----------*/
						view11 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view11);//加入集合
						topText11 = (ImageView) view11.findViewById(R.id.clicksee);
						takePoto11 = (ImageView) view11.findViewById(R.id.picture);
						takeAgent11 = (ImageView) view11.findViewById(R.id.shotcarpriture);
						lookPoto11 = (ImageView) view11.findViewById(R.id.magnifying1);
						whatInfort11 = (TextView) view11.findViewById(R.id.textView1);
						imag_judge11 = (ImageView) view11.findViewById(R.id.imag_judge);
						audit_error11 = (TextView) view11.findViewById(R.id.audit_error);
						frameLayout11 = (FrameLayout) view11.findViewById(R.id.frame_one);
						TextView tip_text = (TextView) view11.findViewById(R.id.prompt_text);
						LinearLayout linear_text = (LinearLayout) view11.findViewById(R.id.prompt_icon);
						// Document-type rows show the prompt area and swap the clicksee image.
						// Blocks 12, 13, 14, 20, 27 and 28 follow the same pattern, each with its
						// own text.
						linear_text.setVisibility(View.VISIBLE);
						topText11.setImageResource(R.drawable.chack_pic_bnt);
						// The key is re-read so the prompt text matches the declaration that
						// triggered this row.
						String key = fData.get(1).get(i).get("Key");
						 if(key.equals("DriverLostImgUrl")){
							tip_text.setText("尊敬的用户，请拍摄上传驾驶证遗失/损毁声明材料。该材料支持手工抄写或电脑打印（打印形式的材料签名须为本人手写），请统一使用A4规格的纸张进行抄写或打印。");
						 }else if(key.equals("VehicleLostImgUrl")){
							tip_text.setText("尊敬的用户，请拍摄上传机动车行驶证遗失/损毁声明材料。该材料支持手工抄写或电脑打印（打印形式的材料签名须为本人手写），请统一使用A4规格的纸张进行抄写或打印。");
						 }
						takePoto11.setEnabled(false);//禁止拍摄和上传
						lookPoto11.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath11.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath11);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl11, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static11,frameLayout11,imag_judge11,takeAgent11,audit_error11,iserror11);//退车图片功能
						setBntOnclickListen(view11,11,topText11,takePoto11,takeAgent11,lookPoto11,whatInfort11,istitle11,mLastPicPath11,showImageUrl11);//------------1.监听事件
					}
				}
				//第十二张---DamageImgUrl----车辆损毁声明
				if(fData.get(1).get(i).get("Key").equals("DamageImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl12 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd12 = true;
					//-------4.获取图片是否审核通过----
					return_static12 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror12 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 12;
					loadImageHandler.sendMessage(message);
					if(isadd12){
						/*----------为布局赋值----------*/
						view12 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view12);//加入集合
						topText12 = (ImageView) view12.findViewById(R.id.clicksee);
						takePoto12 = (ImageView) view12.findViewById(R.id.picture);
						takeAgent12 = (ImageView) view12.findViewById(R.id.shotcarpriture);
						lookPoto12 = (ImageView) view12.findViewById(R.id.magnifying1);
						whatInfort12 = (TextView) view12.findViewById(R.id.textView1);
						imag_judge12 = (ImageView) view12.findViewById(R.id.imag_judge);
						audit_error12 = (TextView) view12.findViewById(R.id.audit_error);
						frameLayout12 = (FrameLayout) view12.findViewById(R.id.frame_one);
						LinearLayout linear_text = (LinearLayout) view12.findViewById(R.id.prompt_icon);
						linear_text.setVisibility(View.VISIBLE);
						topText12.setImageResource(R.drawable.chack_pic_bnt);
						TextView tip_text = (TextView) view12.findViewById(R.id.prompt_text);
						tip_text.setText("尊敬的用户，请拍摄上传损毁声明材料。该材料支持手工抄写或电脑打印（打印形式的材料签名须为本人手写），请统一使用A4规格的纸张进行抄写或打印。");
						takePoto12.setEnabled(false);//禁止拍摄和上传
						lookPoto12.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath12.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath12);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl12, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static12,frameLayout12,imag_judge12,takeAgent12,audit_error12,iserror12);//退车图片功能
						setBntOnclickListen(view12,12,topText12,takePoto12,takeAgent12,lookPoto12,whatInfort12,istitle12,mLastPicPath12,showImageUrl12);//------------1.监听事件
					}
				}
				//第十三张---WriteOffImgUrl----自愿注销声明
				if(fData.get(1).get(i).get("Key").equals("WriteOffImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl13 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd13 = true;
					//-------4.获取图片是否审核通过----
					return_static13 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror13 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 13;
					loadImageHandler.sendMessage(message);
					if(isadd13){
						/*----------为布局赋值----------*/
						view13 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view13);//加入集合
						topText13 = (ImageView) view13.findViewById(R.id.clicksee);
						takePoto13 = (ImageView) view13.findViewById(R.id.picture);
						takeAgent13 = (ImageView) view13.findViewById(R.id.shotcarpriture);
						lookPoto13 = (ImageView) view13.findViewById(R.id.magnifying1);
						whatInfort13 = (TextView) view13.findViewById(R.id.textView1);
						imag_judge13 = (ImageView) view13.findViewById(R.id.imag_judge);
						audit_error13 = (TextView) view13.findViewById(R.id.audit_error);
						frameLayout13 = (FrameLayout) view13.findViewById(R.id.frame_one);
						LinearLayout linear_text = (LinearLayout) view13.findViewById(R.id.prompt_icon);
						linear_text.setVisibility(View.VISIBLE);
						topText13.setImageResource(R.drawable.chack_pic_bnt);
						TextView tip_text = (TextView) view13.findViewById(R.id.prompt_text);
						tip_text .setText("尊敬的用户，请拍摄上传驾驶证自愿注销声明材料。该材料支持手工抄写或电脑打印（打印形式的材料签名须为本人手写），请统一使用A4规格的纸张进行抄写或打印。");
						takePoto13.setEnabled(false);//禁止拍摄和上传
						lookPoto13.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath13.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath13);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl13, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static13,frameLayout13,imag_judge13,takeAgent13,audit_error13,iserror13);//退车图片功能
						setBntOnclickListen(view13,13,topText13,takePoto13,takeAgent13,lookPoto13,whatInfort13,istitle13,mLastPicPath13,showImageUrl13);//------------1.监听事件
					}
				}
				//第十四张---ConsetImgUrl----业务同意书
				if(fData.get(1).get(i).get("Key").equals("ConsetImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl14 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd14 = true;
					//-------4.获取图片是否审核通过----
					return_static14 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror14 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 14;
					loadImageHandler.sendMessage(message);
					if(isadd14){
						/*----------为布局赋值----------*/
						view14 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view14);//加入集合
						topText14 = (ImageView) view14.findViewById(R.id.clicksee);
						takePoto14 = (ImageView) view14.findViewById(R.id.picture);
						takeAgent14 = (ImageView) view14.findViewById(R.id.shotcarpriture);
						lookPoto14 = (ImageView) view14.findViewById(R.id.magnifying1);
						whatInfort14 = (TextView) view14.findViewById(R.id.textView1);
						imag_judge14 = (ImageView) view14.findViewById(R.id.imag_judge);
						audit_error14 = (TextView) view14.findViewById(R.id.audit_error);
						frameLayout14 = (FrameLayout) view14.findViewById(R.id.frame_one);
						LinearLayout linear_text = (LinearLayout) view14.findViewById(R.id.prompt_icon);
						linear_text.setVisibility(View.VISIBLE);
						topText14.setImageResource(R.drawable.chack_pic_bnt);
						TextView tip_text = (TextView) view14.findViewById(R.id.prompt_text);
						tip_text.setText("尊敬的用户，请拍摄上传业务同意书材料。该材料支持手工抄写或电脑打印（打印形式的材料签名须为本人手写），请统一使用A4规格的纸张进行抄写或打印。");
						takePoto14.setEnabled(false);//禁止拍摄和上传
						lookPoto14.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath14.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath14);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl14, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static14,frameLayout14,imag_judge14,takeAgent14,audit_error14,iserror14);//退车图片功能
						setBntOnclickListen(view14,14,topText14,takePoto14,takeAgent14,lookPoto14,whatInfort14,istitle14,mLastPicPath14,showImageUrl14);//------------1.监听事件
					}
				}
				//第十五张---OneWriteImgUrl
				if(fData.get(1).get(i).get("Key").equals("OneWriteImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl15 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd15 = true;
					//-------4.获取图片是否审核通过----
					return_static15 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror15 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 15;
					loadImageHandler.sendMessage(message);
					if(isadd15){
						/*----------为布局赋值----------*/
						view15 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view15);//加入集合
						topText15 = (ImageView) view15.findViewById(R.id.clicksee);
						takePoto15 = (ImageView) view15.findViewById(R.id.picture);
						takeAgent15 = (ImageView) view15.findViewById(R.id.shotcarpriture);
						lookPoto15 = (ImageView) view15.findViewById(R.id.magnifying1);
						whatInfort15 = (TextView) view15.findViewById(R.id.textView1);
						imag_judge15 = (ImageView) view15.findViewById(R.id.imag_judge);
						audit_error15 = (TextView) view15.findViewById(R.id.audit_error);
						frameLayout15 = (FrameLayout) view15.findViewById(R.id.frame_one);
						takePoto15.setEnabled(false);//禁止拍摄和上传
						lookPoto15.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath15.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath15);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl15, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static15,frameLayout15,imag_judge15,takeAgent15,audit_error15,iserror15);//退车图片功能
						setBntOnclickListen(view15,15,topText15,takePoto15,takeAgent15,lookPoto15,whatInfort15,istitle15,mLastPicPath15,showImageUrl15);//------------1.监听事件
					}
				}
				//第十六张---HospitalImgUrl----医院证明
				if(fData.get(1).get(i).get("Key").equals("HospitalImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl16 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd16 = true;
					//-------4.获取图片是否审核通过----
					return_static16 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror16 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 16;
					loadImageHandler.sendMessage(message);
					if(isadd16){
						/*----------为布局赋值----------*/
						view16 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view16);//加入集合
						topText16 = (ImageView) view16.findViewById(R.id.clicksee);
						takePoto16 = (ImageView) view16.findViewById(R.id.picture);
						takeAgent16 = (ImageView) view16.findViewById(R.id.shotcarpriture);
						lookPoto16 = (ImageView) view16.findViewById(R.id.magnifying1);
						whatInfort16 = (TextView) view16.findViewById(R.id.textView1);
						imag_judge16 = (ImageView) view16.findViewById(R.id.imag_judge);
						audit_error16 = (TextView) view16.findViewById(R.id.audit_error);
						frameLayout16 = (FrameLayout) view16.findViewById(R.id.frame_one);
						takePoto16.setEnabled(false);//禁止拍摄和上传
						lookPoto16.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath16.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath16);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl16, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static16,frameLayout16,imag_judge16,takeAgent16,audit_error16,iserror16);//退车图片功能
						setBntOnclickListen(view16,16,topText16,takePoto16,takeAgent16,lookPoto16,whatInfort16,istitle16,mLastPicPath16,showImageUrl16);//------------1.监听事件
					}
				}
				//第十七张---SalesInvoiceImgUrl----二手车销售发票
				if(fData.get(1).get(i).get("Key").equals("SalesInvoiceImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl17 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd17 = true;
					//-------4.获取图片是否审核通过----
					return_static17 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror17 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 17;
					loadImageHandler.sendMessage(message);
					if(isadd17){
						/*----------为布局赋值----------*/
						view17 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view17);//加入集合
						topText17 = (ImageView) view17.findViewById(R.id.clicksee);
						takePoto17 = (ImageView) view17.findViewById(R.id.picture);
						takeAgent17 = (ImageView) view17.findViewById(R.id.shotcarpriture);
						lookPoto17 = (ImageView) view17.findViewById(R.id.magnifying1);
						whatInfort17 = (TextView) view17.findViewById(R.id.textView1);
						imag_judge17 = (ImageView) view17.findViewById(R.id.imag_judge);
						audit_error17 = (TextView) view17.findViewById(R.id.audit_error);
						frameLayout17 = (FrameLayout) view17.findViewById(R.id.frame_one);
						takePoto17.setEnabled(false);//禁止拍摄和上传
						lookPoto17.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath17.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath17);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl17, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static17,frameLayout17,imag_judge17,takeAgent17,audit_error17,iserror17);//退车图片功能
						setBntOnclickListen(view17,17,topText17,takePoto17,takeAgent17,lookPoto17,whatInfort17,istitle17,mLastPicPath17,showImageUrl17);//------------1.监听事件
					}
				}
				//第十八张---CertificateImgUrl----机动车证明（仅限新车转入）
				if(fData.get(1).get(i).get("Key").equals("CertificateImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl18 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd18 = true;
					//-------4.获取图片是否审核通过----
					return_static18 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror18 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 18;
					loadImageHandler.sendMessage(message);
					if(isadd18 ){
						/*----------为布局赋值----------*/
						view18 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view18);//加入集合
						topText18 = (ImageView) view18.findViewById(R.id.clicksee);
						takePoto18 = (ImageView) view18.findViewById(R.id.picture);
						takeAgent18 = (ImageView) view18.findViewById(R.id.shotcarpriture);
						lookPoto18 = (ImageView) view18.findViewById(R.id.magnifying1);
						whatInfort18 = (TextView) view18.findViewById(R.id.textView1);
						imag_judge18 = (ImageView) view18.findViewById(R.id.imag_judge);
						audit_error18 = (TextView) view18.findViewById(R.id.audit_error);
						frameLayout18 = (FrameLayout) view18.findViewById(R.id.frame_one);
						takePoto18.setEnabled(false);//禁止拍摄和上传
						lookPoto18.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath18.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath18);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl18, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static18,frameLayout18,imag_judge18,takeAgent18,audit_error18,iserror18);//退车图片功能
						setBntOnclickListen(view18,18,topText18,takePoto18,takeAgent18,lookPoto18,whatInfort18,istitle18,mLastPicPath18,showImageUrl18);//------------1.监听事件
					}
				}
				//第十九张---CompanyEntrustImgUrl----单位委托书
				if(fData.get(1).get(i).get("Key").equals("CompanyEntrustImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl19 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd19 = true;
					//-------4.获取图片是否审核通过----
					return_static19 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror19 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 19;
					loadImageHandler.sendMessage(message);
					if(isadd19 ){
						/*----------为布局赋值----------*/
						view19 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view19);//加入集合
						topText19 = (ImageView) view19.findViewById(R.id.clicksee);
						takePoto19 = (ImageView) view19.findViewById(R.id.picture);
						takeAgent19 = (ImageView) view19.findViewById(R.id.shotcarpriture);
						lookPoto19 = (ImageView) view19.findViewById(R.id.magnifying1);
						whatInfort19 = (TextView) view19.findViewById(R.id.textView1);
						imag_judge19 = (ImageView) view19.findViewById(R.id.imag_judge);
						audit_error19 = (TextView) view19.findViewById(R.id.audit_error);
						frameLayout19 = (FrameLayout) view19.findViewById(R.id.frame_one);
						takePoto19.setEnabled(false);//禁止拍摄和上传
						lookPoto19.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath19.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath19);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl19, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static19,frameLayout19,imag_judge19,takeAgent19,audit_error19,iserror19);//退车图片功能
						setBntOnclickListen(view19,19,topText19,takePoto19,takeAgent19,lookPoto19,whatInfort19,istitle19,mLastPicPath19,showImageUrl19);//------------1.监听事件
					}
				}
				//第二十张---VoluntaryDeclareImgUrl----自愿办理业务声明
				if(fData.get(1).get(i).get("Key").equals("VoluntaryDeclareImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl20 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd20 = true;
					//-------4.获取图片是否审核通过----
					return_static20 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror20 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 20;
					loadImageHandler.sendMessage(message);
					if(isadd20 ){
						/*----------为布局赋值----------*/
						view20 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view20);//加入集合
						topText20 = (ImageView) view20.findViewById(R.id.clicksee);
						takePoto20 = (ImageView) view20.findViewById(R.id.picture);
						takeAgent20 = (ImageView) view20.findViewById(R.id.shotcarpriture);
						lookPoto20 = (ImageView) view20.findViewById(R.id.magnifying1);
						whatInfort20 = (TextView) view20.findViewById(R.id.textView1);
						imag_judge20 = (ImageView) view20.findViewById(R.id.imag_judge);
						audit_error20 = (TextView) view20.findViewById(R.id.audit_error);
						frameLayout20 = (FrameLayout) view20.findViewById(R.id.frame_one);
						TextView tip_text = (TextView) view20.findViewById(R.id.prompt_text);
						LinearLayout linear_text = (LinearLayout) view20.findViewById(R.id.prompt_icon);
						linear_text.setVisibility(View.VISIBLE);
						topText20.setImageResource(R.drawable.chack_pic_bnt);
						tip_text.setText("尊敬的用户，请拍摄上传自愿办理业务声明材料。该材料支持手工抄写或电脑打印（打印形式的材料签名须为本人手写），请统一使用A4规格的纸张进行抄写或打印。");
						takePoto20.setEnabled(false);//禁止拍摄和上传
						lookPoto20.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath20.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath20);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl20, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
										
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static20,frameLayout20,imag_judge20,takeAgent20,audit_error20,iserror20);//退车图片功能
						setBntOnclickListen(view20,20,topText20,takePoto20,takeAgent20,lookPoto20,whatInfort20,istitle20,mLastPicPath20,showImageUrl20);//------------1.监听事件
					}
				}
				//第二十一张---VehicleInvoicesImgUrl----二手车销售发票
				if(fData.get(1).get(i).get("Key").equals("VehicleInvoicesImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl21 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd21 = true;
					//-------4.获取图片是否审核通过----
					return_static21 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror21 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 21;
					loadImageHandler.sendMessage(message);
					if(isadd21 ){
						/*----------为布局赋值----------*/
						view21 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view21);//加入集合
						topText21 = (ImageView) view21.findViewById(R.id.clicksee);
						takePoto21 = (ImageView) view21.findViewById(R.id.picture);
						takeAgent21 = (ImageView) view21.findViewById(R.id.shotcarpriture);
						lookPoto21 = (ImageView) view21.findViewById(R.id.magnifying1);
						whatInfort21 = (TextView) view21.findViewById(R.id.textView1);
						imag_judge21 = (ImageView) view21.findViewById(R.id.imag_judge);
						audit_error21 = (TextView) view21.findViewById(R.id.audit_error);
						frameLayout21 = (FrameLayout) view21.findViewById(R.id.frame_one);
						takePoto21.setEnabled(false);//禁止拍摄和上传
						lookPoto21.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath21.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath21);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl21, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
										
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static21,frameLayout21,imag_judge21,takeAgent21,audit_error21,iserror21);//退车图片功能
						setBntOnclickListen(view21,21,topText21,takePoto21,takeAgent21,lookPoto21,whatInfort21,istitle21,mLastPicPath21,showImageUrl21);//------------1.监听事件
					}
				}
				//第二十二张---DriverLicenseImgUrl----车主驾驶证正面
				if(fData.get(1).get(i).get("Key").equals("DriverLicenseImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl22 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd22 = true;
					//-------4.获取图片是否审核通过----
					return_static22 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror22 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 22;
					loadImageHandler.sendMessage(message);
					if(isadd22 ){
						/*----------为布局赋值----------*/
						view22 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view22);//加入集合
						topText22 = (ImageView) view22.findViewById(R.id.clicksee);
						takePoto22 = (ImageView) view22.findViewById(R.id.picture);
						takeAgent22 = (ImageView) view22.findViewById(R.id.shotcarpriture);
						lookPoto22 = (ImageView) view22.findViewById(R.id.magnifying1);
						whatInfort22 = (TextView) view22.findViewById(R.id.textView1);
						imag_judge22 = (ImageView) view22.findViewById(R.id.imag_judge);
						audit_error22 = (TextView) view22.findViewById(R.id.audit_error);
						frameLayout22 = (FrameLayout) view22.findViewById(R.id.frame_one);
					  
						takePoto22.setEnabled(false);//禁止拍摄和上传
						lookPoto22.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath22.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath22);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl22, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
										
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static22,frameLayout22,imag_judge22,takeAgent22,audit_error22,iserror22);//退车图片功能
						setBntOnclickListen(view22,22,topText22,takePoto22,takeAgent22,lookPoto22,whatInfort22,istitle22,mLastPicPath22,showImageUrl22);//------------1.监听事件
					
					}
				}
				//第二十三张---DriverLicenseBackImgUrl----车主驾驶证反面
				if(fData.get(1).get(i).get("Key").equals("DriverLicenseBackImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl23= fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd23 = true;
					//-------4.获取图片是否审核通过----
					return_static23 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror23 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 23;
					loadImageHandler.sendMessage(message);
					if(isadd23){
						/*----------为布局赋值----------*/
						view23 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view23);//加入集合
						topText23 = (ImageView) view23.findViewById(R.id.clicksee);
						takePoto23 = (ImageView) view23.findViewById(R.id.picture);
						takeAgent23 = (ImageView) view23.findViewById(R.id.shotcarpriture);
						lookPoto23 = (ImageView) view23.findViewById(R.id.magnifying1);
						whatInfort23 = (TextView) view23.findViewById(R.id.textView1);
						imag_judge23 = (ImageView) view23.findViewById(R.id.imag_judge);
						audit_error23 = (TextView) view23.findViewById(R.id.audit_error);
						frameLayout23 = (FrameLayout) view23.findViewById(R.id.frame_one);
					  
						takePoto23.setEnabled(false);//禁止拍摄和上传
						lookPoto23.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath23.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath23);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl23, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
										
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static23,frameLayout23,imag_judge23,takeAgent23,audit_error23,iserror23);//退车图片功能
						setBntOnclickListen(view23,23,topText23,takePoto23,takeAgent23,lookPoto23,whatInfort23,istitle23,mLastPicPath23,showImageUrl23);//------------1.监听事件
					}
				}
				//第二十四张---PlateFrontImgUrl----车牌正面
				if(fData.get(1).get(i).get("Key").equals("PlateFrontImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl24 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd24 = true;
					//-------4.获取图片是否审核通过----
					return_static24 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror24 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 24;
					loadImageHandler.sendMessage(message);
					if(isadd24 ){
						/*----------为布局赋值----------*/
						view24 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view24);//加入集合
						topText24 = (ImageView) view24.findViewById(R.id.clicksee);
						takePoto24 = (ImageView) view24.findViewById(R.id.picture);
						takeAgent24 = (ImageView) view24.findViewById(R.id.shotcarpriture);
						lookPoto24 = (ImageView) view24.findViewById(R.id.magnifying1);
						whatInfort24 = (TextView) view24.findViewById(R.id.textView1);
						imag_judge24 = (ImageView) view24.findViewById(R.id.imag_judge);
						audit_error24 = (TextView) view24.findViewById(R.id.audit_error);
						frameLayout24 = (FrameLayout) view24.findViewById(R.id.frame_one);
					  
						takePoto24.setEnabled(false);//禁止拍摄和上传
						lookPoto24.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath24.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath24);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl24, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
										
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static24,frameLayout24,imag_judge24,takeAgent24,audit_error24,iserror24);//退车图片功能
						setBntOnclickListen(view24,24,topText24,takePoto24,takeAgent24,lookPoto24,whatInfort24,istitle24,mLastPicPath24,showImageUrl24);//------------1.监听事件
					
					}
				}
				//第二十五张---PlateBackImgUrl----车牌背面
				if(fData.get(1).get(i).get("Key").equals("PlateBackImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl25 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd25 = true;
					//-------4.获取图片是否审核通过----
					return_static25 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror25 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 25;
					loadImageHandler.sendMessage(message);
					if(isadd25){
						/*----------为布局赋值----------*/
						view25 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view25);//加入集合
						topText25 = (ImageView) view25.findViewById(R.id.clicksee);
						takePoto25 = (ImageView) view25.findViewById(R.id.picture);
						takeAgent25 = (ImageView) view25.findViewById(R.id.shotcarpriture);
						lookPoto25 = (ImageView) view25.findViewById(R.id.magnifying1);
						whatInfort25 = (TextView) view25.findViewById(R.id.textView1);
						imag_judge25 = (ImageView) view25.findViewById(R.id.imag_judge);
						audit_error25 = (TextView) view25.findViewById(R.id.audit_error);
						frameLayout25 = (FrameLayout) view25.findViewById(R.id.frame_one);
					  
						takePoto25.setEnabled(false);//禁止拍摄和上传
						lookPoto25.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath25.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath25);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl25, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
										
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static25,frameLayout25,imag_judge25,takeAgent25,audit_error25,iserror25);//退车图片功能
						setBntOnclickListen(view25,25,topText25,takePoto25,takeAgent25,lookPoto25,whatInfort25,istitle25,mLastPicPath25,showImageUrl25);//------------1.监听事件
					}
				}
				//第二十六张---DriverLicenseLossImgUrl----车主驾驶证遗失/损毁声明
				if(fData.get(1).get(i).get("Key").equals("DriverLicenseLossImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl26 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd26 = true;
					//-------4.获取图片是否审核通过----
					return_static26 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror26 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 26;
					loadImageHandler.sendMessage(message);
					if(isadd26){
						/*----------为布局赋值----------*/
						view26 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view26);//加入集合
						topText26 = (ImageView) view26.findViewById(R.id.clicksee);
						// The clicksee view is hidden for this row, so setBntOnclickListen
						// receives a view that cannot be seen. Picture 29 is handled the same way.
						topText26.setVisibility(View.GONE);
						takePoto26 = (ImageView) view26.findViewById(R.id.picture);
						takeAgent26 = (ImageView) view26.findViewById(R.id.shotcarpriture);
						lookPoto26 = (ImageView) view26.findViewById(R.id.magnifying1);
						whatInfort26 = (TextView) view26.findViewById(R.id.textView1);
						imag_judge26 = (ImageView) view26.findViewById(R.id.imag_judge);
						audit_error26 = (TextView) view26.findViewById(R.id.audit_error);
						frameLayout26 = (FrameLayout) view26.findViewById(R.id.frame_one);
						takePoto26.setEnabled(false);//禁止拍摄和上传
						lookPoto26.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath26.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath26);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl26, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static26,frameLayout26,imag_judge26,takeAgent26,audit_error26,iserror26);//退车图片功能
						setBntOnclickListen(view26,26,topText26,takePoto26,takeAgent26,lookPoto26,whatInfort26,istitle26,mLastPicPath26,showImageUrl26);//------------1.监听事件
					
					}
				}
				//第二十七张---VehiclePlateDamageImgUrl----车辆号牌遗失/损毁声明
				if(fData.get(1).get(i).get("Key").equals("VehiclePlateDamageImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl27 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd27 = true;
					//-------4.获取图片是否审核通过----
					return_static27 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror27 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 27;
					loadImageHandler.sendMessage(message);
					if(isadd27){
						/*----------为布局赋值----------*/
						view27 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view27);//加入集合
						topText27 = (ImageView) view27.findViewById(R.id.clicksee);
						takePoto27 = (ImageView) view27.findViewById(R.id.picture);
						takeAgent27 = (ImageView) view27.findViewById(R.id.shotcarpriture);
						lookPoto27 = (ImageView) view27.findViewById(R.id.magnifying1);
						whatInfort27 = (TextView) view27.findViewById(R.id.textView1);
						imag_judge27 = (ImageView) view27.findViewById(R.id.imag_judge);
						audit_error27 = (TextView) view27.findViewById(R.id.audit_error);
						frameLayout27 = (FrameLayout) view27.findViewById(R.id.frame_one);
						TextView tip_text = (TextView) view27.findViewById(R.id.prompt_text);
						LinearLayout linear_text = (LinearLayout) view27.findViewById(R.id.prompt_icon);
						linear_text.setVisibility(View.VISIBLE);
						topText27.setImageResource(R.drawable.chack_pic_bnt);
						tip_text.setText("尊敬的用户，请拍摄上传机动车号牌遗失/损毁声明材料。该材料支持手工抄写或电脑打印（打印形式的材料签名须为本人手写），请统一使用A4规格的纸张进行抄写或打印。");
						takePoto27.setEnabled(false);//禁止拍摄和上传
						lookPoto27.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath27.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath27);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl27, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static27,frameLayout27,imag_judge27,takeAgent27,audit_error27,iserror27);//退车图片功能
						setBntOnclickListen(view27,27,topText27,takePoto27,takeAgent27,lookPoto27,whatInfort27,istitle27,mLastPicPath27,showImageUrl27);//------------1.监听事件
					}
				}
				//第二十八张---DriverLicenseDemoteImgUrl----驾驶证自愿降级声明
				if(fData.get(1).get(i).get("Key").equals("DriverLicenseDemoteImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl28 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd28 = true;
					//-------4.获取图片是否审核通过----
					return_static28 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror28 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 28;
					loadImageHandler.sendMessage(message);
					if(isadd28){
						/*----------为布局赋值----------*/
						view28 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view28);//加入集合
						topText28 = (ImageView) view28.findViewById(R.id.clicksee);
						takePoto28 = (ImageView) view28.findViewById(R.id.picture);
						takeAgent28 = (ImageView) view28.findViewById(R.id.shotcarpriture);
						lookPoto28 = (ImageView) view28.findViewById(R.id.magnifying1);
						whatInfort28 = (TextView) view28.findViewById(R.id.textView1);
						imag_judge28 = (ImageView) view28.findViewById(R.id.imag_judge);
						audit_error28 = (TextView) view28.findViewById(R.id.audit_error);
						frameLayout28 = (FrameLayout) view28.findViewById(R.id.frame_one);
						TextView tip_text = (TextView) view28.findViewById(R.id.prompt_text);
						LinearLayout linear_text = (LinearLayout) view28.findViewById(R.id.prompt_icon);
						// The image is swapped before the container is made visible. The order
						// makes no visible difference, because both happen before the row is
						// attached.
						topText28.setImageResource(R.drawable.chack_pic_bnt);
						linear_text.setVisibility(View.VISIBLE);
						tip_text.setText("尊敬的用户，请拍摄上传驾驶证自愿降级声明材料。该材料支持手工抄写或电脑打印（打印形式的材料签名须为本人手写），请统一使用A4规格的纸张进行抄写或打印。");
						takePoto28.setEnabled(false);//禁止拍摄和上传
						lookPoto28.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath28.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath28);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl28, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static28,frameLayout28,imag_judge28,takeAgent28,audit_error28,iserror28);//退车图片功能
						setBntOnclickListen(view28,28,topText28,takePoto28,takeAgent28,lookPoto28,whatInfort28,istitle28,mLastPicPath28,showImageUrl28);//------------1.监听事件
					}				
				
				}
				//第二十九张---InsuranceRetainedFileImgUrl----保留份交强险保单
				if(fData.get(1).get(i).get("Key").equals("InsuranceRetainedFileImgUrl")){
					//-------2.获取图片地址----
					isGrtImageUrl29 = fData.get(1).get(i).get("Value");
					//-------3.获取图片对应的标识----
					isadd29 = true;                                   
					//-------4.获取图片是否审核通过----
					return_static29 = Boolean.valueOf(fData.get(1).get(i).get("IsYes"));
					//-------5.获取图片是否审核不成功----
					iserror29 = fData.get(1).get(i).get("Reason");
					//-------6.发送消息给Handler----
					Message message  = new Message();
					message.what = 29;
					loadImageHandler.sendMessage(message);
					if(isadd29){
						/*----------为布局赋值----------*/
						view29 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view29);//加入集合
						topText29 = (ImageView) view29.findViewById(R.id.clicksee);
						topText29.setVisibility(View.GONE);
						takePoto29 = (ImageView) view29.findViewById(R.id.picture);
						takeAgent29 = (ImageView) view29.findViewById(R.id.shotcarpriture);
						lookPoto29 = (ImageView) view29.findViewById(R.id.magnifying1);
						whatInfort29 = (TextView) view29.findViewById(R.id.textView1);
						imag_judge29 = (ImageView) view29.findViewById(R.id.imag_judge);
						audit_error29 = (TextView) view29.findViewById(R.id.audit_error);
						frameLayout29 = (FrameLayout) view29.findViewById(R.id.frame_one);
						takePoto29.setEnabled(false);//禁止拍摄和上传
						lookPoto29.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) { 
								if(!mLastPicPath29.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath29);
								}else{
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl29, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						TakePicUitl.isReturnShowImage(return_static29,frameLayout29,imag_judge29,takeAgent29,audit_error29,iserror29);//退车图片功能
						setBntOnclickListen(view29,29,topText29,takePoto29,takeAgent29,lookPoto29,whatInfort29,istitle29,mLastPicPath29,showImageUrl29);//------------1.监听事件
					}					
				}
				
			}
			//-----------2.最后加载到主View
			for(int i=0 ; i<views.size() ;i++){
				// Each row was inflated with a null parent, so addView applies the default
				// LinearLayout parameters rather than the ones declared in the item layout's root.
				linearLayout.addView(views.get(i));
			}
			}
		}
