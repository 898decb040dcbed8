/*
 * Collects a registering user's real-name details (name, document type and number, mobile, email,
 * province, city, address and optional emergency contact), validates them, and starts
 * UserRegisterRealNamePicActivity with them plus the username and password from the launching
 * Intent. onCreate loads provinces and cities from the province.txt and city.txt assets into
 * listPro and mapCity. The two dropdown popups built from these lists report a tapped row back
 * through handleMessage. Document types are read from documenttype.txt on each tap of the type
 * row, and the popup's item click posts to hphandler. The province and city rows stay inert until
 * the first window focus change measures pwidth and sets flag2, and the receiver, DB helper and
 * progress dialog are acquired in onResume and released in onPause.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.DoucmentTypeAdapter;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.userstuff.AdapterForCheckCity;
import com.norrinix.cloudvehiclenew.models.business.Address;
import com.norrinix.cloudvehiclenew.models.userstuff.DocumentTypeInfo;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 用户完善实名注册信息的Activity
 */
public class UserRegisterRealNameActivity extends RoboFragmentActivity implements View.OnClickListener, Handler.Callback {

    /**
     * addressRelat is the province row (R.id.provinceRelat) and cityRelat the city row, both
     * looked up in initLayout; inside initLayout a later local named addressRelat refers to the
     * detail-address row instead.
     */
    private RelativeLayout addressRelat, cityRelat;

    /**
     * 界面UI操作辅助类
     */
    private UiHelper uiHelper;

    @InjectView(R.id.title)
    TextView tittle;// 标题文字View
    @InjectView(R.id.back)
    ImageView mBackImgView; // 返回图
    @InjectView(R.id.register)
    RelativeLayout mRegister; // 提交
    @InjectView(R.id.nameEdit)
    EditText nameEdit; // 用户姓名
    @InjectView(R.id.telEdit)
    EditText telEdit; // 手机号码
    @InjectView(R.id.contact_name)
    EditText contactName; // 紧急联系人姓名
    @InjectView(R.id.contact_telephone)
    EditText contactTelephone; // 紧急联系人电话
    @InjectView(R.id.provinceText)
    TextView maddcity; // 省份
    @InjectView(R.id.cityText)
    TextView maddcount; // 城市
    @InjectView(R.id.addressEdit)
    EditText addressEdit; // 城市详细地址
    @InjectView(R.id.documentNEdit)
    EditText documentNEdit; // 证件号码
    @InjectView(R.id.blood_type)
    EditText bloodType;
    @InjectView(R.id.emailEdit)
    EditText emailEdit; // 地址邮箱
    @InjectView(R.id.documentTypeRelat)
    RelativeLayout documentTypeRelat; // 证件类型
    @InjectView(R.id.applicant_relationship)
    EditText applicantRelationship; // 与申请人关系
    @InjectView(R.id.click_open)
    ImageView mClickImage; // 展开的点击控件
    @InjectView(R.id.not_into_imfort)
    LinearLayout mOpenInformation; // 展开联系人等

