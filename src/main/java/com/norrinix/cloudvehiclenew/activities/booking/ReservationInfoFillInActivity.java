/*
 * Runs a booking form where the user enters a name, an ID number, a phone number and, depending on
 * the category extras, a plate type and plate number, then passes the values on to
 * SelectPodActivity. On every resume it asks a headless worker fragment to fetch the logged-in
 * user's info. A receiver registered under this activity's class name takes the reply and, on
 * success, fills and locks the personal fields. The plate type comes from a popup list whose
 * adapter posts the chosen index back through a Handler bound to this activity, which sets the
 * type text and typeId. Submitting runs getEditTextInfo's checks in order and continues only if
 * every one passes.
 */
package com.norrinix.cloudvehiclenew.activities.booking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.AdapterBookDriveType;
import com.norrinix.cloudvehiclenew.adapters.SelectProveiceAdapter;
import com.norrinix.cloudvehiclenew.models.binding.UserDate;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.AllUppercase;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class ReservationInfoFillInActivity extends RoboFragmentActivity implements
        View.OnClickListener, Handler.Callback {

    @InjectView(R.id.title)
    TextView tittle;
    @InjectView(R.id.back)            ImageView       back;
    @InjectView(R.id.name)            EditText        name;
    @InjectView(R.id.ID)              EditText        ID;
    @InjectView(R.id.type)            EditText        type;
    /**
     * type and et are bound to the same view id, so handleMessage writing et changes the text that
     * getEditTextInfo later reads from type.
     */
    @InjectView(R.id.type)            EditText        et;
    @InjectView(R.id.telephone)       EditText        telephone;
    @InjectView(R.id.typephone)       EditText        typephone;
    @InjectView(R.id.btn_select)      ImageView       image;
    @InjectView(R.id.textName)        TextView        textName;
    @InjectView(R.id.textId)          TextView        textId;
    @InjectView(R.id.textType)        TextView        textType;
    @InjectView(R.id.textTel)         TextView        textTel;
    @InjectView(R.id.sumit)           RelativeLayout  sumit;
    @InjectView(R.id.relatName)       RelativeLayout  relatName;
    @InjectView(R.id.relatId)         RelativeLayout  relatId;
    @InjectView(R.id.relatPhone)      RelativeLayout  relatPhone;
    @InjectView(R.id.view)            View            parent;
    @InjectView(R.id.choiceProvice)   RelativeLayout  choiceProvice;
    @InjectView(R.id.dropProvince)    ImageView       dropProvince;
    @InjectView(R.id.provinceAbbreviation)
    TextView         provinceAbbreviation;
    @InjectView(R.id.relatflapper)    RelativeLayout  relatflapper;
    @InjectView(R.id.frameLayout)     FrameLayout     frameLayout;

    private String[]       provDates;
    private PopupWindow    provincePopup;
    private String         name1;
    private String         personid;
    private String         bigCategory;
    private String         smallCategory;
    private String         typeId;
    private String         type1;
    private String         typephone1;
    /**
     * flag, fla2 and mFlag3 only hold the last result of the matching validator, and each
     * validator also returns that result.
     */
    private boolean        flag;
    private boolean        fla2;
    private boolean        mFlag3;
    private String         telephone1;
    /**
     * Stays false until the first window-focus change runs initWedget, so the parent click
     * listener and the popup width are set up only once.
     */
    private boolean        flag2           = false;
    /**
     * Index reported by the type list adapter; it points into datas, so it is only meaningful for
     * the list that was loaded when the popup was built.
     */
    private int            selIndex;
    private Handler        handler;
    private InputMethodManager manager;
    /**
     * Width of parent measured after layout and used as the type popup's width; before initWedget
     * runs it is 0.
     */
    private int                pwidth;

    /**
     * Shared with AdapterBookDriveType; initDatas and initDatas1 clear and refill it in place, so
     * the adapter sees the new list without getting a new reference.
     */
    private ArrayList<String> datas        = new ArrayList<String>();
    private PopupWindow selectPopupWindow = null;

    private AdapterBookDriveType adapterBookDriveType;

    private UserDate userData;

    private GenericWorkerFragment mWorkerFragment;
    private NetworkStateReceiver networkStateReceiver;
    private NormalBroadcastReceiver broadcastReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before tittle and the other injected views are used.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.apointment_info);

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);

        tittle.setText("预约信息填写");

        // Both category extras are required: initLayout and getEditTextInfo call equals on them
        // directly, so a missing extra throws NullPointerException.
        smallCategory = getIntent().getStringExtra("smallCategory");
        bigCategory = getIntent().getStringExtra("bigCategory");
        GlobalStuff global = (GlobalStuff) getApplicationContext();
        mAccout = global.getLoggedInUserName();

        initLayout();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The worker fragment and the receiver must exist before message 100 is handled, because
        // that handler calls startAsync and the reply comes back as a broadcast.
        setupWorkerFragmentIfNeeded();
        if(networkStateReceiver == null) {
            networkStateReceiver = new NetworkStateReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkStateReceiver, mFilter);
        }
        if(broadcastReceiver == null) {
            // Register a receiver to receive requested data.
            broadcastReceiver = new NormalBroadcastReceiver();
            // The action is this class's name, the same name passed to startAsync, so only replies
            // addressed to this activity arrive here.
            registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()));
        }

        MobclickAgent.onResume(this);  //umeng统计
        // Resets the abbreviation on every resume, so a choice made from the province popup does
        // not survive leaving and returning.
        provinceAbbreviation.setText("桂");

        // Posted rather than called inline, so the user-info request runs after onResume returns;
        // it is sent on every resume, so the info is fetched again each time.
        Message msg = new Message();
        msg.what = 100;
        hphandler.sendMessage(msg);
    }

    @Override
    public void onPause() {
        // Both receivers are unregistered and set to null here so that the null checks in onResume
        // register them again exactly once.
        if(networkStateReceiver != null){
            unregisterReceiver(networkStateReceiver);
            networkStateReceiver = null;
        }
        if(broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initLayout() {
        back.setOnClickListener(this);
        sumit.setOnClickListener(this);
        dropProvince.setOnClickListener(this);

        // TYPE_NULL stops the keyboard from editing the type field; its text is set only from the
        // popup selection in handleMessage.
        type.setInputType(InputType.TYPE_NULL);
        typephone.setSelection(1);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // For bigCategory "47" the plate section and province chooser are hidden, and
        // getEditTextInfo skips all plate checks, because those run only for "48".
        if (bigCategory.equals("47")) {
            frameLayout.setVisibility(View.GONE);
            relatflapper.setVisibility(View.GONE);
            choiceProvice.setVisibility(View.GONE);
        }

        // For smallCategory "22" or "24" only the plate number row and province chooser are
        // hidden; getEditTextInfo still requires a plate type for these.
        if (smallCategory.equals("22") || smallCategory.equals("24")) {
            relatflapper.setVisibility(View.GONE);
            choiceProvice.setVisibility(View.GONE);
        }
        typephone.setTransformationMethod(new AllUppercase());
        typephone.setSelection(1);
    }

    /**
     * Checks name, ID, phone and then plate fields in that order; the first failure shows a toast
     * and returns false, so later fields are not checked or stored. On the way it stores the
     * accepted values in name1, personid, telephone1, type1 and typephone1.
     */
    public boolean getEditTextInfo() {
        // 名字
        if (name.getText().toString() == null
                || "".equals(name.getText().toString())) {
            Toast.makeText(this, "姓名不能为空！！", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            name1 = name.getText().toString();
            // isUserName accepts either only CJK characters, or lowercase Latin words each
            // followed by at most one whitespace; "li ming" passes, while "Li" fails because
            // capitals are not in the pattern.
            boolean userName = isUserName(name1);
            if (!userName) {
                Toast.makeText(this, "姓名输入错误，请重新输入！！", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // 身份证验证
        if (ID.getText().toString().length() == 0) {
            Toast.makeText(this, "请输入身份证！！", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            String sums[] = { "1", "0", "X", "9", "8", "7", "6", "5", "4", "3",
                    "2" };
            String person = ID.getText().toString();
            // 正则表达式对身份证号进行验证
            Pattern p = Pattern.compile("^(\\d{15}|\\d{17}[\\dX])$");
            personid = ID.getText().toString().toUpperCase();
            Matcher m = p.matcher(personid);
            if (m.matches()) {
                // Every character except the last is multiplied by its weight and summed; the last
                // character is never parsed, which keeps a trailing X out of the Integer
                // conversion.
                int w[] = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
                int sum = 0;
                for (int i = 0; i < personid.length() - 1; i++) {
                    sum = sum
                            + (new Integer(personid.substring(i, i + 1))
                            .intValue() * w[i]);
                }
                // Only 18-character numbers get the check-digit test: sum % 11 indexes sums, and
                // the entry must equal the last character. For example, a sum of 156 gives 156 %
                // 11 = 2, so the last character must be "X". A 15-digit number that matches the
                // pattern passes without this test.
                if (personid.length() == 18 && !sums[sum % 11].equals(personid.substring(
                        person.length() - 1, personid.length()))) {
                    Toast.makeText(this, "身份证号码不正确", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                Toast.makeText(this, "身份证号码不正确", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // 手机号
        if (telephone.getText().toString() == null
                || "".equals(telephone.getText().toString())) {
            Toast.makeText(this, "手机号码不能为空！！", Toast.LENGTH_SHORT).show();
            return false;
        }
        else{
            telephone1=telephone.getText().toString().toUpperCase();
            // isPhoneNumber needs exactly 11 digits, because matches() must cover the whole
            // string; no prefix rule applies here.
            boolean shouji=isPhoneNumber(telephone1);
            if(!shouji){
                Toast.makeText(this, "手机号码错误，请重新输入！！", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // 号牌类型
        if (bigCategory.equals("48")) {
            if (smallCategory.equals("22") || smallCategory.equals("24")) {
                if (type.getText().toString() == null
                        || "".equals(type.getText().toString())) {
                    type1 = "";
                    Toast.makeText(this, "号牌类型不能为空！！", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    type1 = type.getText().toString();
                }
            } else {
                // 类型
                if (type.getText().toString() == null
                        || "".equals(type.getText().toString())) {
                    type1 = "";
                    Toast.makeText(this, "号牌类型不能为空！！", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    type1 = type.getText().toString();
                }
                // 号码
                if (typephone.getText().toString() == null
                        || "".equals(typephone.getText().toString())) {
                    typephone1 = "";
                    Toast.makeText(this, "号牌号码不能为空！！", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    typephone1 = typephone.getText().toString().toUpperCase();
                    //号牌号码匹配
                    boolean flag;
                    // The plate text is checked together with typeId, which is set only when an
                    // entry is picked in the type popup; before any pick it is still null.
                    flag = Regular.isCarNumber(typephone1,typeId);
                    if (flag == false) {
                        Toast.makeText(this, "号牌号码格式输入错误", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Sends what 1 to hphandler, whose switch handles only 100, so the message reaches the default
     * branch.
     */
    public void getDriveType() {
        Message msg=new Message();
        msg.what=1;
        hphandler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dropProvince:
                initProvinceopupWindw();
                break;
            case R.id.sumit:
                if (getEditTextInfo()) {
                    Intent intent = new Intent();
                    intent.putExtra("smallCategory", smallCategory);
                    intent.putExtra("bigCategory", bigCategory);
                    intent.putExtra("name", name.getText().toString());
                    // The ID is uppercased again from the view and not taken from personid, but it
                    // is the same value that getEditTextInfo just validated.
                    intent.putExtra("identification", ID.getText().toString().toUpperCase());
                    intent.putExtra("telephone", telephone.getText().toString());
                    intent.putExtra("ascii_type", typeId);
                    // The plate extra is the shown province abbreviation followed by the
                    // uppercased plate text, for example the abbreviation plus "A1234B".
                    intent.putExtra("typephone",provinceAbbreviation.getText()+typephone.getText().toString().toUpperCase());
                    intent.putExtra("worksmalltypeName", getIntent().getStringExtra("worksmalltypeName"));
                    intent.putExtra("nodeType", getIntent().getStringExtra("nodeType"));
                    intent.setClass(this, SelectPodActivity.class);
                    startActivityForResult(intent, 0);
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
     * Builds a new one-entry list and a new popup on each tap; the popup is as wide as
     * choiceProvice and focusable, so it takes touches until it is dismissed.
     */
    private void initProvinceopupWindw() {
        provDates = new String[]{"桂"};
        View loginwindow = (View) getLayoutInflater().inflate(R.layout.bookdrivetypelist_item, null);
        ListView listView = (ListView) loginwindow.findViewById(R.id.list);
        SelectProveiceAdapter adapter = new SelectProveiceAdapter(this, provDates);
        listView.setAdapter(adapter);

        provincePopup = new PopupWindow(loginwindow, choiceProvice.getWidth(), LayoutParams.WRAP_CONTENT, true);
        provincePopup.setOutsideTouchable(true);
        // Giving the popup a background is what lets setOutsideTouchable dismiss it on outside
        // touches on older Android releases.
        provincePopup.setBackgroundDrawable(new BitmapDrawable());
        provincePopup.showAsDropDown(findViewById(R.id.choiceProvice), 0, 0);

        listView.setOnItemClickListener (new AdapterView.OnItemClickListener () {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes provDates, so the shown abbreviation is always one of its
                // entries.
                provinceAbbreviation.setText(provDates[position]);
                provincePopup.dismiss();
            }
        });
    }

    private void initWedget() {
        // Messages from AdapterBookDriveType go through this handler to this activity's
        // handleMessage, on the main thread.
        handler = new Handler(this);
        // Runs from the first focus change, after layout, so getWidth returns the real width
        // instead of 0.
        int width = parent.getWidth();
        pwidth = width;
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag2) {
                    // The window token can be null while the view is not attached, and
                    // hideSoftInputFromWindow needs a valid token.
                    if (typephone.getWindowToken() != null) {
                        manager.hideSoftInputFromWindow(typephone.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    popupWindwShowing();
                }
            }
        });
    }

    /**
     * Builds a fresh popup on every call and refills datas from smallCategory: one entry for "24",
     * eight entries otherwise. The list order must match the typeId mapping in handleMessage.
     */
    private void initPopuWindow() {

        if (smallCategory.equals("24")) {
            initDatas1();
        } else {
            initDatas();
        }

        View loginwindow = (View) getLayoutInflater().inflate(R.layout.bookdrivetypelist_item, null);
        ListView listView = (ListView) loginwindow.findViewById(R.id.list);
        adapterBookDriveType = new AdapterBookDriveType(this, handler, datas);
        listView.setAdapter(adapterBookDriveType);
        // Uses pwidth from initWedget, so the popup lines up with parent's measured width.
        selectPopupWindow = new PopupWindow(loginwindow, pwidth, LayoutParams.WRAP_CONTENT, true);
        selectPopupWindow.setOutsideTouchable(true);
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void initDatas() {
        datas.clear();
        datas.add("大型汽车");
        datas.add("小型汽车");
        datas.add("普通摩托车");
        datas.add("轻便摩托车");
        datas.add("低速车");
        datas.add("挂车");
        datas.add("教练汽车");
        datas.add("警用摩托");
    }

    private void initDatas1() {
        datas.clear();
        datas.add("小型汽车");
    }

    public void popupWindwShowing() {
        initPopuWindow();
        // The window was just created by initPopuWindow, so this check only stops a second show of
        // that same new instance.
        if (!selectPopupWindow.isShowing()) {
            selectPopupWindow.showAsDropDown(parent, 0, 0);
        }
    }

    public void dismiss() {
        // Closes whichever type popup was built last; it fails with NullPointerException if no
        // popup has been created yet.
        selectPopupWindow.dismiss();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Works like an if: flag2 becomes true on the first pass, so initWedget runs once per
        // activity instance.
        while (!flag2) {
            initWedget();
            flag2 = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN hides the keyboard, so a single tap on an empty area closes it once,
        // not once for each move event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    public boolean handleMessage(Message message) {
        Bundle data = message.getData();
        switch (message.what) {
            case 1:
                // what 1 carries the tapped row in the "selIndex" bundle int. For example, with
                // the eight-entry list, index 1 is the second label and gives typeId "2"; the
                // one-entry list for "24" also gives "2".
                selIndex = data.getInt("selIndex");
                et.setText(datas.get(selIndex));
                // Both datas and the compared labels are the same string literals from this class,
                // so these reference comparisons match the entries that were added.
                if (datas.get(selIndex) == "大型汽车")
                    typeId = "1";
                if (datas.get(selIndex) == "小型汽车")
                    typeId = "2";
                if (datas.get(selIndex) == "普通摩托车")
                    typeId = "3";
                if (datas.get(selIndex) == "轻便摩托车")
                    typeId = "4";
                if (datas.get(selIndex) == "低速车")
                    typeId = "5";
                if (datas.get(selIndex) == "挂车")
                    typeId = "6";
                if (datas.get(selIndex) == "教练汽车")
                    typeId = "7";
                if (datas.get(selIndex) == "警用摩托")
                    typeId = "8";
                dismiss();
                break;
            // what 2 only asks the adapter to redraw from the current datas.
            case 2:
                adapterBookDriveType.notifyDataSetChanged();
                break;
        }
        // Returning false lets the Handler go on to its own handleMessage after this callback.
        return false;
    }
    public boolean personIdValidation(String text) {
        // Letters and digits only, 5 to 18 characters, with no checksum; getEditTextInfo uses the
        // stricter pattern and checksum instead.
        String regx = "^[A-Za-z0-9]{5,18}$";
        flag = text.matches(regx);
        return flag;
    }

    /*
     * 手机号码验证
     */
    public boolean isMobileNO(String mobiles) {
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(14[7])|(18[0,1,2,3,5-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    //获取用户信息
    Handler hphandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    //调工作线程
                    GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
                    String url = globalStuff.getBaseUrl()+
                            "/api/BookingApi/GetUserInfo";
                    try {
                        // Builds the shared request body from this activity; any exception while
                        // building it or starting the call is only printed, so no request is made
                        // and no reply broadcast is expected.
                        JSONObject jsonParams = PostGlobalVariable.SetGlobalVariable(ReservationInfoFillInActivity.this);
                        // The class name becomes the reply broadcast's action and
                        // GET_USERBIND_USERINFO its flag; NormalBroadcastReceiver filters on both.
                        mWorkerFragment.startAsync(url, getComponentName().getClassName(),
                                vConstants.GET_USERBIND_USERINFO, jsonParams.toString());
                    }catch(Exception aException)
                    {
                        aException.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
        ;
    };

    // 验证用户名，只能为中文和英文
    public boolean isUserName(String userName) {
        String regxx = "^([\\u4e00-\\u9fa5]+|([a-z]+\\s?)+)$";
        fla2 = userName.matches(regxx);
        return fla2;
    }

    /*
    手机号码验证
     */
 public static boolean isPhoneNumber(String mobiles) {
 String regxString = "^[0-9]{11}";
 boolean mobileFlag = mobiles.matches(regxString);
 return mobileFlag;
 }

    /*
	 * 正则表达式：验证车牌号
	 */
    public boolean isCarNumber(String carNumber) {
        // Six characters: one uppercase letter, four of uppercase, digit or underscore, and then
        // one CJK character, uppercase, digit or underscore. "{1}" is redundant, and the
        // underscores inside the brackets are literal characters.
        String carregx = "^[A-Z]{1}[A-Z_0-9]{4}[\u4e00-\u9fa5_A-Z_0-9]{1}$";
        mFlag3 = carNumber.matches(carregx);
        return mFlag3;
    }

    /*
	 * 正则表达式：验证车牌
	 */
    public boolean isCarNumberTwo(String carNumber) {
        // The same first five characters as isCarNumber with no sixth, so it matches exactly five
        // characters; it also overwrites mFlag3.
        String carregx = "^[A-Z]{1}[A-Z_0-9]{4}$";
        mFlag3 = carNumber.matches(carregx);
        return mFlag3;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly; the method returns false for every key, including
        // the back key it has just handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    private String mAccout;
    private void setupWorkerFragmentIfNeeded() {
        if(mWorkerFragment == null) {
            // The field is checked rather than the fragment manager, so one headless worker
            // fragment is added under WORKER_FRAGMENT_TAG for each activity instance.
            mWorkerFragment = new GenericWorkerFragment();
            getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
        }
    }


    /**
     * Receives the user info response broadcast for this activity.
     */
    protected class NormalBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {

            // Ignores broadcasts without a flag, with an empty flag or with a different flag; a
            // matching flag with no response extra is reported as a network error.
            if(intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)){
                String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
                if (!TextUtils.isEmpty(flag)) {
                    if(flag.equals(vConstants.GET_USERBIND_USERINFO)){
                        if(intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)){
                            String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
                            // The whole reply is parsed before IsSuccessful is checked, so the
                            // failure branch shows the message returned by the server.
                            userData = JsonAnalytical.jsonUserDate(str);

                            if(userData.getIsSuccessful()==1){
                                name.setText(userData.getUserRealNameDate().getNameOnId());
                                ID.setText(userData.getUserRealNameDate().getPapersNumber());
                                telephone.setText(userData.getUserRealNameDate().getTelephoneNumber());

                                // Turning off both focus and enabled locks the prefilled name, ID
                                // and phone, so what getEditTextInfo checks and onClick sends is
                                // the server's data.
                                name.setFocusable(false);
                                name.setEnabled(false);
                                ID.setFocusable(false);
                                ID.setEnabled(false);
                                telephone.setFocusable(false);
                                telephone.setEnabled(false);
                            }else {
                                Toast.makeText(ReservationInfoFillInActivity.this, userData.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(ReservationInfoFillInActivity.this, "网络错误",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }

        }
    }

}
