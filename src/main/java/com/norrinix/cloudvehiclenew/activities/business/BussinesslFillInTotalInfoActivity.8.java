package com.norrinix.cloudvehiclenew.activities.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.NewsPersonalActivity;
import com.norrinix.cloudvehiclenew.network.HttpJson;
import com.norrinix.cloudvehiclenew.network.HttpResult;
import com.norrinix.cloudvehiclenew.network.SafeHandler;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.application.Bussiness_initSpinnerListData;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.DrivingSuccessNormalDialog;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

public class BussinesslFillInTotalInfoActivity extends Activity implements
        View.OnClickListener ,AbstractSpinerAdapter.IOnItemSelectListener{
    private Context mContext = BussinesslFillInTotalInfoActivity.this;
    private TextView spinner_plate_prefix_tv; // 号牌
    private EditText plate_number; // 车牌号
    private EditText frameEdit, engineEdit;//车架号，发动机号
    private SafeHandler dadiHandler, addressHandler, postHandler;
    private Bundle bundelBundle; // 传递的文件参数 //数据
    private Common common = new Common(BussinesslFillInTotalInfoActivity.this);
    private ArrayList<ArrayList<HashMap<String, String>>> data = new ArrayList<ArrayList<HashMap<String, String>>>();
    private HttpJson httpJson = new HttpJson(BussinesslFillInTotalInfoActivity.this);
  /**
   * This defaults to 1 and is passed on unchanged as "personUnitflag".
   */
  private int checkPersonUnit = 1; // 从上界面接收过来的是否是个人用户。
    private boolean IsVerifyInsurance;// 是否有保险信息
    private String postInfo;
    private String dadiUrl;
    private int Isinsurance;// 是否有保险:0-无，1-有
    private int VehicleTaxFlag;// 是否缴纳车船税:0-无，1-有
    private ArrayList<HashMap<String, String>> addressData = new ArrayList<HashMap<String, String>>(); // 联系人地址
    /**
     * This is set elsewhere on the form. Only the value 1 triggers the address-region check before
     * leaving the screen; 0 and 2 continue directly.
     */
    private int defaultSendAddress = 0;// 0-不切换,1-切换为默认地址，2-新增地址
    private String[] senddefauStrings; // 默认地址
    private View sendAddressview;
    private void GetIsDadi() {
        HttpResult docHR = new HttpResult();
        // The license number is sent as the plate prefix and the plate number joined with no
        // separator. For example, "桂A" and "12345" become "桂A12345".
        String urlString = vConstants.DADI_ISNOT_API_SUFFIX
                + "?licenseNo=" + spinner_plate_prefix_tv.getText().toString().trim()
                + plate_number.getText().toString().trim() + "&vehicleFrameNo=" + frameEdit.getText().toString().trim() + "&engineNo=" + engineEdit.getText().toString().trim();
        dadiHandler = new SafeHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                // The handler holds the activity only weakly; if it has already been collected,
                // the reply is dropped and nothing is shown or started.
                final BussinesslFillInTotalInfoActivity outer = (BussinesslFillInTotalInfoActivity) this.getmOuter().get();
                if (outer != null) {
                    // The value 1 means the request finished and docHR is filled, -1 means no
                    // network connection, and any other value means the server could not be read.
                    if (msg.what == 1) {
                        HashMap<String, String> map = docHR.getSimpleMap();
                        if (map != null) {
                            if (map.get("IsSuccess").equalsIgnoreCase("1")) {
                                // Both flags go through parseInt, so a missing or non-numeric
                                // field throws here instead of falling back to 0.
                                Isinsurance = Integer.parseInt(map.get("IsInsurance"));
                                VehicleTaxFlag = Integer.parseInt(map.get("VehicleTaxFlag"));
                                dadiUrl = map.get("Url");
                                if (TextUtils.isEmpty(dadiUrl)) {
                                    // An empty or missing Url is stored as "@", so the next screen
                                    // always gets a non-empty value under "Url" and can tell "no
                                    // link" apart from a real link.
                                    bundelBundle.putString("Url", "@");
                                } else {
                                    bundelBundle.putString("Url", dadiUrl);
                                }
                                // These flags are stored as strings in the bundle. jumpIntent2
                                // also sends them as int extras, so both forms reach
                                // SixTenPicActivity.
                                bundelBundle.putString("Isinsurance",
                                        String.valueOf(Isinsurance));
                                bundelBundle.putString("VehicleTaxFlag",
                                        String.valueOf(VehicleTaxFlag));
                                // 0-不切换,1-切换为默认地址，2-新增地址
                                if (defaultSendAddress == 1) {
                                    // The default address is expected to have exactly four parts:
                                    // province, city, district and one more. With any other length
                                    // or a null array, mode 1 starts no screen from this reply.
                                    if (senddefauStrings != null && senddefauStrings.length == 4) {
                                        // The address check only applies while the send-address
                                        // section is shown. When it is hidden, the flow goes
                                        // straight on.
                                        if (sendAddressview.getVisibility() == View.VISIBLE) {
                                            // A province other than 广西, a city other than 南宁, or a
                                            // district not in list 1 all lead to the address
                                            // warning. It is raised with flag 2, so dismissing it
                                            // by the negative button still continues to
                                            // jumpIntent2.
                                            if (!senddefauStrings[0].equals("广西")) {
                                                addressApplication(BussinesslFillInTotalInfoActivity.this, 2);
                                            } else {
                                                if (!senddefauStrings[1].equals("南宁")) {
                                                    addressApplication(BussinesslFillInTotalInfoActivity.this, 2);
                                                } else {
                                                    // List 1 from Bussiness_initSpinnerListData is the
                                                    // set of districts accepted for 南宁. Its contents are
                                                    // not decided here.
                                                    if (senddefauStrings[1].equals("南宁") && !Bussiness_initSpinnerListData.initlistDate(1).contains(senddefauStrings[2])) {
                                                        addressApplication(BussinesslFillInTotalInfoActivity.this, 2);
                                                    } else {
                                                        jumpIntent2();
                                                    }
                                                }
                                            }
                                        } else {
                                            jumpIntent2();
                                        }
                                    }
                                } else if (defaultSendAddress == 2) {
                                    jumpIntent2();
                                } else if (defaultSendAddress == 0) {
                                    jumpIntent2();
                                }
                            } else {
                                // When the reply does not report success, the flags keep the
                                // values from the last successful reply, or 0 if there was none.
                                // The address rules below are then applied the same way.
                                Intent itentIntent = new Intent();
                                itentIntent.setClass(mContext,
                                        SixTenPicActivity.class);
                                if (TextUtils.isEmpty(dadiUrl)) {
                                    bundelBundle.putString("Url", "@");
                                } else {
                                    bundelBundle.putString("Url", dadiUrl);
                                }
                                bundelBundle.putString("Isinsurance",
                                        String.valueOf(Isinsurance));
                                bundelBundle.putString("VehicleTaxFlag",
                                        String.valueOf(VehicleTaxFlag));
                                // 0-不切换,1-切换为默认地址，2-新增地址
                                if (defaultSendAddress == 1) {
                                    if (senddefauStrings != null && senddefauStrings.length == 4) {
                                        if (sendAddressview.getVisibility() == View.VISIBLE) {
                                            if (!senddefauStrings[0].equals("广西")) {
                                                addressApplication(BussinesslFillInTotalInfoActivity.this, 2);
                                            } else {
                                                if (!senddefauStrings[1].equals("南宁")) {
                                                    addressApplication(BussinesslFillInTotalInfoActivity.this, 2);
                                                } else {
                                                    if (senddefauStrings[1].equals("南宁") && !Bussiness_initSpinnerListData.initlistDate(1).contains(senddefauStrings[2])) {
                                                        addressApplication(BussinesslFillInTotalInfoActivity.this, 2);
                                                    } else {
                                                        jumpIntent2();
                                                    }
                                                }
                                            }
                                        } else {
                                            jumpIntent2();
                                        }
                                    }
                                } else if (defaultSendAddress == 2) {
                                    jumpIntent2();
                                } else if (defaultSendAddress == 0) {
                                    jumpIntent2();
                                }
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
        // The request runs asynchronously. docHR is read only inside dadiHandler after the reply
        // arrives, so the navigation above happens later, not on return from this method.
        httpJson.updateHttpResultWithMap(docHR, dadiHandler, urlString);
    }
    /**
     * 根据登陆人信息，返回地址数据
     */
    private void getAddressData() {
        HttpResult docHR = new HttpResult();
        GlobalStuff g = (GlobalStuff) BussinesslFillInTotalInfoActivity.this.getApplicationContext();
        String urlString = g.getBaseUrl()
                + vConstants.GET_BUSSINESS_USERNAME_ADDRESS
                + "?userName=" + g.getLoggedInUserName();
        addressHandler = new SafeHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                final BussinesslFillInTotalInfoActivity outer = (BussinesslFillInTotalInfoActivity) this.getmOuter().get();
                if (outer != null) {
                    if (msg.what == 1) {
                        HashMap<String, String> map = docHR.getSimpleMap();
                        if (map != null) {
                            if (map.get("IsSuccess").equalsIgnoreCase("1")) {
                                int totalCount = Integer.parseInt(map.get("Total"));
                                // The whole address list is replaced by the server's Data array.
                                // No earlier entries are kept.
                                addressData = docHR.toSimpleArrayMap(map.get("Data"));
                                for (int i = 0; i < addressData.size(); i++) {
                                }
                            } else {
                                common.showTip(map.get("ErrorCode"));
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
        httpJson.updateHttpResultWithMap(docHR, addressHandler, urlString);

    }
    public void postData() {
        HttpResult httpResult = new HttpResult();
        GlobalStuff g = (GlobalStuff) BussinesslFillInTotalInfoActivity.this.getApplicationContext();
        // The type id from the "configId" extra is sent twice: in the query string here and as the
        // TypeId form field below.
        String urlString = g.getBaseUrl() + "api/BusinessApi/PostBusiness"
                + "?userName=" + g.getLoggedInUserName() + "&typeId=" + getIntent().getStringExtra("configId");
        postHandler = new SafeHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                final BussinesslFillInTotalInfoActivity outer = (BussinesslFillInTotalInfoActivity) this.getmOuter().get();
                if (outer != null) {
                    if (msg.what == 1) {
                        HashMap<String, String> map = httpResult.getSimpleMap();
                        // There is no null check on this map, unlike the other handlers. A success
                        // code of "1" shows the server's Message in the success dialog, and any
                        // other code shows that Message as a tip.
                        if (map.get("IsSuccess").equalsIgnoreCase("1")) {
                            postInfo = map.get("Message");
                            succussDialog();
                        } else {
                            common.showTip(map.get("Message"));
                        }
                    } else {
                        common.showTip("提交数据失败");
                    }
                }
            }
        };
        // The posted fields are the shared global values plus TypeId. The bundle contents are not
        // part of this post.
        List<NameValuePair> params = PostGlobalVariable.setGlobalNameValue(mContext);
        params.add(new BasicNameValuePair("TypeId", getIntent().getStringExtra("configId")));
        httpJson.updateHRPostWithMap(httpResult, postHandler, urlString, params);
    }

    /**
     * 返回HttpEntity的查询实体
     */
    public HttpEntity getMultiPartEntity() {
        // This builds a multipart body from every entry in bundelBundle, using the same keys that
        // the handlers fill.
        MultipartEntityBuilder entityBuilder = common.transBundleToMEBuilderWithJson(bundelBundle);
        return entityBuilder.build();
    }

    private void succussDialog() {
        final DrivingSuccessNormalDialog builder = new DrivingSuccessNormalDialog(
                mContext);
        // The dialog cannot be closed by back or by an outside touch. The user has to press its
        // button, and that button leaves for NewsPersonalActivity.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setMessage(postInfo);
        builder.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(mContext,
                            NewsPersonalActivity.class);
                    // CLEAR_TOP finishes the activities above an existing NewsPersonalActivity in
                    // the task, so this form is not left on the back stack behind it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                builder.dismiss();
            }
        });
        builder.show();
    }

    /**
     * A flag of 0 continues with jumpIntent and a flag of 2 continues with jumpIntent2. Any other
     * flag only closes the dialog.
     */
    private void addressApplication(Context mContext, int flag) {
        RegisterProgressDialog dgDialog = new RegisterProgressDialog(mContext,
                null);
        dgDialog.setInteractionMode(0);
        dgDialog.setTitle("提示");
        dgDialog.setMessage(getString(R.string.address_warn));
        final RegisterProgressDialog cgDialog = dgDialog;
        // The positive button only closes the warning and keeps the user on this form to change
        // the address.
        dgDialog.setPositiveButton("", new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cgDialog.dismiss();
            }
        });
        dgDialog.setNegativeButton("", new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cgDialog.dismiss();
                if (flag == 0) {
                    jumpIntent();
                } else if (flag == 2) {
                    jumpIntent2();
                }
            }
        });
    }

    /**
     * Unlike jumpIntent2, this path sends no Isinsurance or VehicleTaxFlag extras. The next screen
     * only sees the flags that are already inside the bundle.
     */
    private void jumpIntent() {
        Intent itentIntent = new Intent();
        itentIntent.setClass(mContext,
                SixTenPicActivity.class);
        itentIntent.putExtra("personUnitflag", checkPersonUnit);
        itentIntent.putExtra("bussinessConfig", data);
        itentIntent.putExtra("fileBundel", bundelBundle);// 已经填的参数值。
        itentIntent.putExtra("typeId", getIntent().getStringExtra("configId"));
        itentIntent.putExtra("IsVerifyInsurance", IsVerifyInsurance);
        itentIntent.setClass(mContext, SixTenPicActivity.class);
        startActivity(itentIntent);
    }

    /**
     * This is the main exit to SixTenPicActivity. It carries the insurance flags as ints,
     * alongside the bundle that holds them as strings.
     */
    private void jumpIntent2() {
        Intent itentIntent = new Intent();
        itentIntent.putExtra("personUnitflag", checkPersonUnit);
        itentIntent.putExtra("bussinessConfig", data);
        itentIntent.putExtra("typeId", getIntent().getStringExtra("configId"));
        itentIntent.putExtra("IsVerifyInsurance", IsVerifyInsurance);
        itentIntent.putExtra("Isinsurance", Isinsurance);
        itentIntent.putExtra("VehicleTaxFlag", VehicleTaxFlag);
        itentIntent.putExtra("fileBundel", bundelBundle);
        itentIntent.setClass(mContext, SixTenPicActivity.class);
        startActivity(itentIntent);
    }
}
