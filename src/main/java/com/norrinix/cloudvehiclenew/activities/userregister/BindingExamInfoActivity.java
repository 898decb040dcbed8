/*
 * Collects driving-exam registration details for the logged-in account: licence classes, driving
 * school, skills start date and a captured photo. It posts them to a server either as a new
 * submission or as a resubmission of the stored exam record, with per-field review flags taken
 * from the launching intent. On resume it loads the user, then either the stored record (approval
 * 1) or the account's licence rows, which pick between the beginner and add-class layouts. Class
 * lists report picks through the Handler callback and the school list through a separate handler.
 * Uploads run through a retained worker fragment whose results return as broadcasts matched on
 * this class's name; on success the record is written to the local database and a success popup
 * appears.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.MyCenterActivity;
import com.norrinix.cloudvehiclenew.activities.message.MessageCenterActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.userregisterUtil.InitCarType;
import com.norrinix.cloudvehiclenew.adapters.AdapterBookDriveType;
import com.norrinix.cloudvehiclenew.adapters.DrivingSchoolAdapter;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.binding.DrivingLicenceBaseInfo;
import com.norrinix.cloudvehiclenew.models.binding.ExamInfo;
import com.norrinix.cloudvehiclenew.models.binding.Schools;
import com.norrinix.cloudvehiclenew.models.message.MessageBuilder;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * Implements OnClickListener for the views wired in onCreate and Handler.Callback for the handler
 * created in initWedget, so the activity itself receives clicks and class-list selection messages.
 */
public class BindingExamInfoActivity extends RoboFragmentActivity implements OnClickListener, Callback {
	@InjectView(R.id.back)
	ImageView back;

    @InjectView(R.id.btnbeginlearn)
    Button mBtnBeLearn;

    @InjectView(R.id.btnadddriving)
    Button mBtnAddDriving;

    @InjectView(R.id.parent)
    RelativeLayout mParentRelat;

    @InjectView(R.id.textView_one)
    TextView mTextViewOne;

    @InjectView(R.id.textView_tow)
    TextView mTextViewTow;

    @InjectView(R.id.textView_three)
    TextView mTextViewThree;

    @InjectView(R.id.originalcartype)
    TextView mTextViewOriginal;

    @InjectView(R.id.tvcartype)
    TextView mTextViewCartype;

    @InjectView(R.id.addcartype)
    TextView mTextViewAddDriving;

    @InjectView(R.id.tvshcool)
    TextView mTextViewSchool;

    @InjectView(R.id.parent1)
    LinearLayout mTypeOneLinear;

    @InjectView(R.id.parent2)
    LinearLayout mTypeTowLinear;

    @InjectView(R.id.parent3)
    LinearLayout mTypeThreeLinear;

    @InjectView(R.id.applyZhunLinear)
    LinearLayout mApplyZhunLinear;

    @InjectView(R.id.manytypeLinear)
    LinearLayout manytypeRelat;

    @InjectView(R.id.addTypeLinear)
    LinearLayout addTypeLinear;

    @InjectView(R.id.frame)
    FrameLayout mFrameTop;

    @InjectView(R.id.frame2)
    FrameLayout mFrame;

    @InjectView(R.id.tvChu)
    TextView mTextViewChu;

    @InjectView(R.id.driverType)
    ImageView mDriverType;

    @InjectView(R.id.boost_pic)
    ImageView mBoostPic;

    @InjectView(R.id.drivingSchool)
    ImageView mDrivingSchoolPic;

    @InjectView(R.id.addDriverType)
    ImageView mAddDriverType;

    @InjectView(R.id.picRight1)
    ImageView mPicRight1;

    @InjectView(R.id.picRight2)
    ImageView mPicRight2;

    @InjectView(R.id.right)
    ImageView mDateRight;

    @InjectView(R.id.upgrateDriverType)
    ImageView mUpgrateDriverType;

    @InjectView(R.id.driverTypeNote)
    TextView mDriverTypeNote;

    @InjectView(R.id.drivingSchoolNote)
    TextView mDrivingSchoolNote;

    @InjectView(R.id.addDriverTypeNote)
    TextView mAddDriverTypeNote;

    @InjectView(R.id.picNote)
    TextView mPicNote;

    @InjectView(R.id.note1)
    TextView mDateNote;

    @InjectView(R.id.upgrateDriverTypeNote)
    TextView mUpgrateDriverTypeNote;

    @InjectView(R.id.shcoolRelat)
    RelativeLayout mShcoolRelat;

    @InjectView(R.id.applayAddTypeRelat)
    RelativeLayout mApplayAddTypeRelat;

    @InjectView(R.id.eddate)
    EditText mEdDate;

    @InjectView(R.id.applayphoto)
    ImageView mApplayphoto;

    @InjectView(R.id.applyZhunRelat)
    RelativeLayout mApplyZhunRelat;

    @InjectView(R.id.photo)
    ImageView mPhoto;

    @InjectView(R.id.camerpic)
    ImageView mTakephoto;

    @InjectView(R.id.textViewPhoto)
    TextView mTextViewPhoto;

