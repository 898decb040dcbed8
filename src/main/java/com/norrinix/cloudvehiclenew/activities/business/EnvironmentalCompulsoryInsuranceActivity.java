/*
 * Lets the user photograph two documents with the camera, shows each picture in its slot and
 * enables the next button only once both are captured. A tap on a photo slot calls takePhoto,
 * which sets mCurrentPhotoPath, and mTag records which slot the result is for; onActivityResult
 * then fills that slot. On next, when CheckTypeId is "2" the bundles go on to
 * EnvironmentalTravelTaxActivity; otherwise GenericWorkerFragment posts them. The reply returns as
 * a broadcast whose action is this class's name and is handled by NormalBroadcastReceiver, which
 * depends on the uiHelper that onResume creates and onPause clears.
 */
package com.norrinix.cloudvehiclenew.activities.business;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.SimpleSampleActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.UserRegisterIdPicActivity;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.ButtonClickUtil;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.ImageConversion;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.talverel.lib.ui.dialog.NormalDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import roboguice.activity.RoboFragmentActivity;

public class EnvironmentalCompulsoryInsuranceActivity extends RoboFragmentActivity implements View.OnClickListener {
    /**
     * The activity itself, used as the context for dialogs, intents and toasts.
     */
    private Context mContext = this;
    private TextView textTitle, title, text, bnt_text;
    private NormalBroadcastReceiver broadcastReceiver;
    private LinearLayout mNext;
    private GenericWorkerFragment mWorkerFragment;
    private ImageView mback;
    private ImageView mFrontphoto;
    private ImageView mPeoplephoto;
    /**
     * Set in onResume to the display density in dots per inch, not to a width.
     */
    private int mScreenW;
    /**
     * Paths of the captured pictures for slot 1 and slot 4. An empty string means that slot has no
     * picture yet, and onResume keeps next disabled until both are non-empty.
     */
    private String mLastPicPath1 = "";
    private String mLastPicPath4 = "";
    /**
     * Absolute path of the file handed to the camera by createImageFile. It is deleted when a
     * capture is cancelled and copied into m1 or m2 on success.
     */
    private String mCurrentPhotoPath;
    private ImageView phone1, phone2;
    private ImageView mcheckPhoto_one, mcheckPhoto_three;
    private ImageView mEnlarge_image;
    private FrameLayout mEnlargeImage_layout;
    private TextView closeText;
    private ImageView boostPic1, boostPic2;
    /**
     * Slot that the pending capture belongs to: 1 for the first photo, 4 for the second, 2 from
     * the nofrontphoto branch. onActivityResult reads it to decide which views to update.
     */
    private int mTag;
    /**
     * Camera output paths passed as the "image" extra to SimpleSampleActivity when boostPic1 or
     * boostPic2 is tapped.
     */
    private String m1, m2;
    private UiHelper uiHelper;
    private Bundle baseInfoBundle;
    /**
     * Recomputed on each resume. screenWidth2 is three fifths of the width and becomes the height
     * of a photo view after capture; for example, 1080 pixels wide gives 1080*3/5 = 648.
     */
    private int screenWidth, screenWidth1, screenWidth2;
    /**
     * Read from baseInfoBundle. "2" sends next on to another screen; any other non-empty value
     * submits from here.
     */
    private String checkTypeId = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // getIntentExtras must run before initLayout, because initLayout reads checkTypeId to
        // choose the button label.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.environmental_user_driver_pic);
        getIntentExtras();
        initLayout();
    }

    private void getIntentExtras() {
        baseInfoBundle = new Bundle();
        // The launching intent must carry a "baseInfoBundle" extra; without it, getString below is
        // called on null.
        baseInfoBundle = getIntent().getBundleExtra("baseInfoBundle");
        checkTypeId = baseInfoBundle.getString("CheckTypeId");
    }

    /**
     * True only until the first onResume runs the storage check, so the low-space warning shows at
     * most once for each instance.
     */
    private boolean takePic = true;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Registered once, with this class's full name as the action, which is the same string
        // passed to the worker as targetClassName. Unregistering happens in onDestroy, not
        // onPause, so replies that arrive while paused are still received.
        if (null == broadcastReceiver) {
            broadcastReceiver = new NormalBroadcastReceiver();
            registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()));
        }

        setupWorkerFragmentIfNeeded();

        DisplayMetrics dm = new DisplayMetrics(); // 获取机器默认的显示信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mScreenW = dm.densityDpi;
        screenWidth1 = screenWidth / 4;
        screenWidth2 = screenWidth * 3 / 5;

        // Runs on every resume, including the one after returning from the camera, because
        // onActivityResult is delivered before onResume; that is how the button becomes enabled
        // once both paths are set.
        if ("".equals(mLastPicPath1) || "".equals(mLastPicPath4)) {
            mNext.setBackgroundResource(R.drawable.btn_disabled_rounded);
            mNext.setEnabled(false);
            mNext.setClickable(false);
        } else {
            mNext.setBackgroundResource(R.drawable.btn_enabled_rounded);
            mNext.setEnabled(true);
            mNext.setClickable(true);
        }
		/* 显示进度条 */
        uiHelper = new UiHelper();
        uiHelper.setupProgressDialog(this);
		/* 检测存储空间的可用性 */
        if (takePic) {
            // getSDFreeSize returns whole megabytes, so the warning appears below 2 MB free.
            if (getSDFreeSize() < 2) {
                showSDk();
            }
            takePic = false;
        }
    }

    @Override
    public void onPause() {
		/* 取消进度条 */
        uiHelper.killProgressDialog();
        // The broadcast receiver checks for null before using uiHelper, since it is cleared here.
        uiHelper = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Finds the views and routes their clicks to onClick. The retake icons and enlarge buttons
     * stay hidden until a picture exists, and the enlarge overlay starts hidden.
     */
    public void initLayout() {
        mback = (ImageView) findViewById(R.id.back);
        mFrontphoto = (ImageView) findViewById(R.id.frontphoto);
        mPeoplephoto = (ImageView) findViewById(R.id.peoplephoto);
        phone1 = (ImageView) findViewById(R.id.photo1);
        phone2 = (ImageView) findViewById(R.id.photo4);
        mcheckPhoto_one = (ImageView) findViewById(R.id.check_photo_one);
        mEnlarge_image = (ImageView) findViewById(R.id.enlarge_image);
        mcheckPhoto_three = (ImageView) findViewById(R.id.check_photo_three);
        boostPic1 = (ImageView) findViewById(R.id.boost_pic1);
        boostPic2 = (ImageView) findViewById(R.id.boost_pic3);
        textTitle = (TextView) findViewById(R.id.textTitle);
        title = (TextView) findViewById(R.id.title);
        text = (TextView) findViewById(R.id.text);
        mNext = (LinearLayout) findViewById(R.id.next);
        mEnlargeImage_layout = (FrameLayout) findViewById(R.id.enlarge_image_layout);
        closeText = (TextView) findViewById(R.id.closeText);
        bnt_text = (TextView) findViewById(R.id.bnt_text);
        title.setText("上传行驶证");
        mback.setOnClickListener(this);
        mFrontphoto.setVisibility(View.VISIBLE);
        mPeoplephoto.setVisibility(View.VISIBLE);
        mFrontphoto.setOnClickListener(this);
        mPeoplephoto.setOnClickListener(this);
        boostPic1.setOnClickListener(this);
        boostPic2.setOnClickListener(this);
        phone1.setOnClickListener(this);
        phone2.setOnClickListener(this);
        phone1.setVisibility(View.GONE);
        phone2.setVisibility(View.GONE);
        mNext.setOnClickListener(this);
        mcheckPhoto_one.setOnClickListener(this);
        mcheckPhoto_three.setOnClickListener(this);
        mEnlargeImage_layout.setOnClickListener(this);
        mEnlargeImage_layout.setVisibility(View.GONE);
        closeText.setOnClickListener(this);
        boostPic1.setVisibility(View.GONE);
        boostPic2.setVisibility(View.GONE);
        // The label is set only when checkTypeId is non-empty; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(checkTypeId)) {
            if (checkTypeId.equals("2")) {
                bnt_text.setText("下一步");
            } else {
                bnt_text.setText("提  交");
            }
        }
    }

    public void takePhoto() {
        // Creating the target file first sets mCurrentPhotoPath before the camera starts. Request
        // code 11 is the one onActivityResult matches; if createImageFile throws, the camera is
        // not started and only the stack trace is printed.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File image = createImageFile();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
            startActivityForResult(takePictureIntent, 11);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps, as judged by ButtonClickUtil, are ignored.
        if (!ButtonClickUtil.isMultiClick(v)) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.check_photo_one:
                    mEnlargeImage_layout.setVisibility(View.VISIBLE);
                    mEnlarge_image.setImageResource(R.drawable.smart2);
                    break;
                case R.id.frontphoto:
                    // Capturing requires mounted external storage; otherwise showDialog1 is shown,
                    // and its button closes the activity.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        takePhoto();
                        // Setting mTag after takePhoto is enough, because startActivityForResult
                        // returns at once and the result arrives later.
                        mTag = 1;
                    } else {
                        showDialog1();
                    }
                    break;
                // Retake icon for slot 1; unlike frontphoto, it does not check storage state.
                case R.id.photo1:
                    takePhoto();
                    mTag = 1;
                    break;
                // Opens SimpleSampleActivity on the slot 1 image. Request code 0 is not handled in
                // onActivityResult.
                case R.id.boost_pic1:
                    intent.putExtra("image", m1);
                    intent.setClass(mContext, SimpleSampleActivity.class);
                    startActivityForResult(intent, 0);
                    break;
                case R.id.nofrontphoto:
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        takePhoto();
                        mTag = 2;
                    } else {
                        showDialog1();
                    }
                    break;
                case R.id.check_photo_three:
                    mEnlargeImage_layout.setVisibility(View.VISIBLE);
                    mEnlarge_image.setImageResource(R.drawable.smart);
                    break;
                case R.id.peoplephoto:
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        takePhoto();
                        mTag = 4;
                    } else {
                        showDialog1();
                    }
                    break;
                case R.id.photo4:
                    takePhoto();
                    mTag = 4;
                    break;
                case R.id.boost_pic3:
                    intent.putExtra("image", m2);
                    intent.setClass(mContext, SimpleSampleActivity.class);
                    startActivityForResult(intent, 0);
                    break;
                case R.id.enlarge_image_layout:
                    mEnlargeImage_layout.setVisibility(View.GONE);
                    break;
                case R.id.closeText:
                    mEnlargeImage_layout.setVisibility(View.GONE);
                    break;
                case R.id.next:
                    Bundle driveBundle = new Bundle();
                    // The new Bundle is replaced by the launching intent's "peopleBundle", which
                    // must be present; the two picture paths are added to it.
                    driveBundle = getIntent().getBundleExtra("peopleBundle");
                    driveBundle.putString("DrivingLicenseImg", mLastPicPath1);
                    driveBundle.putString("DrivingLicenseBackupImg", mLastPicPath4);

                    if (!TextUtils.isEmpty(checkTypeId)) {
                        if (checkTypeId.equals("2")) {
                            intent.putExtra("driveBundle", driveBundle); // 所属人基本信息
                            intent.putExtra("baseInfoBundle", baseInfoBundle); // 车辆基本信息
                            intent.setClass(mContext, EnvironmentalTravelTaxActivity.class);
                            startActivity(intent);
                        } else {
                            /* 显示进度条 */
                            uiHelper.showProgressDialog1();
                            GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
                            // With no base URL configured, the method returns without sending
                            // anything.
                            if (TextUtils.isEmpty(globalStuff.getBaseUrl())) {
                                return;
                            }
                            // Builds base URL + API suffix + "?userName=<logged-in
                            // user>&plateNumber=<PlateNumber from baseInfoBundle>".
                            String actionUrl = new StringBuilder(globalStuff.getBaseUrl())
                                    .append(vConstants.ENVIRONMENTAL_API_SUFFIX).append("?userName=").append(globalStuff.getLoggedInUserName())
                                    .append("&plateNumber=").append(baseInfoBundle.getString("PlateNumber")).toString();
                            // The worker broadcasts its reply under this class name with this
                            // flag, and the receiver registered in onResume matches both.
                            String targetClassName = getComponentName().getClassName();
                            String flag = vConstants.USER_ENVIRMENT_POST_INTENT;
                            mWorkerFragment.startAsync(actionUrl, targetClassName, flag, baseInfoBundle, driveBundle);
                        }
                    }
                    break;
                case R.id.back:
                    finish();
                    break;
            }
        }
    }

    public void showDialog1() {
        // Its only button finishes the activity.
        new AlertDialog.Builder(mContext).setTitle("提示").setMessage("        未找到可用内存")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                }).create().show();
    }

    private File createImageFile() throws IOException {
        // Names the file from the current time to the second, as "shenqing_yyyyMMdd_HHmmss.jpg",
        // so two captures within one second get the same name. Only a File object is built; the
        // camera app writes the file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = sdf.format(new Date());
        String imageFileName = "shenqing_" + timeStamp + ".jpg";
        File image = new File(PictureUtil.getAlbumDir(), imageFileName);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    // end of method createImageFile

    String getLastCaptureFile() {
        // Returns the most recently modified file in Pictures/CloudVehicle/Picture by sorting
        // oldest first and taking the last entry. Returns an empty string when the folder does not
        // exist or is empty. The sort uses the comparator from UserRegisterIdPicActivity.
        String fileName = "";
        File f = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CloudVehicle/Picture");
        try {
            f.createNewFile();
        } catch (IOException e) {
        }

        if (!f.exists()) {
            return fileName;
        }

        File[] files = f.listFiles();
        if (files == null || files.length <= 0) {
            return fileName;
        }

        Arrays.sort(files, new UserRegisterIdPicActivity.CompratorByLastModified());
        fileName = files[files.length - 1].getPath();
        return fileName;
    }

    // end of method getLastCaptureFile

    /** 一个简单的时间排序比较器 */
    static class CompratorByLastModified implements Comparator<File> {
        public int compare(File f1, File f2) {
            // Returns only the sign of the difference instead of casting the long difference to
            // int, which could overflow. The order is oldest first.
            long diff = f1.lastModified() - f2.lastModified();
            if (diff > 0)
                return 1;
            else if (diff == 0)
                return 0;
            else
                return -1;
        }
    }

    /**
     * 提交成功后，显示成功提示
     */
    private void showSubmitSuccessfulDialog(String targetClassName) {
        // Builds a dialog whose confirm button opens HomeActivity and finishes this screen.
        final NormalDialog ad = new NormalDialog(mContext, null);
        ad.setInteractionMode(0);
        ad.setTitle("提交成功");
        ad.setMessage("       感谢您的申请，我们将尽快对您提交的申请进行审核。审核通过后，将由邮政部门上门收取业务办理所需资料，请您提前准备好以下资料："
                + "\n1、《居民身份证》复印件" + "\n2、机动车行驶证正、副本复印件"
                + "\n3、如是单位领取，则需组织机构代码证复印件（加盖公章）一份" + "\n");

        ad.setPositiveButton("确定", new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                Intent intent = new Intent();
                intent.setClass(mContext, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    // end of method showSubmitSuccessfulDialog

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getContentResolver();
        if (requestCode == 11) {
            // A cancelled or failed capture deletes the file at mCurrentPhotoPath and leaves the
            // slot as it was.
            if (resultCode != RESULT_OK) {// 如果返回非-1值出错则删除临时文件
                PictureUtil.deleteTempFile(mCurrentPhotoPath);
                return;
            }
            Intent intent = new Intent();
            // mLastPicPath1 is taken from the newest file in the picture folder, while m1 keeps
            // the path that was given to the camera, so the two can differ. The slot stops
            // responding to taps, grows to screenWidth2 in height, and its retake and enlarge
            // icons appear.
            if (mTag == 1) {
                mLastPicPath1 = getLastCaptureFile();
                m1 = mCurrentPhotoPath;
                mFrontphoto.setClickable(false);
                mFrontphoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        screenWidth2));
                mFrontphoto.setImageBitmap(ImageConversion.getimage1(mLastPicPath1));

                phone1.setVisibility(View.VISIBLE);
                boostPic1.setVisibility(View.VISIBLE);
                intent.putExtra("image", m1);
            }

            // Same as slot 1, filling the second picture path and its views.
            if (mTag == 4) {
                mLastPicPath4 = getLastCaptureFile();
                m2 = mCurrentPhotoPath;
                mPeoplephoto.setClickable(false);
                mPeoplephoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        screenWidth2));
                mPeoplephoto.setImageBitmap(ImageConversion.getimage1(mLastPicPath4));
                phone2.setVisibility(View.VISIBLE);
                boostPic2.setVisibility(View.VISIBLE);
            }
        }
        // end if takecamera
    }

    // end of method onActivityResult

    private void setupWorkerFragmentIfNeeded() {
        // The field acts as the guard, so each instance adds at most one UI-less worker fragment,
        // under WORKER_FRAGMENT_TAG.
        if (mWorkerFragment == null) {
            mWorkerFragment = new GenericWorkerFragment();
            getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
        }
    }

    // end of method setupWorkerFragmentIfNeeded

    protected class NormalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {

            // Ignores broadcasts that have no flag, an empty flag, or a flag other than the post
            // result.
            if (!intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
                return;
            }
            final String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
            if (TextUtils.isEmpty(flag)) {
                return;
            }

            if (flag.equals(vConstants.USER_ENVIRMENT_POST_INTENT)) {
                if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
                    String data = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
                    HttpResp httpResp = null;
                    httpResp = Json2Bean.httpResponseParsor01(data);
                    // An isSuccessful value of 1 leads to the success dialog; any other value
                    // shows the server's message. A broadcast with no response extra shows a
                    // network error toast.
                    if (httpResp.getIsSuccessful() == 1) {
                        showSubmitSuccessfulDialog(null);
                    } else {
                        String message = httpResp.getMessage();
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String message = "网络错误";
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }

                // The progress dialog is dismissed in every branch for this flag. The null check
                // covers replies that arrive after onPause.
                if (uiHelper != null) {
                    uiHelper.dismissProgressDialog();
                }
                return;
            }
        }
    }

    // end of class NormalBroadcastReceiver

    // 检测存储空间的可用性
    public void showSDk() {
        new AlertDialog.Builder(mContext).setTitle("提示")
                .setMessage("  拍照可用储存空间偏低，如出现拍照结束无法返回，请清理图片、系统缓存或者调低拍照分辨率后再试")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).create().show();
    }

    // 获取存储空间的可用大小
    public long getSDFreeSize() {
        // 取得剩余的空间
        File path = Environment.getExternalStorageDirectory();
        // Multiplies available blocks by block size to get bytes, then divides by 1024 twice,
        // truncating. For example, 1000 blocks of 4096 bytes is 4,096,000 bytes, which is 4000 KB
        // and then 3 MB.
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocks();
        // 返回SD卡空闲大小
        return ((freeBlocks * blockSize) / 1024) / 1024; // 单位MB
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the enlarge overlay if it is showing, and only otherwise finishes. The
        // method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mEnlargeImage_layout.getVisibility() == View.VISIBLE) {
                mEnlargeImage_layout.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
        return false;
    }
}
