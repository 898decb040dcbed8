/*
 * Collects a person's details for binding: name, document type and number, phone, province, city,
 * address, an emergency contact and blood type. Tapping the document-type, province or city row
 * builds a PopupWindow holding a ListView. Choosing an item stores it in a field and posts a
 * message to hphandler, which writes it into the matching text view. Document types are loaded
 * from the asset documenttype.txt, while the province and city lists each hold one built-in entry.
 * Tapping the next row runs verifyTheFormat and, if it passes, packs the trimmed inputs into a
 * Bundle under fixed keys.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.norrinix.cloudvehiclenew.models.userstuff.DocumentTypeInfo;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * <p>
 * Title: 绑定页面的个人信息填写界面
 * </p>
 */
public class PersonCenterInfoActivity extends RoboFragmentActivity implements View.OnClickListener {

    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.title)
    TextView mTitle;
    @InjectView(R.id.userNameEdit)
    EditText mUserNameEdit;
    @InjectView(R.id.documentNuEdit)
    EditText mDocumentNuEdit;
    @InjectView(R.id.phoneEdit)
    EditText mPhoneEdit;
    @InjectView(R.id.addressEdit)
    EditText mAddressEdit;
    @InjectView(R.id.contect_peoEdit)
    EditText mContect_peoEdit;
    @InjectView(R.id.contact_telEdit)
    EditText mContact_telEdit;
    @InjectView(R.id.guanxiEdit)
    EditText mGuanxiEdit;
    @InjectView(R.id.bloodEdit)
    EditText mBloodEdit;
    @InjectView(R.id.documentRel)
    RelativeLayout mDocumentRel;
    @InjectView(R.id.documentNameText)
    TextView documentNameText;
    @InjectView(R.id.provinceRel)
    RelativeLayout mProvinceRel;
    @InjectView(R.id.provinceText)
    TextView mProvinceText;
    @InjectView(R.id.cityRel)
    RelativeLayout mCityRel;
    @InjectView(R.id.cityNameText)
    TextView mCityNameText;
    @InjectView(R.id.clickTextView)
    TextView mClickTextView;
    @InjectView(R.id.linearChoice)
    LinearLayout mLinearChoice;
    @InjectView(R.id.next_layout)
    LinearLayout mNext_layout;
    /**
     * Holds only the most recently built popup; each row tap replaces it, and the item listeners
     * dismiss whichever popup is current.
     */
    private PopupWindow popupWindow;
    /**
     * Set together with mDocTypeString when a document type is picked; it stays 0, and the name
     * stays null, until then, and verifyTheFormat rejects a null or empty name.
     */
    private int mDocTypeId;
    private String mDocTypeString;
    /**
     * Backs whichever popup was built last, because readTxt and inintprovincePopuWindow each
     * replace it with a new list; item listeners read the field at click time, so the clicked
     * position indexes the current list.
     */
    private List<DocumentTypeInfo> documentType;
    /**
     * Both stay null until chosen from a popup, and verifyTheFormat refuses to pass while either
     * is null or empty.
     */
    private String provinceString;
    private String cityString;

    private int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.binding_personinfo);
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        // Runs after setContentView because RoboGuice fills the @InjectView fields once the
        // content view is set; before that they are null.
        initLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so Umeng analytics can time the visit to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * init layout
     */
    public void initLayout() {

        // Registers this activity as the click listener for the back, document, province, city and
        // next rows; onClick dispatches on the view id.
        mBack.setOnClickListener(this);
        mTitle.setText("个人信息");

        mDocumentRel.setOnClickListener(this);
        mProvinceRel.setOnClickListener(this);
        mCityRel.setOnClickListener(this);

        mNext_layout.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.next_layout:

                // The bundle is built only when every check in verifyTheFormat passes; otherwise
                // that method has already shown a toast.
                if (verifyTheFormat()) {
                    Bundle personBundle = new Bundle();
                    personBundle.putString("NameOnId", mUserNameEdit.getText().toString().trim());
                    // The int id becomes text by concatenation with an empty string, e.g. 3
                    // becomes "3".
                    personBundle.putString("PapersTypeId", mDocTypeId + "");
                    personBundle.putString("NationalId", mDocumentNuEdit.getText().toString().trim());
                    personBundle.putString("TelephoneNumber", mPhoneEdit.getText().toString().trim());
                    personBundle.putString("ProvinceName", provinceString);
                    personBundle.putString("CityName", cityString);
                    personBundle.putString("Address", mAddressEdit.getText().toString().trim());
                    personBundle.putString("LinkmanName", mContect_peoEdit.getText().toString().trim());
                    personBundle.putString("LinkTelephone", mContact_telEdit.getText().toString().trim());
                    personBundle.putString("Relation", mGuanxiEdit.getText().toString().trim());
                    personBundle.putString("BloodTypeName", mBloodEdit.getText().toString().trim());
                }

                break;
            case R.id.documentRel:
                // readTxt both fills documentType and, in its finally block, builds popupWindow,
                // so it has to run before the popup calls below.
                readTxt();
                popupWindow.setFocusable(true);
                // A background drawable, together with setOutsideTouchable set when the popup is
                // built, lets a tap outside close the popup.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAsDropDown(findViewById(R.id.documentRel));
            break;
            case R.id.provinceRel:
                String provinceFlag = "provinceFlag";
                // The flag picks which one-item list is built and which field the chosen item
                // fills; only the exact text "provinceFlag" means province, and any other value is
                // treated as city.
                inintprovincePopuWindow(provinceFlag);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAsDropDown(findViewById(R.id.provinceRel));
                break;
            case R.id.cityRel:
                String cityFlag = "cityFlag";
                inintprovincePopuWindow(cityFlag);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAsDropDown(findViewById(R.id.cityRel));

                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Checks the fields in a fixed order (name, document type, ID number, phone, province, city,
     * address), shows a toast for the first failure and returns false. It returns true only when
     * all pass; contact, relation and blood type are not checked.
     */
    private boolean verifyTheFormat() {

        if (mUserNameEdit.getText().toString().trim().equals("")) {
            Toast.makeText(this, vConstants.UI_MSG_NAME_NOT_NULLABLE, Toast.LENGTH_SHORT).show();
        } else {
            // "".equals(null) is false, so putting the literal first avoids a NullPointerException
            // before the null test is reached.
            if ("".equals(mDocTypeString) || mDocTypeString == null) {
                Toast.makeText(this, vConstants.UI_MSG_DOCUMENTTYPE_NOT_NULL, Toast.LENGTH_SHORT).show();
            } else {
                if (isNationalIdValid()) {
                    // The phone is rejected when Regular.isMobileNO returns false for the trimmed
                    // text or when the text is empty.
                    if (!Regular.isMobileNO(mPhoneEdit.getText().toString().trim())
                            || "".equals(mPhoneEdit.getText().toString().trim())
                            || mPhoneEdit.getText().toString().trim() == null) {
                        Toast.makeText(this, vConstants.UI_MSG_TELEPHONE_NOT_NULLABLE, Toast.LENGTH_SHORT).show();

                    } else {
                        if ("".equals(provinceString) || provinceString == null) {
                            Toast.makeText(this, vConstants.UI_MSG_PROVINCE_NOT_NULL, Toast.LENGTH_SHORT).show();

                        } else {
                            if ("".equals(cityString) || cityString == null) {
                                Toast.makeText(this, vConstants.UI_MSG_CITY_NOT_NULL, Toast.LENGTH_SHORT).show();

                            } else {
                                if ("".equals(mAddressEdit.getText().toString().trim())
                                        || mAddressEdit.getText().toString().trim() == null) {
                                    Toast.makeText(this, vConstants.UI_MSG_ADDRESS_NOT_NULL, Toast.LENGTH_SHORT).show();

                                } else {
                                    return true;
                                }
                            }
                        }
                    }
                } else {
                    // Reached only when isNationalIdValid returned false. For the 居民身份证 type it
                    // repeats the pattern and check-digit tests to pick a toast: a matching
                    // pattern with a wrong check digit gets the "身份证号码不正确" message, and a failed
                    // pattern gets UI_MSG_NATIONAL_ID_INVALID. Every other type takes the last
                    // else.
                    if (mDocTypeString.equals("居民身份证")) {
                        // Accepts 15 digits, or 17 digits followed by a digit or X. The number is
                        // uppercased first so that a lowercase x also matches.
                        Pattern p = Pattern.compile("^(\\d{15}|\\d{17}[\\dX])$");
                        String personid = mDocumentNuEdit.getText().toString().trim().toUpperCase();
                        Matcher m = p.matcher(personid);
                        if (m.matches()) {

                            //验证位
                            int[] w = {
                                    7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2
                            };

                            int sum = 0;
                            for (int i = 0; i < personid.length() - 1; i++) {
                                sum = sum + (new Integer(personid.substring(i, i + 1)).intValue()) * w[i];
                            }

                            String[] sums = {
                                    "1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"
                            };
                            // Trace: if the weighted sum is 200, 200 % 11 = 2 and sums[2] is "X",
                            // so the number must end in X.
                            if (sums[sum % 11].equals(personid.substring(personid.length() - 1, personid.length()))) {

                                return true;
                            } else {
                                Toast.makeText(this, "身份证号码不正确！！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, vConstants.UI_MSG_NATIONAL_ID_INVALID, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(this, vConstants.UI_MSG_NATIONAL_ID_INVALID, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
        return false;
    }

    /**
     * Returns true only for the 居民身份证 type with a number matching the 15- or 18-character pattern.
     * For 18 characters, the last one must equal the check character derived from the first 17
     * digits. For 15 digits the sum is still computed, but the length test in the return
     * short-circuits to true.
     */
    private boolean isNationalIdValid() {
        if (!"居民身份证".equals(mDocTypeString)) {
            return false;
        }
        String personid = mDocumentNuEdit.getText().toString().trim().toUpperCase();
        if (!personid.matches("^(\\d{15}|\\d{17}[\\dX])$")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < personid.length() - 1; i++) {
            // Every parsed character is a digit, because the pattern allows X only in the last
            // position and the loop stops before it. The digits are multiplied by w in order:
            // first digit × 7, second × 9, and so on.
            sum = sum + Integer.parseInt(personid.substring(i, i + 1)) * w[i];
        }
        String[] sums = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
        // sum % 11 indexes sums: a remainder of 0 expects "1", 2 expects "X" and 10 expects "2".
        return personid.length() != 18 || sums[sum % 11].equals(personid.substring(personid.length() - 1));
    }

    /**
     * Rebuilds documentType as a one-entry list with id 1, holding the province or the city name
     * depending on flag, then shows it in a new popup.
     */
    private void inintprovincePopuWindow(final String flag) {

        int mScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽（像素，如：480px）

        documentType = new ArrayList<DocumentTypeInfo>();
        DocumentTypeInfo type = new DocumentTypeInfo();
        if (flag.equals("provinceFlag")) {
            type.setDocumentTypeName("广西");
            type.setId(1);
            documentType.add(type);
        } else {
            type.setDocumentTypeName("南宁");
            type.setId(1);
            documentType.add(type);
        }

        // Both the province and the city popups take their width from the province row, and the
        // height is a fixed 120 pixels.
        int width = mProvinceRel.getWidth();

        View popupView = getLayoutInflater().inflate(R.layout.personcentered_register_carlicenprovice, null, false);

        popupWindow = new PopupWindow(popupView, width, 120, true);

        popupWindow.setOutsideTouchable(true);
        ListView mListView = (ListView) popupView.findViewById(R.id.listView);
        final DoucmentTypeAdapter docTypeAdapter = new DoucmentTypeAdapter(this, documentType);

        mListView.setAdapter(docTypeAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


                // hphandler updates the views by message code: 100 for document type, 200 for
                // province, 400 for city.
                Message msg = new Message();

                // flag is captured from the enclosing call, so each popup's listener keeps the
                // choice it was built with.
                if (flag.equals("provinceFlag")) {
                    provinceString = documentType.get(position).getDocumentTypeName();

                    msg.what = 200;
                    hphandler.sendMessage(msg);
                    popupWindow.dismiss();
                } else {
                    cityString = documentType.get(position).getDocumentTypeName();
                    msg.what = 400;
                    hphandler.sendMessage(msg);
                    popupWindow.dismiss();
                }


            }
        });


    }


    /**
     * Expects documentType to have been filled by readTxt already, since the adapter is built from
     * that field.
     */
    private void inintDocTypePopuWindow() {

        int mScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽（像素，如：480px）


        int width = mDocumentRel.getWidth();

        View popupView = getLayoutInflater().inflate(R.layout.personcentered_register_carlicenprovice, null, false);

        // The popup takes the document row's width, and its height is the display width in pixels,
        // e.g. 480.
        popupWindow = new PopupWindow(popupView, width, mScreenWidth, true);

        popupWindow.setOutsideTouchable(true);
        ListView mListView = (ListView) popupView.findViewById(R.id.listView);
        final DoucmentTypeAdapter docTypeAdapter = new DoucmentTypeAdapter(this, documentType);

        mListView.setAdapter(docTypeAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


                // The name and the id are read from the same entry, so the two fields always
                // describe one document type.
                mDocTypeString = documentType.get(position).getDocumentTypeName();
                mDocTypeId = documentType.get(position).getId();

                Message msg = new Message();


                msg.what = 100;
                hphandler.sendMessage(msg);
                popupWindow.dismiss();


            }
        });


    }


    /**
     * Created with the activity, so its messages are handled on the main thread where the views
     * can be changed. Each known code copies the stored field into its text view and sets the text
     * colour to black; other codes are ignored.
     */
    Handler hphandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

			switch (msg.what) {
                case 100:
                    documentNameText.setTextColor(Color.parseColor("#000000"));
                    documentNameText.setText(mDocTypeString);
                    break;
                case 200:
                    mProvinceText.setTextColor(Color.parseColor("#000000"));
                    mProvinceText.setText(provinceString);
                    break;
                case 400:
                    mCityNameText.setTextColor(Color.parseColor("#000000"));
                    mCityNameText.setText(cityString);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 读取assets目录下的文档数据
     */
    private void readTxt() {
        // Each line of the asset is expected as "id,name". The part before the first comma is
        // parsed as the int id and the next part is the name. A line with no comma or a
        // non-numeric id throws, the exception is caught, and reading stops with the entries added
        // so far kept in the list.
        BufferedReader bufferRead = null;
        documentType = new ArrayList<DocumentTypeInfo>();
        try {
            InputStream in = getResources().getAssets().open("documenttype.txt");
            // The asset is decoded as UTF-8 explicitly rather than with the platform default
            // charset.
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            bufferRead = new BufferedReader(reader);


            String str = null;
            while ((str = bufferRead.readLine()) != null) {

                String[] pro = str.split(",");

                DocumentTypeInfo type = new DocumentTypeInfo();

                type.setId(Integer.parseInt(pro[0]));
                type.setDocumentTypeName(pro[1]);

                documentType.add(type);

            }
            bufferRead.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // bufferRead is non-null only when the asset was opened, so the document-type
                // popup is built only in that case, even if a later line failed to parse.
                if (bufferRead != null) {
                    bufferRead.close();
                    if (documentType != null) {
                        inintDocTypePopuWindow();
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