    // 本窗口标题
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.next)
    RelativeLayout next;
    @InjectView(R.id.dateRelat)
    RelativeLayout mDateRelat;


    /**
     * Reused for whichever popup was built last: the class list in initPopuWindow or the school
     * list in initDrivingSchool.
     */
    private ListView mListView;
    private AdapterBookDriveType adapterBookDriveType;
    private PopupWindow popupWindow;
    private PopupWindow selectPopupWindow;
    private PopupWindow popupWindow2;
    /**
     * Width for the next class-list popup, copied from the clicked row's width just before
     * initPopuWindow so the dropdown lines up with that row.
     */
    private int pwidth;
    private int selIndex;
    /**
     * Records which selector opened the class popup; handleMessage reads it to pick the target
     * field: 1 original class, 2 to 4 the second to fourth original class, 5 the beginner class, 6
     * the added class.
     */
    private int choose = 1;
    /**
     * Set only in onResume from whether licence rows exist; validateSubmit and submitNext branch
     * on it.
     */
    private int click = 1;// 判断是报名类型，1表示报名考证，2表示市否增驾
    /**
     * Launch extra, defaulting to 100 when absent; only the value 1 selects the resubmission path
     * for loading, validation, upload and the success navigation.
     */
    private int approval;
    /**
     * Stays false until the first window focus change has run initWedget; every selector listener
     * checks it, so no popup opens before the row widths are known.
     */
    private boolean flag;
    private String type;
    private String driverType1;
    private String driverType2;
    private String driverType3;
    private String driverType4;
    private String upgrateDriverType;
    private String skillsStartDate;
    private String drivingSchool;
    /**
     * Stored photo path from the exam record; the zoom button uses it while bigPicFlag is 0, and
     * updateNext compares it with mLastPicPath.
     */
    private String picPath;
    private String driverType1Note;
    private String upgrateDriverTypeNote;
    private boolean isUpgrateDriverTypeNote;
    private String drivingSchoolNote;
    private boolean isDrivingSchoolNote;
    private boolean isApplicationFormPicNote;
    private boolean isSkillsStartDateNote;
    private String skillsStartDateNote;
    private DbHelper mDbHelper;
    private String applicationFormPicNote;
    private List<Schools> schoolList;
    /**
     * Exam record loaded from the database on the resubmission path; updateNext edits it in place
     * and the receiver saves it with update.
     */
    private ExamInfo examinee;
    private UserInformation userInfo;
    private GenericWorkerFragment mWorkerFragment;
    /**
     * Record built by submitNext and kept until the bound broadcast arrives, when it is inserted
     * with create.
     */
    private ExamInfo examInfo;
    private boolean isDriverType1Note;
    private boolean isDriverType2Note;
    private boolean isDriverType3Note;
    private boolean isDriverType4Note;
    private DrivingSchoolAdapter mDrivingSchoolAdapter;
    private String mUserName;
    private UiHelper uiHelper;
    private int screenWidth;
    /**
     * Newest file in the app's public picture folder after a capture; validateSubmit requires it,
     * and both upload methods send it as the image.
     */
    private String mLastPicPath;
    private int mYear;
    private int mMonth;
    private int mDay;
    private String mDrivingSchool;
    /**
     * Target path of the pending camera capture, set by createImageFile and read back in
     * onActivityResult to show, register or delete the file.
     */
    private String mCurrentPhotoPath;
    /**
     * Set to 1 once a new photo exists on the resubmission path; while it is 0, getParameter draws
     * the stored picture and validateUpdate rejects a flagged photo that was not retaken.
     */
    private int photoFlag;
    /**
     * Width of the school row, read in onWindowFocusChanged after layout has finished and used as
     * the school popup width.
     */
    private int schoolWidth;
    private Handler handler;
    private Context mContext = BindingExamInfoActivity.this;
    /**
     * Static, so every instance shares it; reset on every resume and set true after a successful
     * first submission.
     */
    private static boolean postBoundFlag = false;
    private static boolean isUpdatebindReceiverUnregistered = false;
    private NormalBroadcastReceiver broadcastReceiver;
    /**
     * Snapshots of the visible field texts taken in onPause; onResume writes them back when
     * bigPicFlag is 1, so the resubmission form survives the trip to the preview activity.
     */
    private String driverType1Text;
    private String driverType2Text;
    private String driverType3Text;
    private String driverType4Text;
    private String upgrateDriverType1Text;
    private String upgrateDriverType2Text;
    private String drivingSchoolText;
    private String skillsStartDateText;
    /**
     * Set to 1 after a capture opens the preview, or by the zoom button when mLastPicPath is
     * non-empty; a nonzero value makes the zoom button preview mLastPicPath instead of picPath.
     */
    private int bigPicFlag;
    /**
     * Licence rows for the account; a non-empty list switches a new submission into add-class
     * mode.
     */
    List<DrivingLicenceBaseInfo> drivingLicenceBaseInfo;


    /**
     * Receives messages for the handler built in initWedget, which is handed to
     * AdapterBookDriveType. A what-1 message carries selIndex in its bundle, an index into
     * InitCarType.datas, and writes that entry into the field chosen by choose. Returning false
     * lets the Handler also run its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            // Picking a class at one level clears every later level and enables only the next row,
            // so the chain stays ordered. For example, choose 1 sets the original class, empties
            // the three further rows and the added class, and enables only the first of those
            // rows.
            case 1:
                selIndex = data.getInt("selIndex");
                if (choose == 1) {
                    mTextViewOriginal.setTextColor(Color.parseColor("#000000"));
                    mTextViewOriginal.setText(InitCarType.datas.get(selIndex));
                    // The literal text "null" counts as no choice, so the next row stays locked
                    // and nothing is cleared.
                    if (!mTextViewOriginal.getText().toString().equals("null")) {
                        mTypeOneLinear.setEnabled(true);
                        mTypeTowLinear.setEnabled(false);
                        mTypeThreeLinear.setEnabled(false);
                        mTextViewOne.setText("");
                        mTextViewTow.setText("");
                        mTextViewThree.setText("");
                        mTextViewAddDriving.setText("");
                    }
                } else if (choose == 2) {
                    mTextViewOne.setTextColor(Color.parseColor("#000000"));
                    mTextViewOne.setText(InitCarType.datas.get(selIndex));
                    if (!mTextViewOne.getText().toString().equals("null")) {
                        mTypeTowLinear.setEnabled(true);
                        mTypeThreeLinear.setEnabled(false);
                        mTextViewTow.setText("");
                        mTextViewThree.setText("");
                        mTextViewAddDriving.setText("");
                    }

                } else if (choose == 3) {
                    mTextViewTow.setTextColor(Color.parseColor("#000000"));
                    mTextViewTow.setText(InitCarType.datas.get(selIndex));
                    if (!mTextViewTow.getText().toString().equals("null")) {
                        mTypeThreeLinear.setEnabled(true);
                        mTextViewThree.setText("");
                        mTextViewAddDriving.setText("");
                    }
                } else if (choose == 4) {
                    mTextViewThree.setText(InitCarType.datas.get(selIndex));
                    mTextViewAddDriving.setText("");
                } else if (choose == 5) {
                    mTextViewCartype.setTextColor(Color.parseColor("#000000"));
                    mTextViewCartype.setText(InitCarType.datas.get(selIndex));
                } else if (choose == 6) {
                    mTextViewAddDriving.setTextColor(Color.parseColor("#000000"));
                    mTextViewAddDriving.setText(InitCarType.datas.get(selIndex));
                }
                // Closes the class popup after a pick; case 1 has no break, so control continues
                // into case 2 and the adapter is refreshed too.
                dismiss();
            // Refreshes the class list after its data changes, either alone for what 2 or right
            // after a selection.
            case 2:
                adapterBookDriveType.notifyDataSetChanged();
                break;
        }

        return false;
    }

    /**
     * Only binds views and listeners; data loading waits for onResume. initWedget replaces the
     * listeners set here for the class rows on first focus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.binding_examinfo);
        title.setText("考生信息");
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        // An absent extra yields 100, which behaves like any value other than 1.
        approval = getIntent().getIntExtra("approval", 100);
        mBtnBeLearn.setOnClickListener(this);
        mBtnAddDriving.setOnClickListener(this);
        mApplyZhunRelat.setOnClickListener(this);
        mParentRelat.setOnClickListener(this);
        mTypeOneLinear.setOnClickListener(this);
        mTypeTowLinear.setOnClickListener(this);
        mTypeThreeLinear.setOnClickListener(this);
        mApplayAddTypeRelat.setOnClickListener(this);
        mShcoolRelat.setOnClickListener(this);
        mApplayphoto.setOnClickListener(this);
        mTakephoto.setOnClickListener(this);
        // The retake button stays hidden until a capture succeeds or a rejected stored photo needs
        // replacing.
        mTakephoto.setVisibility(View.GONE);
        mBoostPic.setOnClickListener(this);
        mPhoto.setOnClickListener(this);
        next.setOnClickListener(this);
        mEdDate.setOnClickListener(this);
        back.setOnClickListener(this);
        // With no input type the date field cannot be typed into; a click or focus opens the date
        // dialog instead.
        mEdDate.setInputType(InputType.TYPE_NULL);
        // On gaining focus the keyboard is hidden first and then dialog 1 is shown, so focus and
        // click both lead to the same picker.
        mEdDate.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideIM(v);
                    showDialog(1);
                }
            }
        });

    }

    /**
     * Runs the loading sequence on every resume, so returning from the camera or the preview
     * reloads data. initDBHelper must come before getUser_2 and the other queries, because onPause
     * releases the helper.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        GlobalStuff global = (GlobalStuff) getApplicationContext();
        mUserName = global.getLoggedInUserName();
        postBoundFlag = false;
        isUpdatebindReceiverUnregistered = false;
        uiHelper = new UiHelper();
        uiHelper.setupProgressDialog(this);
        initDBHelper();

        // Registered once per instance; the filter action is this class's full name, the same
        // string submitNext and updateNext hand to the worker fragment.
        if (broadcastReceiver == null) {
            broadcastReceiver = new NormalBroadcastReceiver();
            this.registerReceiver(broadcastReceiver, new IntentFilter(this.getComponentName().getClassName()));
        }
        // Ensures the worker exists before either upload method calls startAsync.
        setupWorkerFragmentIfNeeded();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels, later used as the photo height, so the image shows at full width
        // and about square.
        screenWidth = dm.widthPixels;
        getUser_2();
        // approval 1 loads the stored record; any other value picks a layout from the licence
        // rows.
        if (approval == 1) {
            getExamieeData();
            // After a capture this activity went to the preview; the texts saved in onPause are
            // put back because getExamieeData has just overwritten the fields from the record.
            if (bigPicFlag == 1) {
                mTextViewOriginal.setText(driverType1Text);
                mTextViewOne.setText(driverType2Text);
                mTextViewTow.setText(driverType3Text);
                mTextViewThree.setText(driverType4Text);
                mTextViewCartype.setText(upgrateDriverType1Text);
                mTextViewAddDriving.setText(upgrateDriverType2Text);
                mTextViewSchool.setText(drivingSchoolText);
                mEdDate.setText(skillsStartDateText);
                // When no path is recorded, the loading-failure picture is shown and the retake
                // button is hidden.
                mPhoto.setLayoutParams(new FrameLayout.LayoutParams(-1, screenWidth));
                if (mLastPicPath != null && mLastPicPath.length() != 0) {
                    Bitmap bm = PictureUtil.getSmallBitmap2(mLastPicPath);
                    mPhoto.setImageBitmap(bm);
                } else {
                    mTakephoto.setVisibility(View.GONE);
                    mPhoto.setImageResource(R.drawable.img_loading_fail);
                }
            }
            // A photo taken since load replaces the stored picture that getParameter drew while
            // photoFlag was 0.
            if (photoFlag == 1) {
                mPhoto.setLayoutParams(new FrameLayout.LayoutParams(-1, screenWidth));
                mPhoto.setImageBitmap(PictureUtil.getSmallBitmap2(mLastPicPath));
            }
        } else {
            // Relies on getUser_2 having found a user row; the id is passed in, but the query
            // itself filters by account name.
            getDrivingLicence(userInfo.getId());
            // A non-empty result opens the add-class layout; an empty or missing result opens the
            // beginner layout.
            if (drivingLicenceBaseInfo != null && !drivingLicenceBaseInfo.isEmpty()) {
                click = 2;
                setAddDrivingStype();
            } else {
                click = 1;
                setBLearnStype();
            }
        }

    }


    /**
     * Releases the database helper and copies the field texts into the snapshot fields; onResume
     * restores this snapshot when bigPicFlag is 1.
     */
    @Override
    protected void onPause() {

        if (mDbHelper != null) {
            OpenHelperManager.releaseHelper();
            mDbHelper = null;
        }
        // The snapshot is stored trimmed and restored as is.
        driverType1Text = mTextViewOriginal.getText().toString().trim();
        driverType2Text = mTextViewOne.getText().toString().trim();
        driverType3Text = mTextViewTow.getText().toString().trim();
        driverType4Text = mTextViewThree.getText().toString().trim();
        upgrateDriverType1Text = mTextViewCartype.getText().toString().trim();
        upgrateDriverType2Text = mTextViewAddDriving.getText().toString().trim();
        drivingSchoolText = mTextViewSchool.getText().toString().trim();
        skillsStartDateText = mEdDate.getText().toString().trim();
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * Releases the helper if still held and unregisters the receiver, so upload results no longer
     * reach this instance.
     */
    @Override
    protected void onDestroy() {
        if (mDbHelper != null) {
            OpenHelperManager.releaseHelper();
            mDbHelper = null;
        }
        if (broadcastReceiver != null) {
            this.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Handles the views whose listeners initWedget does not replace; the class rows set in
     * onCreate get their own listeners after first focus.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Opens the same picker as the focus listener; dialog id 1 is built once by
            // onCreateDialog and reused afterwards.
            case R.id.eddate:
                showDialog(1);
                break;
            // Rebuilds the school list from assets on every click. The popup itself is created
            // only on the first call; later calls dismiss it before it is shown again.
            case R.id.shcoolRelat:
                readSchoolTxt();
                popupWindow2.setFocusable(true);
                popupWindow2.setBackgroundDrawable(new BitmapDrawable());
                popupWindow2.showAsDropDown(mShcoolRelat, 0, 0);
                popupWindow2.showAsDropDown(findViewById(R.id.shcoolRelat));
                break;
            // Shows the full-screen sample picture popup built by ininShowPicture.
            case R.id.applayphoto:
                ininShowPicture();
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation((View) findViewById(R.id.parent), Gravity.CENTER, 0, 0);
                break;
            // Tapping the photo starts a new capture whatever the approval value.
            case R.id.photo:
                takePhoto();
                break;
            // On the resubmission path the retake button sets photoFlag before starting the
            // camera, so validateUpdate treats the photo as replaced.
            case R.id.camerpic:
                if (approval == 1) {
                    photoFlag = 1;
                    takePhoto();
                } else {
                    takePhoto();
                }

                break;
            // Opens SimpleSampleActivity to show a picture at full size: while bigPicFlag is 0 it
            // passes the stored picPath if non-empty, otherwise it passes mLastPicPath.
            case R.id.boost_pic:
                intent = new Intent();
                if (bigPicFlag == 0) {
                    if (!"".equals(picPath) && picPath != null) {
                        intent.putExtra("image", picPath);
                    }

                    intent.setClass(mContext, SimpleSampleActivity.class);
                    startActivity(intent);
                } else {
                    // Setting bigPicFlag here makes the next resume restore the snapshot texts.
                    if (!"".equals(mLastPicPath) && mLastPicPath != null) {
                        bigPicFlag = 1;
                    }
                    intent.putExtra("image", mLastPicPath);
                    intent.setClass(mContext, SimpleSampleActivity.class);
                    startActivity(intent);
                }
                break;
            // Validation picks the action: a resubmission checks the rejected fields and sends
            // only changes, while a new submission checks the required fields and sends all of
            // them.
            case R.id.next:
                if (approval == 1) {
                    if (validateUpdate())
                        updateNext();

                } else {
                    if (validateSubmit())
                        submitNext();
                }

                break;
            // Finishes without saving anything.
            case R.id.back:

                finish();
                break;
        }

    }

    /**
     * Loads into userInfo the first local user row whose account equals the logged-in name; with
     * no row, userInfo keeps its earlier value. Needs mDbHelper, set by initDBHelper.
     */
    private void getUser_2() {

        RuntimeExceptionDao<UserInformation, Integer> userDao;
        try {
            userDao = mDbHelper.getRuntimeDao(UserInformation.class);
            QueryBuilder<UserInformation, Integer> qb = userDao.queryBuilder();
            qb.where().eq("account", mUserName);
            List<UserInformation> uList = userDao.query(qb.prepare());
            if (uList != null && !uList.isEmpty()) {
                userInfo = uList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Beginner layout: highlights the left button, shows the single class row, and hides the
     * original-class group, the added-class row and its review icon.
     */
    private void setBLearnStype() {
        mBtnBeLearn.setTextColor(Color.WHITE);
        mBtnAddDriving.setTextColor(Color.parseColor("#3399FF"));
        mBtnBeLearn.setBackgroundResource(R.drawable.radiobutton_selected_left_bg);
        mBtnAddDriving.setBackgroundResource(R.drawable.radiobutton_normal_right_bg);
        mTextViewChu.setText("初学选择准假车型");
        mApplyZhunLinear.setVisibility(View.VISIBLE);
        manytypeRelat.setVisibility(View.GONE);
        addTypeLinear.setVisibility(View.GONE);
        mAddDriverType.setVisibility(View.GONE);
    }

    /**
     * Add-class layout, the mirror of setBLearnStype: the original-class group and added-class row
     * are visible and the beginner row is hidden.
     */
    private void setAddDrivingStype() {
        mBtnBeLearn.setTextColor(Color.parseColor("#3399FF"));
        mBtnAddDriving.setTextColor(Color.WHITE);
        mBtnBeLearn.setBackgroundResource(R.drawable.radiobutton_normal_left_bg);
        mBtnAddDriving.setBackgroundResource(R.drawable.radiobutton_selected_right_bg);
        mTextViewChu.setText("增驾选择原准驾车型，可多选");
        mApplyZhunLinear.setVisibility(View.GONE);
        manytypeRelat.setVisibility(View.VISIBLE);
        addTypeLinear.setVisibility(View.VISIBLE);
        mAddDriverType.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化事件
     */
    private void initWedget() {
        // The handler is built on the main thread with this activity as callback, so selection
        // messages reach handleMessage; initPopuWindow passes it to each new adapter.
        handler = new Handler(this);
        int width = mParentRelat.getWidth();
        pwidth = width;
        // Replaces the listener from onCreate. Picking the original class resets the list and
        // locks all further rows until handleMessage records a choice.
        mParentRelat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (flag) {
                    choose = 1;
                    InitCarType.initDatas();
                    mTypeOneLinear.setEnabled(false);
                    mTypeTowLinear.setEnabled(false);
                    mTypeThreeLinear.setEnabled(false);
                    pwidth = mParentRelat.getWidth();
                    initPopuWindow();
                    selectPopupWindow.showAsDropDown(mParentRelat, 0, 0);
                    selectPopupWindow.showAsDropDown(findViewById(R.id.parent));
                }


            }
        });

        // Second class: the list is narrowed by InitCarType.getList from the original class,
        // unless that field holds "null".
        mTypeOneLinear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (flag) {
                    choose = 2;
                    pwidth = mTypeOneLinear.getWidth();
                    String type1 = mTextViewOriginal.getText().toString();
                    if (!type1.equals("null")) {
                        InitCarType.datas = InitCarType.getList(type1);
                    }
                    initPopuWindow();
                    selectPopupWindow.showAsDropDown(mTypeOneLinear, 0, 0);
                    selectPopupWindow.showAsDropDown(findViewById(R.id.parent1));
                }


            }
        });
        // Third class: the list is derived from the second class, with the original class removed
        // both from datas and through removeList.
        mTypeTowLinear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (flag) {
                    choose = 3;
                    pwidth = mTypeTowLinear.getWidth();
                    String type1 = mTextViewOriginal.getText().toString();
                    String type2 = mTextViewOne.getText().toString();
                    if (!type2.equals("null")) {
                        InitCarType.datas = InitCarType.getList(type2);
                        InitCarType.datas.remove(type1);
                        InitCarType.removeList(type1);
                    }

                    initPopuWindow();
                    selectPopupWindow.showAsDropDown(mTypeTowLinear, 0, 0);
                    selectPopupWindow.showAsDropDown(findViewById(R.id.parent2));
                }


            }
        });
        // Fourth class: the list is derived from the third class, with the first two classes
        // removed.
        mTypeThreeLinear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (flag) {
                    choose = 4;
                    String type1 = mTextViewOriginal.getText().toString();
                    String type2 = mTextViewOne.getText().toString();
                    String type3 = mTextViewTow.getText().toString();
                    if (!type3.equals("null")) {
                        InitCarType.datas = InitCarType.getList(type3);
                        InitCarType.datas.remove(type1);
                        InitCarType.datas.remove(type2);
                        InitCarType.removeList(type1);
                        InitCarType.removeList(type2);
                    }

                    pwidth = mTypeThreeLinear.getWidth();
                    initPopuWindow();
                    selectPopupWindow.showAsDropDown(mTypeThreeLinear, 0, 0);
                    selectPopupWindow.showAsDropDown(findViewById(R.id.parent3));
                }


            }
        });
        // Beginner class: the full list minus A1, A2 and B1.
        mApplyZhunRelat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (flag) {
                    choose = 5;
                    InitCarType.initDatas();
                    InitCarType.datas.remove("A1");
                    InitCarType.datas.remove("A2");
                    InitCarType.datas.remove("B1");
                    pwidth = mApplyZhunRelat.getWidth();
                    initPopuWindow();
                    selectPopupWindow.showAsDropDown(mApplyZhunRelat, 0, 0);
                    selectPopupWindow.showAsDropDown(findViewById(R.id.parent3));
                }


            }
        });
        // Added class: the list is derived from the fourth class, with all four original classes
        // removed.
        mApplayAddTypeRelat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (flag) {
                    choose = 6;
                    String type1 = mTextViewOriginal.getText().toString();
                    String type2 = mTextViewOne.getText().toString();
                    String type3 = mTextViewTow.getText().toString();
                    String type4 = mTextViewThree.getText().toString();

                    InitCarType.datas = InitCarType.getList(type4);
                    InitCarType.removeList(type1);
                    InitCarType.removeList(type2);
                    InitCarType.removeList(type3);
                    InitCarType.removeList(type4);
                    InitCarType.datas.remove(type1);
                    InitCarType.datas.remove(type2);
                    InitCarType.datas.remove(type3);
                    pwidth = mApplayAddTypeRelat.getWidth();
                    initPopuWindow();
                    selectPopupWindow.showAsDropDown(mApplayAddTypeRelat, 0, 0);
                    selectPopupWindow.showAsDropDown(findViewById(R.id.parent3));
                }


            }
        });
    }

    /**
     * 初始化添加车型布局
     */
    private void initPopuWindow() {
        // Builds a fresh class popup each time from InitCarType.datas at the current pwidth. The
        // popup is focusable and accepts outside touches, and the background drawable lets an
        // outside touch close it.
        View loginwindow = (View) this
                .getLayoutInflater().inflate(R.layout.bookdrivetypelist_item,
                        null);
        mListView = (ListView) loginwindow.findViewById(R.id.list);
        adapterBookDriveType = new AdapterBookDriveType(this, handler, InitCarType.datas);
        mListView.setAdapter(adapterBookDriveType);
        selectPopupWindow = new PopupWindow(loginwindow, pwidth, LayoutParams.WRAP_CONTENT, true);
        // 监听pop 外面获取焦点
        selectPopupWindow.setOutsideTouchable(true);
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * Opens the original-class list anchored at the top row, as the first row's listener does.
     */
    public void popupWindwShowing() {
        initPopuWindow();
        selectPopupWindow.showAsDropDown(mParentRelat, 0, 0);
        selectPopupWindow.showAsDropDown(findViewById(R.id.parent));

    }

    /**
     * Assumes initPopuWindow has built a class popup earlier.
     */
    public void dismiss() {
        selectPopupWindow.dismiss();
    }

    /**
     * Runs on every focus change, but the loop body runs only while flag is false, so initWedget
     * runs once, at a point where the row widths are non-zero. schoolWidth is refreshed each time.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 此处得到的shcoolRelat布局的宽度，用作初始化学校选择布局的宽度
        schoolWidth = mShcoolRelat.getWidth();
        while (!flag) {
            initWedget();
            flag = true;
        }
    }

    /**
     * Each asset line is expected as id,name, with the id parsed as an integer; a line "7,Some
     * School" adds a Schools with id 7. Any exception stops reading but keeps the lines already
     * read. The popup is prepared only if the file was opened.
     */
    private void readSchoolTxt() {
        schoolList = new ArrayList<Schools>();
        BufferedReader bufferRead = null;
        try {
            InputStream in = null;
            in = getResources().getAssets().open("schools.txt");
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            bufferRead = new BufferedReader(reader);
            String str = null;
            String[] strschool;
            Schools school;
            str = bufferRead.readLine();

            while (str != null) {
                strschool = str.split(",");
                school = new Schools();
                school.setId(Integer.parseInt(strschool[0]));
                school.setSchoolName(strschool[1]);
                schoolList.add(school);
                str = bufferRead.readLine();
            }
            bufferRead.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 只有成功打开学校文件时才初始化学校列表
            if (bufferRead != null) {
                try {
                    bufferRead.close();
                    if (schoolList != null) {
                        getSchoolNames();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 学校列表弹窗不存在时初始化，已存在时先关闭
     */
    private void getSchoolNames() {
        // If the popup exists it is dismissed, so the caller's showAsDropDown opens it fresh;
        // otherwise it is created from the current list.
        if (popupWindow2 != null) {
            popupWindow2.dismiss();
        } else {
            initDrivingSchool();
        }
    }

    /**
     * 初始化学校选择ListView
     */
    private void initDrivingSchool() {

        // The popup is built twice and the second one, schoolWidth wide, is kept. A tap stores the
        // school name, posts message 100 and closes the popup.
        View popupWindow_view1 = this.getLayoutInflater().inflate(R.layout.binding_examinfo_listview, null, false);
        popupWindow2 = new PopupWindow(popupWindow_view1, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow2 = new PopupWindow(popupWindow_view1, schoolWidth, LayoutParams.MATCH_PARENT, true);
        // 监听pop 外面获取焦点
        popupWindow2.setOutsideTouchable(true);
        mListView = (ListView) popupWindow_view1.findViewById(R.id.listView);
        mDrivingSchoolAdapter = new DrivingSchoolAdapter(mContext, schoolList);
        mListView.setAdapter(mDrivingSchoolAdapter);
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                mDrivingSchool = schoolList.get(position).getSchoolName();
                Message msg = new Message();
                msg.what = 100;
                hphandler.sendMessage(msg);
                popupWindow2.dismiss();

            }
        });

    }

    /**
     * Writes the picked school into its field on the main thread when message 100 arrives; other
     * codes are ignored.
     */
    Handler hphandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    mTextViewSchool.setTextColor(Color.parseColor("#000000"));
                    mTextViewSchool.setText(mDrivingSchool);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Gets the shared helper once; releaseHelper in onPause and onDestroy is its pair. The
     * receiver calls this again before saving, because a result can arrive after a pause released
     * the helper.
     */
    private void initDBHelper() {
        if (this.mDbHelper == null) {
            this.mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
        }
    }

    /**
     * Back finishes the activity; the method returns false for every key, back included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Hides the keyboard for the given view's window; a null token skips the call, and any
     * exception is only logged.
     */
    private void hideIM(View edt) {
        try {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder windowToken = edt.getWindowToken();
            if (windowToken != null) {
                im.hideSoftInputFromWindow(windowToken, 0);
            }

        } catch (Exception e) {
            Log.e("出错了", e.getMessage());
        }
    }

    /**
     * Both ids build a date picker preset to today in the GMT+8 zone, and the chosen date comes
     * back through mDateSetListener. The framework calls this once per id and reuses the dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Time time = new Time("GMT+8");
        time.setToNow();
        mYear = time.year;
        mMonth = time.month;
        mDay = time.monthDay;
        Dialog dialog = null;
        switch (id) {
            case 0:
                dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
                break;
            case 1:
                dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
                break;
        }
        return dialog;
    }

    /**
     * Writes the picked date as year-month-day, with month and day padded to two digits:
     * monthOfYear is zero-based, so 2 becomes "03", and dayOfMonth 5 becomes "05". mDay ends as
     * the picked day.
     */
    private OnDateSetListener mDateSetListener = new OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String Month = String.valueOf(mYear);
            String Year = String.valueOf(mMonth);
            String dd = String.valueOf(mDay);
            if (year == 0) {
                Year = "" + mYear;
            } else {
                Year = String.valueOf(year);
            }

            // Months 1 to 9 (indices 0 to 8) get a leading zero; months 10 to 12 are used as is.
            if (monthOfYear < 9) {
                mMonth = monthOfYear + 1;
                Month = String.valueOf("0" + mMonth);
            } else {
                Month = String.valueOf(monthOfYear + 1);// 月是从0开始算起的
            }
            if (dayOfMonth <= 9) {
                mDay = dayOfMonth;
                dd = "0" + mDay;
            } else if (dayOfMonth == 0) {
                Month = "" + mDay;
            } else {
                mDay = dayOfMonth;
                dd = String.valueOf(mDay);
            }
            mDay = dayOfMonth;
            mEdDate.setText(format(Year, Month, dd));
        }
    };

    /**
     * Joins the three parts with hyphens, so y, m and d give "y-m-d".
     */
    private String format(String y, String m, String d) {
        return new StringBuilder(y).append("-")
                .append(m).append("-").append(d)
                .toString();
    }

    /**
     * Builds a full-screen popup showing a fixed sample picture; a tap on its layout closes it.
     * The caller shows it centered on the parent.
     */
    private void ininShowPicture() {
        int mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
        @SuppressWarnings("static-access")
        View popupWindow_view1 = this.getLayoutInflater().inflate(R.layout.bindingseepicture, null, false);
        popupWindow = new PopupWindow(popupWindow_view1, mScreenWidth, mScreenHeight, true);
        // 监听pop 外面获取焦点
        popupWindow.setOutsideTouchable(true);
        ImageView showbigSample = (ImageView) popupWindow_view1.findViewById(R.id.showbigSample);
        LinearLayout click = (LinearLayout) popupWindow_view1.findViewById(R.id.linearLayout);
        TextView textViewClose = (TextView) popupWindow_view1.findViewById(R.id.clickclose);
        textViewClose.setText("点击关闭");
        textViewClose.setTextColor(Color.WHITE);
        showbigSample.setBackgroundResource(R.drawable.register_binding_drivingphonto);
        click.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Shows the success popup at once over the parent. Both buttons start the next screen, and the
     * close button dismisses the popup first. With approval 1 the target ends as
     * MessageCenterActivity, because the second setClass overrides the first; otherwise it is
     * BindingFrameInformationActivity.
     */
    private void succussDialog() {
        // 获取窗口对象
        View popupWindow_view1 = this.getLayoutInflater().inflate(R.layout.sub_success, null, false);
        popupWindow = new PopupWindow(popupWindow_view1, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // 监听pop 外面获取焦点
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation((View) findViewById(R.id.parent), Gravity.CENTER, 0, 0);
        RelativeLayout close = (RelativeLayout) popupWindow_view1.findViewById(R.id.close);
        RelativeLayout confirm = (RelativeLayout) popupWindow_view1.findViewById(R.id.relat1);

        close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                BindingExamInfoActivity.this.popupWindow.dismiss();
                Intent intent = new Intent();
                if (approval == 1) {
                    if (vConstants.SUCCESS_RETURN_FLAG == 1)
                        intent.setClass(mContext, MyCenterActivity.class);
                    intent.setClass(mContext, MessageCenterActivity.class);
                } else
                    intent.setClass(mContext, BindingFrameInformationActivity.class);
                startActivity(intent);
            }
        });
        confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                if (approval == 1) {
                    if (vConstants.SUCCESS_RETURN_FLAG == 1)
                        intent.setClass(mContext, MyCenterActivity.class);
                    intent.setClass(mContext, MessageCenterActivity.class);
                } else
                    intent.setClass(mContext, BindingFrameInformationActivity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Asks a camera app to write into a new file; the result arrives in onActivityResult with
     * request code 1. If the file cannot be made, the camera is not started.
     */
    public void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File photoFile = this.createImageFile();
            // The file Uri makes the camera write straight to that path.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            this.startActivityForResult(takePictureIntent, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The file name comes from the current time to the second: ExamineeImg, then yyyyMMdd_HHmmss,
     * then .jpg. The absolute path is kept in mCurrentPhotoPath for onActivityResult.
     */
    private File createImageFile() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "ExamineeImg" + timeStamp + ".jpg";
        File image = new File(PictureUtil.getAlbumDir(), imageFileName);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getContentResolver();
        // Only the camera request 1 is handled; the preview started below uses 0, and its result
        // is ignored here.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // On success the file is registered in the gallery and shown at full width; on any
                // other result the pending file is deleted.
                PictureUtil.galleryAddPic(this, mCurrentPhotoPath);
                if (approval == 1) {
                    photoFlag = 1;
                    mPhoto.setLayoutParams(new FrameLayout.LayoutParams(-1, screenWidth));
                    Bitmap bm = PictureUtil.getSmallBitmap2(mCurrentPhotoPath);
                    mPhoto.setImageBitmap(bm);
                } else {
                    mPhoto.setLayoutParams(new FrameLayout.LayoutParams(-1, screenWidth));
                    mPhoto.setImageBitmap(PictureUtil.getSmallBitmap2(mCurrentPhotoPath));
                }
                mTakephoto.setVisibility(View.VISIBLE);
                mBoostPic.setVisibility(View.VISIBLE);
                mTextViewPhoto.setText("点击放大照片查看，如不清晰请重拍");

                // The path is taken as the newest file in the public pictures folder rather than
                // mCurrentPhotoPath, and both upload paths use this value.
                mLastPicPath = getLastCaptureFile();
                Intent intent = new Intent();
                intent.putExtra("image", mLastPicPath);
                // Marks that a capture happened, so the next resume restores the field snapshot
                // and the zoom button shows this picture.
                bigPicFlag = 1;
                intent.setClass(mContext, SimpleSampleActivity.class);
                startActivityForResult(intent, 0);
            } else {
                PictureUtil.deleteTempFile(mCurrentPhotoPath);
            }
        }
    }

    /**
     * Returns "" when the folder is missing or empty; otherwise sorts by modification time
     * ascending and returns the last file. Files modified at 100, 300 and 200 sort to 100, 200,
     * 300, so the 300 one is returned.
     */
    String getLastCaptureFile() {

        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                vConstants.PICTURE_NAME);

        if (!mediaStorageDir.exists())
            return "";

        File fs[] = mediaStorageDir.listFiles();

        if (fs == null || fs.length <= 0)
            return "";

        // Equal times compare as ties, so among files modified at the same time the listing order
        // decides which comes last.
        Arrays.sort(fs, new CompratorByLastModified());
        return fs[fs.length - 1].getPath();
    }

    /**
     * Orders files oldest first by the sign of the time difference, so the long difference is
     * never narrowed to an int.
     */
    static class CompratorByLastModified implements Comparator<File> {
        @Override
        public int compare(File f1, File f2) {
            long diff = f1.lastModified() - f2.lastModified();
            if (diff > 0)
                return 1;
            else if (diff == 0)
                return 0;
            else
                return -1;
        }

        public boolean equals(Object obj) {
            return true;
        }

    }

    /**
     * Reuses a worker fragment already registered under the tag, otherwise adds a new one; either
     * way mWorkerFragment is set before startAsync.
     */
    private void setupWorkerFragmentIfNeeded() {
        if (mWorkerFragment == null) {
            mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
                    .findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
            if (mWorkerFragment == null) {
                mWorkerFragment = new GenericWorkerFragment();
                // The transaction is committed asynchronously, but the reference is stored at
                // once.
                getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
                        .commit();
            }
        }
    }

    /**
     * Loads the first exam record for the account into examinee and, if one exists, fills the form
     * from it; with none the form stays empty.
     */
    private void getExamieeData() {
        RuntimeExceptionDao<ExamInfo, Integer> examInfoDao;
        examInfoDao = mDbHelper.getRuntimeDao(ExamInfo.class);
        QueryBuilder<ExamInfo, Integer> qb = examInfoDao.queryBuilder();
        try {
            qb.where().eq("account", mUserName);
            List<ExamInfo> examieeList = examInfoDao.query(qb.prepare());
            if (examieeList != null && !examieeList.isEmpty()) {
                examinee = examieeList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (examinee != null) {
            getParameter();
        }
    }

    private void getDrivingLicence(int userId) {
        RuntimeExceptionDao<DrivingLicenceBaseInfo, Integer> drivingDao;
        try {
            drivingDao = mDbHelper.getRuntimeDao(DrivingLicenceBaseInfo.class);
            QueryBuilder<DrivingLicenceBaseInfo, Integer> qb = drivingDao.queryBuilder();
            qb.where().eq("account", mUserName);
            drivingLicenceBaseInfo = drivingDao.query(qb.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Review flags come from launch extras: isDriverType1Note defaults to true and stands for all
     * four original classes, while the others default to false. A true flag shows the approved
     * icon and locks the field; a false one shows the rejection icon and the note text. Type "1"
     * is the beginner form and "2" the add-class form; the other mode button is disabled.
     */
    private void getParameter() {
        driverType1Note = getIntent().getStringExtra("driverType1Note");
        applicationFormPicNote = getIntent().getStringExtra("applicationFormPicNote");
        upgrateDriverTypeNote = getIntent().getStringExtra("upgrateDriverTypeNote");
        drivingSchoolNote = getIntent().getStringExtra("drivingSchoolNote");
        skillsStartDateNote = getIntent().getStringExtra("skillsStartDateNote");
        isDriverType1Note = getIntent().getBooleanExtra("isDriverType1Note", true);
        isDriverType2Note = isDriverType1Note;
        isDriverType3Note = isDriverType1Note;
        isDriverType4Note = isDriverType1Note;
        isUpgrateDriverTypeNote = getIntent().getBooleanExtra("isUpgrateDriverTypeNote", false);
        isDrivingSchoolNote = getIntent().getBooleanExtra("isDrivingSchoolNote", false);
        isApplicationFormPicNote = getIntent().getBooleanExtra("isApplicationFormPicNote", false);
        isSkillsStartDateNote = getIntent().getBooleanExtra("isSkillsStartDateNote", false);
        type = examinee.getType();
        driverType1 = examinee.getDrivingType1();
        driverType2 = examinee.getDrivingType2();
        driverType3 = examinee.getDrivingType3();
        driverType4 = examinee.getDrivingType4();
        upgrateDriverType = examinee.getApplayType();
        skillsStartDate = examinee.getPassTime();
        drivingSchool = examinee.getDrivingSchool();
        picPath = examinee.getDriverTable();
        if (type.equals("1")) {
            setBLearnStype();
            mBtnAddDriving.setFocusable(false);
            mBtnAddDriving.setEnabled(false);
            mTextViewCartype.setTextColor(Color.parseColor("#000000"));
            mTextViewCartype.setText(upgrateDriverType);
        }
        if (type.equals("2")) {
            setAddDrivingStype();
            mBtnBeLearn.setFocusable(false);
            mBtnBeLearn.setEnabled(false);

            // All four flags hold one value, so this is a single check for the whole
            // original-class group.
            if (isDriverType1Note && isDriverType2Note && isDriverType3Note && isDriverType4Note) {
                mDriverType.setImageResource(R.drawable.approvedright);
                mParentRelat.setEnabled(false);
                mTypeOneLinear.setEnabled(false);
                mTypeTowLinear.setEnabled(false);
                mTypeThreeLinear.setEnabled(false);
                mDriverTypeNote.setVisibility(View.VISIBLE);
            } else {
                mDriverType.setImageResource(R.drawable.approvedwrong);
                mDriverTypeNote.setVisibility(View.VISIBLE);
                mDriverTypeNote.setText(driverType1Note);
            }
            mTextViewAddDriving.setTextColor(Color.parseColor("#000000"));
            mTextViewOriginal.setTextColor(Color.parseColor("#000000"));
            mTextViewOne.setTextColor(Color.parseColor("#000000"));
            mTextViewTow.setTextColor(Color.parseColor("#000000"));
            mTextViewThree.setTextColor(Color.parseColor("#000000"));
            mEdDate.setTextColor(Color.parseColor("#000000"));
            mTextViewSchool.setTextColor(Color.parseColor("#000000"));
            mTextViewAddDriving.setText(upgrateDriverType);
            mTextViewOriginal.setText(driverType1);
            mTextViewOne.setText(driverType2);
            mTextViewTow.setText(driverType3);
            mTextViewThree.setText(driverType4);
        }
        mEdDate.setText(skillsStartDate);
        mTextViewSchool.setText(drivingSchool);
        // The stored picture is drawn only while no new photo has been taken.
        if (photoFlag == 0) {
            mPhoto.setLayoutParams(new FrameLayout.LayoutParams(-1, screenWidth));
            mPhoto.setImageBitmap(PictureUtil.getSmallBitmap2(picPath));
            mBoostPic.setVisibility(View.VISIBLE);
        }
        if (!isSkillsStartDateNote) {
            mDateRight.setImageResource(R.drawable.approvedwrong);
            mDateNote.setVisibility(View.VISIBLE);
            mDateNote.setText(skillsStartDateNote);
        } else {
            mDateRight.setImageResource(R.drawable.approvedright);
            mEdDate.setEnabled(false);
            mDateNote.setVisibility(View.VISIBLE);
        }

        if (!isDrivingSchoolNote) {
            mDrivingSchoolPic.setImageResource(R.drawable.approvedwrong);
            mDrivingSchoolNote.setVisibility(View.VISIBLE);
            mDrivingSchoolNote.setText(drivingSchoolNote);
        } else {
            mDrivingSchoolPic.setImageResource(R.drawable.approvedright);
            mShcoolRelat.setEnabled(false);
            mDrivingSchoolNote.setVisibility(View.VISIBLE);
        }

        // A rejected photo also reveals the retake button; an approved one disables tapping the
        // photo, so no new capture starts from it.
        if (!isApplicationFormPicNote) {
            mPicRight2.setImageResource(R.drawable.approvedwrong);
            mPicRight2.setVisibility(View.VISIBLE);
            mPicRight1.setVisibility(View.GONE);
            mPicNote.setVisibility(View.VISIBLE);
            mTakephoto.setVisibility(View.VISIBLE);
            mPicNote.setText(applicationFormPicNote);
        } else {
            mPicRight2.setImageResource(R.drawable.approvedright);
            mPicRight2.setVisibility(View.VISIBLE);
            mPicRight1.setVisibility(View.GONE);
            mPhoto.setEnabled(false);
            mPhoto.setFocusable(false);
            mPicNote.setVisibility(View.VISIBLE);
        }

        // The class flag applies to the beginner row for type "1" and to the added-class row for
        // any other type.
        if (!isUpgrateDriverTypeNote) {
            if (type.equals("1")) {
                mUpgrateDriverType.setImageResource(R.drawable.approvedwrong);
                mUpgrateDriverTypeNote.setVisibility(View.VISIBLE);
                mUpgrateDriverTypeNote.setText(upgrateDriverTypeNote);
            } else {
                mAddDriverType.setImageResource(R.drawable.approvedwrong);
                mAddDriverTypeNote.setVisibility(View.VISIBLE);
                mAddDriverTypeNote.setText(upgrateDriverTypeNote);
            }
        } else {
            if (type.equals("1")) {
                mUpgrateDriverType.setImageResource(R.drawable.approvedright);
                mApplyZhunRelat.setEnabled(false);
                mUpgrateDriverTypeNote.setVisibility(View.VISIBLE);
            } else {
                mAddDriverType.setImageResource(R.drawable.approvedright);
                mApplayAddTypeRelat.setEnabled(false);
                mAddDriverTypeNote.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Checks fields in order and reports only the first missing one by toast; returns true only
     * when all pass. Add-class mode needs the added class, first original class, date, school and
     * photo; beginner mode needs the class, date, school and photo. The photo counts only after a
     * capture has set mLastPicPath.
     */
    private boolean validateSubmit() {
        boolean status = false;
        if (click == 2) {
            if ("".equals(mTextViewAddDriving.getText().toString())
                    || mTextViewAddDriving.getText().toString() == null) {
                Toast.makeText(mContext, "请选择增驾车型", Toast.LENGTH_SHORT).show();
            } else if ("".equals(mTextViewOriginal.getText().toString())
                    || mTextViewOriginal.getText().toString() == null) {
                Toast.makeText(mContext, "请选择原准驾车型", Toast.LENGTH_SHORT).show();
            } else if ("".equals(mEdDate.getText().toString())
                    || mEdDate.getText().toString() == null) {
                Toast.makeText(mContext, "请选择起始日期", Toast.LENGTH_SHORT).show();
            } else if ("".equals(mTextViewSchool.getText().toString())
                    || mTextViewSchool.getText().toString() == null) {
                Toast.makeText(mContext, "请选择报名驾校", Toast.LENGTH_SHORT).show();
            } else if (mLastPicPath == null || "".equals(mLastPicPath)) {
                Toast.makeText(mContext, "请拍摄上传驾驶证相片", Toast.LENGTH_SHORT).show();
            } else {
                status = true;
            }
        } else {
            if ("".equals(mTextViewCartype.getText().toString())
                    || mTextViewCartype.getText().toString() == null) {
                Toast.makeText(mContext, "请选择准驾车型", Toast.LENGTH_SHORT).show();
            } else if ("".equals(mEdDate.getText().toString())
                    || mEdDate.getText().toString() == null) {
                Toast.makeText(mContext, "请选择起始日期", Toast.LENGTH_SHORT).show();
            } else if ("".equals(mTextViewSchool.getText().toString())
                    || mTextViewSchool.getText().toString() == null) {
                Toast.makeText(mContext, "请选择报名驾校", Toast.LENGTH_SHORT).show();
            } else if (mLastPicPath == null || "".equals(mLastPicPath)) {
                Toast.makeText(mContext, "请拍摄上传驾驶证相片", Toast.LENGTH_SHORT).show();
            } else {
                status = true;
            }
        }
        return status;
    }


    /**
     * A rejected field blocks resubmission while its text still equals the stored value; approved
     * fields are not checked. For example, a rejected school still showing the stored name gives
     * the school toast and false. A rejected photo needs photoFlag other than 0.
     */
    private boolean validateUpdate() {
        boolean status = false;
        if (type.equals("1") && !isUpgrateDriverTypeNote
                && upgrateDriverType.equals(mTextViewCartype.getText()
                .toString())) {
            Toast.makeText(mContext, "错误车型请修改后再提交", Toast.LENGTH_SHORT)
                    .show();
        } else if (type.equals("2") && !isDriverType1Note
                && driverType1.equals(mTextViewOriginal.getText().toString())) {
            Toast.makeText(mContext, "错误车型1请重新选择后再提交",
                    Toast.LENGTH_SHORT).show();
        } else if (!isSkillsStartDateNote
                && skillsStartDate.equals(mEdDate.getText().toString())) {
            Toast.makeText(mContext, "错误驾驶证技能起始请修改后再提交",
                    Toast.LENGTH_SHORT).show();
        } else if (!isDrivingSchoolNote
                && drivingSchool.equals(mTextViewSchool.getText().toString())) {
            Toast.makeText(mContext, "错误驾校信息请修改后再提交",
                    Toast.LENGTH_SHORT).show();
        } else if (!isApplicationFormPicNote && photoFlag == 0) {
            Toast.makeText(mContext, "错误图片请重新拍照后再提交",
                    Toast.LENGTH_SHORT).show();

        } else {
            status = true;
        }
        return status;

    }

    /**
     * Copies every field into a new ExamInfo kept for the receiver and posts the values with the
     * photo path; the record is saved locally only after the server reports success. The original
     * classes are stored in both modes but sent only in add-class mode.
     */
    private void submitNext() {
        uiHelper.showProgressDialog();
        examInfo = new ExamInfo();
        String type1 = mTextViewOriginal.getText().toString().trim();
        String type2 = mTextViewOne.getText().toString().trim();
        String type3 = mTextViewTow.getText().toString().trim();
        String type4 = mTextViewThree.getText().toString().trim();
        String drivingSchool = mTextViewSchool.getText().toString().trim();
        String time = mEdDate.getText().toString().trim();
        String driverTable = mLastPicPath.trim();
        String addDriving = mTextViewAddDriving.getText().toString().trim();
        String applayType = mTextViewCartype.getText().toString().trim();

        if (click == 2) {
            examInfo.setType("2");
            examInfo.setApplayType(addDriving);
        } else {
            examInfo.setType("1");
            examInfo.setApplayType(applayType);
        }
        examInfo.setDrivingType1(type1);
        examInfo.setDrivingType2(type2);
        examInfo.setDrivingType3(type3);
        examInfo.setDrivingType4(type4);
        examInfo.setDrivingSchool(drivingSchool);
        examInfo.setPassTime(time);
        examInfo.setDriverTable(driverTable);
        examInfo.setIsBound(ExamInfo.BOUNBD);
        examInfo.setUser(userInfo);

        GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
        // The user name is appended to the query string as is.
        String url = globalStuff.getBaseUrl() + vConstants.USERBING_EXAMINFO_SUFFIX + "?userName=" + mUserName;
        Bundle valueBundle = new Bundle();
        if (click == 2) {
            valueBundle.putString("Type", "2");
            valueBundle.putString("UpgrateDriverType", addDriving);
            valueBundle.putString("DriverType1", type1);
            valueBundle.putString("DriverType2", type2);
            valueBundle.putString("DriverType3", type3);
            valueBundle.putString("DriverType4", type4);
        } else {
            valueBundle.putString("Type", "1");
            valueBundle.putString("UpgrateDriverType", applayType);
        }
        valueBundle.putString("DrivingSchool", drivingSchool);
        valueBundle.putString("ProvenSkillsStartDate", time);
        Bundle imageBundle = new Bundle();
        imageBundle.putString("ExamineeImg", driverTable);
        // The class name doubles as the broadcast action the receiver listens for, and the intent
        // flag tells the two kinds of result apart.
        mWorkerFragment.startAsync(url, this.getComponentName().getClassName(),
                vConstants.USER_BOUND_INTENT, valueBundle, imageBundle);
    }

    /**
     * Sends Type plus only the rejected fields whose value changed; examinee is updated in step
     * but saved only when the receiver gets success. For example, with only the date rejected and
     * changed, the bundle holds Type and ProvenSkillsStartDate.
     */
    private void updateNext() {
        uiHelper.showProgressDialog();
        GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
        String url = globalStuff.getBaseUrl() + vConstants.USERBING_UPDATE_EXAMINFO_SUFFIX + "?userName=" + mUserName;
        Bundle valueBundle = new Bundle();
        if (type.equals("1")) {
            examinee.setType("1");
            valueBundle.putString("Type", "1");
            if (!isUpgrateDriverTypeNote) {
                String cartype = mTextViewCartype.getText().toString();
                if (!upgrateDriverType.equals(cartype)
                        && (!"".equals(cartype) || cartype != null)) {
                    examinee.setApplayType(cartype);
                    valueBundle.putString("UpgrateDriverType", examinee.getApplayType());
                }
            }
        } else {
            examinee.setType("2");
            valueBundle.putString("Type", "2");
            if (!isUpgrateDriverTypeNote) {
                String addDriving = mTextViewAddDriving.getText().toString();
                if (!upgrateDriverType.equals(addDriving)) {
                    examinee.setApplayType(addDriving);
                    valueBundle.putString("UpgrateDriverType", examinee.getApplayType());
                }
            }
            if (!isDriverType1Note) {
                String type1 = mTextViewOriginal.getText().toString();
                String type2 = mTextViewOne.getText().toString();
                String type3 = mTextViewTow.getText().toString();
                String type4 = mTextViewThree.getText().toString();

                // When the first original class changed, all four are sent together, which keeps
                // the group consistent.
                if (!driverType1.equals(type1) && type1 != "null") {
                    examinee.setDrivingType1(type1);
                    valueBundle.putString("DriverType1", examinee.getDrivingType1());
                    examinee.setDrivingType2(type2);
                    valueBundle.putString("DriverType2", examinee.getDrivingType2());
                    examinee.setDrivingType3(type3);
                    valueBundle.putString("DriverType3", examinee.getDrivingType3());
                    examinee.setDrivingType4(type4);
                    valueBundle.putString("DriverType4", examinee.getDrivingType4());
                }
            }
        }
        // The date and the school follow the same rule: only a rejected field whose text differs
        // is copied and sent.
        if (!isSkillsStartDateNote) {
            String date = mEdDate.getText().toString();
            if (!skillsStartDate.equals(date)) {
                examinee.setPassTime(date);
                valueBundle.putString("ProvenSkillsStartDate", examinee.getPassTime());
            }
        }
        if (!isDrivingSchoolNote) {
            String school = mTextViewSchool.getText().toString();
            if (!drivingSchool.equals(school)) {
                examinee.setDrivingSchool(school);
                valueBundle.putString("DrivingSchool", examinee.getDrivingSchool());
            }
        }
        Bundle imageBundle = new Bundle();
        // The image is sent only when the photo was rejected and the latest capture path differs
        // from the stored one.
        if (!isApplicationFormPicNote && !picPath.equals(mLastPicPath)) {
            if (mLastPicPath != null && mLastPicPath != "null") {
                examinee.setDriverTable(mLastPicPath);
                imageBundle.putString("ExamineeImg", mLastPicPath);
            }
        }

        mWorkerFragment.startAsync(url, this.getComponentName().getClassName(), vConstants.USER_UPDATE_EXAMINFO_INTENT,
                valueBundle, imageBundle);
    }

    /**
     * Both paths make the same message call except for the last argument: 5 for a resubmission, 1
     * for a first submission.
     */
    private void buildMessage(boolean isResubmit) {
        if (isResubmit) {
            MessageBuilder.buildMessage(mContext, userInfo.getAccount(), 2, 3, 0, null, 5);
        } else {
            MessageBuilder.buildMessage(mContext, userInfo.getAccount(), 2, 3, 0, null, 1);
        }
    }

    /**
     * Handles upload results. On success it writes the record locally, builds a message, shows the
     * success popup and sets vConstants.SUCCESS_RETURN_FLAG to -1; otherwise it toasts the server
     * message or a network error text. Intents without the flag extra are ignored.
     */
    protected class NormalBroadcastReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String message = "";
            if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
                String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
                if (!TextUtils.isEmpty(flag)) {
                    if (flag.equals(vConstants.USER_BOUND_INTENT)) {
                        if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
                            String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
                            HttpResp httpResp = Json2Bean.httpResponseParsor(str);
                            // Success means getIsSuccessful returned 1; any other value shows the
                            // server's own message.
                            if (httpResp.getIsSuccessful() == 1) {
                                RuntimeExceptionDao<ExamInfo, Integer> examInfoDao;
                                // Reacquires the helper in case onPause released it while the
                                // upload was running.
                                initDBHelper();
                                examInfoDao = mDbHelper.getRuntimeDao(ExamInfo.class);
                                examInfoDao.create(examInfo);
                                buildMessage(false);
                                succussDialog();
                                vConstants.SUCCESS_RETURN_FLAG = -1;
                                uiHelper.dismissProgressDialog();
                                message = vConstants.UI_MSG_POST_SUCCEEDED;
                                postBoundFlag = true;
                            } else
                                message = httpResp.getMessage();
                        } else
                            message = "网络错误！";
                        uiHelper.dismissProgressDialog();
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    } else if (flag.equals(vConstants.USER_UPDATE_EXAMINFO_INTENT)) {
                        if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
                            String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
                            HttpResp httpResp = Json2Bean.httpResponseParsor(str);
                            if (httpResp.getIsSuccessful() == 1) {
                                // The updated record is marked bound and linked to the user before
                                // update.
                                examinee.setIsBound(1);
                                examinee.setUser(userInfo);

                                RuntimeExceptionDao<ExamInfo, Integer> examInfoDao;
                                initDBHelper();
                                examInfoDao = mDbHelper.getRuntimeDao(ExamInfo.class);
                                examInfoDao.update(examinee);
                                buildMessage(true);
                                succussDialog();
                                vConstants.SUCCESS_RETURN_FLAG = -1;
                                uiHelper.dismissProgressDialog();
                                message = vConstants.UI_MSG_POST_SUCCEEDED;
                            } else
                                message = httpResp.getMessage();
                        } else
                            message = "网络错误！";
                        uiHelper.dismissProgressDialog();
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

}