    /**
     * Labels of the emergency-contact rows; their color follows the focus of the matching
     * EditText, wired in initLayout.
     */
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.telephone)
    TextView telephone;
    @InjectView(R.id.relationship)
    TextView relationship;
    @InjectView(R.id.blood)
    TextView blood_Type;

    /**
     * Emergency-contact row containers whose background is swapped on focus.
     */
    @InjectView(R.id.applicant)
    RelativeLayout mApplicant;
    @InjectView(R.id.contactname)
    RelativeLayout mContactname;
    @InjectView(R.id.contacttelephone)
    RelativeLayout mContacttelephone;
    @InjectView(R.id.type)
    RelativeLayout mType;


    /**
     * Shows the chosen document type; hphandler turns it black and sets the name after a choice.
     */
    @InjectView(R.id.documentText)
    TextView documentText; // 证件类型

    /**
     * Rebuilt from documenttype.txt by readTxt on each tap of the type row; positions match the
     * popup's list rows.
     */
    private List<DocumentTypeInfo> documentType; // 证件类型
    /**
     * Provinces in province.txt order, filled by initAddressDate and used as the province dropdown
     * data.
     */
    private List<Address> listPro;
    private AdapterForCheckCity adapterBookDriveType = null;
    // 用于显示选择下拉框
    private PopupWindow selectPopupWindow = null;
    // 下拉框
    private ListView listView = null;

    /**
     * Receives what-1 selection messages from AdapterForCheckCity; created in initLayout and again
     * in initWedget, each time with this activity as callback.
     */
    private Handler handler;
    /**
     * Obtained in onResume and released in onPause through OpenHelperManager, so it is non-null
     * only while the activity is resumed.
     */
    private DbHelper mDbHelper;

    /**
     * The null check in onResume lets it register only once per resume; onPause unregisters and
     * clears it.
     */
    private NetworkStateReceiver networkStateReceiver;

    /**
     * Form text captured by validateRegisterInfo; onClick reads nameStr, telStr and emailStr after
     * a passing validation. Only addressStr is trimmed.
     */
    private String nameStr, telStr, emailStr, documentNumStr, addressStr;
    private String TAG = "UserRegisterActivity";
    /**
     * Which dropdown is open: 1 for the province list, 2 for the city list; handleMessage branches
     * on it.
     */
    private int isChoose = 1;
    /**
     * city receives a province name and province a city name, as assigned in initAddressDate and
     * handleMessage; validateRegisterInfo requires both to be non-empty.
     */
    private String city;
    private String province;
    /**
     * City lists keyed by province pk, built from city.txt; each list keeps file order.
     */
    private Map<String, List<Address>> mapCity;
    private Map<String, List<Address>> mapRegion;
    /**
     * Width of the province/city popup, measured once in initWedget; 0 until the first window
     * focus change.
     */
    private int pwidth;
    /**
     * Cities of the province currently shown; the city dropdown lists these.
     */
    private List<Address> showListCity;
    private int selIndex;
    /**
     * The list the open dropdown shows; set to listPro or showListCity just before initPopuWindow,
     * so selIndex indexes the same list in handleMessage.
     */
    private List<Address> datas = new ArrayList<Address>();
    /**
     * Null until a type is picked in the document-type popup, which makes validation stop at the
     * document-type check.
     */
    private String mDocTypeString;
    /**
     * Sent as PapersTypeId; 0 until a type is picked, then the first column of the chosen
     * documenttype.txt line.
     */
    private int mDocumentTypeId; // 证件类型的id
    /**
     * Taps on the expand arrow; its parity decides whether the contact section is visible.
     */
    private int clickCount = 0;
    /**
     * Set true once initWedget has run; the province and city rows ignore taps until then, so no
     * dropdown is built while pwidth is still 0.
     */
    private boolean flag2 = false;

    /**
     * Document-type popup, created by readTxt on the first tap and reused afterwards.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // load the layout
        setContentView(R.layout.user_register);
        // The title is set after setContentView because the injected view exists only once the
        // layout is loaded; requestWindowFeature must also precede setContentView, as Android
        // requires.
        tittle.setText("注册");

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);

        // The helper is acquired in onResume by initDBHelper, which only fetches one while this
        // field is null.
        mDbHelper = null;

        // 初始化界面控件
        initLayout();
        // Must follow initLayout, which creates listPro and mapCity that initAddressDate clears
        // and fills.
        initAddressDate();

    }

    /*
     * 下拉框选中状态
     */
    public boolean handleMessage(Message message) {
        // Runs on the main thread for messages sent to handler; only what 1, carrying the tapped
        // row under "selIndex", is handled. Returning false lets Handler's own handleMessage see
        // the message too.
        Bundle data = message.getData();
        switch (message.what) {
            case 1:
                selIndex = data.getInt("selIndex");
                // Province chosen: datas is listPro in this mode, so both get calls read the same
                // entry. Its pk picks the city list from mapCity, its name goes to the city field
                // and the province text, and that list's first city becomes the city text.
                // Example: picking index 3 shows listPro[3]'s name and the first name in
                // mapCity[listPro[3].pk].
                if (isChoose == 1) {
                    // 修改显示内容为选择的内容
                    Address entity = listPro.get(selIndex);
                    String select = entity.getName();
                    String pro = entity.getPk();
                    List<Address> lacall = mapCity.get(pro);
                    showListCity = lacall;
                    city = datas.get(selIndex).getName();
                    String pro_city = showListCity.get(0).getName();
                    maddcity.setText(city);
                    maddcount.setText(pro_city);
                } else if (isChoose == 2) {
                    // 修改显示内容为选择的内容
                    Address entity = showListCity.get(selIndex);
                    String select = entity.getName();
                    String city = entity.getPk();
                    String province = datas.get(selIndex).getName();
                    // City chosen: only the city text view changes; the city and province names in
                    // this branch are locals, so the fields checked by validation keep their
                    // values.
                    maddcount.setText(province);
                }
                // Closes the dropdown after either kind of choice.
                dismiss();
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 友盟统计
        MobclickAgent.onResume(this);

        // 注册网络状态变化监听器
        if (networkStateReceiver == null) {
            networkStateReceiver = new NetworkStateReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkStateReceiver, mFilter);
        }
        // A fresh UiHelper and progress dialog on each resume; onPause kills the dialog and drops
        // the helper, and the submit path in onClick uses it.
        this.uiHelper = new UiHelper();
        this.uiHelper.setupProgressDialog(this);
        initDBHelper();
    }

    @Override
    protected void onPause() {
        // Releases what onResume acquired: dialog, DB helper, then receiver, all before
        // super.onPause.
        if (this.uiHelper != null) {
            this.uiHelper.killProgressDialog();
            this.uiHelper = null;
        }

        if (mDbHelper != null) {
            // Released only when acquired, keeping OpenHelperManager's get and release calls
            // paired.
            OpenHelperManager.releaseHelper();
            mDbHelper = null;
        }

        if (networkStateReceiver != null) {
            unregisterReceiver(networkStateReceiver);
            networkStateReceiver = null;
        }
        super.onPause();

        // 友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化显示
     */
    private void initLayout() {
        // 证件类型， 城市
        listPro = new ArrayList<Address>();
        mapCity = new HashMap<String, List<Address>>();
        mapRegion = new HashMap<String, List<Address>>();
        // Handler with this activity as callback; AdapterForCheckCity receives it so row taps
        // reach handleMessage.
        handler = new Handler(this);
        cityRelat = (RelativeLayout) this.findViewById(R.id.cityRelat);
        addressRelat = (RelativeLayout) this.findViewById(R.id.provinceRelat);
        documentTypeRelat.setOnClickListener(this);
        mBackImgView.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mClickImage.setOnClickListener(this);

        // addressRelat here is the field (province row): the local of the same name is declared
        // further down, so it is not in scope for this listener.
        addressRelat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens only after flag2 is set, so pwidth is measured; datas and isChoose are set
                // before the popup is built so handleMessage reads selIndex against this list.
                if (listPro != null && flag2) {
                    datas = listPro;
                    isChoose = 1;
                    Log.v("livesLog~", listPro.toString());
                    initPopuWindow();
                    selectPopupWindow.showAsDropDown(addressRelat, 0, 0);
                }
            }
        });
        cityRelat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Lists the cities of the last chosen province, or those of the default province
                // set by initAddressDate.
                if (showListCity != null && flag2) {
                    datas = showListCity;
                    isChoose = 2;
                    initPopuWindow();
                    selectPopupWindow.showAsDropDown(cityRelat, 0, 0);
                }

            }
        });

        // Rows and labels kept as final locals so the focus listeners below can reach them.
        final RelativeLayout nameRelat = (RelativeLayout) this.findViewById(R.id.nameRelat);
        final RelativeLayout documentNRelat = (RelativeLayout) this.findViewById(R.id.documentNRelat);
        final RelativeLayout telRelat = (RelativeLayout) this.findViewById(R.id.telRelat);
        final RelativeLayout addressRelat = (RelativeLayout) this.findViewById(R.id.addressRelat);
        final RelativeLayout emailRelat = (RelativeLayout) this.findViewById(R.id.emailRelat);
        final TextView nameText = (TextView) this.findViewById(R.id.textName);
        final TextView documentNumber = (TextView) this.findViewById(R.id.documentNumber);
        final TextView addressText = (TextView) this.findViewById(R.id.addressText);
        final TextView telNumber = (TextView) this.findViewById(R.id.telNumber);
        final TextView emailText = (TextView) this.findViewById(R.id.emailText);

        // Each focus listener swaps the row background and sets the label to the highlight color
        // while focused, back to the default color when focus leaves.
        nameEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    nameRelat.setBackgroundResource(R.drawable.booking_fill_in_choice);
                    nameText.setTextColor(Color.parseColor("#ea5117"));
                } else {
                    nameRelat.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
                    nameText.setTextColor(Color.parseColor("#4a5764"));
                }
            }
        });

        documentNEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    documentNRelat.setBackgroundResource(R.drawable.booking_fill_in_choice);
                    documentNumber.setTextColor(Color.parseColor("#ea5117"));
                } else {
                    documentNRelat.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
                    documentNumber.setTextColor(Color.parseColor("#4a5764"));
                }

            }
        });


        telEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    telRelat.setBackgroundResource(R.drawable.booking_fill_in_choice);
                    telNumber.setTextColor(Color.parseColor("#ea5117"));
                } else {
                    telRelat.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
                    telNumber.setTextColor(Color.parseColor("#4a5764"));
                }
            }
        });

        emailEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    emailRelat.setBackgroundResource(R.drawable.booking_fill_in_choice);
                    emailText.setTextColor(Color.parseColor("#ea5117"));
                } else {
                    emailRelat.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
                    emailText.setTextColor(Color.parseColor("#4a5764"));
                }
            }
        });

        // addressRelat in this listener is the local detail-address row, not the province-row
        // field, and it uses its own pair of drawables.
        addressEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    addressRelat.setBackgroundResource(R.drawable.person_login_name_);
                    addressText.setTextColor(Color.parseColor("#ea5117"));
                } else {
                    addressRelat.setBackgroundResource(R.drawable.person_login_name_white);
                    addressText.setTextColor(Color.parseColor("#4a5764"));
                }
            }
        });

        // Emergency-contact rows use the injected row and label fields rather than looked-up
        // locals.
        contactName.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mContactname.setBackgroundResource(R.drawable.booking_fill_in_choice);
                    name.setTextColor(Color.parseColor("#ea5117"));
                } else {
                    mContactname.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
                    name.setTextColor(Color.parseColor("#4a5764"));
                }
            }
        });
        contactTelephone.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mContacttelephone.setBackgroundResource(R.drawable.booking_fill_in_choice);
                    telephone.setTextColor(Color.parseColor("#ea5117"));
                } else {
                    mContacttelephone.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
                    telephone.setTextColor(Color.parseColor("#4a5764"));
                }
            }
        });
        applicantRelationship.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mApplicant.setBackgroundResource(R.drawable.booking_fill_in_choice);
                    relationship.setTextColor(Color.parseColor("#ea5117"));
                } else {
                    mApplicant.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
                    relationship.setTextColor(Color.parseColor("#4a5764"));
                }
            }
        });
        bloodType.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mType.setBackgroundResource(R.drawable.booking_fill_in_choice);
                    blood_Type.setTextColor(Color.parseColor("#ea5117"));
                } else {
                    mType.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
                    blood_Type.setTextColor(Color.parseColor("#4a5764"));
                }
            }
        });

    }

    /**
     * 验证注册信息的合法性
     *
     * @return 全部通过验证时为true
     */
    private boolean validateRegisterInfo() {
        // Checks run in a fixed order and stop at the first failing field, which gets one toast;
        // only passing all of them sets true.
        boolean validateResult = false;


        nameStr = nameEdit.getText().toString(); // 用户名
        telStr = telEdit.getText().toString(); // 手机号码
        emailStr = emailEdit.getText().toString(); // 邮箱
        documentNumStr = documentNEdit.getText().toString();
        // Only the address is trimmed, so an address of spaces counts as empty while the other
        // fields are checked as typed.
        addressStr = addressEdit.getText().toString().trim();

        if (!Regular.isName(nameStr)) {
            Toast.makeText(this, vConstants.UI_MSG_NAME_NOT_NULLABLE, Toast.LENGTH_SHORT).show();
        } else if ("".equals(mDocTypeString) || mDocTypeString == null) {
            Toast.makeText(this, vConstants.UI_MSG_DOCUMENTTYPE_NOT_NULL, Toast.LENGTH_SHORT)
                    .show();
        } else {

            if ("".equals(mDocTypeString)
                    || mDocTypeString == null) {
            } else {
                // Only this document type gets the format and checksum test.
                if (mDocTypeString.equals("居民身份证")) {
                    // Accepts 15 digits, or 17 digits followed by a digit or X; a lowercase x
                    // passes because the number is upper-cased first.
                    Pattern p = Pattern.compile("^(\\d{15}|\\d{17}[\\dX])$");
                    // 18位身份证号码检测方法（校验规则ISO 7064:1983.MOD 11-2）
                    String personid = documentNumStr.toUpperCase();
                    Matcher m = p.matcher(personid);
                    if (!m.matches()) {

                        Toast.makeText(this, vConstants.UI_MSG_NATIONAL_ID_INVALID, Toast.LENGTH_SHORT).show();
                        return validateResult;
                    } else if (personid.length() == 18) {
                        // Weights for the first 17 characters; the regex guarantees those are
                        // digits, so the Integer parse below cannot fail.
                        int[] w = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10,
                                5, 8, 4, 2};
                        int sum = 0;
                        // Weighted sum over characters 0 to 16; a leading 1, for example, adds 1 *
                        // 7.
                        for (int i = 0; i < personid.length() - 1; i++) {
                            sum += new Integer(personid.substring(i, (i + 1)))
                                    .intValue() * w[i];
                        }
                        // sums[r] is the check character expected for r = sum % 11. Example: sum
                        // 189 gives 189 % 11 = 2, so the last character must be X.
                        String[] sums = new String[]{"1", "0", "X", "9", "8", "7", "6", "5", "4",
                                "3", "2"};
                        if (!sums[sum % 11].equals(personid.substring(
                                personid.length() - 1, personid.length()))) {
                            Toast.makeText(this, "身份证号码不正确", Toast.LENGTH_SHORT)
                                    .show();
                            return validateResult;
                        }
                    }
                } else if ("".equals(documentNumStr)) {
                    Toast.makeText(this, vConstants.UI_MSG_NATIONAL_ID_INVALID, Toast.LENGTH_SHORT).show();
                    return validateResult;
                }
            }
            // Mobile, email, province, city and address follow in that order, nested so that only
            // the first failing field is reported.
            if (!Regular.isMobileNO(telStr) || "".equals(telStr) || telStr == null) {
                Toast.makeText(this, vConstants.UI_MSG_TELEPHONE_NOT_NULLABLE, Toast.LENGTH_SHORT)
                        .show();
            } else {
                if (!Regular.isEmail(emailStr)) { // 邮箱格式有误
                    Toast.makeText(this, vConstants.UI_MSG_EMAIL_NOT_NULL, Toast.LENGTH_SHORT).show();
                } else {
                    // Both fields are set by initAddressDate during onCreate, so these checks fail
                    // only when those names were empty.
                    if ("".equals(province) || province == null) { // 省市必填验证
                        Toast.makeText(this, vConstants.UI_MSG_PROVINCE_NOT_NULL, Toast.LENGTH_SHORT).show();
                    } else {
                        if ("".equals(city) || city == null) { // 城市必填验证
                            Toast.makeText(this, vConstants.UI_MSG_CITY_NOT_NULL, Toast.LENGTH_SHORT).show();
                        } else {
                            if ("".equals(addressStr) || addressStr == null) {
                                Toast.makeText(this, vConstants.UI_MSG_ADDRESS_NOT_NULL, Toast.LENGTH_SHORT).show();
                            } else {
                                validateResult = true;
                            }
                        }
                    }
                }
            }
        }

        return validateResult;
    }

    @Override
    public void onClick(View v) {
        // One handler for the document-type row, submit button, expand arrow and back arrow
        // registered in initLayout.
        switch (v.getId()) {
            case R.id.documentTypeRelat: // 证件类型
                // readTxt reloads the types and builds popupWindow on the first tap; on later taps
                // it dismisses the existing popup, which is shown again below.
                readTxt();
                popupWindow.setFocusable(true);
                // An empty background drawable lets the popup close on touches outside it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAsDropDown(findViewById(R.id.documentTypeRelat));
                break;
            case R.id.register: // 注册第二步
                // Shows the progress dialog created in onResume, then hands the details to the
                // picture step.
                if (validateRegisterInfo()) {
                    this.uiHelper.showProgressDialog();
                    Bundle userInfoBundle = new Bundle();
                    // Username and password pass through unchanged from the Intent that started
                    // this activity; a missing extra is stored as null.
                    userInfoBundle.putString("UserName", getIntent().getStringExtra("userName")); // 获取上一个界面传递的用户名
                    userInfoBundle.putString("Password", getIntent().getStringExtra("password")); // 获取上一个界面传递的密码

                    userInfoBundle.putString("NameOnId", nameStr);
                    // The id goes out as a string, e.g. id 1 becomes "1".
                    userInfoBundle.putString("PapersTypeId", String.valueOf(mDocumentTypeId));
                    // Read from the field again rather than from documentNumStr, so it keeps the
                    // case the user typed.
                    userInfoBundle.putString("NationalId", documentNEdit.getText().toString());
                    userInfoBundle.putString("Mobile", telStr);
                    userInfoBundle.putString("email", emailStr);
                    // Province and city names come from the text views, which show the default
                    // selection or the last dropdown choice.
                    userInfoBundle.putString("ProvinceName", maddcity.getText().toString());
                    userInfoBundle.putString("CityName", maddcount.getText().toString());
                    userInfoBundle.putString("Address", addressEdit.getText().toString());
                    // Emergency-contact fields are optional and sent as typed, possibly empty.
                    userInfoBundle.putString("LinkmanName", contactName.getText().toString());
                    userInfoBundle.putString("Telephone", contactTelephone.getText().toString());
                    userInfoBundle.putString("Relation", applicantRelationship.getText().toString());
                    userInfoBundle.putString("BloodType", bloodType.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtra("userInfoBundle", userInfoBundle);
                    intent.putExtra("userName", getIntent().getStringExtra("userName")); // 获取上一个界面传递的用户名
                    intent.setClass(this, UserRegisterRealNamePicActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.click_open:
                // Even counts show the contact section with the close arrow, odd counts hide it:
                // the first tap (count 0) opens, the second (count 1) closes.
                if (clickCount % 2 == 0) {
                    mClickImage.setImageResource(R.drawable.click_close);
                    mOpenInformation.setVisibility(View.VISIBLE);
                } else {
                    mClickImage.setImageResource(R.drawable.click_open);
                    mOpenInformation.setVisibility(View.GONE);
                }
                clickCount++;
                break;
            case R.id.back:
                // Falls through to default, which only breaks.
                finish();
            default:
                break;
        }
    }

    /**
     * 读取txt文件中的证件类型
     */
    private void readTxt() {
        // Each line of documenttype.txt is "id,name"; a short line or a non-numeric id throws, the
        // catch logs it, and the types read so far are kept.
        String str;
        documentType = new ArrayList<DocumentTypeInfo>();
        BufferedReader bufferRead = null;
        try {
            InputStream in = getResources().getAssets().open("documenttype.txt");
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            bufferRead = new BufferedReader(reader);
            str = bufferRead.readLine(); // 一次读入一行，直到读入null为文件结束
            while (str != null) {
                String namecode[] = str.split(",");
                DocumentTypeInfo type = new DocumentTypeInfo();
                type.setId(Integer.parseInt(namecode[0]));
                type.setDocumentTypeName(namecode[1]);
                documentType.add(type);
                str = bufferRead.readLine();
            }
            // The finally block closes the reader again; closing an already closed BufferedReader
            // has no effect.
            bufferRead.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferRead != null) {
                try {
                    bufferRead.close();
                    // The popup is prepared only when the asset was opened, since this sits inside
                    // the bufferRead check; documentType is never null here because it is assigned
                    // at the top.
                    if (documentType != null) {
                        getDocTypePopupWindow();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取证件类型弹出框
     */
    private void getDocTypePopupWindow() {
        // The first call builds the popup; later calls find it built and only dismiss it, and
        // onClick then shows it again.
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            inintDocTypePopuWindow();
        }
    }

    private void inintDocTypePopuWindow() {
        // Popup width matches the document-type row; the height argument is the display width in
        // pixels.
        int mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int width = documentTypeRelat.getWidth();
        View popupWindow_view1 = getLayoutInflater().inflate(
                R.layout.personcentered_register_carlicenprovice, null, false);
        popupWindow = new PopupWindow(popupWindow_view1, width,
                mScreenWidth, true);
        //解决点击以外的地方，popupWindow 不会消失的bug
        popupWindow.setOutsideTouchable(true);
        ListView mListView = (ListView) popupWindow_view1.findViewById(R.id.listView);
        DoucmentTypeAdapter docTypeAdapter = new DoucmentTypeAdapter(this, documentType);
        mListView.setAdapter(docTypeAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Stores the chosen name and id for validation and submit, then updates the label
                // through hphandler with what 100.
                mDocTypeString = documentType.get(position).getDocumentTypeName();
                mDocumentTypeId = documentType.get(position).getId();
                Message msg = new Message();
                msg.what = 100;
                hphandler.sendMessage(msg);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Created with the activity on the main thread, so it runs on the main looper; only what 100
     * is handled, copying mDocTypeString into documentText.
     */
    Handler hphandler = new Handler() {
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
     * Fetches the ORMLite helper only when none is held, so each resume gets at most one, matched
     * by the release in onPause.
     */
    private void initDBHelper() {
        if (mDbHelper == null) {
            mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
        }

    }

    /**
     * Builds a new dropdown each time one opens, over whatever datas holds now; the adapter gets
     * handler so a row tap reaches handleMessage. Width is pwidth, height wraps the list, and the
     * empty background together with outside-touchable lets a tap elsewhere close it.
     */
    private void initPopuWindow() {
        // 初始化XML文件
        View loginwindow = getLayoutInflater().inflate(
                R.layout.bookdrivetypelist_item, null);
        // 初始化ListView
        listView = (ListView) loginwindow.findViewById(R.id.list);
        // 初始化Adapter
        // 添加数据集
        adapterBookDriveType = new AdapterForCheckCity(this, handler, datas);
        // 绑定Adapter
        listView.setAdapter(adapterBookDriveType);
        // 初始化PopupWindow
        selectPopupWindow = new PopupWindow(loginwindow, pwidth,
                LayoutParams.WRAP_CONTENT, true);
        selectPopupWindow.setOutsideTouchable(true);
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Called only from handleMessage, after a dropdown has been shown.
     */
    private void dismiss() {
        selectPopupWindow.dismiss();
    }

    /**
     * Runs initWedget on the first focus change, once the rows are laid out and have real widths;
     * the loop body runs a single time because it sets flag2, and later calls skip it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        while (!flag2) {
            initWedget();
            flag2 = true;
        }
    }

    /**
     * isChoose is still 1 here, because the rows that change it wait for flag2, so pwidth is
     * always the province row's width and the city dropdown uses it too.
     */
    private void initWedget() {
        handler = new Handler(this);

        // 设置下拉框跟选择框一样宽
        if (isChoose == 1) {
            pwidth = addressRelat.getWidth();
        } else if (isChoose == 2) {
            pwidth = cityRelat.getWidth();
        }

    }
    /**
     * 初始化地址数据
     */
    private void initAddressDate() {
        // tt and t stay 0 when no entry matches, so the first province or city is used as the
        // default.
        int tt = 0;
        int t = 0;
        // Cleared first because both readers append to these collections.
        listPro.clear();
        mapCity.clear();
        readProvincesTxtFile();
        readCitiesTxtFile();
        // The loop does not stop at a match, so the last province with pk "20" wins; the same
        // holds for city pk "310" below.
        for (int i = 0; i < listPro.size(); i++) {
            if ("20".equals(listPro.get(i).getPk())) {
                tt = i;
            }
        }
        Address address = listPro.get(tt);

        String pk = address.getPk();
        // The default province's cities become the city dropdown data.
        List<Address> cityList = mapCity.get(pk);
        showListCity = cityList;
        for (int n = 0; n < showListCity.size(); n++) {
            if ("310".equals(showListCity.get(n).getPk())) {
                t = n;
            }
        }
        // The province name goes into city and the province text view, the city name into province
        // and the city text view.
        city = listPro.get(tt).getName();
        province = showListCity.get(t).getName();
        Log.v("livesLog~", String.valueOf(tt));
        maddcity.setText(city);
        maddcount.setText(province);
    }

    /**
     * 读取txt文件中的省
     */
    private void readProvincesTxtFile() {
        // Each line is "pk,name" and is appended to listPro in file order; a short line throws, is
        // logged, and ends reading with earlier rows kept.
        String str;
        BufferedReader bufferRead = null;
        try {
            InputStream in = getResources().getAssets().open("province.txt");
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            bufferRead = new BufferedReader(reader);
            str = bufferRead.readLine(); // 一次读入一行，直到读入null为文件结束
            while (str != null) {
                String namecode[] = str.split(",");
                Address address = new Address();
                address.setPk(namecode[0]);
                address.setName(namecode[1]);
                listPro.add(address);
                str = bufferRead.readLine();
            }
            bufferRead.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferRead != null) {
                try {
                    bufferRead.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取txt文件中的市
     */
    private void readCitiesTxtFile() {
        // Each line is "provincePk,cityPk,name"; rows are grouped into mapCity by the first
        // column, so a province's cities keep file order even if its rows are not adjacent.
        String str;
        BufferedReader bufferRead = null;
        try {
            InputStream in = getResources().getAssets().open("city.txt");
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            bufferRead = new BufferedReader(reader);
            str = bufferRead.readLine(); // 一次读入一行，直到读入null为文件结束
            while (str != null) {
                String namecode[] = str.split(",");
                // Example: lines "5,51,A" then "5,52,B" create the list for key "5" on the first
                // line and append to it on the second, giving [51 A, 52 B].
                if (mapCity.containsKey(namecode[0])) {
                    List<Address> listOld = mapCity.get(namecode[0]);
                    Address address = new Address();
                    address.setPk(namecode[1]);
                    address.setName(namecode[2]);
                    listOld.add(address);
                    mapCity.put(namecode[0], listOld);
                } else {
                    List<Address> addsList = new ArrayList<Address>();
                    Address adds = new Address();
                    adds.setPk(namecode[1]);
                    adds.setName(namecode[2]);
                    addsList.add(adds);
                    mapCity.put(namecode[0], addsList);
                }
                str = bufferRead.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This reader has no close inside the try; only this finally block closes it.
            if (bufferRead != null) {
                try {
                    bufferRead.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


}
