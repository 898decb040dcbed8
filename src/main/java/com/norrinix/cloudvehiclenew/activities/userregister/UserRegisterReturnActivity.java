/*
 * Screen for resubmitting real-name registration details after some of them were rejected. Each
 * text field and each of three identity photos arrives in the launching Intent as approved or not,
 * with a note, and only rejected items stay editable. onResume loads province and city lists from
 * asset text files, opens the ORMLite helper and fills the form from the logged-in user's stored
 * row, or from text saved in onPause. Tapping a photo slot starts the camera, and onActivityResult
 * records the new file and opens a preview. On submit both validation passes must succeed;
 * rejected fields and retaken photos are then posted through the worker fragment, and
 * PostRegisterInfoReceiver handles the broadcast reply.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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
import com.norrinix.cloudvehiclenew.utils.imageprocessing.ImageConversion;
import com.norrinix.cloudvehiclenew.adapters.DoucmentTypeAdapter;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.userstuff.AdapterForCheckCity;
import com.norrinix.cloudvehiclenew.models.business.Address;
import com.norrinix.cloudvehiclenew.models.userstuff.DocumentTypeInfo;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class UserRegisterReturnActivity extends RoboFragmentActivity implements OnClickListener, Handler.Callback {

    /**
     * Adapter for the province/city picker list; initPopuWindow builds a new one on every open.
     */
    private AdapterForCheckCity adapterBookDriveType = null;
    /**
     * Shared by the province/city pickers and by the success popup in succussDialog; dismiss()
     * closes whichever popup was assigned last.
     */
    private PopupWindow selectPopupWindow = null;
    private ListView listView = null;
    /**
     * Wraps this activity as its Handler.Callback and is handed to the picker adapter; initLayout
     * creates it and initWedget replaces it on first window focus.
     */
    private Handler handler;
    /**
     * The list the open picker shows. It is the same object as listPro or showListCity, not a
     * copy, and handleMessage indexes it with the selected position.
     */
    private List<Address> datas = new ArrayList<Address>();
    private List<Address> listPro;
    /**
     * City lists keyed by the province pk from the first column of the city asset, each list in
     * file order.
     */
    private Map<String, List<Address>> mapCity;
    private Map<String, List<Address>> mapRegion;
    private List<Address> showListCity;
    /**
     * Holds the name chosen from the province list and is shown in provinceText;
     * validateRegisterInfo requires it to be non-empty.
     */
    private String city;
    /**
     * Holds the name of the default city set by initAddressDate and is shown in cityText;
     * validateRegisterInfo requires it to be non-empty.
     */
    private String province;

    private RelativeLayout cityRelat;
    private RelativeLayout addressRelat;

    private String TAG = "UserRegisterActivity";
    /**
     * Picker mode: 1 shows the province list, 2 shows the cities of the chosen province. It
     * decides which list handleMessage reads and which row initWedget measures.
     */
    private int isChoose = 1;
    /**
     * Position tapped in the picker, taken from the message sent through handler.
     */
    private int selIndex;
    /**
     * Width in pixels for the picker popup; stays 0 until the first window focus lets initWedget
     * measure a laid-out row.
     */
    private int pwidth;
    /**
     * getCount through getAdd are a snapshot of the form text taken in onPause and written back by
     * initUserRegisterImfor once pand is 1.
     */
    private String getCount;
    private String getName;
    private String getIdType;
    private String getIdNumber;
    private String getCity;
    private String getTelNum;
    private String getEmail;
    private String getAdd;
    /**
     * 0 until the first onPause, then 1 for the rest of this instance, so a resumed screen shows
     * what was typed rather than the stored row.
     */
    private int pand = 0;
    /**
     * Becomes true on the first window focus; the picker rows ignore taps until then because
     * pwidth is not yet measured.
     */
    private boolean flag2 = false;
    private int userId;
    /**
     * Rows whose account equals mUserName; index 0 is used throughout as the stored record, so an
     * empty result makes those reads throw.
     */
    private List<UserInformation> UserRegister_list;
    /**
     * First stored row for the user. Submit copies the changed fields and new photo paths into it,
     * and the receiver writes it back to the database on success.
     */
    private UserInformation mUser;

    //选中的证件类型名称
    private String mDocTypeString;
    /**
     * Document types parsed from the documenttype asset; readTxt replaces the list on every open
     * of the type selector.
     */
    private List<DocumentTypeInfo> documentType;
    /**
     * mLastPicPath1, 2 and 4 hold the newest file in the public picture folder after a capture for
     * slots 1, 2 and 4; they stay "" until then and are what submit uploads.
     */
    private String mLastPicPath1 = "";
    private String mLastPicPath2 = "";
    private String mLastPicPath4 = "";

    /**
     * Document-type selector; built on the first open and reused afterwards.
     */
    private PopupWindow popupWindow;
    /**
     * Camera output paths for the three slots, copied from mCurrentPhotoPath after a successful
     * capture and used by the preview buttons once a slot is retaken.
     */
    private String m1, m2, m3;

    private NetworkStateReceiver networkStateReceiver;
    private DbHelper mDbHelper;
    private GenericWorkerFragment mWorkerFragment;
    private UiHelper uiHelper;
    /**
     * Static, so every instance shares it. The receiver sets it after unregistering itself on
     * success, and onResume clears it after each registration, letting onPause skip a second
     * unregister.
     */
    private static boolean isResgisterReceiverUnregistered;
    /**
     * Set by createImageFile just before the camera starts and read back in onActivityResult.
     */
    private String mCurrentPhotoPath;
    /**
     * Read from the "approved" extra with 100 as the default; only the value 1 sends the user to
     * the message center after a successful submit.
     */
    private int approved;
    /**
     * frongPicFlag, backPicFlag and idPicFlag are 0 until a capture succeeds for that slot and 1
     * afterwards; they choose between the stored photo and the new one.
     */
    private int frongPicFlag = 0;
    private int backPicFlag = 0;
    private int idPicFlag = 0;
    //身份认证图片验证的参数
    private Boolean frontPicApproved;
    /**
     * backPicApproved, idPicApproved and frontPicApproved above are filled by initApproved from
     * extras defaulting to true, and are unboxed in returnsTheJudgment and on submit, so they must
     * be set before either runs.
     */
    private Boolean backPicApproved;
    private Boolean idPicApproved;

    /**
     * picOne, picTwo and picThree are the photo paths stored in the user's row, shown in the slots
     * until a retake replaces them.
     */
    private String picOne;
    private String picTwo;
    private String picThree;
    /**
     * Slot the pending camera capture belongs to: 1 front, 2 back, 4 holding the document.
     */
    private int mTag;
    private int screenWidth;

    /**
     * Account name from the application object; used as the database key and as the userName query
     * parameter of the submit URL.
     */
    private String mUserName;
    private int screenWidth1;
    private int screenWidth2;
    private int mScreenW;
    /**
     * nameStr, telStr, documentNumStr and addressStr are filled by validateRegisterInfo from the
     * edit boxes on each submit.
     */
    private String nameStr;
    private String telStr;
    private String documentNumStr;
    private String addressStr;

    @InjectView(R.id.title)
    TextView tittle;
    @InjectView(R.id.register)
    RelativeLayout mRegister;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.provinceText)
    TextView maddcity;
    @InjectView(R.id.cityText)
    TextView maddcount;
    @InjectView(R.id.documentTypeRelat)
    RelativeLayout documentTypeRelat;
    @InjectView(R.id.documentText)
    TextView documentText;
    @InjectView(R.id.nameEdit)
    EditText nameEdit;
    @InjectView(R.id.documentNEdit)
    EditText documentNEdit;
    @InjectView(R.id.telEdit)
    EditText telEdit;
    @InjectView(R.id.addressEdit)
    EditText addressEdit;
    @InjectView(R.id.email_edt)
    EditText email_edt;

    @InjectView(R.id.frontphoto)
    ImageView mFrontphoto;
    @InjectView(R.id.nofrontphoto)
    ImageView mNofrontphoto;
    @InjectView(R.id.peoplephoto)
    ImageView mPeoplephoto;
    @InjectView(R.id.boost_pic1)
    ImageView boostPic1;
    @InjectView(R.id.boost_pic2)
    ImageView boostPic2;
    @InjectView(R.id.boost_pic3)
    ImageView boostPic3;
    @InjectView(R.id.photo1)
    ImageView phone1;
    @InjectView(R.id.photo2)
    ImageView phone2;
    @InjectView(R.id.photo4)
    ImageView phone4;

    @InjectView(R.id.img_determination1)
    ImageView imageView1;
    @InjectView(R.id.img_determination2)
    ImageView imageView2;
    @InjectView(R.id.img_determination3)
    ImageView imageView3;

    @InjectView(R.id.check_photo_one)
    ImageView mcheckPhoto_one;
    @InjectView(R.id.check_photo_two)
    ImageView mcheckPhoto_two;
    @InjectView(R.id.check_photo_three)
    ImageView mcheckPhoto_three;
    @InjectView(R.id.enlarge_image_layout)
    FrameLayout mEnlargeImage_layout;
    @InjectView(R.id.enlarge_image)
    ImageView mEnlarge_image;
    @InjectView(R.id.picone_text)
    TextView text_pic;
    @InjectView(R.id.closeText)
    TextView closeText;

    @InjectView(R.id.name_text)
    TextView name_text;
    @InjectView(R.id.name_pic)
    ImageView name_pic;
    @InjectView(R.id.address_text)
    TextView address_text;
    @InjectView(R.id.adds_pic)
    ImageView adds_pic;
    @InjectView(R.id.email_text)
    TextView email_text;
    @InjectView(R.id.email_pic)
    ImageView email_pic;
    @InjectView(R.id.telNumber_text)
    TextView telNumber_text;
    @InjectView(R.id.telNumber_pic)
    ImageView telNumber_pic;
    @InjectView(R.id.documentNumber_text)
    TextView documentNumber_text;
    @InjectView(R.id.documentNumber_pic)
    ImageView documentNumber_pic;
    @InjectView(R.id.textTitle)
    TextView textTitle;
    @InjectView(R.id.text)
    TextView text;
    @InjectView(R.id.textView2)
    TextView textView2;
    @InjectView(R.id.textView3)
    TextView textView3;
    @InjectView(R.id.documentType_pic)
    ImageView documentType_pic;
    @InjectView(R.id.count_pic)
    ImageView count_pic;

    /**
     * Handles picker selections sent through handler: a message with what 1 carries selIndex in
     * its data. Returning false lets Handler run its own handleMessage as well.
     */
    @Override
    public boolean handleMessage(Message message) {
        Bundle data = message.getData();
        switch (message.what) {
            case 1:

                // In province mode the click listener has set datas to listPro, so listPro.get and
                // datas.get below read the same list at the same position.
                selIndex = data.getInt("selIndex");
                if (isChoose == 1) {
                    Address address = listPro.get(selIndex);
                    String adName = address.getName();
                    String adPk = address.getPk();
                    // When the province pk has no entry in mapCity this is null and the get(0)
                    // below throws.
                    List<Address> cityList = mapCity.get(adPk);
                    showListCity = cityList;
                    city = datas.get(selIndex).getName();
                    // Shows the first city of the newly chosen province as the default; this local
                    // shadows the province field, so only the label changes here.
                    String province = showListCity.get(0).getName();
                    maddcity.setText(city);
                    maddcount.setText(province);

                } else if (isChoose == 2) {
                    // In city mode datas is showListCity, so the chosen name is written to
                    // cityText while the city and province fields keep their values.
                    Address address = showListCity.get(selIndex);
                    String adName = address.getName();
                    String adPk = address.getPk();
                    String province = datas.get(selIndex).getName();
                    maddcount.setText(province);

                }
                // Closes selectPopupWindow after either selection.
                dismiss();
                break;

        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; asking for a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.back_user_register);
        tittle.setText("用户注册");
        // Installs the application's crash handler with this activity as its context.
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        // Left null here so that initDBHelper in onResume acquires a fresh helper, matching the
        // release in onPause.
        mDbHelper = null;

        // Runs after setContentView because it reads injected views and creates the lists
        // initAddressDate fills in onResume.
        initLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalStuff global = (GlobalStuff) getApplicationContext();
        mUserName = global.getLoggedInUserName();
        // Missing extra gives 100, which succussDialog treats like any value other than 1.
        approved = getIntent().getIntExtra("approved", 100);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mScreenW = dm.densityDpi;
        // Photo slot heights: on a 1080-pixel-wide screen the front and back slots get 1080 / 4 =
        // 270 and the holding slot 1080 * 3 / 5 = 648.
        screenWidth1 = screenWidth / 4;
        screenWidth2 = screenWidth * 3 / 5;
        // Registered at most once per resume cycle; onPause unregisters it and sets it back to
        // null.
        if (networkStateReceiver == null) {
            networkStateReceiver = new NetworkStateReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(networkStateReceiver, mFilter);
        }
        // Registered on every resume; onPause unregisters it unless a successful reply already
        // did.
        registerReceiver(PostRegisterInfoReceiver, new IntentFilter(vConstants.USER_REGISTER_INTENT));
        isResgisterReceiverUnregistered = false;
        // Runs before getLoggedInUser, so the stored province and city labels overwrite the
        // defaults chosen here.
        initAddressDate();
        setupWorkerFragmentIfNeeded();
        // A new helper per resume, because onPause kills the dialog and drops the reference.
        uiHelper = new UiHelper();
        uiHelper.setupProgressDialog(this);
        // The database reads just below need mDbHelper, so this must precede them.
        initDBHelper();
        // Without mounted external storage the form is never filled and the dialog finishes the
        // activity, leaving the photo approval flags null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //有存储的SD卡
            getLoggedInUser();
            getIdPicData();
        } else {
            //没有存储SD的卡
            showDialog1();
        }


    }

    @Override
    protected void onPause() {
        // Marks that the form has been shown once, so the next onResume restores the text saved
        // below instead of the stored row.
        pand = 1;
        getName = nameEdit.getText().toString();
        getIdType = documentText.getText().toString();
        getIdNumber = documentNEdit.getText().toString();
        getTelNum = telEdit.getText().toString();
        getEmail = email_edt.getText().toString();
        getCount = maddcount.getText().toString();
        getCity = maddcity.getText().toString();
        getAdd = addressEdit.getText().toString();
        if (uiHelper != null) {
            uiHelper.killProgressDialog();
            uiHelper = null;
        }
        // Releases the helper obtained in initDBHelper; OpenHelperManager counts acquisitions, so
        // each getHelper needs one releaseHelper.
        if (mDbHelper != null) {
            OpenHelperManager.releaseHelper();
            mDbHelper = null;
        }
        if (networkStateReceiver != null) {
            unregisterReceiver(networkStateReceiver);
            networkStateReceiver = null;
        }
        // Unregistering a receiver that is no longer registered throws IllegalArgumentException,
        // so the flag set by the receiver guards this call.
        if (!isResgisterReceiverUnregistered) {
            unregisterReceiver(PostRegisterInfoReceiver);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initLayout() {
        // These containers must exist before onResume, where initAddressDate clears and fills
        // them.
        listPro = new ArrayList<Address>();
        mapCity = new HashMap<String, List<Address>>();
        mapRegion = new HashMap<String, List<Address>>();
        handler = new Handler(this);
        cityRelat = (RelativeLayout) this.findViewById(R.id.cityRelat);
        // The field named addressRelat is the province row; the local of the same name further
        // down is the street-address row.
        addressRelat = (RelativeLayout) this.findViewById(R.id.provinceRelat);
        documentTypeRelat.setOnClickListener(this);

        mRegister.setOnClickListener(this);
        back.setOnClickListener(this);
        addressRelat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker needs the width measured on first window focus, so taps before flag2
                // is set do nothing.
                if (listPro != null && flag2 == true) {
                    datas = listPro;
                    isChoose = 1;
                    Log.v("livesLog~", listPro.toString());
                    // Builds a new popup and adapter over the current datas on each open.
                    initPopuWindow();
                    selectPopupWindow.showAsDropDown(addressRelat, 0, 0);
                }

            }
        });

        cityRelat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // showListCity is set by initAddressDate or a province choice; the city picker
                // lists only that province's cities.
                if (showListCity != null && flag2 == true) {
                    datas = showListCity;
                    isChoose = 2;
                    initPopuWindow();
                    selectPopupWindow.showAsDropDown(cityRelat, 0, 0);
                }

            }
        });

        RelativeLayout nameRelat = (RelativeLayout) this.findViewById(R.id.nameRelat);
        RelativeLayout documentNRelat = (RelativeLayout) this.findViewById(R.id.documentNRelat);
        RelativeLayout telRelat = (RelativeLayout) this.findViewById(R.id.telRelat);
        // Street-address row; this local shadows the field within the listeners below.
        RelativeLayout addressRelat = (RelativeLayout) this.findViewById(R.id.addressRelat);
        final TextView nameText = (TextView) this.findViewById(R.id.textName);
        final TextView documentNumber = (TextView) this.findViewById(R.id.documentNumber);
        final TextView addressText = (TextView) this.findViewById(R.id.addressText);
        final TextView telNumber = (TextView) this.findViewById(R.id.telNumber);
        // Each focus listener highlights its row and label while the edit box has focus and
        // restores the plain style when focus leaves.
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//获得焦点
                    nameRelat.setBackgroundResource(R.drawable.booking_fill_in_choice);
                    nameText.setTextColor(Color.parseColor("#ea5117"));
                } else {//失去焦点
                    nameRelat.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
                    nameText.setTextColor(Color.parseColor("#4a5764"));
                }
            }
        });
        documentNEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//获得焦点
                    documentNRelat.setBackgroundResource(R.drawable.booking_fill_in_choice);
                    documentNumber.setTextColor(Color.parseColor("#ea5117"));
                } else {//失去焦点
                    documentNRelat.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
                    documentNumber.setTextColor(Color.parseColor("#4a5764"));
                }
            }
        });
        telEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//获得焦点
                    telRelat.setBackgroundResource(R.drawable.booking_fill_in_choice);
                    telNumber.setTextColor(Color.parseColor("#ea5117"));
                } else {//失去焦点
                    telRelat.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
                    telNumber.setTextColor(Color.parseColor("#4a5764"));
                }
            }
        });
        addressEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//获得焦点
                    addressRelat.setBackgroundResource(R.drawable.person_login_name_);
                    addressText.setTextColor(Color.parseColor("#ea5117"));
                } else {//失去焦点
                    addressRelat.setBackgroundResource(R.drawable.person_login_name_white);
                    addressText.setTextColor(Color.parseColor("#4a5764"));
                }
            }
        });

        // Photo slots start visible and tappable; retake and preview buttons stay hidden until
        // initApproved or a capture shows them.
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
        mcheckPhoto_one.setOnClickListener(this);
        mcheckPhoto_two.setOnClickListener(this);
        mcheckPhoto_three.setOnClickListener(this);
        mEnlargeImage_layout.setOnClickListener(this);
        // The enlarge overlay opens only from the check_photo buttons and closes on tapping it or
        // closeText.
        mEnlargeImage_layout.setVisibility(View.GONE);
        closeText.setOnClickListener(this);
        boostPic1.setVisibility(View.GONE);
        boostPic2.setVisibility(View.GONE);
        boostPic3.setVisibility(View.GONE);
    }

    /**
     * createImageFile runs first so mCurrentPhotoPath names the output file before the camera
     * starts; request code 1 is the one onActivityResult treats as a capture. On IOException the
     * camera is not launched.
     */
    public void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));
            startActivityForResult(takePictureIntent, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Names the file after the current time to the second under PictureUtil's album folder, so two
     * captures in the same second share a name. The path is remembered in mCurrentPhotoPath as a
     * side effect.
     */
    private File createImageFile() throws IOException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = dateFormat.format(new Date());
        String imageFileName = "shenqing_" + timeStamp + ".jpg";
        File image = new File(PictureUtil.getAlbumDir(), imageFileName);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }


    /**
     * Returns the path of the most recently modified file in the public pictures subfolder named
     * by vConstants.PICTURE_NAME, or "" when the folder is missing or empty; this method never
     * returns null.
     */
    String getLastCaptureFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), vConstants.PICTURE_NAME);
        // Check if any picture exists. return "" if no
        if (!mediaStorageDir.exists()) {
            return "";
        }
        // Directory exists, but no pictures in the directory. Return "" if no
        File[] files = mediaStorageDir.listFiles();
        if (files == null || files.length <= 0) {
            return "";
        }

        // If any picture exists, return the latest local picture file's full
        // path
        Arrays.sort(files, new UserRegisterIdPicActivity.CompratorByLastModified());
        // After sorting with UserRegisterIdPicActivity's comparator, the last element is taken as
        // the newest file.
        String lastCaptureFilePath = files[files.length - 1].getPath();
        return lastCaptureFilePath;
    }


    // 按最后修改文件的时间进行排序(升序)

    static class CompratorByLastModified implements Comparator<File> {

        @Override
        public int compare(File f1, File f2) {
            // The difference stays a long and only its sign is returned, so large timestamp gaps
            // cannot overflow an int; for example 5000 against 2000 gives 1, which sorts older
            // files first.
            long diff = f1.lastModified() - f2.lastModified();
            if (diff > 0) {
                return 1;
            } else if (diff == 0) {
                return 0;
            } else {
                return -1;
            }
        }
    }


    /**
     * Checks in order name, document type, document number, mobile, province, city, address and
     * email; the first failure shows a toast and returns false, and only a full pass returns true.
     */
    private boolean validateRegisterInfo() {
        boolean valid = false;
        nameStr = nameEdit.getText().toString();
        telStr = telEdit.getText().toString();
        documentNumStr = documentNEdit.getText().toString();
        addressStr = addressEdit.getText().toString();
        // Also stores the current edit texts in nameStr, telStr, documentNumStr and addressStr as
        // a side effect.
        if (!Regular.isName(nameStr)) {
            Toast.makeText(this, vConstants.UI_MSG_NAME_NOT_NULLABLE, Toast.LENGTH_SHORT).show();
        } else if ("".equals(mDocTypeString) || mDocTypeString == null) {
            Toast.makeText(this, vConstants.UI_MSG_DOCUMENTTYPE_NOT_NULL, Toast.LENGTH_SHORT).show();
        } else {
            if ("".equals(mDocTypeString) && mDocTypeString == null) {
            } else if (!mDocTypeString.equals("居民身份证")) {

                Toast.makeText(this, vConstants.UI_MSG_NATIONAL_ID_INVALID, Toast.LENGTH_SHORT).show();
                return valid;
            } else {
                // Accepts 15 digits, or 17 digits followed by a digit or X; upper-casing first
                // lets a lowercase x pass.
                Pattern p = Pattern.compile("^(\\d{15}|\\d{17}[\\dX])$");
                String personid = documentNumStr.toUpperCase();
                Matcher m = p.matcher(personid);
                if (!m.matches()) {
                    Toast.makeText(this, vConstants.UI_MSG_NATIONAL_ID_INVALID, Toast.LENGTH_SHORT).show();
                    return valid;
                } else {
                    // The check digit is computed over the first 17 characters with these weights.
                    // A 15-digit number fills just 14 weights, and its result is not compared,
                    // since only the 18-digit form carries a check digit.
                    int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
                    int sum = 0;
                    // Sums each character except the last times its weight; for an 18-digit number
                    // that is positions 0 to 16. The regex guarantees those characters are digits,
                    // so parsing them cannot fail.
                    for (int i = 0; i < personid.length() - 1; i++) {
                        sum += new Integer(personid.substring(i, i + 1)) * w[i];
                    }
                    // sum % 11 indexes the expected last character; for example a sum of 127
                    // leaves remainder 6, so the 18th character must be "6".
                    String[] sums = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
                    if (personid.length() == 18 && !(sums[sum % 11].equals(personid.substring(personid.length() - 1, personid.length())))) {
                        Toast.makeText(this, "身份证号码不正确", Toast.LENGTH_SHORT).show();
                        return valid;
                    }
                }
            }
            // Regular.isMobileNO is called before the empty and null checks, so it receives the
            // raw text.
            if (!Regular.isMobileNO(telStr) || "".equals(telStr) || telStr == null) {
                Toast.makeText(this, vConstants.UI_MSG_TELEPHONE_NOT_NULLABLE, Toast.LENGTH_SHORT).show();
            } else if ("".equals(province) || province == null) {
                Toast.makeText(this, vConstants.UI_MSG_PROVINCE_NOT_NULL, Toast.LENGTH_SHORT).show();
            } else if ("".equals(city) || city == null) {
                Toast.makeText(this, vConstants.UI_MSG_CITY_NOT_NULL, Toast.LENGTH_SHORT).show();
            } else if (!"".equals(addressStr) && addressStr != null) {
                if (Regular.isEmail(email_edt.getText().toString()) && !"".equals(email_edt.getText().toString())) {
                    valid = true;
                } else {
                    Toast.makeText(this, vConstants.UI_MSG_EMAIL_NOT_NULL, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, vConstants.UI_MSG_ADDRESS_NOT_NULL, Toast.LENGTH_SHORT).show();
            }
        }
        return valid;
    }

    /**
     * For each item the Intent marks as rejected, refuses submission while the value still equals
     * the stored one; for photos, while no retake has happened. Missing extras default to true and
     * count as approved, so nothing is checked for them. Example: IsMobileApproved false and the
     * phone text equal to the stored number gives a toast and false.
     */
    private Boolean returnsTheJudgment() {
        Boolean result;
        if (!getIntent().getBooleanExtra("IsNameOnIdApproved", true)
                && nameEdit.getText().toString().equals(UserRegister_list.get(0).getUserName())) {
            Toast.makeText(this, "请修改姓名后再提交", Toast.LENGTH_SHORT).show();
            result = false;
        } else if (!getIntent().getBooleanExtra("IsNationalIdApproved", true)
                && mDocTypeString.equals(documentText.getText().toString())
                && documentNEdit.getText().toString().equals(UserRegister_list.get(0).getCredentialsNumber())) {
            Toast.makeText(this, "请修改证件后再提交", Toast.LENGTH_SHORT).show();
            result = false;
        } else if (!getIntent().getBooleanExtra("IsMobileApproved", true)
                && telEdit.getText().toString().equals(UserRegister_list.get(0).getPhoneNumber())) {
            Toast.makeText(this, "请修改手机号后再提交", Toast.LENGTH_SHORT).show();
            result = false;
        } else if (!getIntent().getBooleanExtra("IsEmailApproved", true)
                && email_edt.getText().toString().equals(UserRegister_list.get(0).getEmail())) {
            Toast.makeText(this, "请修改邮箱后再提交", Toast.LENGTH_SHORT).show();
            result = false;
        } else if (!getIntent().getBooleanExtra("IsAddressApproved", true)
                && maddcity.getText().toString().equals(UserRegister_list.get(0).getProvince())
                && maddcount.getText().toString().equals(UserRegister_list.get(0).getCity())
                && addressEdit.getText().toString().equals(UserRegister_list.get(0).getAddress())) {
            Toast.makeText(this, "请修改地址后再提交", Toast.LENGTH_SHORT).show();
            result = false;
        } else if (!frontPicApproved && frongPicFlag == 0) {
            Toast.makeText(this, "请重拍证件正面照片后再提交", Toast.LENGTH_SHORT).show();
            result = false;
        } else if (!backPicApproved && backPicFlag == 0) {
            Toast.makeText(this, "请重拍证件背面照片后再提交", Toast.LENGTH_SHORT).show();
            result = false;
        } else if (!idPicApproved && idPicFlag == 0) {
            Toast.makeText(this, "请重拍证件所有人手持该证照片后再提交", Toast.LENGTH_SHORT).show();
            result = false;
        } else {
            result = true;
        }
        return result;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.documentTypeRelat:
                // Rebuilds the type list from assets and creates the selector on the first open
                // before it is shown.
                readTxt();
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAsDropDown(findViewById(R.id.documentTypeRelat));
                break;
            // The check_photo buttons show a bundled sample image of the expected photo in the
            // overlay.
            case R.id.check_photo_one:
                mEnlargeImage_layout.setVisibility(View.VISIBLE);
                mEnlarge_image.setImageResource(R.drawable.positive_papers);
                break;
            case R.id.check_photo_two:
                mEnlargeImage_layout.setVisibility(View.VISIBLE);
                mEnlarge_image.setImageResource(R.drawable.opposite_papers);
                break;
            case R.id.frontphoto:
                // mTag is set after the camera starts; the result arrives later in
                // onActivityResult, which reads it.
                takePhoto();
                mTag = 1;
                break;
            case R.id.photo1:
                takePhoto();
                mTag = 1;
                break;
            case R.id.boost_pic1:
                // Previews the stored photo while the slot has not been retaken, otherwise the new
                // capture, in SimpleSampleActivity with request code 0.
                Intent intent1 = new Intent();
                if (frongPicFlag == 0) {
                    intent1.putExtra("image", picOne);
                } else {
                    intent1.putExtra("image", m1);
                }
                intent1.setClass(this, SimpleSampleActivity.class);
                startActivityForResult(intent1, 0);

                break;
            case R.id.nofrontphoto:
                takePhoto();
                mTag = 2;
                break;
            case R.id.photo2:
                takePhoto();
                mTag = 2;
                break;
            case R.id.boost_pic2:
                Intent intent2 = new Intent();
                if (backPicFlag == 0) {
                    intent2.putExtra("image", picTwo);
                } else {
                    intent2.putExtra("image", m2);
                }
                intent2.setClass(this, SimpleSampleActivity.class);
                startActivityForResult(intent2, 0);
                break;
            case R.id.check_photo_three:
                mEnlargeImage_layout.setVisibility(View.VISIBLE);
                mEnlarge_image.setImageResource(R.drawable.hold_certificates);
                break;
            case R.id.peoplephoto:
                takePhoto();
                mTag = 4;
                break;
            case R.id.photo4:
                takePhoto();
                mTag = 4;
                break;
            case R.id.boost_pic3:
                Intent intent3 = new Intent();
                if (idPicFlag == 0) {
                    intent3.putExtra("image", picThree);
                } else {
                    intent3.putExtra("image", m3);
                }

                intent3.setClass(this, SimpleSampleActivity.class);
                startActivityForResult(intent3, 0);
                break;
            case R.id.register:
                //提交修改
                if (validateRegisterInfo()) {
                    // Runs only after validateRegisterInfo passes, and then needs every rejected
                    // item to have changed.
                    if (returnsTheJudgment()) {
                        uiHelper.showProgressDialog();
                        // Carries only the fields the Intent marks as rejected; approved fields
                        // are neither sent nor copied into mUser.
                        Bundle jsonParams = new Bundle();
                        if (!getIntent().getBooleanExtra("IsNameOnIdApproved", true)) {

                            jsonParams.putString("NameOnId", nameEdit.getText().toString());
                            mUser.setUserName(nameEdit.getText().toString());
                        }
                        if (!getIntent().getBooleanExtra("IsNationalIdApproved", true)) {
                            // getIdType turns the chosen name into its numeric code, so "居民身份证" is
                            // sent as "1".
                            jsonParams.putString("PapersTypeId", getIdType(mDocTypeString));
                            // This puts the number typed in the edit box, which is also copied into
                            // mUser below.
                            jsonParams.putString("NationalId", documentNEdit.getText().toString());
                            mUser.setCredentials(getIdType(mDocTypeString));
                            mUser.setCredentialsNumber(documentNEdit.getText().toString());
                        }
                        if (!getIntent().getBooleanExtra("IsMobileApproved", true)) {
                            jsonParams.putString("Mobile", telEdit.getText().toString());
                            mUser.setPhoneNumber(telEdit.getText().toString());
                        }
                        if (!getIntent().getBooleanExtra("IsEmailApproved", true)) {
                            jsonParams.putString("Email", email_edt.getText().toString());
                            mUser.setEmail(email_edt.getText().toString());
                        }
                        if (!getIntent().getBooleanExtra("IsAddressApproved", true)) {
                            // CityName comes from cityText and ProvinceName from provinceText,
                            // matching how the labels are filled.
                            jsonParams.putString("CityName", maddcount.getText().toString());
                            jsonParams.putString("ProvinceName", maddcity.getText().toString());
                            jsonParams.putString("Address", addressEdit.getText().toString());
                            mUser.setCity(maddcount.getText().toString());
                            mUser.setProvince(maddcity.getText().toString());
                            mUser.setAddress(addressEdit.getText().toString());
                        }

                        // Photo paths to upload, filled below only for slots that were rejected
                        // and then retaken.
                        Bundle picBundle = new Bundle();


                        try {
                            RuntimeExceptionDao<UserInformation, Integer> idPicDao = mDbHelper.getRuntimeDao(UserInformation.class);
                            QueryBuilder<UserInformation, Integer> qb = idPicDao.queryBuilder();
                            qb.where().eq("account", mUserName);
                            // This reloads the logged-in user's rows into the list; mUser keeps
                            // the field changes set above.
                            UserRegister_list = idPicDao.query(qb.prepare());
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // A rejected photo with flag 1 contributes mLastPicPath1, the newest file
                        // found after capture, rather than m1.
                        if ((!frontPicApproved)) {
                            if ((frongPicFlag == 1)) {
                                mUser.setFrontphoto(mLastPicPath1);
                                picBundle.putString("IdFrontImg", mLastPicPath1);

                            }
                        }
                        if (!(backPicApproved)) {
                            if ((backPicFlag == 1)) {
                                mUser.setNegativephoto(mLastPicPath2);
                                picBundle.putString("IdBackImg", mLastPicPath2);

                            }
                        }
                        if (!(idPicApproved)) {
                            if ((idPicFlag == 1)) {
                                mUser.setOneselfPhoto(mLastPicPath4);
                                picBundle.putString("IdAndPersonImg", mLastPicPath4);

                            }
                        }


                        GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
                        // Target is the base URL plus the register endpoint, with the account name
                        // as the userName query parameter.
                        String url = globalStuff.getBaseUrl() + vConstants.USERREGISTER_API_USEREGRIT + "?userName=" + mUserName;
                        if (vConstants.DEVELOPER_MODE) {
                            Log.d(TAG, "mWorkerFragment.startAsync:::" + getIdType(mDocTypeString) + "---" + url);
                        }

                        uiHelper.showProgressDialog();
                        // The reply comes back as a broadcast with USER_REGISTER_INTENT as its
                        // action, which PostRegisterInfoReceiver, registered in onResume,
                        // receives.
                        mWorkerFragment.startAsync(url, vConstants.USER_REGISTER_INTENT, vConstants.USER_REGISTER_INTENT, jsonParams, picBundle);
                    }
                }
                break;
            case R.id.enlarge_image_layout:
                mEnlargeImage_layout.setVisibility(View.GONE);
                break;
            case R.id.closeText:
                mEnlargeImage_layout.setVisibility(View.GONE);
                break;
            case R.id.back:
                UserRegisterReturnActivity.this.finish();
                break;
        }
    }

    /**
     * Parses documenttype.txt, one "id,name" pair per line, into a fresh documentType list, then
     * prepares the selector popup.
     */
    private void readTxt() {

        BufferedReader bufferRead = null;
        documentType = new ArrayList<DocumentTypeInfo>();
        try {
            InputStream input = getResources().getAssets().open("documenttype.txt");
            InputStreamReader isr = new InputStreamReader(input, "UTF-8");
            bufferRead = new BufferedReader(isr);
            String line = bufferRead.readLine();
            while (line != null) {
                String[] strs = line.split(",");
                DocumentTypeInfo type = new DocumentTypeInfo();
                // A malformed line makes parseInt or strs[1] throw; the catch logs it and the
                // lines parsed so far remain in the list.
                type.setId(Integer.parseInt(strs[0]));
                type.setDocumentTypeName(strs[1]);
                documentType.add(type);
                line = bufferRead.readLine();
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The popup is prepared only when the asset opened, so a missing asset leaves
            // popupWindow null for the caller.
            if (bufferRead != null) {
                try {
                    bufferRead.close();
                    if (documentType == null) {
                        return;
                    } else {
                        getDocTypePopupWindow();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Closes an existing selector so the caller can show it again, or builds it the first time.
     */
    private void getDocTypePopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            inintDocTypePopuWindow();
        }
    }

    /**
     * The selector is as wide as the document-type row and as tall as the screen's width in
     * pixels; it is focusable, so it takes touches until dismissed.
     */
    private void inintDocTypePopuWindow() {
        //获取屏幕宽度
        int mScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();

        int width = documentTypeRelat.getWidth();

        //创建一个PopupWindow
        View popupWindow_view1 = getLayoutInflater().inflate(R.layout.personcentered_register_carlicenprovice, null, false);

        popupWindow = new PopupWindow(popupWindow_view1, width, mScreenWidth, true);
        popupWindow.setOutsideTouchable(true);
        ListView mListView = (ListView) popupWindow_view1.findViewById(R.id.listView);
        DoucmentTypeAdapter docTypeAdapter = new DoucmentTypeAdapter(this, documentType);
        mListView.setAdapter(docTypeAdapter);

        //设置点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Stores the chosen type name and hands the label update to hphandler before
                // closing the selector.
                mDocTypeString = documentType.get(position).getDocumentTypeName();
                Message msg = new Message();
                msg.what = 100;
                hphandler.sendMessage(msg); // 发送消息
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper; message 100 writes mDocTypeString into the type label in black.
     */
    Handler hphandler = new Handler() { //处理消息，修改界面
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 100:
                    documentText.setTextColor(Color.parseColor("#000000"));
                    documentText.setText(mDocTypeString);
                    break;
            }
        }
    };

    /**
     * Builds a picker over datas with pwidth as width, passing handler so the adapter can report
     * the chosen position.
     */
    private void initPopuWindow() {
        View loginwindow = getLayoutInflater().inflate(R.layout.bookdrivetypelist_item, null);
        listView = (ListView) loginwindow.findViewById(R.id.list);
        adapterBookDriveType = new AdapterForCheckCity(UserRegisterReturnActivity.this, handler, datas);
        listView.setAdapter(adapterBookDriveType);
        selectPopupWindow = new PopupWindow(loginwindow, pwidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        selectPopupWindow.setOutsideTouchable(true);

        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Closes selectPopupWindow, which at this point is the picker opened by initPopuWindow.
     */
    private void dismiss() {
        selectPopupWindow.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once per instance: the first focus measures the rows and sets flag2, which unlocks
        // the pickers.
        while (!flag2) {
            initWedget();
            flag2 = true;
        }
    }

    /**
     * Replaces handler and measures the row width; widths are only known after layout, hence the
     * call from onWindowFocusChanged.
     */
    private void initWedget() {
        handler = new Handler(this);

        // isChoose is still 1 at first focus because the pickers cannot open earlier, so both
        // pickers use the province row's width.
        if (isChoose == 1) {
            pwidth = addressRelat.getWidth();

        } else if (isChoose == 2) {
            pwidth = cityRelat.getWidth();
        }
    }

    /**
     * Reloads provinces and cities from assets and preselects the province whose pk is "20" and,
     * within it, the city whose pk is "310", falling back to the first entry when either is
     * absent.
     */
    private void initAddressDate() {
        // Cleared first because this runs on every onResume; without it the lists would gain
        // duplicates.
        listPro.clear();
        mapCity.clear();
        readProvincesTxtFile();
        readCitiesTxtFile();
        int piPosition = 0;
        int cPosition = 0;
        for (int i = 0; i < listPro.size(); i++) {
            // The loop does not stop at a match, so with duplicate pks the last one wins.
            if ("20".equals(listPro.get(i).getPk())) {
                piPosition = i;
            }
        }
        // An empty province list makes this get throw, and a province without cities leaves
        // showListCity null for the loop below.
        Address address = listPro.get(piPosition);
        String adPk = address.getPk();
        List<Address> cityList =  mapCity.get(adPk);
        showListCity = cityList;

        for (int j = 0; j < showListCity.size(); j++) {
            if ("310".equals(showListCity.get(j).getPk())) {
                cPosition = j;
            }
        }
        city = listPro.get(piPosition).getName();
        province = showListCity.get(cPosition).getName();
        maddcity.setText(city);
        maddcount.setText(province);
    }

    /**
     * Each asset line "pk,name" becomes one Address appended to listPro in file order; a bad line
     * stops reading and is logged.
     */
    private void readProvincesTxtFile() {
        BufferedReader bufferRead = null;
        try {
            InputStream input = getResources().getAssets().open("province.txt");
            InputStreamReader isr = new InputStreamReader(input, "UTF-8");
            bufferRead = new BufferedReader(isr);
            String line = bufferRead.readLine();
            while (line != null) {
                String[] strs = line.split(",");
                Address address = new Address();
                address.setPk(strs[0]);
                address.setName(strs[1]);
                listPro.add(address);
                line = bufferRead.readLine();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferRead != null) {
                try {
                    bufferRead.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each asset line has three columns, province pk, city pk and city name; a line "p,c,n"
     * appends an Address with pk c and name n to the list stored under key p, creating it on first
     * use.
     */
    private void readCitiesTxtFile() {
        BufferedReader bufferRead = null;
        try {
            InputStream input = getResources().getAssets().open("city.txt");
            InputStreamReader isr = new InputStreamReader(input, "UTF-8");
            bufferRead = new BufferedReader(isr);
            String line;
            line = bufferRead.readLine();
            while (line != null) {
                String[] strs = line.split(",");
                if (mapCity.containsKey(strs[0])) {
                    List<Address> listOld = mapCity.get(strs[0]);
                    Address adds = new Address();
                    adds.setPk(strs[1]);
                    adds.setName(strs[2]);
                    listOld.add(adds);
                    mapCity.put(strs[0], listOld);
                } else {
                    List<Address> addsList = new ArrayList<Address>();
                    Address adds = new Address();
                    adds.setPk(strs[1]);
                    adds.setName(strs[2]);
                    addsList.add(adds);
                    mapCity.put(strs[0], addsList);
                }
                line = bufferRead.readLine();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferRead != null) {
                try {
                    bufferRead.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Acquires the ref-counted ORMLite helper only when none is held; onPause releases it.
     */
    private void initDBHelper() {
        if (mDbHelper == null) {
            mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
        }
    }

    /**
     * Reuses a worker fragment kept under WORKER_FRAGMENT_TAG, as after a configuration change,
     * and adds a new one only when none exists, so one submit worker serves the activity.
     */
    private void setupWorkerFragmentIfNeeded() {

        if (mWorkerFragment == null) {
            mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager().findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
            if (mWorkerFragment == null) {
                mWorkerFragment = new GenericWorkerFragment();
                getSupportFragmentManager().beginTransaction().add(mWorkerFragment,  vConstants.WORKER_FRAGMENT_TAG).commit();
            }
        }
    }

    //--------------------------------------------------------------------------------UserCamera----------------------------------------------------------------------//
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        getContentResolver();
        // Only request code 1, the camera, is handled; results from the SimpleSampleActivity
        // previews, code 0, are ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                Intent intent = new Intent();
                // mTag picks the slot. Each slot sets its flag to 1, keeps both the camera output
                // path and the newest file in the picture folder, resizes the image view and opens
                // a preview.
                if (mTag == 1) {
                    frongPicFlag = 1;
                    mLastPicPath1 = getLastCaptureFile();
                    m1 = mCurrentPhotoPath;
                    mFrontphoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth1));
                    if (mLastPicPath1 == null) {
                        mFrontphoto.setImageResource(R.drawable.img_loading_fail);
                        boostPic1.setVisibility(View.GONE);

                    } else {
                        // The image itself stops reacting to taps; a further retake goes through
                        // the photo1 button.
                        mFrontphoto.setClickable(false);
                        mFrontphoto.setImageBitmap(ImageConversion.getimage1(mLastPicPath1));
                        phone1.setVisibility(View.VISIBLE);
                        boostPic1.setVisibility(View.VISIBLE);
                        intent.putExtra("image", m1);
                        intent.setClass(this, SimpleSampleActivity.class);
                        // Opens the full-size preview of the new capture right away.
                        startActivityForResult(intent, 0);

                    }

                }
                if (mTag == 2) {
                    backPicFlag = 1;
                    m2 = mCurrentPhotoPath;
                    mLastPicPath2 = getLastCaptureFile();
                    mNofrontphoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth1));

                    if (mLastPicPath2 == null) {
                        mNofrontphoto.setImageResource(R.drawable.img_loading_fail);
                        boostPic2.setVisibility(View.GONE);
                    } else {
                        phone2.setVisibility(View.VISIBLE);
                        mNofrontphoto.setClickable(false);
                        boostPic2.setVisibility(View.VISIBLE);
                        mNofrontphoto.setImageBitmap(ImageConversion.getimage1(mLastPicPath2));

                        intent.putExtra("image", m2);
                        intent.setClass(this, SimpleSampleActivity.class);
                        startActivityForResult(intent, 0);
                    }


                }
                if (mTag == 4) {
                    idPicFlag = 1;
                    m3 = mCurrentPhotoPath;
                    mLastPicPath4 = getLastCaptureFile();
                    mPeoplephoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth2));
                    if (mLastPicPath4 == null) {
                        mPeoplephoto.setImageResource(R.drawable.img_loading_fail);
                        boostPic3.setVisibility(View.GONE);

                    } else {
                        mPeoplephoto.setClickable(false);
                        mPeoplephoto.setImageBitmap(ImageConversion.getimage1(mCurrentPhotoPath));
                        phone4.setVisibility(View.VISIBLE);
                        boostPic3.setVisibility(View.VISIBLE);

                        intent.putExtra("image", m3);
                        intent.setClass(this, SimpleSampleActivity.class);
                        startActivityForResult(intent, 0);
                    }


                }


                // The initial values and getLastCaptureFile's empty result are both the literal
                // "", so these reference comparisons pass once all three slots hold a path from a
                // capture; the title then switches to the phototext string.
                if (mLastPicPath4 != "" && mLastPicPath2 != "" && mLastPicPath1 != "") {
                    textTitle.setText(R.string.phototext);
                    text.setVisibility(View.GONE);
                }

            } else {
                // A cancelled or failed capture deletes the file prepared by createImageFile.
                PictureUtil.deleteTempFile(mCurrentPhotoPath);
            }
        }
    }

    /**
     * Loads the logged-in user's row into mUser, keeps the matching rows and fills the form. An
     * empty result makes get(0) throw; the SQLException catch covers only building the query,
     * since the runtime DAO wraps its own failures in unchecked exceptions.
     */
    private void getLoggedInUser() {
        try {
            RuntimeExceptionDao<UserInformation, Integer> userDao = mDbHelper.getRuntimeDao(UserInformation.class);
            QueryBuilder<UserInformation, Integer> qb = userDao.queryBuilder();
            qb.where().eq("account", mUserName);
            mUser = userDao.query(qb.prepare()).get(0);
            UserRegister_list = userDao.query(qb.prepare());
            userId = mUser.getId();
            if (UserRegister_list != null) {
                initUserRegisterImfor();
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Reloads the user's rows and applies the photo approval state; needs mDbHelper from
     * initDBHelper.
     */
    private void getIdPicData() {
        try {
            RuntimeExceptionDao<UserInformation, Integer> idPicDao = mDbHelper.getRuntimeDao(UserInformation.class);
            QueryBuilder<UserInformation, Integer> qb = idPicDao.queryBuilder();
            qb.where().eq("account", mUserName);
            UserRegister_list = idPicDao.query(qb.prepare());
            if (UserRegister_list != null) {
                initApproved();
            }
        } catch (SQLException e) {
            e.printStackTrace();

        }
    }

    /**
     * Fills the text fields, then locks every field the Intent marks approved (default true) with
     * a check mark and shows the rejection note under each rejected one.
     */
    private void initUserRegisterImfor() {
        if (pand == 1) {
            nameEdit.setText(getName);
            documentText.setText(getIdType);
            documentNEdit.setText(getIdNumber);
            telEdit.setText(getTelNum);
            email_edt.setText(getEmail);
            maddcity.setText(getCity);
            maddcount.setText(getCount);
            addressEdit.setText(getAdd);

        } else {
            // The stored document type is a numeric code; getIdType turns it into the name shown
            // and later compared.
            mDocTypeString = getIdType((UserRegister_list.get(0).getCredentials()));
            nameEdit.setText(UserRegister_list.get(0).getUserName());
            documentText.setText(mDocTypeString);
            documentNEdit.setText(UserRegister_list.get(0).getCredentialsNumber());
            telEdit.setText(UserRegister_list.get(0).getPhoneNumber());
            email_edt.setText(UserRegister_list.get(0).getEmail());
            maddcity.setText(UserRegister_list.get(0).getProvince());
            maddcount.setText(UserRegister_list.get(0).getCity());
            addressEdit.setText(UserRegister_list.get(0).getAddress());
        }
        if (!getIntent().getBooleanExtra("IsNameOnIdApproved", true)) {
            name_text.setText(getIntent().getStringExtra("nameOnIdNote"));
            name_text.setVisibility(View.VISIBLE);
        } else {
            nameEdit.setFocusable(false);
            nameEdit.setEnabled(false);
            name_pic.setImageResource(R.drawable.approvedright);
        }
        //判断各字段认证状态，认证通过禁止编辑，认证失败显示原因
        if (!getIntent().getBooleanExtra("IsNationalIdApproved", true)) {
            documentNumber_text.setVisibility(View.VISIBLE);
            documentNumber_text.setText(getIntent().getStringExtra("nationalIdNote"));
        } else {
            documentTypeRelat.setClickable(false);
            documentText.setFocusable(false);
            documentText.setEnabled(false);
            documentNEdit.setFocusable(false);
            documentNEdit.setEnabled(false);
            documentNumber_pic.setImageResource(R.drawable.approvedright);
        }
        if (!getIntent().getBooleanExtra("IsMobileApproved", true)) {
            telNumber_text.setVisibility(View.VISIBLE);
            telNumber_text.setText(getIntent().getStringExtra("mobileNote"));
        } else {
            telEdit.setFocusable(false);
            telEdit.setEnabled(false);
            telNumber_pic.setImageResource(R.drawable.approvedright);
        }
        if (!getIntent().getBooleanExtra("IsEmailApproved", true)) {

            email_text.setText(getIntent().getStringExtra("emailNote"));
            email_text.setVisibility(View.VISIBLE);
        } else {
            email_edt.setFocusable(false);
            email_edt.setEnabled(false);
            email_pic.setImageResource(R.drawable.approvedright);
        }
        if (!getIntent().getBooleanExtra("IsAddressApproved", true)) {
            address_text.setVisibility(View.VISIBLE);
            address_text.setText(getIntent().getStringExtra("addressNote"));
        } else {
            maddcity.setFocusable(false);
            maddcity.setEnabled(false);
            addressRelat.setClickable(false);
            cityRelat.setClickable(false);
            maddcount.setFocusable(false);
            maddcount.setEnabled(false);
            addressEdit.setFocusable(false);
            addressEdit.setEnabled(false);
            adds_pic.setImageResource(R.drawable.approvedright);
        }

    }

    /**
     * Reads the photo approval extras, shows the stored photos in slots not yet retaken, and marks
     * each slot approved or rejected with its note.
     */
    private void initApproved() {
        String frontNotePic = getIntent().getStringExtra("frontNotePic");
        String backPicNote = getIntent().getStringExtra("backPicNote");
        String idPicNote = getIntent().getStringExtra("idPicNote");
        frontPicApproved = getIntent().getBooleanExtra("frontPicApproved", true);
        backPicApproved = getIntent().getBooleanExtra("backPicApproved", true);
        idPicApproved = getIntent().getBooleanExtra("idPicApproved", true);
        picOne = UserRegister_list.get(0).getFrontphoto();
        picTwo = UserRegister_list.get(0).getNegativephoto();
        picThree = UserRegister_list.get(0).getOneselfPhoto();
        // Skipped once a slot is retaken, so a resume after a capture keeps the new image.
        if (frongPicFlag == 0) {
            mFrontphoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth1));
            mFrontphoto.setClickable(false);
            if ((picOne == null) || (picOne.length() == 0)) {
                boostPic1.setVisibility(View.GONE);
                mFrontphoto.setImageResource(R.drawable.img_loading_fail);
            } else {
                boostPic1.setVisibility(View.VISIBLE);
                mFrontphoto.setImageBitmap(PictureUtil.getSmallBitmap(picOne));
            }
        }
        if (backPicFlag == 0) {
            mNofrontphoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth1));
            mNofrontphoto.setClickable(false);
            if ((picTwo == null) || (picTwo.length() == 0)) {
                boostPic2.setVisibility(View.GONE);
                mNofrontphoto.setImageResource(R.drawable.img_loading_fail);
            } else {
                boostPic2.setVisibility(View.VISIBLE);
                mNofrontphoto.setImageBitmap(PictureUtil.getSmallBitmap(picTwo));
            }
        }
        if (idPicFlag == 0) {
            mPeoplephoto.setClickable(false);
            mPeoplephoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth2));
            if ((picThree == null) || (picThree.length() == 0)) {
                boostPic3.setVisibility(View.GONE);
                mPeoplephoto.setImageResource(R.drawable.img_loading_fail);
            } else {
                boostPic3.setVisibility(View.VISIBLE);
                mPeoplephoto.setImageBitmap(PictureUtil.getSmallBitmap1(picThree));
            }
        }
        // A photo counts as approved only when its flag is true and no note was passed; otherwise
        // the slot shows the retake button and the note in red.
        if (frontPicApproved == true && frontNotePic == null) {
            imageView1.setImageResource(R.drawable.approvedright);
            mFrontphoto.setEnabled(false);
            phone1.setEnabled(false);
            phone1.setVisibility(View.GONE);
        } else {
            imageView1.setImageResource(R.drawable.approvedwrong);
            phone1.setImageResource(R.drawable.take_again_photo);
            text_pic.setText(frontNotePic);
            phone1.setVisibility(View.VISIBLE);
            text_pic.setVisibility(View.VISIBLE);
            text_pic.setTextColor(0xffff0000);
        }
        if (backPicApproved == true && backPicNote == null) {
            imageView2.setImageResource(R.drawable.approvedright);
            mNofrontphoto.setEnabled(false);
            phone2.setEnabled(false);
            phone2.setVisibility(View.GONE);
        } else {
            imageView2.setImageResource(R.drawable.approvedwrong);
            textView2.setText(backPicNote);
            phone2.setImageResource(R.drawable.take_again_photo);
            phone2.setVisibility(View.VISIBLE);
            textView2.setTextColor(0xffff0000);
        }
        if (idPicApproved == true && idPicNote == null) {
            imageView3.setImageResource(R.drawable.approvedright);
            mPeoplephoto.setEnabled(false);
            phone4.setEnabled(false);
            phone4.setVisibility(View.GONE);
        } else {
            imageView3.setImageResource(R.drawable.approvedwrong);
            textView3.setText(idPicNote);
            phone4.setImageResource(R.drawable.take_again_photo);
            phone4.setVisibility(View.VISIBLE);
            textView3.setTextColor(0xffff0000);
        }
    }


    /**
     * Receives the submit reply. With a response, success marks the user bound, saves mUser, shows
     * the success popup and unregisters this receiver; failure uses the server message. Without
     * one, a generic network message is shown.
     */
    protected BroadcastReceiver PostRegisterInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = null;
            if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
                String responseStr = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
                HttpResp httpResp = Json2Bean.httpResponseParsor(responseStr);
                if (httpResp.getIsSuccessful() == 1) {
                    mUser.setRealNameBindID(1);
                    RuntimeExceptionDao<UserInformation, Integer> regDao = mDbHelper.getRuntimeDao(UserInformation.class);
                    regDao.update(mUser);
                    succussDialog();

                    // Sets the static flag right after so onPause does not try to unregister
                    // again.
                    context.unregisterReceiver(PostRegisterInfoReceiver);
                    message = vConstants.UI_MSG_POST_SUCCEEDED;

                    isResgisterReceiverUnregistered = true;
                } else {
                    message = httpResp.getMessage();
                }
                //如果服务器没有返回报错信息
                if (message == null || message.equals("null") || message.equals("")) {
                    message = "网络错误！！";
                }

            } else {
                message = "网络错误！";
            }
            // Runs on every reply, success or failure, to hide the dialog shown at submit.
            uiHelper.dismissProgressDialog();
            Toast.makeText(UserRegisterReturnActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shows a full-screen popup over the street-address row. Both buttons open the message center
     * when approved is 1 and the personal center otherwise, then finish this activity.
     */
    private void succussDialog() {
        View popupWindow_view1 = getLayoutInflater().inflate(R.layout.sub_success, null, false);
        selectPopupWindow = new PopupWindow(popupWindow_view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        selectPopupWindow.setOutsideTouchable(true);
        selectPopupWindow.setFocusable(true);
        selectPopupWindow.showAtLocation((View) this.findViewById(R.id.addressRelat), Gravity.CENTER, 0, 0);

        final RelativeLayout close = (RelativeLayout) popupWindow_view1.findViewById(R.id.close);
        RelativeLayout confirm = (RelativeLayout) popupWindow_view1.findViewById(R.id.relat1);

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPopupWindow.dismiss();
                Intent intent = new Intent();
                if (approved == 1) {
                    intent.setClass(UserRegisterReturnActivity.this, MessageCenterActivity.class);
                } else {
                    intent.setClass(UserRegisterReturnActivity.this, MyCenterActivity.class);
                }
                startActivity(intent);
                UserRegisterReturnActivity.this.finish();
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (approved == 1) {
                    intent.setClass(UserRegisterReturnActivity.this, MessageCenterActivity.class);
                } else {
                    intent.setClass(UserRegisterReturnActivity.this, MyCenterActivity.class);
                }
                startActivity(intent);
                UserRegisterReturnActivity.this.finish();
            }
        });
    }


    /**
     * Blocking notice for missing external storage; its only button finishes the activity.
     */
    public void showDialog1() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("        未找到可用内存").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                UserRegisterReturnActivity.this.finish();

            }
        }).create().show();
    }

    /**
     * Maps both ways between the codes "1" to "6" and the six document type names; "1" gives
     * "居民身份证" and that name gives "1". Any other input, including null, gives "".
     */
    private String getIdType(String typeid) {
        String IdType = "";


        if ("1".equals(typeid)) {
            IdType = "居民身份证";

        } else if ("2".equals(typeid)) {
            IdType = "军官证";
        } else if ("3".equals(typeid)) {
            IdType = "士兵证";
        } else if ("4".equals(typeid)) {
            IdType = "军官离退休证";
        } else if ("5".equals(typeid)) {
            IdType = "境外人员身份证明";
        } else if ("6".equals(typeid)) {
            IdType = "外交人员身份证明";
        } else if ("居民身份证".equals(typeid)) {
            IdType = "1";

        } else if ("军官证".equals(typeid)) {
            IdType = "2";
        } else if ("士兵证".equals(typeid)) {
            IdType = "3";
        } else if ("军官离退休证".equals(typeid)) {
            IdType = "4";
        } else if ("境外人员身份证明".equals(typeid)) {
            IdType = "5";
        } else if ("外交人员身份证明".equals(typeid)) {
            IdType = "6";
        }

        return IdType;
    }
}
