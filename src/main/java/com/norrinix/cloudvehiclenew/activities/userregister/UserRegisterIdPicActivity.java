/*
 * Runs the identity-photo step of user registration. The camera captures three pictures (card
 * front, card back, and the person holding the card), each is previewed, and on Next their paths
 * are posted through a headless GenericWorkerFragment. The int extra "approved" picks the mode: 1
 * means resubmitting after review, where stored photos and per-photo verdicts from the launching
 * intent are shown and only rejected photos can be retaken; any other value is a first submission
 * that needs all three. mTag records which slot a pending camera capture fills, and the per-slot
 * flags and mLastPicPath fields record what was captured. onResume opens the database helper,
 * loads the logged-in user and registers the one receiver matching the mode's broadcast action; on
 * success that receiver sets RealNameBindID to 1, saves the row, opens the next screen and
 * unregisters itself, which onPause must then skip.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.message.MessageCenterActivity;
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
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * One onClick handles every tappable view by switching on its id, so a new clickable view needs
 * both a listener in initLayout and a case there.
 */
public class UserRegisterIdPicActivity extends RoboFragmentActivity implements
        View.OnClickListener {
    @InjectView(R.id.textTitle)
    TextView textTitle;
    @InjectView(R.id.text)
    TextView text;
    @InjectView(R.id.closeText)
    TextView closeText;
    // id等标签
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.back)
    ImageView mback;
    // 放大图像
    @InjectView(R.id.enlarge_image)
    ImageView mEnlarge_image;
    @InjectView(R.id.enlarge_image_layout)
    FrameLayout mEnlargeImage_layout;
    // 相册
    @InjectView(R.id.peoplephoto)
    ImageView mPeoplephoto;

    @InjectView(R.id.frontphoto)
    ImageView mFrontphoto;

    @InjectView(R.id.nofrontphoto)
    ImageView mNofrontphoto;
    // 证照图
    @InjectView(R.id.check_photo_one)
    ImageView mcheckPhoto_one;

    @InjectView(R.id.check_photo_two)
    ImageView mcheckPhoto_two;

    @InjectView(R.id.check_photo_three)
    ImageView mcheckPhoto_three;
    // 下一步
    @InjectView(R.id.next)
    RelativeLayout mNext;

    /**
     * The boostPic views open SimpleSampleActivity on the current picture of their slot; they stay
     * hidden until that slot has a stored or newly captured photo.
     */
    @InjectView(R.id.boost_pic1)
    ImageView boostPic1;

    @InjectView(R.id.boost_pic2)
    ImageView boostPic2;

    @InjectView(R.id.boost_pic3)
    ImageView boostPic3;
    // 照相按钮
    @InjectView(R.id.photo1)
    ImageView phone1;
    @InjectView(R.id.photo2)
    ImageView phone2;
    @InjectView(R.id.photo4)
    ImageView phone4;
    // 存放照片的路径
    private String mCurrentPhotoPath;
    private String mPicPath1;
    private String mPicPath2;
    private String mPicPath4;
    /**
     * The empty string means the slot has no new capture; onActivityResult fills it from
     * getLastCaptureFile, and these are the paths that Next sends and stores on the user.
     */
    private String mLastPicPath1 = "";
    private String mLastPicPath2 = "";
    private String mLastPicPath4 = "";
    /**
     * Camera target paths per slot, shown by the boost buttons and preview when the slot's flag is
     * 1.
     */
    private String frontPhotoFile;
    private String backPhotoFile;
    private String idPhotoFile;

    /**
     * 0 until a capture succeeds for that slot in this activity instance, then 1. The flag decides
     * which path a boost button shows, whether initApproved may overwrite the preview with the
     * stored photo, and whether a retaken photo is included on resubmission.
     */
    private int frongPicFlag = 0, backPicFlag = 0, idPicFlag = 0;

    private String mUserName;

    private DbHelper mDbHelper;

    /**
     * Slot of the pending capture, 1, 2 or 4, matched in onActivityResult.
     */
    private int mTag;

    private UiHelper uiHelper;

    /**
     * Holds the display densityDpi, not a width; onResume branches on it.
     */
    private int mScreenW;
    /**
     * Set true by a receiver once it has unregistered itself, so onPause does not unregister it a
     * second time, which would throw IllegalArgumentException.
     */
    private boolean isIdPicReceiverUnregistered;
    private boolean isApprovedIdPicReceiverUnregistered;

    private int userId;

    private UserInformation mUser;

    /**
     * screenWidth1 and screenWidth2 are used as the heights of the card photo views and the person
     * photo view.
     */
    private int screenWidth;
    private int screenWidth1;
    private int screenWidth2;

    private List<UserInformation> userList;
    /**
     * Read from the intent only in initApproved, so they stay null unless approved is 1; the
     * approved branch of Next is the only reader.
     */
    private Boolean frontPicApproved, backPicApproved, idPicApproved;
    /**
     * 1 selects resubmission mode; 100 when the extra is absent.
     */
    private int approved;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Headless fragment that performs the upload and reports back by broadcast; set up in onResume
     * before Next can use it.
     */
    GenericWorkerFragment mWorkerFragment;

    /**
     * Sets up views and the connectivity receiver once per instance; everything tied to the
     * resumed state (database, dialog, user, upload receiver) is set up in onResume instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_register_id_pic);
        title.setText("居民身份证");
        // Left null so initDBHelper in onResume acquires the helper; onPause releases it and sets
        // it back to null.
        mDbHelper = null;
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        // Registered here and unregistered in onDestroy, so it lives for the whole activity,
        // unlike the upload receivers tied to onResume and onPause.
        networkStateReceiver = new NetworkStateReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkStateReceiver, mFilter);
        initLayout();
        // Read after initLayout but before the first onResume, which needs it to pick the receiver
        // and load review data.
        approved = getIntent().getIntExtra("approved", 100);

    }

    /**
     * Also runs again when the camera or preview activity returns, after onActivityResult has
     * handled the result, so everything here must leave newly captured slots intact.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        GlobalStuff global = (GlobalStuff) getApplicationContext();
        mUserName = global.getLoggedInUserName();
        setupWorkerFragmentIfNeeded();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mScreenW = dm.densityDpi;
        // Photo heights come from the screen width. At 320 dpi a 720 px wide screen gives 180 for
        // the card views and 360 for the person view; any other density, for example 1080 px at
        // 480 dpi, gives 270 and 648 (three fifths). The 720 and default branches compute the same
        // values.
        if (mScreenW == 320) {
            screenWidth1 = screenWidth / 4;
            screenWidth2 = screenWidth / 2;

        } else if (mScreenW == 720) {
            screenWidth1 = screenWidth / 4;
            screenWidth2 = (screenWidth * 3) / 5;
        } else {
            screenWidth1 = screenWidth / 4;
            screenWidth2 = (screenWidth * 3) / 5;
        }
        // A fresh receiver is registered below, so neither has unregistered itself yet.
        isIdPicReceiverUnregistered = false;
        isApprovedIdPicReceiverUnregistered = false;
        // Must come before getLoggedInUser and getIdPicData, which query through mDbHelper.
        initDBHelper();
        uiHelper = new UiHelper();
        uiHelper.setupProgressDialog(this);
        getLoggedInUser();
        // 注册广播接收器
        if (approved == 1) {
            registerReceiver(userApprovedsumitReceiver, new IntentFilter(
                    vConstants.USER_IDPIC_APPROVED_INTENT));
            getIdPicData();
        } else {
            registerReceiver(userRegisterIdPicReceiver, new IntentFilter(
                    vConstants.USER_IDPIC_POST_INTENT));
        }
    }

    /**
     * Undoes the setup done by onResume. The receiver to unregister is found from approved, which
     * does not change after onCreate, so it is the one onResume registered.
     */
    @Override
    protected void onPause() {
        // uiHelper stays null until the next onResume creates a new one; receivers only run while
        // registered, so inside them it is set.
        uiHelper.killProgressDialog();
        uiHelper = null;
        // Pairs with OpenHelperManager.getHelper in initDBHelper, so each resume and pause
        // balances one acquire with one release.
        if (mDbHelper != null) {
            OpenHelperManager.releaseHelper();
            mDbHelper = null;
        }
        // Skipped when a receiver already unregistered itself after a successful upload.
        if (!isIdPicReceiverUnregistered && !isApprovedIdPicReceiverUnregistered)
            unregisterReceiver(approved == 1 ? userApprovedsumitReceiver : userRegisterIdPicReceiver);
        isIdPicReceiverUnregistered = false;
        isApprovedIdPicReceiverUnregistered = false;
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (networkStateReceiver != null) {
            unregisterReceiver(networkStateReceiver);
        }
        super.onDestroy();
    }

    // 获得登录的用户的id
    private void getLoggedInUser() {
        // Finds the row whose account equals the logged-in name and keeps the first match. userId
        // is what the first-submission branch of Next later loads by id. Only SQLException is
        // caught; an empty result makes get(0) throw.
        try {
            RuntimeExceptionDao<UserInformation, Integer> userDao = mDbHelper
                    .getRuntimeDao(UserInformation.class);
            QueryBuilder<UserInformation, Integer> qb = userDao.queryBuilder();
            qb.where().eq("account", mUserName);
            PreparedQuery<UserInformation> pq = qb.prepare();
            mUser = userDao.query(pq).get(0);
            userId = mUser.getId();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 得到审核没过的三张照片的显示；
    private void getIdPicData() {
        // Loads the user's rows again so initApproved can show the stored photos; with no match
        // nothing is drawn and the approval fields stay null.
        try {
            RuntimeExceptionDao<UserInformation, Integer> userDao = mDbHelper
                    .getRuntimeDao(UserInformation.class);
            QueryBuilder<UserInformation, Integer> qb = userDao.queryBuilder();
            qb.where().eq("account", mUserName);
            userList = userDao.query(qb.prepare());
            if (userList != null && userList.size() > 0) {
                initApproved();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the photos from review in resubmission mode: each slot gets the stored path from the
     * first user row and a verdict icon. Verdicts and notes come from intent extras, and a missing
     * approval extra counts as approved.
     */
    @SuppressWarnings("deprecation")
    private void initApproved() {
        ImageView imageView1 = (ImageView) findViewById(R.id.img_determination1);
        ImageView imageView2 = (ImageView) findViewById(R.id.img_determination2);
        ImageView imageView3 = (ImageView) findViewById(R.id.img_determination3);

        TextView textView1 = (TextView) findViewById(R.id.textView1);
        TextView textView2 = (TextView) findViewById(R.id.textView2);
        TextView textView3 = (TextView) findViewById(R.id.textView3);

        Intent intent = getIntent();

        String frontNotePic = intent.getStringExtra("frontNotePic");
        String backPicNote = intent.getStringExtra("backPicNote");
        String idPicNote = intent.getStringExtra("idPicNote");

        frontPicApproved = intent.getBooleanExtra("frontPicApproved", true);
        backPicApproved = intent.getBooleanExtra("backPicApproved", true);
        idPicApproved = intent.getBooleanExtra("idPicApproved", true);

        mPicPath1 = userList.get(0).getFrontphoto();
        mPicPath2 = userList.get(0).getNegativephoto();
        mPicPath4 = userList.get(0).getOneselfPhoto();
        // A slot whose flag is already 1 keeps its new capture. onResume runs after returning from
        // the camera and would otherwise replace it with the stored photo.
        if (frongPicFlag == 0) {
            mFrontphoto.setClickable(false);
            mFrontphoto.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, screenWidth1));
            mFrontphoto.setImageBitmap(PictureUtil.getSmallBitmap(mPicPath1));
        }
        if (backPicFlag == 0) {
            mNofrontphoto.setClickable(false);
            mNofrontphoto.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, screenWidth1));
            mNofrontphoto.setImageBitmap(PictureUtil.getSmallBitmap(mPicPath2));
        }
        if (idPicFlag == 0) {
            mPeoplephoto.setClickable(false);
            mPeoplephoto.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, screenWidth2));
            mPeoplephoto
                    .setImageBitmap(PictureUtil.getSmallBitmap1(mPicPath4));
        }
        // A photo counts as rejected when its flag is false or any note was sent, even with a true
        // flag. It then shows the note in opaque red (ARGB 0xffff0000) and offers the retake
        // button. An accepted photo has its view and camera button disabled, so it cannot be
        // recaptured.
        if (!frontPicApproved || frontNotePic != null) {
            imageView1.setImageResource(R.drawable.approvedwrong);
            textView1.setText(frontNotePic);
            phone1.setImageResource(R.drawable.take_again_photo);
            phone1.setVisibility(View.VISIBLE);
            textView1.setTextColor(0xffff0000);
            boostPic1.setVisibility(View.VISIBLE);
        } else {
            imageView1.setImageResource(R.drawable.approvedright);
            mFrontphoto.setEnabled(false);
            phone1.setEnabled(false);
            phone1.setVisibility(View.GONE);
            boostPic1.setVisibility(View.VISIBLE);
        }

        if (!backPicApproved || backPicNote != null) {
            imageView2.setImageResource(R.drawable.approvedwrong);
            textView2.setText(backPicNote);
            phone2.setImageResource(R.drawable.take_again_photo);
            phone2.setVisibility(View.VISIBLE);
            textView2.setTextColor(0xffff0000);
            boostPic2.setVisibility(View.VISIBLE);
        } else {
            imageView2.setImageResource(R.drawable.approvedright);
            mNofrontphoto.setEnabled(false);
            phone2.setEnabled(false);
            phone2.setVisibility(View.GONE);
            boostPic2.setVisibility(View.VISIBLE);
        }

        if (!idPicApproved || idPicNote != null) {
            imageView3.setImageResource(R.drawable.approvedwrong);
            textView3.setText(idPicNote);
            phone4.setImageResource(R.drawable.take_again_photo);
            phone4.setVisibility(View.VISIBLE);
            textView3.setTextColor(0xffff0000);
            boostPic3.setVisibility(View.VISIBLE);
        } else {
            imageView3.setImageResource(R.drawable.approvedright);
            mPeoplephoto.setEnabled(false);
            phone4.setEnabled(false);
            phone4.setVisibility(View.GONE);
            boostPic3.setVisibility(View.VISIBLE);
        }
    }

    // 初始化一些东西
    public void initLayout() {
        // The camera buttons, boost buttons and the enlarge overlay all start hidden;
        // onActivityResult or initApproved reveals them per slot.
        mback.setOnClickListener(this);
        mFrontphoto.setVisibility(View.VISIBLE);
        mNofrontphoto.setVisibility(View.VISIBLE);
        mPeoplephoto.setVisibility(View.VISIBLE);

        mFrontphoto.setOnClickListener(this);
        mNofrontphoto.setOnClickListener(this);
        mPeoplephoto.setOnClickListener(this);
        boostPic1.setOnClickListener(this);
        boostPic2.setOnClickListener(this);
        boostPic3.setOnClickListener(this);

        phone1.setOnClickListener(this);
        phone2.setOnClickListener(this);
        phone4.setOnClickListener(this);
        phone1.setVisibility(View.GONE);
        phone2.setVisibility(View.GONE);
        phone4.setVisibility(View.GONE);

        mNext.setOnClickListener(this);
        mcheckPhoto_one.setOnClickListener(this);
        mcheckPhoto_two.setOnClickListener(this);
        mcheckPhoto_three.setOnClickListener(this);
        mEnlargeImage_layout.setOnClickListener(this);
        mEnlargeImage_layout.setVisibility(View.GONE);
        closeText.setOnClickListener(this);

        boostPic1.setVisibility(View.GONE);
        boostPic2.setVisibility(View.GONE);
        boostPic3.setVisibility(View.GONE);

    }

    // 拍照
    public void takePhoto() {
        // Reserves a target file and starts the camera with request code 1, the only code
        // onActivityResult acts on. If creating the file fails, nothing is launched, but the
        // caller still sets mTag.
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File photoFile = createImageFile();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(photoFile));
            startActivityForResult(takePictureIntent, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Capture cases set mTag after takePhoto returns. That is early enough, since the camera
     * result is delivered later through onActivityResult.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.check_photo_one:
                mEnlargeImage_layout.setVisibility(View.VISIBLE);
                mEnlarge_image.setImageResource(R.drawable.positive_papers);
                break;
            case R.id.check_photo_two:
                mEnlargeImage_layout.setVisibility(View.VISIBLE);
                mEnlarge_image.setImageResource(R.drawable.opposite_papers);
                break;
            case R.id.photo1:
                takePhoto();
                mTag = 1;
                break;
            case R.id.frontphoto:
                takePhoto();
                mTag = 1;
                break;
            // Request code 0 here and in the other boost cases is ignored by onActivityResult. The
            // preview shows the stored review photo while the flag is 0, otherwise the file the
            // camera wrote.
            case R.id.boost_pic1:
                Intent intent1 = new Intent();
                if (frongPicFlag == 0) {
                    intent1.putExtra("image", mPicPath1);
                } else {
                    intent1.putExtra("image", frontPhotoFile);
                }
                intent1.setClass(UserRegisterIdPicActivity.this,
                        SimpleSampleActivity.class);
                startActivityForResult(intent1, 0);
                break;
            case R.id.photo2:
                takePhoto();
                mTag = 2;
                break;
            case R.id.nofrontphoto:
                takePhoto();
                mTag = 2;
                break;
            case R.id.boost_pic2:
                Intent intent2 = new Intent();
                if (backPicFlag == 0) {
                    intent2.putExtra("image", mPicPath2);
                } else {
                    intent2.putExtra("image", backPhotoFile);
                }
                intent2.setClass(UserRegisterIdPicActivity.this,
                        SimpleSampleActivity.class);
                startActivityForResult(intent2, 0);
                break;
            case R.id.check_photo_three:
                mEnlargeImage_layout.setVisibility(View.VISIBLE);
                mEnlarge_image.setImageResource(R.drawable.hold_certificates);
                break;
            case R.id.photo4:
                takePhoto();
                mTag = 4;
                break;
            case R.id.peoplephoto:
                takePhoto();
                mTag = 4;
                break;
            case R.id.boost_pic3:
                Intent intent3 = new Intent();
                if (idPicFlag == 0) {
                    intent3.putExtra("image", mPicPath4);
                } else {
                    intent3.putExtra("image", idPhotoFile);
                }
                intent3.setClass(UserRegisterIdPicActivity.this,
                        SimpleSampleActivity.class);
                startActivityForResult(intent3, 0);
                break;
            case R.id.enlarge_image_layout:
                mEnlargeImage_layout.setVisibility(View.GONE);
                break;
            case R.id.closeText:
                mEnlargeImage_layout.setVisibility(View.GONE);
                break;
            // In resubmission mode, a photo goes into the upload bundle and onto mUser only if it
            // was rejected and retaken in this session. mUser is read again by account, and these
            // edits are saved only when the response receiver succeeds.
            case R.id.next:// 下一步
                if (approved == 1) {
                    Bundle bpic = new Bundle();
                    try {
                        RuntimeExceptionDao<UserInformation, Integer> idPicDao = mDbHelper
                                .getRuntimeDao(UserInformation.class);
                        QueryBuilder<UserInformation, Integer> qb = idPicDao
                                .queryBuilder();
                        qb.where().eq("account", mUserName);
                        PreparedQuery<UserInformation> pq = qb.prepare();
                        mUser = idPicDao.query(pq).get(0);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    if (!frontPicApproved && (frongPicFlag == 1)) {
                        bpic.putString("IdFrontImg", mLastPicPath1);
                        mUser.setFrontphoto(mLastPicPath1);
                    }
                    if (!backPicApproved && (backPicFlag == 1)) {
                        bpic.putString("IdBackImg", mLastPicPath2);
                        mUser.setNegativephoto(mLastPicPath2);
                    }
                    if (!idPicApproved && (idPicFlag == 1)) {
                        bpic.putString("IdAndPersonImg", mLastPicPath4);
                        mUser.setOneselfPhoto(mLastPicPath4);
                    }
                    // Blocks the upload while any rejected photo still has the initial empty path.
                    // Example: front rejected and retaken, back and person approved; mLastPicPath2
                    // is still empty, but backPicApproved is true, so the upload goes ahead with
                    // only IdFrontImg in the bundle.
                    if ((mLastPicPath1 == "" && !frontPicApproved)
                            || (mLastPicPath2 == "" && !backPicApproved)
                            || (mLastPicPath4 == "" && !idPicApproved)) {
                        Toast.makeText(UserRegisterIdPicActivity.this,
                                "请把审核不过得相片重新拍照上传", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
                        String url = globalStuff.getBaseUrl()
                                + vConstants.USER_POSTUPDATE_IDPIC_API
                                + "?userName=" + mUserName;
                        uiHelper.showProgressDialog();
                        // The broadcast action is USER_IDPIC_APPROVED_INTENT, which only
                        // userApprovedsumitReceiver listens for.
                        mWorkerFragment.startAsync(url, vConstants.USER_IDPIC_APPROVED_INTENT, vConstants.USER_IDPIC_APPROVED_INTENT, null, bpic);
                    }
                } else {
                    // A first submission needs all three captures. The paths sent and stored are
                    // the mLastPicPath values, that is, the newest file getLastCaptureFile found,
                    // not mCurrentPhotoPath.
                    if (mLastPicPath1 != "" && mLastPicPath2 != ""
                            && mLastPicPath4 != "") {
                        uiHelper.showProgressDialog();
                        RuntimeExceptionDao<UserInformation, Integer> userDao = mDbHelper
                                .getRuntimeDao(UserInformation.class);
                        // Loaded by the id found in getLoggedInUser; the photo paths set on it are
                        // saved by InsetDataBase only after a successful response.
                        mUser = userDao.queryForId(userId);
                        mUser.setFrontphoto(mLastPicPath1);
                        mUser.setNegativephoto(mLastPicPath2);
                        mUser.setOneselfPhoto(mLastPicPath4);

                        Bundle bpic = new Bundle();
                        bpic.putString("IdFrontImg", mLastPicPath1);// 传值
                        bpic.putString("IdBackImg", mLastPicPath2);
                        bpic.putString("IdAndPersonImg", mLastPicPath4);

                        GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
                        String url = globalStuff.getBaseUrl()
                                + vConstants.USER_REALNAME_API_SUFFIX
                                + "?userName=" + mUserName;
                        // Answered on USER_IDPIC_POST_INTENT, which userRegisterIdPicReceiver was
                        // registered for in onResume when approved is not 1.
                        mWorkerFragment.startAsync(url, vConstants.USER_IDPIC_POST_INTENT, vConstants.USER_IDPIC_POST_INTENT, null, bpic);
                    } else {
                        Toast.makeText(UserRegisterIdPicActivity.this,
                                "请拍身份证正反面和人拿身份的照片再提交", Toast.LENGTH_SHORT)
                                .show();
                    }

                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    // 创建图片
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        // The name has second precision, so two captures within one second get the same file name.
        // The File object is only a path; the camera is expected to write the file. Its absolute
        // path is kept for onActivityResult and for deletion on cancel.
        String imageFileName = "shenqing_" + timeStamp + ".jpg";
        File image = new File(PictureUtil.getAlbumDir(), imageFileName);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    // 返回最新的文件的路径
    String getLastCaptureFile() {

        // Returns the most recently modified file in the public Pictures folder under
        // vConstants.PICTURE_NAME, or the empty string when the folder is missing or empty. Any
        // file in that folder qualifies. Example: files modified at 100, 300 and 200 sort
        // ascending to 100, 200, 300, and the one at 300 is returned.
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                vConstants.PICTURE_NAME);
        if (!mediaStorageDir.exists())
            return "";
        // get last modified
        File[] files = mediaStorageDir.listFiles();
        if (files == null || files.length <= 0)
            return "";
        Arrays.sort(files, new CompratorByLastModified());

        return files[files.length - 1].getPath();
    }

    /**
     * Orders files oldest first by lastModified.
     */
    public static class CompratorByLastModified implements Comparator<File> {

        @Override
        public int compare(File lhs, File rhs) {
            // Reduces the long difference to its sign instead of casting it to int, which could
            // truncate and flip the order for large gaps; equal times give 0, so Arrays.sort keeps
            // those files in their listed order.
            long f1 = lhs.lastModified() - rhs.lastModified();
            return f1 > 0 ? 1 : ((f1 == 0) ? 0 : -1);
        }

    }

    /**
     * Writes every field of mUser to its row by id; mDbHelper is only open between onResume and
     * onPause.
     */
    protected void InsetDataBase() {
        RuntimeExceptionDao<UserInformation, Integer> userDao = mDbHelper
                .getRuntimeDao(UserInformation.class);
        // 更新数据库;
        userDao.update(mUser);
    }

    private void setupWorkerFragmentIfNeeded() {
        // Reuses a fragment already registered under WORKER_FRAGMENT_TAG, for example after the
        // activity is recreated, so a second worker is not added.
        if (null != mWorkerFragment) {
            return;
        }
        // Find the worker fragment from existing one
        mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
                .findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);

        // If not retained (or first time running), we need to create it.
        if (null == mWorkerFragment) {
            // Added without a container view, so it does no drawing and only runs the uploads.
            mWorkerFragment = new GenericWorkerFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
                    .commit();
        }
    }

    /**
     * Only request code 1 from takePhoto is handled. A successful capture fills the slot named by
     * mTag: it sets the flag, records both paths, resizes and fills the view, shows the retake and
     * boost buttons, and opens SimpleSampleActivity on the camera file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getContentResolver();
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                if (mTag == 1) {// 身份证正面照
                    frongPicFlag = 1;
                    // The thumbnail and submitted path use the newest file in the pictures folder,
                    // while frontPhotoFile keeps the camera target; the same split holds for the
                    // other two slots.
                    mLastPicPath1 = getLastCaptureFile();
                    frontPhotoFile = mCurrentPhotoPath;
                    mFrontphoto.setClickable(false);
                    mFrontphoto
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, screenWidth1));
                    mFrontphoto.setImageBitmap(ImageConversion
                            .getimage1(mLastPicPath1));
                    mFrontphoto
                            .setBackgroundResource(R.drawable.personcentered_register_idcardwhiter);
                    phone1.setVisibility(View.VISIBLE);
                    boostPic1.setVisibility(View.VISIBLE);
                    intent.putExtra("image", frontPhotoFile);
                    intent.setClass(UserRegisterIdPicActivity.this,
                            SimpleSampleActivity.class);
                    startActivity(intent);
                }
                if (mTag == 2) {// 身份证反面照
                    backPicFlag = 1;
                    backPhotoFile = mCurrentPhotoPath;
                    mLastPicPath2 = getLastCaptureFile();
                    mNofrontphoto.setClickable(false);
                    mNofrontphoto
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, screenWidth1));
                    mNofrontphoto.setImageBitmap(ImageConversion
                            .getimage1(mLastPicPath2));
                    mNofrontphoto
                            .setBackgroundResource(R.drawable.personcentered_register_idcardwhiter);
                    phone2.setVisibility(View.VISIBLE);
                    boostPic2.setVisibility(View.VISIBLE);
                    intent.putExtra("image", backPhotoFile);
                    intent.setClass(UserRegisterIdPicActivity.this,
                            SimpleSampleActivity.class);
                    startActivity(intent);
                }
                if (mTag == 4) {// 人和身份证合照
                    idPicFlag = 1;
                    idPhotoFile = mCurrentPhotoPath;
                    mLastPicPath4 = getLastCaptureFile();
                    mPeoplephoto.setClickable(false);
                    mPeoplephoto
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, screenWidth2));
                    mPeoplephoto.setImageBitmap(ImageConversion
                            .getimage1(mLastPicPath4));
                    mPeoplephoto
                            .setBackgroundResource(R.drawable.personcentered_register_peoplewhite);
                    phone4.setVisibility(View.VISIBLE);
                    boostPic3.setVisibility(View.VISIBLE);
                    intent.putExtra("image", idPhotoFile);
                    intent.setClass(UserRegisterIdPicActivity.this,
                            SimpleSampleActivity.class);
                    startActivity(intent);
                }
                // Once all three slots have a captured path, the title switches to the phototext
                // string and the hint text is hidden.
                if (mLastPicPath4 != "" && mLastPicPath2 != ""
                        && mLastPicPath1 != "") {
                    textTitle.setText(R.string.phototext);
                    text.setVisibility(View.GONE);
                }
            } else {// 请求错误 或者 是到导航页后按返回键了，删除创建的临时文件
                // Cancelled or failed capture: removes the file createImageFile reserved, and the
                // slot's flag and paths stay as they were.
                PictureUtil.deleteTempFile(mCurrentPhotoPath);
            }
        }
    }

    /**
     * Handles the resubmission response. On success it sets RealNameBindID to 1 on mUser, which
     * already carries the retaken paths from Next, saves the row, sets the static
     * SUCCESS_RETURN_FLAG to -1 and opens MessageCenterActivity. It then unregisters itself and
     * records that for onPause.
     */
    protected BroadcastReceiver userApprovedsumitReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String message;
            if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
                String responseText = intent
                        .getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
                HttpResp httpResp = Json2Bean
                        .httpResponseParsor(responseText);
                if (httpResp.getIsSuccessful() == 1) {
                    mUser.setRealNameBindID(1);
                    RuntimeExceptionDao<UserInformation, Integer> userDao = mDbHelper
                            .getRuntimeDao(UserInformation.class);
                    userDao.update(mUser);
                    Intent inte = new Intent();
                    vConstants.SUCCESS_RETURN_FLAG = -1;
                    inte.setClass(UserRegisterIdPicActivity.this,
                            MessageCenterActivity.class);
                    startActivity(inte);
                    context.unregisterReceiver(userApprovedsumitReceiver);
                    isApprovedIdPicReceiverUnregistered = true;
                    message = vConstants.UI_MSG_POST_SUCCEEDED;
                } else {
                    message = httpResp.getMessage();
                }

            } else {
                // The broadcast had no response body; the dialog is still dismissed and the error
                // message shown.
                message = vConstants.UI_MSG_INTENT_ERROR;
            }
            uiHelper.dismissProgressDialog();
            Toast.makeText(UserRegisterIdPicActivity.this, message,
                    Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * Handles the first-submission response. On success it saves mUser with RealNameBindID 1,
     * unregisters itself and picks the next screen from the launching intent's int extra "Stutic":
     * 1, 2 and 3 open driver licence, vehicle binding and exam info. Any other value, including
     * the default 0, stays here but still shows the success message.
     */
    protected BroadcastReceiver userRegisterIdPicReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String message;
            if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
                String responseText = intent
                        .getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
                HttpResp httpResp = Json2Bean
                        .httpResponseParsor(responseText);
                if (httpResp.getIsSuccessful() == 1) {
                    mUser.setRealNameBindID(1);
                    InsetDataBase();
                    context.unregisterReceiver(userRegisterIdPicReceiver);
                    isIdPicReceiverUnregistered = true;
                    // 跳转
                    int Stutic = UserRegisterIdPicActivity.this.getIntent()
                            .getIntExtra("Stutic", 0);
                    Intent anIntent = new Intent();
                    if (Stutic == 1) {
                        anIntent.setClass(UserRegisterIdPicActivity.this,
                                UserRegisterDriverLicenceActivity.class);
                        startActivityForResult(anIntent, 0);
                    } else if (Stutic == 2) {
                        anIntent.setClass(
                                UserRegisterIdPicActivity.this,
                                UserBindingVehicleActivity.class);
                        startActivityForResult(anIntent, 0);
                    } else if (Stutic == 3) {
                        anIntent.setClass(UserRegisterIdPicActivity.this,
                                BindingExamInfoActivity.class);
                        startActivityForResult(anIntent, 0);
                    }
                    message = vConstants.UI_MSG_POST_SUCCEEDED;
                } else {
                    message = httpResp.getMessage();
                }
            } else {
                message = vConstants.UI_MSG_INTENT_ERROR;
            }
            uiHelper.dismissProgressDialog();
            Toast.makeText(UserRegisterIdPicActivity.this, message,
                    Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * The null check keeps repeated calls from taking a second helper reference; onPause releases
     * the helper and sets it to null, so the next onResume acquires a fresh one.
     */
    private void initDBHelper() {
        if (mDbHelper == null) {
            mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
        }
    }
}
