/*
 * Runs the identity-card step of user registration: the user photographs the card front, the card
 * back and themselves holding the card, previews each shot, then submits the three photo paths
 * together with the form fields handed in by the previous screen. Camera launches record the
 * target file in mCurrentPhotoPath and the slot number in mTag, and onActivityResult reads both to
 * fill the matching slot's path and preview. Submission goes through a retained
 * GenericWorkerFragment, and the response comes back as a broadcast whose receiver saves the user
 * to the local ORMLite database and opens the next screen. onResume must have run before Next is
 * pressed, because it creates the worker fragment and progress helper that submission uses.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.ImageConversion;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class UserRegisterRealNamePicActivity extends RoboFragmentActivity implements View.OnClickListener {
	/**
	 * Saved-picture paths for slots 1 (front), 2 (back) and 4 (holding card); an empty string
	 * means the slot has no photo yet, and Next refuses to submit until all three are filled.
	 */
	private String mLastPicPath1 ="";
	private String mLastPicPath2 ="";
	private String mLastPicPath4 ="";
	private String mUserName;
	private DbHelper mDbHelper;
	private UserInformation mUser;
	/**
	 * Id of the stored user row, set only when getLoggedInUser finds a match.
	 */
	private int userId;
	private NetworkStateReceiver networkStateReceiver;
	private UiHelper uiHelper;
	private String mCurrentPhotoPath;
	private boolean isIdPicReceiverUnregistered;
	/**
	 * Paths from createImageFile for the three slots, sent to SimpleSampleActivity for the
	 * enlarged view.
	 */
	private String m1,m2,m3;
	/**
	 * Slot of the most recent camera launch (1, 2 or 4); onActivityResult uses it to decide which
	 * preview to fill.
	 */
	private int mTag;
	private int screenWidth;//手机屏幕宽度
	private int screenWidth1;//前两幅图片的显示高度
	private int screenWidth2;//第三幅图片的显示高度
	/**
	 * Screen density in dpi, recorded on each resume.
	 */
	private int mScreenW;
	@InjectView(R.id.enlarge_image_layout) FrameLayout mEnlargeImage_layout;
	@InjectView(R.id.enlarge_image) ImageView mEnlarge_image;
	@InjectView(R.id.frontphoto) ImageView mFrontphoto;//身份证正面
	@InjectView(R.id.nofrontphoto) ImageView mNofrontphoto;//身份证反面
	@InjectView(R.id.peoplephoto) ImageView mPeoplephoto;//人拿身份证
	@InjectView(R.id.photo1) ImageView phone1;//正面
	@InjectView(R.id.photo2) ImageView phone2;//反面
	@InjectView(R.id.photo4) ImageView phone4;//人拿身份证
	@InjectView(R.id.next) RelativeLayout mNext;//下一步
	@InjectView(R.id.check_photo_one) ImageView mcheckPhoto_one;//示例照片
	@InjectView(R.id.check_photo_two) ImageView mcheckPhoto_two;//示例照片
	@InjectView(R.id.check_photo_three) ImageView mcheckPhoto_three;//示例照片
	@InjectView(R.id.closeText) TextView closeText;//关闭
	@InjectView(R.id.boost_pic1) ImageView boostPic1;//放大图片一
	@InjectView(R.id.boost_pic2) ImageView boostPic2;//放大图片二
	@InjectView(R.id.boost_pic3) ImageView boostPic3;//放大图片三
	@InjectView(R.id.textTitle) TextView textTitle;
	@InjectView(R.id.title) TextView title;
	@InjectView(R.id.text) TextView text;
	@InjectView(R.id.back) ImageView mback;
	/**
	 * A non-UI fragment, used to encapsulate application-wide state and
	 * handle api-calls.
	 */
	GenericWorkerFragment mWorkerFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set, so this call has to stay ahead
		// of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Injected views such as title become usable once the content view is set, which is why
		// the title is written only after this line.
		setContentView(R.layout.user_register_id_pic);
		title.setText("居民身份证");
		mDbHelper = null;
		CrashHandler crashHandler= CrashHandler.getInstance();
		crashHandler.init(this);
		//注册广播
		networkStateReceiver = new NetworkStateReceiver();

		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		// Paired with the unregister in onDestroy.
		this.registerReceiver(networkStateReceiver, mFilter);
		//注册广播接收器（一次：回到本页时不再重复注册，成功后由接收器自己注销）
		this.registerReceiver(userRegisterIdPicReceiver, new IntentFilter(vConstants.USER_IDPIC_POST_INTENT));



		initLayout();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Read again on every resume; the name goes into the submission URL, the local account
		// lookup and the global logged-in name.
		mUserName = this.getIntent().getStringExtra("userName");
		setupWorkerFragmentIfNeeded();
		isIdPicReceiverUnregistered = false;

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);  
		screenWidth = dm.widthPixels;   
		mScreenW=dm.densityDpi;
		// For a 1080-pixel-wide screen: 1080 / 4 = 270 for the card previews and 1080 * 3 / 5 =
		// 648 for the holding-card preview.
		screenWidth1=screenWidth /4 ;//前两幅图片的显示高度
		screenWidth2=screenWidth*3/5;//第三幅图片的显示高度


		// Reacquired here because onPause releases the helper and nulls the field.
		initDBHelper();

		// Rebuilt on each resume because onPause nulls it; the response receiver checks for null
		// before dismissing the dialog.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);




	}

	@Override
	protected void onPause() {
		//disable the progress dialog
		uiHelper.killProgressDialog();
		uiHelper = null;
		// Each getHelper must be matched by one release; nulling the field stops onDestroy from
		// releasing the same helper a second time.
		if (mDbHelper != null) {
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
		isIdPicReceiverUnregistered = false;
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy(){
		if(networkStateReceiver!=null)this.unregisterReceiver(networkStateReceiver);
		if (mDbHelper != null) {
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
		super.onDestroy();
	}
	/**
	 * Get the logged in user details
	 */
	private void getLoggedInUser() {
		try {
			// Looks up stored rows whose account column equals mUserName; the first row found
			// replaces mUser and sets userId, and an SQLException is only printed.
			RuntimeExceptionDao<UserInformation, Integer> userDao =(RuntimeExceptionDao<UserInformation, Integer>) mDbHelper.getRuntimeDao(UserInformation.class);
			QueryBuilder<UserInformation, Integer> qb = userDao.queryBuilder();
			qb.where().eq("account", mUserName);
			// A new account has no stored user yet: the one built from the form is kept.
			for (UserInformation stored : userDao.query(qb.prepare())) {
				mUser = stored;
				userId = mUser.getId();
				break;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void initLayout(){
		mback.setOnClickListener(this);
		// Visibility value 0 is VISIBLE and 8 is GONE: the three placeholders are tappable at
		// start, while retake and enlarge buttons stay hidden until their slot has a photo.
		mFrontphoto.setVisibility(0);
		mNofrontphoto.setVisibility(0);
		mPeoplephoto.setVisibility(0);
		mFrontphoto.setOnClickListener(this);
		mNofrontphoto.setOnClickListener(this);
		mPeoplephoto.setOnClickListener(this);
		boostPic1.setOnClickListener(this);
		boostPic2.setOnClickListener(this);
		boostPic3.setOnClickListener(this);
		
		phone1.setOnClickListener(this);
		phone2.setOnClickListener(this);
		phone4.setOnClickListener(this);
		phone1.setVisibility(8);
		phone2.setVisibility(8);
		phone4.setVisibility(8);
		mNext.setOnClickListener(this);
		mcheckPhoto_one.setOnClickListener(this);
		mcheckPhoto_two.setOnClickListener(this);
		mcheckPhoto_three.setOnClickListener(this);
		mEnlargeImage_layout.setOnClickListener(this);
		// The full-screen sample-image overlay starts hidden; tapping it or the close text hides
		// it again.
		mEnlargeImage_layout.setVisibility(8);
		closeText.setOnClickListener(this);
		boostPic1.setVisibility(8);
		boostPic2.setVisibility(8);
		boostPic3.setVisibility(8);

	}

	/**
	 * Start the camera
	 */
	public void takePhoto() {
		// The output file is created first so the camera writes the full image to a known path;
		// request code 1 is the one onActivityResult treats as a capture, and if the file cannot
		// be created the camera is not launched.
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			File f = createImageFile();
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(f));
			startActivityForResult(takePictureIntent, 1);
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v){
		Intent intent=new Intent();
		switch (v.getId()) {						
		case R.id.check_photo_one://示例图片
			mEnlargeImage_layout.setVisibility(0);
			mEnlarge_image.setImageResource(R.drawable.positive_papers);
			break;
		case R.id.check_photo_two://示例图片
			mEnlargeImage_layout.setVisibility(0);
			mEnlarge_image.setImageResource(R.drawable.opposite_papers);
			break;
		case R.id.frontphoto:

			// The camera opens only when external storage is mounted; otherwise a dialog is shown
			// whose button closes this screen.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				takePhoto();
				// Setting the slot after the launch still works because the result arrives only
				// after this handler has returned.
				mTag=1;
			} else {
				showDialog1();
			}
			break;
		// Retake buttons are shown only after a successful capture, and they launch the camera
		// without checking storage again.
		case R.id.photo1:
			takePhoto();
			mTag=1;
			break;
		case R.id.boost_pic1:
			// Request code 0 marks a preview; onActivityResult does nothing for it.
			intent.putExtra("image", m1);
			intent.setClass(UserRegisterRealNamePicActivity.this, SimpleSampleActivity.class);
			this.startActivityForResult(intent, 0);
			break;
		case R.id.nofrontphoto:
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				takePhoto();
				mTag=2;
			} else {
				showDialog1();
			}
			break;
		case R.id.photo2:
			takePhoto();
			mTag=2;
			break;
		case R.id.boost_pic2:
			intent.putExtra("image", m2);
			intent.setClass(UserRegisterRealNamePicActivity.this, SimpleSampleActivity.class);
			this.startActivityForResult(intent, 0);
			break;			
		case R.id.check_photo_three://示例图片
			mEnlargeImage_layout.setVisibility(0);
			mEnlarge_image.setImageResource(R.drawable.hold_certificates);
			break;
		case R.id.peoplephoto:
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				takePhoto();
				mTag=4;
			} else {
				showDialog1();
			}
			break;
		case R.id.photo4:
			takePhoto();
			mTag=4;
			break;
		case R.id.boost_pic3:
			intent.putExtra("image", m3);
			intent.setClass(UserRegisterRealNamePicActivity.this, SimpleSampleActivity.class);
			this.startActivityForResult(intent, 0);
			break;
		case R.id.enlarge_image_layout:
			mEnlargeImage_layout.setVisibility(8);
			break;
		case R.id.closeText:
			mEnlargeImage_layout.setVisibility(8);
			break;						
		case R.id.next://下一步
			// Builds a fresh UserInformation from the form fields that the previous registration
			// screen put in the launching intent.
			Bundle userInfoBundle = getIntent().getBundleExtra("userInfoBundle");
			mUser= new UserInformation();
			mUser.setUserName(userInfoBundle.getString("UserName"));
			mUser.setPassword(userInfoBundle.getString("Password"));
			mUser.setUserName(userInfoBundle.getString("NameOnId"));
			mUser.setCredentials(userInfoBundle.getString("PapersTypeId"));//证件类型
			mUser.setCredentialsNumber(userInfoBundle.getString("NationalId"));//证件号码
			mUser.setPhoneNumber(userInfoBundle.getString("Mobile"));//手机号码
			mUser.setEmail(userInfoBundle.getString("email"));
			mUser.setProvince(userInfoBundle.getString("ProvinceName"));//省
			mUser.setCity(userInfoBundle.getString("CityName"));//市
			mUser.setAddress(userInfoBundle.getString("Address"));			
			mUser.setContactName(userInfoBundle.getString("LinkmanName"));
			mUser.setContactPhone(userInfoBundle.getString("Telephone"));//紧急联系人电话
			mUser.setRelationship(userInfoBundle.getString("Relation"));//与紧急联系人关系
			mUser.setBloodType(userInfoBundle.getString("BloodType"));//血型
			// Submits only when all three slots hold a path; otherwise a toast asks for the
			// missing photos.
			if(mLastPicPath1!=""&&mLastPicPath2!=""&&mLastPicPath4!=""&&userInfoBundle!=null){
				uiHelper.showProgressDialog();
				mUser.setFrontphoto(mLastPicPath1);//正
				mUser.setNegativephoto(mLastPicPath2);
				mUser.setOneselfPhoto(mLastPicPath4);
				Bundle bpic = new Bundle();
				bpic.putString("IdFrontImg", mLastPicPath1);//正
				bpic.putString("IdBackImg", mLastPicPath2);//负
				bpic.putString("IdAndPersonImg", mLastPicPath4);

				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				// The URL is the base URL plus the register suffix plus "?userName=" and the
				// account name.
				String url = globalStuff.getBaseUrl() + vConstants.USERREGISTER_API_SUFFIX + "?userName=" + mUserName;
				if (vConstants.DEVELOPER_MODE) {
					Log.d("USERREGISTER_API_SUFFIX", "USERREGISTER_API_SUFFIX>>>>>>" + url);
				}
				// Passes the broadcast action that the receiver registered in onCreate listens
				// for, together with the form bundle and the bundle of image paths.
				mWorkerFragment.startAsync(url, vConstants.USER_IDPIC_POST_INTENT, vConstants.USER_IDPIC_POST_INTENT, userInfoBundle, bpic);


			}else{
				Toast.makeText(UserRegisterRealNamePicActivity.this,"请拍身份证正反面和人拿身份的照片再提交" , Toast.LENGTH_SHORT).show();
				
			}

			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Shown when no external storage is available; confirming ends the activity.
	 */
	public void showDialog1() {
		new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage("        未找到可用内存")
		.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
						int whichButton) {
					finish();
				}
			}).create().show();

	}
	/**
	 * The name carries a second-resolution timestamp, so two captures within the same second get
	 * the same file name; the absolute path is also stored in mCurrentPhotoPath for the result
	 * handler and for cleanup on cancel.
	 */
	private File createImageFile() throws IOException {
		//Create an image file name
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = format.format(new Date());
		String imageFileName = "shenqing_" + timeStamp + ".jpg";
		File image = new File(PictureUtil.getAlbumDir(),imageFileName);
		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}

	/**
	 * Returns an empty string when the pictures subfolder is missing or empty; otherwise it sorts
	 * the listing and returns the path of the last entry.
	 */
	String getLastCaptureFile(){
		String path = "";
		File mediaStorageDir = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				vConstants.PICTURE_NAME);
		if (!mediaStorageDir.exists()) {
			path = "";
		}else{
			File[] files = mediaStorageDir.listFiles();
			if (files.length > 0) {
				Arrays.sort(files, new com.norrinix.cloudvehiclenew.activities.userregister.UserRegisterIdPicActivity.CompratorByLastModified());
				path = files[files.length - 1].getPath() ;	
			}else{
				path = "";	
			}
		}
		return path;
	}

	/**
	 * Orders files by modification time, oldest first, returning the sign of the difference rather
	 * than casting the long difference to int.
	 */
	static class CompratorByLastModified implements Comparator<File> {

		@Override
		public int compare(File lhs, File rhs) {
			long diff = lhs.lastModified() - rhs.lastModified();
			if (diff > 0)
				return 1;
			else if (diff == 0)
				return 0;
			else
				return -1;
		}

	}

	/**
	 * Handles the submission response: isSuccessful == 1 saves the user, records the global
	 * logged-in name and opens BindingFrameInformationActivity; any other value shows the server's
	 * message, and a broadcast with no response extra shows the intent-error text.
	 */
	protected BroadcastReceiver userRegisterIdPicReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String message = "";
			if(intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)){
				String response = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
				final HttpResp httpResp = Json2Bean
						.httpResponseParsor(response);
				if(httpResp.getIsSuccessful()==1){
					insetDataBase();
					buildMessage();
					// Unregisters itself after a success so that later broadcasts with the same
					// action no longer reach this screen.
					context.unregisterReceiver(this);
					isIdPicReceiverUnregistered = true;
					GlobalStuff global = (GlobalStuff)getApplicationContext();
					global.setLoggedInUserName(mUserName);
					Intent anIntent = new Intent();
					anIntent.setClass(UserRegisterRealNamePicActivity.this,BindingFrameInformationActivity.class);
					UserRegisterRealNamePicActivity.this.startActivity(anIntent);
					message = vConstants.UI_MSG_POST_SUCCEEDED;
				}else{
					message = httpResp.getMessage();
				}
			}else{
				message = vConstants.UI_MSG_INTENT_ERROR;
			}

			// The dialog helper is null if the broadcast arrives after onPause, so it is dismissed
			// only when present.
			if (uiHelper != null) uiHelper.dismissProgressDialog();
			Toast.makeText(
					UserRegisterRealNamePicActivity.this, message,
					Toast.LENGTH_SHORT).show();
		}
	};

	private void buildMessage() {
		
	}

	/***********************************************************
	Internal Implementations
	 ***********************************************************/
	
	/**
	 * Insert details of the user into the user local database
	 */
	protected void insetDataBase(){

		// The helper may have been released in onPause, so it is reacquired before the DAO is
		// taken.
		initDBHelper();
		RuntimeExceptionDao<UserInformation, Integer> userDao=(RuntimeExceptionDao<UserInformation, Integer>) mDbHelper.getRuntimeDao(UserInformation.class);
		// If a row with this account already exists, it replaces the form-built mUser, so the
		// existing row is updated instead of a new one being added.
		getLoggedInUser();
		// Marks the user as having completed real-name binding before the row is written.
		mUser.setRealNameBindID(1);
		userDao.createOrUpdate(mUser);
	}
	
	/**
	 * Setup the GenericWorkerFragment if needed.
	 */
	private void setupWorkerFragmentIfNeeded() {
		// A worker already registered under the tag, such as one retained across a configuration
		// change, is reused so that a request in flight is not duplicated.
		if (mWorkerFragment == null) {
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
					.findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			// If the Fragment is non-null, then it is currently being
			// retained across a configuration change.
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager().beginTransaction().add(mWorkerFragment,vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
		
	}
	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data){
	    
	    super.onActivityResult(requestCode, resultCode, data);
	    this.getContentResolver();
	    // Only request code 1 (a camera capture) is handled; results from the preview screen (code
	    // 0) are ignored.
	    if(requestCode == 1) 
	    {
	      
	      if(resultCode == Activity.RESULT_OK)
	      {  
	    	
	        	 Intent intent=new Intent();
	    	  if(mTag==1){
	    		  // The preview comes from the newest file in the pictures folder, while the
	    		  // enlarge path m1 is the file this activity created.
	    		  mLastPicPath1= getLastCaptureFile();
	    		  m1 =mCurrentPhotoPath;//路径
	    		  // The placeholder stops accepting taps after a capture; retakes go through
	    		  // phone1 instead.
	    		  mFrontphoto.setClickable(false);
	    		  mFrontphoto.setLayoutParams(new LinearLayout.LayoutParams((ViewGroup.LayoutParams.FILL_PARENT), screenWidth1));
	    		  mFrontphoto.setImageBitmap(ImageConversion.getimage1(mLastPicPath1));
	    		  phone1.setVisibility(0);
	    		  boostPic1.setVisibility(0);
	    		  intent.putExtra("image",m1);//路径
	    		  intent.setClass(this, SimpleSampleActivity.class);
	         	  // Opens the enlarged preview at once so the user can check the shot.
	         	  this.startActivityForResult(intent, 0);
	    	 }
	    	  if(mTag==2){
	    	  mLastPicPath2= getLastCaptureFile();
	    	  m2 =mCurrentPhotoPath;
	    	  mNofrontphoto.setClickable(false);
	    	  mNofrontphoto.setLayoutParams(new LinearLayout.LayoutParams((ViewGroup.LayoutParams.FILL_PARENT), screenWidth1));
	    	  mNofrontphoto.setImageBitmap(ImageConversion.getimage1(mLastPicPath2));
	    	  phone2.setVisibility(0);
	    	  boostPic2.setVisibility(0);
	    	  intent.putExtra("image", m2);
	    	  intent.setClass(this, SimpleSampleActivity.class);
	          this.startActivityForResult(intent, 0);	        	   
	    	  }
	    	  if(mTag==4){
	    	  mLastPicPath4= getLastCaptureFile();
	    	  m3 =mCurrentPhotoPath;
	    	  mPeoplephoto.setClickable(false);
	    	  // The holding-card preview uses the taller height computed in onResume.
	    	  mPeoplephoto.setLayoutParams(new LinearLayout.LayoutParams((ViewGroup.LayoutParams.FILL_PARENT), screenWidth2));
	    	  mPeoplephoto.setImageBitmap(ImageConversion.getimage1(mLastPicPath4));
	    	  phone4.setVisibility(0);
	    	  boostPic3.setVisibility(0);
	    	  intent.putExtra("image", m3);
	    	  intent.setClass(this, SimpleSampleActivity.class);
	          this.startActivityForResult(intent, 0);	        		  
	    	  }

				// Once all three slots are filled, the heading changes and the hint text is
				// hidden.
				if(mLastPicPath4!=""&&mLastPicPath2!=""&&mLastPicPath1!=""){				
					textTitle.setText(R.string.phototext);
					text.setVisibility(8);

				}
	      }
	      else
	      {
	        //delete temp pic,when cancel
	          PictureUtil.deleteTempFile(mCurrentPhotoPath);
	      }
	      
	    }
	  }

	/**
	 * Acquires the helper only when none is held, keeping a single getHelper per release.
	 */
	private void initDBHelper() {
		if (mDbHelper == null)
			mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);

	}
}
