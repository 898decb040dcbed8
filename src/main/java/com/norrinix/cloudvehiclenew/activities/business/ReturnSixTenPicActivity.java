/*
 * Builds a resubmission screen for a vehicle business application. From the intent's configuration
 * it adds one row per recognised document image, showing the server copy with its audit verdict
 * and reason, and lets the user reshoot pictures with the camera. Each of the 29 document slots is
 * a set of parallel numbered fields: addViews fills them, onActivityResult updates them after a
 * capture, and setImageUrlIntoBundle reads them when submit is tapped. The upload runs through a
 * GenericWorkerFragment, and its reply arrives as a broadcast to the inner receiver, which shows a
 * success dialog or a toast.
 */
package com.norrinix.cloudvehiclenew.activities.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import java.util.ArrayList;

import roboguice.activity.RoboFragmentActivity;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.utils.application.TakePicUitl;
import com.umeng.analytics.MobclickAgent;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.Toast;
import com.norrinix.cloudvehiclenew.activities.userregister.UserRegisterIdPicActivity;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.content.BroadcastReceiver;
import com.norrinix.cloudvehiclenew.activities.dashboard.NewsPersonalActivity;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.ui.DrivingSuccessNormalDialog;
import java.util.Comparator;

/**
 * Slot N means the same document in every family of numbered fields below: viewN, takePotoN,
 * mLastPicPathN, isGrtImageUrlN, return_staticN and so on. N is also the Handler message code, the
 * shotPictureTag value and the id passed to setBntOnclickListen. Adding a document therefore needs
 * one field in each family and a matching branch in addViews, loadImageHandler, onActivityResult
 * and setImageUrlIntoBundle.
 */
@SuppressLint("NewApi")
public class ReturnSixTenPicActivity extends RoboFragmentActivity {
	/**
	 * Set while the object is being constructed, so it is the activity itself. It serves as the
	 * Context for TakePicUitl calls, toasts and the success dialog.
	 */
	private Context mContext = ReturnSixTenPicActivity.this;
	private TextView title;
	private ImageView backBnt;
	// 照相标识
	private int shotPictureTag;
	// 当前拍的图片路径
	private String mCurrentPhotoPath;
	// 上一次的拍的图片路径
	private String mLastPicPath1 = "";
	/**
	 * mLastPicPathN stays empty until a capture for slot N returns RESULT_OK. Once set, the row's
	 * view button opens this local file instead of the server copy, and setImageUrlIntoBundle
	 * uploads it. mLastPicPath1 above follows the same rule.
	 */
	private String mLastPicPath2 = "";
	private String mLastPicPath3 = "";
	private String mLastPicPath4 = "";
	private String mLastPicPath5 = "";
	private String mLastPicPath6 = "";
	private String mLastPicPath7 = "";
	private String mLastPicPath8 = "";
	private String mLastPicPath9 = "";
	private String mLastPicPath10 = "";
	private String mLastPicPath11 = "";
	private String mLastPicPath12 = "";
	private String mLastPicPath13 = "";
	private String mLastPicPath14 = "";
	private String mLastPicPath15 = "";
	private String mLastPicPath16 = "";
	private String mLastPicPath17 = "";
	private String mLastPicPath18 = "";
	private String mLastPicPath19 = "";
	private String mLastPicPath20 = "";
	private String mLastPicPath21 = "";
	private String mLastPicPath22 = "";
	private String mLastPicPath23 = "";
	private String mLastPicPath24 = "";
	private String mLastPicPath25 = "";
	private String mLastPicPath26 = "";
	private String mLastPicPath27 = "";
	private String mLastPicPath28 = "";
	private String mLastPicPath29 = "";

	/**
	 * topTextN is the row's sample button; the listener from setBntOnclickListen passes
	 * showImageUrlN to TakePicUitl.intentShowImage3. Rows 26 and 29 hide it, and rows 11 to 14,
	 * 20, 27 and 28 change its icon to chack_pic_bnt.
	 */
	private ImageView topText1;
	private ImageView topText2;
	private ImageView topText3;
	private ImageView topText4;
	private ImageView topText5;
	private ImageView topText6;
	private ImageView topText7;
	private ImageView topText8;
	private ImageView topText9;
	private ImageView topText10;
	private ImageView topText11;
	private ImageView topText12;
	private ImageView topText13;
	private ImageView topText14;
	private ImageView topText15;
	private ImageView topText16;
	private ImageView topText17;
	private ImageView topText18;
	private ImageView topText19;
	private ImageView topText20;
	private ImageView topText21;
	private ImageView topText22;
	private ImageView topText23;
	private ImageView topText24;
	private ImageView topText25;
	private ImageView topText26;
	private ImageView topText27;
	private ImageView topText28;
	private ImageView topText29;

	/**
	 * whatInfortN shows a caption of the form "n、title". Here n is the running row number taken
	 * from isnumber, not the slot number.
	 */
	private TextView whatInfort1;
	private TextView whatInfort2;
	private TextView whatInfort3;
	private TextView whatInfort4;
	private TextView whatInfort5;
	private TextView whatInfort6;
	private TextView whatInfort7;
	private TextView whatInfort8;
	private TextView whatInfort9;
	private TextView whatInfort10;
	private TextView whatInfort11;
	private TextView whatInfort12;
	private TextView whatInfort13;
	private TextView whatInfort14;
	private TextView whatInfort15;
	private TextView whatInfort16;
	private TextView whatInfort17;
	private TextView whatInfort18;
	private TextView whatInfort19;
	private TextView whatInfort20;
	private TextView whatInfort21;
	private TextView whatInfort22;
	private TextView whatInfort23;
	private TextView whatInfort24;
	private TextView whatInfort25;
	private TextView whatInfort26;
	private TextView whatInfort27;
	private TextView whatInfort28;
	private TextView whatInfort29;

	/**
	 * audit_errorN is passed with iserrorN to TakePicUitl.isReturnShowImage. Only audit rows look
	 * it up, so it stays null for the blank residence rows of slots 8 and 9.
	 */
	private TextView audit_error1;
	private TextView audit_error2;
	private TextView audit_error3;
	private TextView audit_error4;
	private TextView audit_error5;
	private TextView audit_error6;
	private TextView audit_error7;
	private TextView audit_error8;
	private TextView audit_error9;
	private TextView audit_error10;
	private TextView audit_error11;
	private TextView audit_error12;
	private TextView audit_error13;
	private TextView audit_error14;
	private TextView audit_error15;
	private TextView audit_error16;
	private TextView audit_error17;
	private TextView audit_error18;
	private TextView audit_error19;
	private TextView audit_error20;
	private TextView audit_error21;
	private TextView audit_error22;
	private TextView audit_error23;
	private TextView audit_error24;
	private TextView audit_error25;
	private TextView audit_error26;
	private TextView audit_error27;
	private TextView audit_error28;
	private TextView audit_error29;

	/**
	 * frameLayoutN goes to isReturnShowImage when the row is built and to takePhotoChangeImage
	 * after a capture. The blank residence rows never set frameLayout8 or frameLayout9, which is
	 * why onActivityResult leaves out takePhotoChangeImage for them.
	 */
	private FrameLayout frameLayout1;
	private FrameLayout frameLayout2;
	private FrameLayout frameLayout3;
	private FrameLayout frameLayout4;
	private FrameLayout frameLayout5;
	private FrameLayout frameLayout6;
	private FrameLayout frameLayout7;
	private FrameLayout frameLayout8;
	private FrameLayout frameLayout9;
	private FrameLayout frameLayout10;
	private FrameLayout frameLayout11;
	private FrameLayout frameLayout12;
	private FrameLayout frameLayout13;
	private FrameLayout frameLayout14;
	private FrameLayout frameLayout15;
	private FrameLayout frameLayout16;
	private FrameLayout frameLayout17;
	private FrameLayout frameLayout18;
	private FrameLayout frameLayout19;
	private FrameLayout frameLayout20;
	private FrameLayout frameLayout21;
	private FrameLayout frameLayout22;
	private FrameLayout frameLayout23;
	private FrameLayout frameLayout24;
	private FrameLayout frameLayout25;
	private FrameLayout frameLayout26;
	private FrameLayout frameLayout27;
	private FrameLayout frameLayout28;
	private FrameLayout frameLayout29;

	/**
	 * Found as R.id.imag_judge on audit rows only; like the frames above, imag_judge8 and
	 * imag_judge9 stay null when their rows are blank capture rows.
	 */
	private ImageView imag_judge1;
	private ImageView imag_judge2;
	private ImageView imag_judge3;
	private ImageView imag_judge4;
	private ImageView imag_judge5;
	private ImageView imag_judge6;
	private ImageView imag_judge7;
	private ImageView imag_judge8;
	private ImageView imag_judge9;
	private ImageView imag_judge10;
	private ImageView imag_judge11;
	private ImageView imag_judge12;
	private ImageView imag_judge13;
	private ImageView imag_judge14;
	private ImageView imag_judge15;
	private ImageView imag_judge16;
	private ImageView imag_judge17;
	private ImageView imag_judge18;
	private ImageView imag_judge19;
	private ImageView imag_judge20;
	private ImageView imag_judge21;
	private ImageView imag_judge22;
	private ImageView imag_judge23;
	private ImageView imag_judge24;
	private ImageView imag_judge25;
	private ImageView imag_judge26;
	private ImageView imag_judge27;
	private ImageView imag_judge28;
	private ImageView imag_judge29;

	/**
	 * lookPotoN is the view button. On audit rows it opens mLastPicPathN when that is non-empty
	 * and otherwise the encoded server URL.
	 */
	private ImageView lookPoto1;
	private ImageView lookPoto2;
	private ImageView lookPoto3;
	private ImageView lookPoto4;
	private ImageView lookPoto5;
	private ImageView lookPoto6;
	private ImageView lookPoto7;
	private ImageView lookPoto8;
	private ImageView lookPoto9;
	private ImageView lookPoto10;
	private ImageView lookPoto11;
	private ImageView lookPoto12;
	private ImageView lookPoto13;
	private ImageView lookPoto14;
	private ImageView lookPoto15;
	private ImageView lookPoto16;
	private ImageView lookPoto17;
	private ImageView lookPoto18;
	private ImageView lookPoto19;
	private ImageView lookPoto20;
	private ImageView lookPoto21;
	private ImageView lookPoto22;
	private ImageView lookPoto23;
	private ImageView lookPoto24;
	private ImageView lookPoto25;
	private ImageView lookPoto26;
	private ImageView lookPoto27;
	private ImageView lookPoto28;
	private ImageView lookPoto29;

	/**
	 * takeAgentN and takePotoN get the same listener body in setBntOnclickListen: both store N in
	 * shotPictureTag and start the camera. takePotoN is disabled on audit rows, and a disabled
	 * view fires no click, so there only takeAgentN starts a capture.
	 */
	private ImageView takeAgent1;
	private ImageView takeAgent2;
	private ImageView takeAgent3;
	private ImageView takeAgent4;
	private ImageView takeAgent5;
	private ImageView takeAgent6;
	private ImageView takeAgent7;
	private ImageView takeAgent8;
	private ImageView takeAgent9;
	private ImageView takeAgent10;
	private ImageView takeAgent11;
	private ImageView takeAgent12;
	private ImageView takeAgent13;
	private ImageView takeAgent14;
	private ImageView takeAgent15;
	private ImageView takeAgent16;
	private ImageView takeAgent17;
	private ImageView takeAgent18;
	private ImageView takeAgent19;
	private ImageView takeAgent20;
	private ImageView takeAgent21;
	private ImageView takeAgent22;
	private ImageView takeAgent23;
	private ImageView takeAgent24;
	private ImageView takeAgent25;
	private ImageView takeAgent26;
	private ImageView takeAgent27;
	private ImageView takeAgent28;
	private ImageView takeAgent29;

	/**
	 * takePotoN receives the server image through loadImageHandler. After a capture it is passed,
	 * with the new path, to TakePicUitl.takePhoto.
	 */
	private ImageView takePoto1;
	private ImageView takePoto2;
	private ImageView takePoto3;
	private ImageView takePoto4;
	private ImageView takePoto5;
	private ImageView takePoto6;
	private ImageView takePoto7;
	private ImageView takePoto8;
	private ImageView takePoto9;
	private ImageView takePoto10;
	private ImageView takePoto11;
	private ImageView takePoto12;
	private ImageView takePoto13;
	private ImageView takePoto14;
	private ImageView takePoto15;
	private ImageView takePoto16;
	private ImageView takePoto17;
	private ImageView takePoto18;
	private ImageView takePoto19;
	private ImageView takePoto20;
	private ImageView takePoto21;
	private ImageView takePoto22;
	private ImageView takePoto23;
	private ImageView takePoto24;
	private ImageView takePoto25;
	private ImageView takePoto26;
	private ImageView takePoto27;
	private ImageView takePoto28;
	private ImageView takePoto29;
	/**
	 * isaddN turns true only when addViews builds a row for slot N. setImageUrlIntoBundle skips
	 * every slot whose flag is still false, so documents the configuration did not list are never
	 * demanded.
	 */
	private Boolean isadd1 = false;
	private Boolean isadd2 = false;
	private Boolean isadd3 = false;
	private Boolean isadd4 = false;
	private Boolean isadd5 = false;
	private Boolean isadd6 = false;
	private Boolean isadd7 = false;
	private Boolean isadd8 = false;
	private Boolean isadd9 = false;
	private Boolean isadd10 = false;
	private Boolean isadd11 = false;
	private Boolean isadd12 = false;
	private Boolean isadd13 = false;
	private Boolean isadd14 = false;
	private Boolean isadd15 = false;
	private Boolean isadd16 = false;
	private Boolean isadd17 = false;
	private Boolean isadd18 = false;
	private Boolean isadd19 = false;
	private Boolean isadd20 = false;
	private Boolean isadd21 = false;
	private Boolean isadd22 = false;
	private Boolean isadd23 = false;
	private Boolean isadd24 = false;
	private Boolean isadd25 = false;
	private Boolean isadd26 = false;
	private Boolean isadd27 = false;
	private Boolean isadd28 = false;
	private Boolean isadd29 = false;
	/**
	 * return_staticN defaults to true and is replaced by Boolean.valueOf of the entry's IsYes.
	 * That gives true only for "true" in any letter case, so "1", "yes", an empty value or a
	 * missing key all count as rejected. Rejected audit rows must be reshot before submit. The
	 * blank residence rows keep the default true.
	 */
	private Boolean return_static1 = true;
	private Boolean return_static2 = true;
	private Boolean return_static3 = true;
	private Boolean return_static4 = true;
	private Boolean return_static5 = true;
	private Boolean return_static6 = true;
	private Boolean return_static7 = true;
	private Boolean return_static8 = true;
	private Boolean return_static9 = true;
	private Boolean return_static10 = true;
	private Boolean return_static11 = true;
	private Boolean return_static12 = true;
	private Boolean return_static13 = true;
	private Boolean return_static14 = true;
	private Boolean return_static15 = true;
	private Boolean return_static16 = true;
	private Boolean return_static17 = true;
	private Boolean return_static18 = true;
	private Boolean return_static19 = true;
	private Boolean return_static20 = true;
	private Boolean return_static21 = true;
	private Boolean return_static22 = true;
	private Boolean return_static23 = true;
	private Boolean return_static24 = true;
	private Boolean return_static25 = true;
	private Boolean return_static26 = true;
	private Boolean return_static27 = true;
	private Boolean return_static28 = true;
	private Boolean return_static29 = true;

	/**
	 * viewN is the row root inflated in addViews; it is added to views in creation order and later
	 * attached to zhu_layout.
	 */
	private View view1;
	private View view2;
	private View view3;
	private View view4;
	private View view5;
	private View view6;
	private View view7;
	private View view8;
	private View view9;
	private View view10;
	private View view11;
	private View view12;
	private View view13;
	private View view14;
	private View view15;
	private View view16;
	private View view17;
	private View view18;
	private View view19;
	private View view20;
	private View view21;
	private View view22;
	private View view23;
	private View view24;
	private View view25;
	private View view26;
	private View view27;
	private View view28;
	private View view29;

	// 图片误差赋值
	private String iserror1 = "";
	/**
	 * iserrorN holds the entry's Reason value, which is null when the map has no Reason key. It is
	 * used only as an argument to isReturnShowImage.
	 */
	private String iserror2 = "";
	private String iserror3 = "";
	private String iserror4 = "";
	private String iserror5 = "";
	private String iserror6 = "";
	private String iserror7 = "";
	private String iserror8 = "";
	private String iserror9 = "";
	private String iserror10 = "";
	private String iserror11 = "";
	private String iserror12 = "";
	private String iserror13 = "";
	private String iserror14 = "";
	private String iserror15 = "";
	private String iserror16 = "";
	private String iserror17 = "";
	private String iserror18 = "";
	private String iserror19 = "";
	private String iserror20 = "";
	private String iserror21 = "";
	private String iserror22 = "";
	private String iserror23 = "";
	private String iserror24 = "";
	private String iserror25 = "";
	private String iserror26 = "";
	private String iserror27 = "";
	private String iserror28 = "";
	private String iserror29 = "";
	// 各图片的标题
	private String istitle1 = "居民身份证正面";
	/**
	 * The holderNatureId1 to holderNatureId4 strings replace the titles of slots 1, 2, 8 and 9
	 * when CheckPersonUnit was 2. Every other slot always uses its istitleN.
	 */
	private String holderNatureId1 = "代理人居民身份证正面";
	private String istitle2 = "居民身份证背面";
	private String holderNatureId2 = "代理人居民身份证背面";
	private String istitle3 = "行驶证正页、副页正面";
	private String istitle4 = "行驶证正页背面";
	private String istitle5 = "《机动车交通事故责任强制保险凭证》公安交管部门留存联";
	private String istitle6 = "车船税纳税或者免税证明";
	private String istitle7 = "单位组织机构代码证";
	private String istitle8 = "居住证正面";
	private String holderNatureId3 = "代理人居住证正面";
	private String istitle9 = "居住证背面";
	private String holderNatureId4 = "代理人居住证背面";
	private String istitle10 = "机动车标准照片";
	private String istitle11 = "驾驶证遗失/损毁声明";
	private String istitle112 = "机动车行驶证遗失/损毁声明";
	private String istitle12 = "损毁声明";
	private String istitle13 = "驾驶证自愿注销声明";
	private String istitle14 = "业务同意书";
	private String istitle15 = "一寸白底近期彩照";
	private String istitle16 = "身体条件证明";
	private String istitle17 = "机动车销售发票";
	private String istitle18 = "机动车整车出厂合格证明";
	private String istitle19 = "加盖单位公章的委托书";
	private String istitle20 = "自愿办理业务声明";
	private String istitle21 = "注明号牌号码的当地机动车加油发票或过路费发票";
	private String istitle22 = "驾驶证正本";
	private String istitle23 = "驾驶证副本";
	private String istitle24 = "机动车号牌（前牌）";
	private String istitle25 = "机动车号牌（后牌）";
	private String istitle26 = "驾驶证遗失登报发票";
	private String istitle27 = "机动车号牌遗失/损毁声明";
	private String istitle28 = "驾驶证自愿降级声明";
	private String istitle29 = "《机动车交通事故责任强制保险凭证》公安交管部门留存联";

	/**
	 * Submit button found in intView. setBntOnclick attaches to it, so intView must run first.
	 */
	private ImageView isok_bnt;

	private Bundle bussinessConfig = null;
	/**
	 * imageBundle is replaced with a new Bundle on every submit attempt and maps server keys to
	 * local photo paths. It is null until the first attempt.
	 */
	private Bundle imageBundle;
	/**
	 * imfortBundler ends up as the intent's fileBundel extra. It supplies IdPlaces, and
	 * setBntOnclick adds BusinessId to this same Bundle before sending it as the form part of the
	 * request.
	 */
	private Bundle imfortBundler;
	/**
	 * isnumber is the next caption number. Each setBntOnclickListen call reads it and adds one, so
	 * it is always the number of rows created so far plus one.
	 */
	private int isnumber = 1;

	/**
	 * isGrtImageUrlN holds the raw server Value for slot N. Each use passes it through encode:
	 * when loading it into takePotoN and when the view button falls back to the server copy.
	 */
	private String isGrtImageUrl1 = "";// 第1张图片路径
	private String isGrtImageUrl2 = "";// 第2张图片路径
	private String isGrtImageUrl3 = "";// 第3张图片路径
	private String isGrtImageUrl4 = "";// 第4张图片路径
	private String isGrtImageUrl5 = "";// 第5张图片路径
	private String isGrtImageUrl6 = "";// 第6张图片路径
	private String isGrtImageUrl7 = "";// 第7张图片路径
	private String isGrtImageUrl8 = "";// 第8张图片路径
	private String isGrtImageUrl9 = "";// 第9张图片路径
	private String isGrtImageUrl10 = "";// 第10张图片路径
	private String isGrtImageUrl11 = "";// 第11张图片路径
	private String isGrtImageUrl12 = "";// 第12张图片路径
	private String isGrtImageUrl13 = "";// 第13张图片路径
	private String isGrtImageUrl14 = "";// 第14张图片路径
	private String isGrtImageUrl15 = "";// 第15张图片路径
	private String isGrtImageUrl16 = "";// 第16张图片路径
	private String isGrtImageUrl17 = "";// 第17张图片路径
	private String isGrtImageUrl18 = "";// 第18张图片路径
	private String isGrtImageUrl19 = "";// 第19张图片路径
	private String isGrtImageUrl20 = "";// 第20张图片路径

	private int mSmaplePictureTag;
	private PopupWindow popupWindow;
	/**
	 * views keeps rows in the order addViews created them. That is the on-screen order in
	 * zhu_layout and the order of the caption numbers.
	 */
	private ArrayList<View> views;
	private int screenWidth;
	/**
	 * mWorkerFragment runs the upload. setupWorkerFragmentIfNeeded fills it on the first onResume,
	 * before the user can reach the submit button.
	 */
	private GenericWorkerFragment mWorkerFragment;
	/**
	 * uiHelper is created in onResume and set to null in onPause, so code that runs while paused,
	 * such as the receiver, checks it for null.
	 */
	private UiHelper uiHelper;

	/**
	 * The receiver is registered in onResume and unregistered only in onDestroy, so it still
	 * receives the upload reply while the activity is paused.
	 */
	private ReturnSixTenPicReceiver returnSixTenPicReceiver;//广播

	/**
	 * 只匹配中文字符的正则
	 */
	private static String zhPattern = "[\\u4e00-\\u9fa5]+";
	/**
	 * Server values for slots 21 to 29. They are declared after the pattern but used exactly like
	 * isGrtImageUrl1 to 20.
	 */
	private String isGrtImageUrl21 = "";
	private String isGrtImageUrl22 = "";
	private String isGrtImageUrl23 = "";
	private String isGrtImageUrl24 = "";
	private String isGrtImageUrl25 = "";
	private String isGrtImageUrl26 = "";
	private String isGrtImageUrl27 = "";
	private String isGrtImageUrl28 = "";
	private String isGrtImageUrl29 = "";

	/**
	 * Drawable ids for each slot's sample image. setBntOnclickListen captures them as showPic, and
	 * the sample button opens them.
	 */
	private int showImageUrl1 = R.drawable.positive_papers;
	private int showImageUrl2 = R.drawable.opposite_papers;
	private int showImageUrl3 = R.drawable.smart2;
	private int showImageUrl4 = R.drawable.smart;
	private int showImageUrl5 = R.drawable.insurance;
	private int showImageUrl6 = R.drawable.vehicle;
	private int showImageUrl7 = R.drawable.organization_img;
	private int showImageUrl8 = R.drawable.residence_positive;
	private int showImageUrl9 = R.drawable.residence_back;
	private int showImageUrl10 = R.drawable.motor_vehicle_photos;
	private int showImageUrl11 = R.drawable.lost_license_statement;
	private int showImageUrl112 = R.drawable.driving_license_lost_statement;
	private int showImageUrl12 = R.drawable.damage_to_the_statement;
	private int showImageUrl13 = R.drawable.logout_statement;
	private int showImageUrl14 = R.drawable.voluntary_statement;
	private int showImageUrl15 = R.drawable.color_photo_sample;
	private int showImageUrl16 = R.drawable.hospital_certificate;
	private int showImageUrl17 = R.drawable.sales_invoice;
	private int showImageUrl18 = R.drawable.certificate;
	private int showImageUrl19 = R.drawable.company_entrustimg;
	private int showImageUrl20 = R.drawable.voluntary_declarel;
	private int showImageUrl21 = R.drawable.ticket_comp_image;
	private int showImageUrl22 = R.drawable.original_driving_license;
	private int showImageUrl23 = R.drawable.copy_driver_license;
	private int showImageUrl24 = R.drawable.front_plate;
	private int showImageUrl25= R.drawable.after_plate;
	private int showImageUrl26 = R.drawable.after_plate;
	private int showImageUrl27= R.drawable.statement_number_plate;
	private int showImageUrl28 = R.drawable.voluntary_demotion;
	private int showImageUrl29= R.drawable.insurance;
	

	/**
	 * Number of entries in fData.get(1). Zero means addViews creates no rows, not even blank
	 * residence rows, and setImageUrlIntoBundle checks nothing.
	 */
	private int imfortUrlSize = 0;

	/**
	 * Business id from the intent's typeId extra; it is sent as BusinessId in the form bundle.
	 */
	private String typeId = "";
	// 判断是否导入成功
	private String isSuccesImfort = "";
	/**
	 * Trimmed IdPlaces value from fileBundel. The residence rows for slots 8 and 9, audit or
	 * blank, are built only when it equals "是".
	 */
	private String isResidence = "";

	/**
	 * Business configuration from the intent; only the list at index 1 is read. Each map there is
	 * expected to hold Key, Value, IsYes and Reason. A map without Key makes the equals calls in
	 * addViews throw NullPointerException.
	 */
	private ArrayList<ArrayList<HashMap<String, String>>> fData = new ArrayList<ArrayList<HashMap<String, String>>>();
	/**
	 * isOnFirstShow and isOnTowShow start true. The pre-scan clears them when the config already
	 * has ResidenceImgUrl or ResidenceBackupImgUrl, and the loop clears them once it has added the
	 * blank row, so each blank row is added at most once.
	 */
	private Boolean isOnFirstShow = true;
	private Boolean isOnTowShow = true;
	/**
	 * isShowPic1 and isShowPic2 mark slot 8 or 9 as a blank capture row rather than an audit row.
	 * onActivityResult and setImageUrlIntoBundle use them to take the blank-row branch.
	 */
	private Boolean isShowPic1 = false;
	private Boolean isShowPic2 = false;
	/**
	 * Owner type, taken from the CheckPersonUnit int extra and stored as a string. A missing extra
	 * gives "0", and only "2" selects the holderNatureId titles.
	 */
	private String holderNatureId = "";
	/**
	 * setTilte to setTilte4 keep the titles chosen for slots 1, 2, 8 and 9, so the validation
	 * toasts name the same document the row shows.
	 */
	private String setTilte = "";
	private String setTilte2 = "";
	private String setTilte3 = "";
	private String setTilte4 = "";

	/**
	 * Builds the rows before wiring the header. setBntOnclick must follow intView because it
	 * attaches listeners to isok_bnt and backBnt, which intView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView; calling it
		// afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.return_sixpicx);
		addViews();
		intView();
		setBntOnclick();
	}

	/**
	 * Each resume creates a fresh UiHelper because onPause discards it. The receiver and the
	 * worker fragment are set up only once, thanks to their null checks.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(ReturnSixTenPicActivity.this);
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(ReturnSixTenPicActivity.this);
		// The null check prevents a second registration on later resumes; the receiver is released
		// only in onDestroy.
		if (returnSixTenPicReceiver == null) {
			returnSixTenPicReceiver = new ReturnSixTenPicReceiver();
			IntentFilter mIntentFilter = new IntentFilter();
			// The action is this class's name, the same string setBntOnclick passes to startAsync.
			// That shared string connects the upload call to this receiver.
			mIntentFilter.addAction(getComponentName().getClassName());
			this.registerReceiver(returnSixTenPicReceiver, mIntentFilter);
		}
		// Called on resume so mWorkerFragment exists before any submit tap can reach it.
		setupWorkerFragmentIfNeeded();
	}

	@Override
	protected void onPause() {
		// Closes any progress dialog before the helper is dropped. The receiver later checks
		// uiHelper for null because of this.
		uiHelper.killProgressDialog();
		uiHelper = null;
		MobclickAgent.onPause(ReturnSixTenPicActivity.this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onResume; the null check covers a destroy that was not
		// preceded by a resume.
		if (returnSixTenPicReceiver != null) {
			ReturnSixTenPicActivity.this
					.unregisterReceiver(returnSixTenPicReceiver);
			returnSixTenPicReceiver = null;
		}
		super.onDestroy();
	}

	// msg.what 为图片序号，加载对应的图片
	Handler loadImageHandler = new Handler() {
		// The Handler binds to the thread that constructs the activity, the main thread. Messages
		// sent from addViews therefore run only after onCreate returns, and by then takePotoN for
		// the slot has been found, even though addViews sends each message before inflating the
		// row.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what is the slot number 1 to 29 sent by addViews. Each case passes the encoded
			// isGrtImageUrlN and takePotoN to TakePicUitl.setImagePic. The URL field is read when
			// the message runs, not when it was sent.
			switch (msg.what) {
			case 1:
				// The checked exception cannot occur for utf-8, which every Java runtime supports.
				// A null Value, though, makes encode throw NullPointerException, and this catch
				// does not handle that.
				try {
					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl1, "utf-8"), takePoto1);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl2, "utf-8"), takePoto2);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl3, "utf-8"), takePoto3);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				break;
			case 4:
				try {
					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl4, "utf-8"), takePoto4);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				break;
			case 5:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl5, "utf-8"), takePoto5);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 6:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl6, "utf-8"), takePoto6);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 7:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl7, "utf-8"), takePoto7);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 8:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl8, "utf-8"), takePoto8);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 9:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl9, "utf-8"), takePoto9);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 10:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl10, "utf-8"), takePoto10);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 11:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl11, "utf-8"), takePoto11);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 12:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl12, "utf-8"), takePoto12);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 13:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl13, "utf-8"), takePoto13);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 14:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl14, "utf-8"), takePoto14);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 15:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl15, "utf-8"), takePoto15);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 16:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl16, "utf-8"), takePoto16);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 17:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl17, "utf-8"), takePoto17);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 18:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl18, "utf-8"), takePoto18);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 19:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl19, "utf-8"), takePoto19);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 20:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl20, "utf-8"), takePoto20);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 21:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl21, "utf-8"), takePoto21);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 22:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl22, "utf-8"), takePoto22);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 23:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl23, "utf-8"), takePoto23);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 24:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl24, "utf-8"), takePoto24);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 25:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl25, "utf-8"), takePoto25);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 26:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl26, "utf-8"), takePoto26);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 27:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl27, "utf-8"), takePoto27);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 28:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl28, "utf-8"), takePoto28);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			// Code 29 belongs to the InsuranceRetainedFileImgUrl row, the last slot that addViews
			// checks.
			case 29:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl29, "utf-8"), takePoto29);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			// Codes outside 1 to 29 do nothing.
			default:
				break;
			}

		};
	};
		/**
		 * addViews reads the intent extras, pre-scans the entries for the residence keys, then
		 * walks fData.get(1) once. For each entry it tests every slot's key in slot order, so one
		 * entry produces at most one audit row. On the first pass it may also add the blank
		 * residence rows. Each matched slot stores its server values, queues its image load,
		 * inflates return_sixten_pic and wires its buttons. Finally every row is appended to
		 * zhu_layout in creation order.
		 */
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
		// fData.get(1) must exist, so the configuration needs at least two lists. The size is kept
		// for the loops here and in setImageUrlIntoBundle.
		imfortUrlSize=fData.get(1).size();
		// Both the new Bundle and the null are overwritten two lines later, so imfortBundler is
		// the fileBundel extra. Without that extra, the getString call below throws
		// NullPointerException.
		imfortBundler = new Bundle();
		imfortBundler=null;
		imfortBundler = getIntent().getBundleExtra("fileBundel");
		//配置中已有车籍证明图片时，不再添加空白的拍摄项
		for(int i=0;i<imfortUrlSize;i++){
			 // The pre-scan tells the main loop, before it reaches any entry, whether
			 // ResidenceImgUrl or ResidenceBackupImgUrl exists anywhere. Without it, a blank row
			 // would be added on the first pass even when the real entry came later in the list.
			 if(fData.get(1).get(i).get("Key").equals("ResidenceImgUrl")){
				isOnFirstShow = false;
			}
			if(fData.get(1).get(i).get("Key").equals("ResidenceBackupImgUrl")){
				isOnTowShow = false;
			}
		}
		// IdPlaces is read only when non-empty. Otherwise isResidence stays "" and no residence
		// row of either kind is built.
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
					// Slot 1's message is queued before takePoto1 is looked up, but it runs after
					// onCreate. If two entries share this key, both messages load the later Value
					// into the later row.
					message.what = 1;
					loadImageHandler.sendMessage(message);
					// isadd1 was set just above, so this block always runs. A duplicate
					// IdCardFrontImgUrl entry would inflate a second row and repoint every slot 1
					// field to it.
					if(isadd1){
						/*----------为布局赋值----------*/
						view1 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						// The row is stored now but attached to zhu_layout only after the loop, so
						// its index in views fixes where it appears.
						views.add(view1);//加入集合
						// Every row uses the same layout, so the ids are resolved inside this
						// row's view, not in the activity's content view.
						topText1 = (ImageView) view1.findViewById(R.id.clicksee);
						takePoto1 = (ImageView) view1.findViewById(R.id.picture);
						takeAgent1 = (ImageView) view1.findViewById(R.id.shotcarpriture);
						lookPoto1 = (ImageView) view1.findViewById(R.id.magnifying1);
						whatInfort1 = (TextView) view1.findViewById(R.id.textView1);
						imag_judge1 = (ImageView) view1.findViewById(R.id.imag_judge);
						audit_error1 = (TextView) view1.findViewById(R.id.audit_error);
						frameLayout1 = (FrameLayout) view1.findViewById(R.id.frame_one);
						// On audit rows the picture is not clickable, so takeAgent1 is the button
						// that starts a new capture.
						takePoto1.setEnabled(false);//禁止拍摄和上传
						// The listener reads mLastPicPath1 at click time. After a successful
						// capture it opens the new local file; before one, it opens the server
						// image.
						lookPoto1.setOnClickListener(new OnClickListener() {//查看按钮
							@Override
							public void onClick(View arg0) {
								if(!mLastPicPath1.equals("")){
									TakePicUitl.intentShowImage2(ReturnSixTenPicActivity.this, mLastPicPath1);
								}else{
									// Falls back to the server copy, passed through encode so
									// spaces and Chinese characters in the URL are escaped.
									try {
										TakePicUitl.intentShowImage(ReturnSixTenPicActivity.this, encode(isGrtImageUrl1, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
						});
						// Owner type 2 switches the caption to the agent's ID card title. setTilte
						// is also used by the toast in setImageUrlIntoBundle.
						if(holderNatureId.equals("2")){
							setTilte = holderNatureId1;
						}else {
							setTilte = istitle1;
						}
						// Passes the parsed verdict and reason to TakePicUitl with the row's
						// frame, judge icon, retake button and error label; the row's audit state
						// is shown from return_static1 there.
						TakePicUitl.isReturnShowImage(return_static1,frameLayout1,imag_judge1,takeAgent1,audit_error1,iserror1);//退车图片功能
						// Numbers the caption and wires the retake, picture and sample buttons
						// with slot id 1 and sample drawable showImageUrl1. The mLastPicPath1
						// argument is its value at this moment, an empty string.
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
					// Code 2 loads isGrtImageUrl2 into takePoto2. Slot 2 mirrors slot 1, with the
					// ID card back titles and setTilte2.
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
						// As in slot 1, only the retake button starts a capture on this audit row.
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
						// Owner type 2 selects the agent's ID card back title, which the slot 2
						// toast reuses.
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
					// Code 3 loads isGrtImageUrl3 into takePoto3. Unlike slots 1 and 2, slots 3 to
					// 7 always use their istitleN caption.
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
						// The caption uses istitle3 directly, and the same string names the
						// document in the slot 3 validation toast.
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
					// Code 4 for DrivingLicenseBackupImgUrl. The row is built and wired exactly
					// like slot 3.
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
					// Code 5 for InsuranceImgUrl. Its toast and caption use istitle5.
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
					// Code 6 for TravelTaxImgUrl; the row gets showImageUrl6 as its sample
					// drawable.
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
					// Code 7 for OrganizationImgUrl, the last of the slots with a fixed caption
					// before the residence slots.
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
						// Wires the slot 7 verdict and buttons; its rejected state is checked in
						// setImageUrlIntoBundle under the OrganizationImgUrl key.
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
					// Reached only when IdPlaces was "是". Otherwise a ResidenceImgUrl entry
					// produces no row, and, because the pre-scan already cleared isOnFirstShow, no
					// blank row either.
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
						// The owner type picks the title, and setTilte3 keeps it for the slot 8
						// toasts, whichever kind of slot 8 row is built.
						if(holderNatureId.equals("2")){
							setTilte3 = holderNatureId3;
						}else {
							setTilte3 = istitle8;
						}
						// return_static8 set from IsYes decides, in onActivityResult and
						// validation, whether this audit row needs a new photo.
						TakePicUitl.isReturnShowImage(return_static8,frameLayout8,imag_judge8,takeAgent8,audit_error8,iserror8);//退车图片功能
						setBntOnclickListen(view8,8,topText8,takePoto8,takeAgent8,lookPoto8,whatInfort8,setTilte3,mLastPicPath8,showImageUrl8);//------------1.监听事件
					}
				}
				//配置中没有ResidenceImgUrl时，只添加一次空白的拍摄项
				if(isOnFirstShow) {
				// With isOnFirstShow still true, no entry has ResidenceImgUrl, so the key test
				// always passes and the blank row is added on the first entry's pass. Example:
				// entries [IdCardFrontImgUrl, VehicleImgUrl] with IdPlaces "是" give rows in the
				// order slot 1, blank 8, blank 9, slot 10, captioned 1、 to 4、.
				if (isResidence.equals("是") && !fData.get(1).get(i).get("Key").equals("ResidenceImgUrl")) {
                    // Marks slot 8 as a blank row for onActivityResult and setImageUrlIntoBundle.
                    isShowPic1 = true;
                    isadd8 = true;
                    // Cleared here so later entries do not add another blank row.
                    isOnFirstShow = false;
                if (isadd8) {
						/*----------为布局赋值----------*/
                    view8 = mLi.inflate(R.layout.six_ten_pic, null);//加载Item
                    // Added during the first entry's pass: after any row that entry produced for
                    // slots 1 to 7, and before rows for slot 9 onward.
                    views.add(view8);//加入集合
                    topText8 = (ImageView) view8.findViewById(R.id.clicksee);
                    takePoto8 = (ImageView) view8.findViewById(R.id.picture);
                    takeAgent8 = (ImageView) view8.findViewById(R.id.shotcarpriture);
                    lookPoto8 = (ImageView) view8.findViewById(R.id.magnifying1);
                    whatInfort8 = (TextView) view8.findViewById(R.id.textView1);
                    TextView tip_text = (TextView) view8.findViewById(R.id.prompt_text);
                    // A blank row has no server copy, so the view button always opens
                    // mLastPicPath8, which is empty until a capture succeeds.
                    lookPoto8.setOnClickListener(new OnClickListener() {//查看按钮
                        @Override
                        public void onClick(View arg0) {
                            TakePicUitl.intentShowImage2(mContext, mLastPicPath8);
                        }
                    });
                    if (holderNatureId.equals("2")) {
                        setTilte3 = holderNatureId3;
                    } else {
                        setTilte3 = istitle8;
                    }
                    // takePoto8 is left enabled here, so tapping the picture also starts the
                    // camera through the listener from setBntOnclickListen. return_static8 keeps
                    // its default true.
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
					// Code 9 loads isGrtImageUrl9 into the slot 9 audit row. It is reached only
					// when IdPlaces was "是", as with slot 8.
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
						// return_static9 decides whether this audit row must be reshot. The
						// caption uses setTilte4, chosen by owner type.
						TakePicUitl.isReturnShowImage(return_static9,frameLayout9,imag_judge9,takeAgent9,audit_error9,iserror9);//退车图片功能
						setBntOnclickListen(view9,9,topText9,takePoto9,takeAgent9,lookPoto9,whatInfort9,setTilte4,mLastPicPath9,showImageUrl9);//------------1.监听事件
					}
				}
				//配置中没有ResidenceBackupImgUrl时，只添加一次空白的拍摄项
				if(isOnTowShow) {
                    // Mirrors the blank slot 8 row with the back-side title. With IdPlaces "是" and
                    // neither residence key present, the first entry's pass adds both blank rows
                    // one after the other.
                    if (isResidence.equals("是")&& !fData.get(1).get(i).get("Key").equals("ResidenceBackupImgUrl")) {
                        // Marks slot 9 as a blank row, which selects its own branches in
                        // onActivityResult and setImageUrlIntoBundle.
                        isShowPic2 = true;
                        isadd9 = true;
                        // Cleared so no further entry adds another blank slot 9 row.
                        isOnTowShow = false;
                        if (isadd9) {
						/*----------为布局赋值----------*/
                            view9 = mLi.inflate(R.layout.six_ten_pic, null);//加载Item
                            // Inflated from six_ten_pic rather than return_sixten_pic, and no
                            // frame, judge icon or error label is looked up for it.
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
                                    // Reads mLastPicPath9 at click time; there is no server copy
                                    // to fall back to.
                                    TakePicUitl.intentShowImage2(mContext, mLastPicPath9);
                                }
                            });
                            if (holderNatureId.equals("2")) {
                                setTilte4 = holderNatureId4;
                            } else {
                                setTilte4 = istitle9;
                            }
                            // takePoto9 stays enabled, so both the picture and the retake button
                            // start the camera with tag 9.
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
					// Code 10 for VehicleImgUrl.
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
						TextView tip_text = (TextView) view10.findViewById(R.id.prompt_text);
						LinearLayout linear_text = (LinearLayout) view10.findViewById(R.id.prompt_icon);
						// The vehicle photo row hides the prompt container. Slots 11 to 14, 20, 27
						// and 28 show it with their own text, and the other rows leave the
						// layout's default.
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

						// Wires the verdict for slot 10; its upload key in validation is
						// VehicleImgUrl.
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
					// Slot 11 accepts either DriverLostImgUrl or VehicleLostImgUrl. If both
					// appear, the later entry's row and values replace the earlier ones in the
					// slot 11 fields.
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
						// Shows the prompt block that carries the tip text set below.
						linear_text.setVisibility(View.VISIBLE);
						topText11.setImageResource(R.drawable.chack_pic_bnt);
						// The key is read again only to choose between the driving licence and the
						// vehicle licence tip text.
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
						// The caption is istitle11 for both keys; the separate vehicle licence
						// title is not used here.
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
					// Code 12 for DamageImgUrl.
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
						// Like slots 11, 13, 14, 20, 27 and 28, this row shows the prompt block
						// and the alternative sample icon.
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
					// Code 13 for WriteOffImgUrl.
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
						// The tip asks for a voluntary cancellation statement on A4 paper,
						// handwritten or printed with a handwritten signature.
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
					// Code 14 for ConsetImgUrl.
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
						// Tip text for the business consent document, with the same A4 and
						// signature rule as the other statement rows.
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
					// Code 15 for OneWriteImgUrl; no prompt text is set and the sample button
					// keeps its default icon.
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
						// Sample drawable showImageUrl15 is shown from this row's topText button.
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
					// Code 16 for HospitalImgUrl; the row is built like slot 15.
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
					// Code 17 for SalesInvoiceImgUrl.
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
					// Code 18 for CertificateImgUrl.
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
					// Code 19 for CompanyEntrustImgUrl.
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
					// Code 20 for VoluntaryDeclareImgUrl.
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
						// Shows the prompt block, whose text is set two lines below, after the
						// icon change.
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
					// Code 21 for VehicleInvoicesImgUrl; the upload key in validation is the same
					// string.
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
					// Code 22 for DriverLicenseImgUrl. Like slots 23 to 25, this row sets no
					// prompt text and keeps its sample button.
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
					// Code 23 for DriverLicenseBackImgUrl.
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
					// Code 24 for PlateFrontImgUrl.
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
					// Code 25 for PlateBackImgUrl.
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
					// Code 26 for DriverLicenseLossImgUrl.
					message.what = 26;
					loadImageHandler.sendMessage(message);
					if(isadd26){
						/*----------为布局赋值----------*/
						view26 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view26);//加入集合
						topText26 = (ImageView) view26.findViewById(R.id.clicksee);
						// Hidden before setBntOnclickListen attaches its listener; a GONE view
						// receives no taps, so this row offers no sample image.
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
					// Code 27 for VehiclePlateDamageImgUrl.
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
						// Shows the prompt block for the plate loss or damage statement.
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
					// Code 28 for DriverLicenseDemoteImgUrl.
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
						// The icon change comes before making the prompt visible here; the order
						// makes no difference, since the row is not attached yet.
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
					// Code 29 for InsuranceRetainedFileImgUrl, the last slot tested for each
					// entry.
					message.what = 29;
					loadImageHandler.sendMessage(message);
					if(isadd29){
						/*----------为布局赋值----------*/
						view29 = mLi.inflate(R.layout.return_sixten_pic,null);//加载Item
						views.add(view29);//加入集合
						topText29 = (ImageView) view29.findViewById(R.id.clicksee);
						// As in slot 26, the sample button is hidden, so showImageUrl29 is never
						// opened from this row.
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
						// The last possible setBntOnclickListen call for an entry; isnumber now
						// equals the number of rows built plus one.
						setBntOnclickListen(view29,29,topText29,takePoto29,takeAgent29,lookPoto29,whatInfort29,istitle29,mLastPicPath29,showImageUrl29);//------------1.监听事件
					}					
				}
				
			}
			//-----------2.最后加载到主View
			for(int i=0 ; i<views.size() ;i++){
				// Rows are attached only now, after all entries are processed. The loop fixes the
				// on-screen order as the creation order.
				linearLayout.addView(views.get(i));
			}
			}
	private void intView() {
		title=(TextView)findViewById(R.id.title);
		// The header title is fixed text, the same for every business type.
		title.setText("材料信息");
		backBnt=(ImageView)findViewById(R.id.back);
		isok_bnt=(ImageView)findViewById(R.id.isok_bnt);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Three fifths of the display width in pixels; for example, 1080 gives 3240/5 = 648.
		// Multiplying before dividing keeps the fraction, where 3/5 alone would be 0 in integer
		// arithmetic.
		screenWidth=dm.widthPixels*3/5;
	}
	/**
	 * 对图片点击控件设置拍摄和查看图片
	 * @param view  图片所处父窗体
	 * @param shotPictureTagId  拍摄照片标记
	 * @param topText   图片图标
	 * @param takePoto  拍摄按钮
	 * @param takeAgent  重新拍摄按钮
	 * @param lookPoto   查看图片按钮
	 * @param whatInfort  图片说明
	 * @param istitle   图片类型提示
	 * @param mLastPicPath  拍摄图片路径
	 * @param showPic   查看图片路径
	 */
	private void setBntOnclickListen(View view,final int shotPictureTagId,
			ImageView topText,ImageView takePoto,ImageView takeAgent,ImageView lookPoto,TextView whatInfort,
			String istitle,String mLastPicPath,final int showPic) {
		// Writes the caption and then moves the counter on. Example: rows for slots 3, 8 and 10
		// built in that order get captions 1、, 2、 and 3、, so the number shows position on screen,
		// not the slot.
		whatInfort.setText(isnumber+"、"+istitle);
		isnumber=isnumber+1;
		// Disabled on audit rows, so this fires only on the blank residence rows, where the
		// picture stays enabled.
		takePoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// shotPictureTag must be set before the camera starts; onActivityResult uses it to
				// decide which row receives the photo.
				shotPictureTag=shotPictureTagId;
				shotphoto();	
			}
		});
		// The retake button uses the same path as the picture: record the slot, then open the
		// camera.
		takeAgent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				shotPictureTag=shotPictureTagId;
				shotphoto();	
			}
		});
		// Opens the slot's sample drawable captured as showPic; no capture or path is involved.
		topText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					TakePicUitl.intentShowImage3(mContext,showPic);
			}
		});
	}
	/**
	 * Wires the submit and back buttons. Submit validates first, then starts the upload whose
	 * reply ReturnSixTenPicReceiver handles.
	 */
	private void setBntOnclick() {
		isok_bnt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SuppressLint("NewApi")
			public void onClick(View arg0) {
				// Validation comes first. On false it has already shown a toast naming the missing
				// document, and nothing is sent.
				if(setImageUrlIntoBundle()){	
				/**所有必需图片放入Bundle后提交业务信息*/			
					GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();					
					// The login name only gates the request; it is not added to either bundle.
					String username = globalStuff.getLoggedInUserName();					
					if (username.isEmpty()) {						
						Toast.makeText(ReturnSixTenPicActivity.this,"用户名获取失败", Toast.LENGTH_SHORT).show();					
					} 
					else { 
						// The receiver closes this dialog when the reply broadcast arrives, or
						// onPause closes it earlier.
						uiHelper.showProgressDialog1();
						try {							
							// The endpoint path is appended to GlobalStuff's base URL; the request
							// goes to the same endpoint on every submit.
							String url = globalStuff.getBaseUrl()+ "api/BusinessApi/PostUpdateBusiness";							
							// Writes into the intent's own form Bundle, so repeated submits
							// overwrite the same key.
							imfortBundler.putString("BusinessId", typeId);	
							// An empty imageBundle, which happens when every listed document was
							// approved, is sent as null, so the request carries only the form
							// fields.
							if(imageBundle.size()>0){
								mWorkerFragment.startAsync(url, ReturnSixTenPicActivity.this.getComponentName()
										.getClassName(), vConstants.RETURN_BUSSINESS_IMFORTANDPIC_INTENT, 
											imfortBundler, imageBundle);
							}else{
								mWorkerFragment.startAsync(url, ReturnSixTenPicActivity.this.getComponentName()
										.getClassName(), vConstants.RETURN_BUSSINESS_IMFORTANDPIC_INTENT, 
											imfortBundler, null);
							}
						}catch(Exception e){							
							// Any exception while building or starting the request is only
							// printed; no toast is shown.
							e.printStackTrace();						
						}
					}					
				}
			}
		});
		// Back finishes the screen without submitting and without deleting the local photos.
		backBnt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the path handed to the camera. If the activity is recreated while the camera app
		// is in front, onActivityResult can still fall back to it.
		outState.putString("filePath", mCurrentPhotoPath);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// On recreation this runs before the pending camera result reaches onActivityResult. It
		// restores the path only when none has been set in this instance.
		if (TextUtils.isEmpty(mCurrentPhotoPath)) {
			mCurrentPhotoPath = savedInstanceState.getString("filePath");
		}
	}
	
	/**
	 * Starts the camera app with request code 1 and asks it to write to a fresh file from
	 * createImageFile. shotPictureTag must already hold the slot number.
	 */
	public void shotphoto() {  
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
		takePictureIntent.addCategory(Intent.CATEGORY_DEFAULT); 
		try {  
			// createImageFile also sets mCurrentPhotoPath, the fallback used when
			// getLastCaptureFile finds nothing.
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));  
			// Request code 1 is the only code onActivityResult handles.
			startActivityForResult(takePictureIntent, 1);  
		} catch (IOException e) {  
			// If the file cannot be prepared, the camera is not started and no result will arrive.
			e.printStackTrace();  
		}  
	}
	/**
	 * Only builds the path; new File creates nothing on disk, and the camera app writes the image.
	 * The name follows shenqing_<yyyyMMdd>_<HHmmss>.jpg, so two captures in the same second get
	 * the same name.
	 */
	private File createImageFile() throws IOException {  
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");  
		String timeStamp = timeStampFormat.format(new Date());  
		String imageFileName = "shenqing_" + timeStamp + ".jpg";  
		// The folder comes from PictureUtil.getAlbumDir; it is not necessarily the folder
		// getLastCaptureFile scans.
		File image = new File(PictureUtil.getAlbumDir(), imageFileName);  
		// Side effect that onActivityResult and onSaveInstanceState depend on.
		mCurrentPhotoPath = image.getAbsolutePath();  
		return image;  
	}  
	/**
	 * Returns the absolute path of the file that ends up last after sorting the public
	 * Pictures/PICTURE_NAME folder. Returns an empty string when that folder is missing, cannot be
	 * listed or is empty, and onActivityResult then falls back to mCurrentPhotoPath.
	 */
	String getLastCaptureFile(){
		String path="";
		File cameraFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), vConstants.PICTURE_NAME);
		// A missing folder leaves path empty and falls through to the final return.
		if (!cameraFolder.exists()) {
		}else{ 
			File[] files = cameraFolder.listFiles(); 
			// listFiles returns null when the path is not a directory or cannot be read; both that
			// and an empty folder give "".
			if (files == null || files.length<=0) {
			}else{
				// Sorted with UserRegisterIdPicActivity's comparator, not the nested one declared
				// in this class. The element at the end of the array is taken.
				Arrays.sort(files, new UserRegisterIdPicActivity.CompratorByLastModified());   
				// files.length is at least 1 here, so the last index is valid.
				File Lastfile=files[files.length-1];
	        	File myCaptureFile = new File(Lastfile
						.getPath());
	        	path=myCaptureFile.getAbsolutePath();
				return path;
			}
		}
		return path;
	}

	/**
	 * Only request code 1 from shotphoto is handled, and only on RESULT_OK; a cancelled capture
	 * leaves every path and row unchanged. shotPictureTag matches at most one branch, and the
	 * starting value 0 matches none.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				if (shotPictureTag == 1) {
					// Tries the last file in the camera folder first, then the path given to the
					// camera. The chosen path is what slot 1's view button opens and what
					// validation uploads.
					mLastPicPath1 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath1))
						mLastPicPath1 = mCurrentPhotoPath;
					// On audit rows the frame and judge icon go through takePhotoChangeImage
					// first; then takePhoto gets the new path with the retake, picture and view
					// buttons.
					TakePicUitl.takePhotoChangeImage(frameLayout1, imag_judge1);
					TakePicUitl.takePhoto(mContext, takeAgent1,
							mLastPicPath1, takePoto1, lookPoto1);
				}
				if (shotPictureTag == 2) {
					mLastPicPath2 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath2))
						mLastPicPath2 = mCurrentPhotoPath;
					TakePicUitl.takePhotoChangeImage(frameLayout2, imag_judge2);
					TakePicUitl.takePhoto(mContext, takeAgent2,
							mLastPicPath2, takePoto2, lookPoto2);
				}
				if (shotPictureTag == 3) {
					mLastPicPath3 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath3))
						mLastPicPath3 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout3, imag_judge3);
					TakePicUitl.takePhoto(mContext, takeAgent3,
							mLastPicPath3, takePoto3, lookPoto3);
				}
				if (shotPictureTag == 4) {
					mLastPicPath4 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath4))
						mLastPicPath4 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout4, imag_judge4);
					TakePicUitl.takePhoto(mContext, takeAgent4,
							mLastPicPath4, takePoto4, lookPoto4);
				}
				if (shotPictureTag == 5) {
					mLastPicPath5 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath5))
						mLastPicPath5 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout5, imag_judge5);
					TakePicUitl.takePhoto(mContext, takeAgent5,
							mLastPicPath5, takePoto5, lookPoto5);
				}
				if (shotPictureTag == 6) {
					mLastPicPath6 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath6))
						mLastPicPath6 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout6, imag_judge6);
					TakePicUitl.takePhoto(mContext, takeAgent6,
							mLastPicPath6, takePoto6, lookPoto6);
				}
				if (shotPictureTag == 7) {
					mLastPicPath7 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath7))
						mLastPicPath7 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout7, imag_judge7);
					TakePicUitl.takePhoto(mContext, takeAgent7,
							mLastPicPath7, takePoto7, lookPoto7);
				}
				// Slot 8 can be either kind of row. A rejected audit row takes this branch. An
				// approved audit row, with return_static8 true and isShowPic1 false, takes neither
				// branch and ignores the capture.
				if (shotPictureTag == 8 && return_static8 == false) {
					mLastPicPath8 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath8))
						mLastPicPath8 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout8, imag_judge8);
					TakePicUitl.takePhoto(mContext, takeAgent8,
							mLastPicPath8, takePoto8, lookPoto8);
				} else if (shotPictureTag == 8 && isShowPic1) {
					// Blank row: return_static8 kept its default true, so the first test fails and
					// this branch runs. It skips takePhotoChangeImage because frameLayout8 and
					// imag_judge8 were never set for this row.
					mLastPicPath8 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath8))
						mLastPicPath8 = mCurrentPhotoPath;
					
					TakePicUitl.takePhoto(mContext, takeAgent8,
							mLastPicPath8, takePoto8, lookPoto8);
				}
				// Same split as slot 8: rejected audit rows here, blank rows in the next branch,
				// approved audit rows nowhere.
				if (shotPictureTag == 9 && return_static9 == false) {
					mLastPicPath9 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath9))
						mLastPicPath9 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout9, imag_judge9);
					TakePicUitl.takePhoto(mContext, takeAgent9,
							mLastPicPath9, takePoto9, lookPoto9);
				} else if (shotPictureTag == 9 && isShowPic2) {
					// Blank slot 9 row: the path is stored and passed to takePhoto, and the unset
					// frame and judge icon are not touched.
					mLastPicPath9 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath9))
						mLastPicPath9 = mCurrentPhotoPath;
					
					TakePicUitl.takePhoto(mContext, takeAgent9,
							mLastPicPath9, takePoto9, lookPoto9);
				}
				// From slot 10 on, every slot updates its row on any successful capture; approval
				// status does not matter here.
				if (shotPictureTag == 10) {
					mLastPicPath10 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath10))
						mLastPicPath10 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout10, imag_judge10);
					TakePicUitl.takePhoto(mContext, takeAgent10,
							mLastPicPath10, takePoto10, lookPoto10);
				}
				// One path for slot 11, whichever of DriverLostImgUrl or VehicleLostImgUrl created
				// the row.
				if (shotPictureTag == 11) {
					mLastPicPath11 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath11))
						mLastPicPath11 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout11, imag_judge11);
					TakePicUitl.takePhoto(mContext, takeAgent11,
							mLastPicPath11, takePoto11, lookPoto11);
				}
				if (shotPictureTag == 12) {
					mLastPicPath12 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath12))
						mLastPicPath12 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout12, imag_judge12);
					TakePicUitl.takePhoto(mContext, takeAgent12,
							mLastPicPath12, takePoto12, lookPoto12);
				}
				if (shotPictureTag == 13) {
					mLastPicPath13 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath13))
						mLastPicPath13 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout13, imag_judge13);
					TakePicUitl.takePhoto(mContext, takeAgent13,
							mLastPicPath13, takePoto13, lookPoto13);
				}
				if (shotPictureTag == 14) {
					mLastPicPath14 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath14))
						mLastPicPath14 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout14, imag_judge14);
					TakePicUitl.takePhoto(mContext, takeAgent14,
							mLastPicPath14, takePoto14, lookPoto14);
				}
				if (shotPictureTag == 15) {
					mLastPicPath15 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath15))
						mLastPicPath15 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout15, imag_judge15);
					TakePicUitl.takePhoto(mContext, takeAgent15,
							mLastPicPath15, takePoto15, lookPoto15);
				}
				if (shotPictureTag == 16) {
					mLastPicPath16 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath16))
						mLastPicPath16 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout16, imag_judge16);
					TakePicUitl.takePhoto(mContext, takeAgent16,
							mLastPicPath16, takePoto16, lookPoto16);
				}
				if (shotPictureTag == 17) {
					mLastPicPath17 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath17))
						mLastPicPath17 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout17, imag_judge17);
					TakePicUitl.takePhoto(mContext, takeAgent17,
							mLastPicPath17, takePoto17, lookPoto17);
				}
				if (shotPictureTag == 18) {
					mLastPicPath18 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath18))
						mLastPicPath18 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout18, imag_judge18);
					TakePicUitl.takePhoto(mContext, takeAgent18,
							mLastPicPath18, takePoto18, lookPoto18);
				}
				if (shotPictureTag == 19) {
					mLastPicPath19 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath19))
						mLastPicPath19 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout19, imag_judge19);
					TakePicUitl.takePhoto(mContext, takeAgent19,
							mLastPicPath19, takePoto19, lookPoto19);
				}
				if (shotPictureTag == 20) {
					mLastPicPath20 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath20))
						mLastPicPath20 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout20, imag_judge20);
					TakePicUitl.takePhoto(mContext, takeAgent20,
							mLastPicPath20, takePoto20, lookPoto20);
				}
				if (shotPictureTag == 21) {
					mLastPicPath21 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath21))
						mLastPicPath21 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout21, imag_judge21);
					TakePicUitl.takePhoto(mContext, takeAgent21,
							mLastPicPath21, takePoto21, lookPoto21);
				}
				if (shotPictureTag == 22) {
					mLastPicPath22 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath22))
						mLastPicPath22 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout22, imag_judge22);
					TakePicUitl.takePhoto(mContext, takeAgent22,
							mLastPicPath22, takePoto22, lookPoto22);
				}
				if (shotPictureTag == 23) {
					mLastPicPath23 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath23))
						mLastPicPath23 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout23, imag_judge23);
					TakePicUitl.takePhoto(mContext, takeAgent23,
							mLastPicPath23, takePoto23, lookPoto23);
				}
				if (shotPictureTag == 24) {
					mLastPicPath24 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath24))
						mLastPicPath24 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout24, imag_judge24);
					TakePicUitl.takePhoto(mContext, takeAgent24,
							mLastPicPath24, takePoto24, lookPoto24);
				}
				if (shotPictureTag == 25) {
					mLastPicPath25 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath25))
						mLastPicPath25 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout25, imag_judge25);
					TakePicUitl.takePhoto(mContext, takeAgent25,
							mLastPicPath25, takePoto25, lookPoto25);
				}
				if (shotPictureTag == 26) {
					mLastPicPath26 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath26))
						mLastPicPath26 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout26, imag_judge26);
					TakePicUitl.takePhoto(mContext, takeAgent26,
							mLastPicPath26, takePoto26, lookPoto26);
				}
				if (shotPictureTag == 27) {
					mLastPicPath27 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath27))
						mLastPicPath27 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout27, imag_judge27);
					TakePicUitl.takePhoto(mContext, takeAgent27,
							mLastPicPath27, takePoto27, lookPoto27);
				}
				if (shotPictureTag == 28) {
					mLastPicPath28 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath28))
						mLastPicPath28 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout28, imag_judge28);
					TakePicUitl.takePhoto(mContext, takeAgent28,
							mLastPicPath28, takePoto28, lookPoto28);
				}
				// Slot 29 is the last branch; tags outside 1 to 29 change nothing.
				if (shotPictureTag == 29) {
					mLastPicPath29 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath29))
						mLastPicPath29 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout29, imag_judge29);
					TakePicUitl.takePhoto(mContext, takeAgent29,
							mLastPicPath29, takePoto29, lookPoto29);
				}
			}
			// Other request codes are ignored.
			break;

		default:
			break;
		}

	}
	// 校验需提交的照片并把路径放入imageBundle，缺少照片时提示并返回false
	@SuppressLint("NewApi")
	private Boolean setImageUrlIntoBundle(){
		// Starts from an empty Bundle each time, so a path collected during an earlier failed
		// attempt does not carry over.
		imageBundle = new Bundle();
		// With zero entries no rows exist, so the method returns true with an empty imageBundle.
		if(imfortUrlSize>0){
			// Nothing in the loop body reads i, so each pass repeats the same checks and rewrites
			// the same keys. The result equals one pass, and any early false comes from the first
			// pass.
			for(int i=0;i<imfortUrlSize;i++){
				// Each slot follows one rule: only a row that exists and was rejected needs a new
				// photo. Approved rows are skipped, so their server copies are not replaced.
				// Example: slot 3 rejected with a capture and slot 5 rejected without one gives a
				// toast naming istitle5 and false, with only DrivingLicenseImgUrl stored.
				if(isadd1==true && return_static1==false){
					if(mLastPicPath1.isEmpty()){
						// Slots 1, 2, 8 and 9 name the document through setTilte to setTilte4, so
						// the toast matches the caption chosen by owner type.
						Toast.makeText(this, "请修改"+setTilte+"照片之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						// The upload key is the same string as the configuration key that created
						// the row.
						imageBundle.putString("IdCardFrontImgUrl", mLastPicPath1);
					}
				} 
				if(isadd2==true  && return_static2==false){
					if(mLastPicPath2.isEmpty()){
						Toast.makeText(this, "请修改"+setTilte2+"照片之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("IdCardBackImgUrl", mLastPicPath2);
					}
				}
				if(isadd3==true  && return_static3==false){
					if(mLastPicPath3.isEmpty()){
						Toast.makeText(this, "请修改"+istitle3+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("DrivingLicenseImgUrl", mLastPicPath3);
					}
				}
				if(isadd4==true  && return_static4==false){
					if(mLastPicPath4.isEmpty()){
						Toast.makeText(this, "请修改"+istitle4+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("DrivingLicenseBackupImgUrl", mLastPicPath4);
					}
				}
				if(isadd5==true  && return_static5==false){
					if(mLastPicPath5.isEmpty()){
						Toast.makeText(this, "请修改"+istitle5+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("InsuranceImgUrl", mLastPicPath5);
					}
				}
				if(isadd6==true  && return_static6==false){
					if(mLastPicPath6.isEmpty()){
						Toast.makeText(this, "请修改"+istitle6+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("TravelTaxImgUrl", mLastPicPath6);
					}
				}
				if(isadd7==true  && return_static7==false){
					if(mLastPicPath7.isEmpty()){
						Toast.makeText(this, "请修改"+istitle7+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("OrganizationImgUrl", mLastPicPath7);
					}
				}
				// Checks the audit case first. A blank row never matches it, because
				// return_static8 stays true there.
				if(isadd8==true  && return_static8==false){
					if(mLastPicPath8.isEmpty()){
						Toast.makeText(this, "请修改"+setTilte3+"照片之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("ResidenceImgUrl", mLastPicPath8);
					}
				}else if(isadd8==true  && isShowPic1==true){
					// Blank residence row: a capture is always required, and the toast asks the
					// user to take the photo rather than to revise one.
					if(mLastPicPath8.isEmpty()){
						Toast.makeText(this, "请拍摄"+setTilte3+"照片之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("ResidenceImgUrl", mLastPicPath8);
					}
				}
				if(isadd9==true  && return_static9==false){
					if(mLastPicPath9.isEmpty()){
						Toast.makeText(this, "请修改"+setTilte4+"照片之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("ResidenceBackupImgUrl", mLastPicPath9);
					}
				}else if(isadd9==true  && isShowPic2==true){
					// Same blank-row rule for slot 9, uploaded under ResidenceBackupImgUrl.
					if(mLastPicPath9.isEmpty()){
						Toast.makeText(this, "请拍摄"+setTilte4+"照片之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("ResidenceBackupImgUrl", mLastPicPath9);
					}
				}
				if(isadd10==true  && return_static10==false){
					if(mLastPicPath10.isEmpty()){
						Toast.makeText(this, "请修改"+istitle10+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("VehicleImgUrl", mLastPicPath10);
					}
				}
				if(isadd11==true  && return_static11==false){
					if(mLastPicPath11.isEmpty()){
						Toast.makeText(this, "请修改"+istitle11+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						// Uploaded under LostImgUrl, whichever of DriverLostImgUrl or
						// VehicleLostImgUrl created the row.
						imageBundle.putString("LostImgUrl", mLastPicPath11);
					}
				}
				if(isadd12==true  && return_static12==false){
					if(mLastPicPath12.isEmpty()){
						Toast.makeText(this, "请修改"+istitle12+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("DamageImgUrl", mLastPicPath12);
					}
				}
				if(isadd13==true  && return_static13==false){
					if(mLastPicPath13.isEmpty()){
						Toast.makeText(this, "请修改"+istitle13+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("WriteOffImgUrl", mLastPicPath13);
					}
				}
				if(isadd14==true  && return_static14==false){
					if(mLastPicPath14.isEmpty()){
						Toast.makeText(this, "请修改"+istitle14+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("ConsetImgUrl", mLastPicPath14);
					}
				}
				if(isadd15==true  && return_static15==false){
					if(mLastPicPath15.isEmpty()){
						Toast.makeText(this, "请修改"+istitle15+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("OneWriteImgUrl", mLastPicPath15);
					}
				}
				if(isadd16==true  && return_static16==false){
					if(mLastPicPath16.isEmpty()){
						Toast.makeText(this, "请修改"+istitle16+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("HospitalImgUrl", mLastPicPath16);
					}
				}
				if(isadd17==true  && return_static17==false){
					if(mLastPicPath17.isEmpty()){
						Toast.makeText(this, "请修改"+istitle17+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("SalesInvoiceImgUrl", mLastPicPath17);
					}
				}
				if(isadd18==true  && return_static18==false){
					if(mLastPicPath18.isEmpty()){
						Toast.makeText(this, "请修改"+istitle18+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("CertificateImgUrl", mLastPicPath18);
					}
				}
				if(isadd19==true  && return_static19==false){
					if(mLastPicPath19.isEmpty()){
						Toast.makeText(this, "请修改"+istitle19+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("CompanyEntrustImgUrl", mLastPicPath19);
					}
				}
				if(isadd20==true  && return_static20==false){
					if(mLastPicPath20.isEmpty()){
						Toast.makeText(this, "请修改"+istitle20+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("VoluntaryDeclareImgUrl", mLastPicPath20);
					}
				}
				if(isadd21==true  && return_static21==false){
					if(mLastPicPath21.isEmpty()){
						Toast.makeText(this, "请修改"+istitle21+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("VehicleInvoicesImgUrl", mLastPicPath21);
					}
				}
				if(isadd22==true  && return_static22==false){
					if(mLastPicPath22.isEmpty()){
						Toast.makeText(this, "请修改"+istitle22+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("DriverLicenseImgUrl", mLastPicPath22);
					}
				}
				if(isadd23==true  && return_static23==false){
					if(mLastPicPath23.isEmpty()){
						Toast.makeText(this, "请修改"+istitle23+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("DriverLicenseBackImgUrl", mLastPicPath23);
					}
				}
				if(isadd24==true  && return_static24==false){
					if(mLastPicPath24.isEmpty()){
						Toast.makeText(this, "请修改"+istitle24+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("PlateFrontImgUrl", mLastPicPath24);
					}
				}
				if(isadd25==true  && return_static25==false){
					if(mLastPicPath25.isEmpty()){
						Toast.makeText(this, "请修改"+istitle25+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("PlateBackImgUrl", mLastPicPath25);
					}
				}
				if(isadd26==true  && return_static26==false){
					if(mLastPicPath26.isEmpty()){
						Toast.makeText(this, "请修改"+istitle26+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("DriverLicenseLossImgUrl", mLastPicPath26);
					}
				}
				if(isadd27==true  && return_static27==false){
					if(mLastPicPath27.isEmpty()){
						Toast.makeText(this, "请修改"+istitle27+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("VehiclePlateDamageImgUrl", mLastPicPath27);
					}
				}
				if(isadd28==true  && return_static28==false){
					if(mLastPicPath28.isEmpty()){
						Toast.makeText(this, "请修改"+istitle28+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("DriverLicenseDemoteImgUrl", mLastPicPath28);
					}
				}
				if(isadd29==true  && return_static29==false){
					if(mLastPicPath29.isEmpty()){
						Toast.makeText(this, "请修改"+istitle29+"之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("InsuranceRetainedFileImgUrl", mLastPicPath29);
					}
				}
			}
		}
		// Reached when every shown and rejected row, and every blank residence row, has a local
		// path.
		return true;
	}
	
	// 空格换成+，再把匹配zhPattern的部分按enc做URL编码
	public static String encode(String target, String enc)
			throws UnsupportedEncodingException {
		    // replaceAll takes a regex, but a single space has no special meaning there, and "+"
		    // is literal in a replacement string, so each space simply becomes a plus. A null
		    // target throws NullPointerException here.
		    target = target.replaceAll(" ", "+");
		    // zhPattern matches runs of CJK Unified Ideographs from U+4E00 to U+9FA5. All other
		    // characters, including '%', '/' and '?', are left as they are.
		    Pattern ptn = Pattern.compile(zhPattern);
		    Matcher m = ptn.matcher(target);
		    StringBuffer stringBuf = new StringBuffer();
		    // Each run of ideographs is encoded as a whole. Example with utf-8: "a b/中.jpg"
		    // becomes "a+b/%E4%B8%AD.jpg".
		    while (m.find())
		    {
		    // appendReplacement treats '$' and '\' in the replacement as special. URLEncoder
		    // output never contains either, so the encoded text is copied verbatim.
		    m.appendReplacement(stringBuf, 
		    URLEncoder.encode(m.group(0), enc));
		    }
		    // Copies whatever follows the last match; with no match at all, the result is the
		    // space-replaced input.
		    m.appendTail(stringBuf);
		    return stringBuf.toString();
		 }

    // 删除之前本地照片
    private void deletTakePhoto() {
        // Called after a successful upload. It passes all 29 paths, including empty ones for slots
        // never captured, to PictureUtil.deleteTempFile.
        PictureUtil.deleteTempFile(mLastPicPath1);
        PictureUtil.deleteTempFile(mLastPicPath2);
        PictureUtil.deleteTempFile(mLastPicPath3);
        PictureUtil.deleteTempFile(mLastPicPath4);
        PictureUtil.deleteTempFile(mLastPicPath5);
        PictureUtil.deleteTempFile(mLastPicPath6);
        PictureUtil.deleteTempFile(mLastPicPath7);
        PictureUtil.deleteTempFile(mLastPicPath8);
        PictureUtil.deleteTempFile(mLastPicPath9);
        PictureUtil.deleteTempFile(mLastPicPath10);
        PictureUtil.deleteTempFile(mLastPicPath11);
        PictureUtil.deleteTempFile(mLastPicPath12);
        PictureUtil.deleteTempFile(mLastPicPath13);
        PictureUtil.deleteTempFile(mLastPicPath14);
        PictureUtil.deleteTempFile(mLastPicPath15);
        PictureUtil.deleteTempFile(mLastPicPath16);
        PictureUtil.deleteTempFile(mLastPicPath17);
        PictureUtil.deleteTempFile(mLastPicPath18);
        PictureUtil.deleteTempFile(mLastPicPath19);
        PictureUtil.deleteTempFile(mLastPicPath20);
        PictureUtil.deleteTempFile(mLastPicPath21);
        PictureUtil.deleteTempFile(mLastPicPath22);
        PictureUtil.deleteTempFile(mLastPicPath23);
        PictureUtil.deleteTempFile(mLastPicPath24);
        PictureUtil.deleteTempFile(mLastPicPath25);
        PictureUtil.deleteTempFile(mLastPicPath26);
        PictureUtil.deleteTempFile(mLastPicPath27);
        PictureUtil.deleteTempFile(mLastPicPath28);
        PictureUtil.deleteTempFile(mLastPicPath29);
    }

    private void succussDialog() {
        // Built from the activity context; the receiver calls it right after storing the server
        // message and deleting the local photos.
        final DrivingSuccessNormalDialog dialog = new DrivingSuccessNormalDialog(
                mContext);
        // Neither the back key nor a tap outside closes it; the dialog's negative listener below
        // leaves the screen.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("温馨提示");
        // isSuccesImfort holds the server message that the receiver stored just before this call.
        dialog.setMessage(isSuccesImfort);
        dialog.setOnNegativeListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        mContext, NewsPersonalActivity.class);
                // With CLEAR_TOP, if NewsPersonalActivity is already in the task, every activity
                // above it, this one included, is finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reuses a worker fragment found by tag before creating one, so a recreated activity picks up
     * the fragment that already exists in the FragmentManager.
     */
    private void setupWorkerFragmentIfNeeded() {
        // Once the field is set, later resumes skip the lookup entirely.
        if (mWorkerFragment == null) {
            mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
                    .findFragmentByTag(
                            vConstants.WORKER_FRAGMENT_TAG);
            // No fragment under WORKER_FRAGMENT_TAG, so a new one is added as a headless fragment.
            if (mWorkerFragment == null) { // worker fragment has not been
                // created.
                mWorkerFragment = new GenericWorkerFragment();
                // commit runs asynchronously, but the field already holds the instance, so the
                // next submit reaches it directly without a lookup.
                getSupportFragmentManager().beginTransaction()
                        .add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
                        .commit();
            }
        }
    }

    /**
     * Receives the upload reply for the action named after this class. Success deletes the local
     * photos and shows the dialog; any other outcome shows a toast and keeps the screen as it is
     * for another try.
     */
    protected class ReturnSixTenPicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // message is the text shown in the toast on the failure paths.
            String message = "";
            // Broadcasts without the flag extra are ignored entirely, and the progress dialog
            // stays open.
            if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
                String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
                // Closed as soon as a flagged broadcast arrives, before the flag is checked.
                // uiHelper is null if the reply arrives while the activity is paused.
                if (uiHelper != null)
                    uiHelper.dismissProgressDialog();
                if (!TextUtils.isEmpty(flag)) {
                    // Only the business upload flag is handled; other flags close the dialog and
                    // do nothing else.
                    if (flag.equals(vConstants.RETURN_BUSSINESS_IMFORTANDPIC_INTENT)) { // 业务上报
                        if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
                            String response = intent
                                    .getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
                            System.out.println("后台返回的数据：-------->" + response);
                            // Json2Bean.httpResponseParsor turns the raw response string into the
                            // HttpResp that the success test below reads.
                            HttpResp httpResp = Json2Bean
                                    .httpResponseParsor(response);
                            // getIsSuccessful() equal to 1 is the only success case. Any other
                            // value shows the server's message and leaves the local photos and
                            // rows as they were, so the user can submit again.
                            if (httpResp.getIsSuccessful() == 1) {
                                isSuccesImfort = httpResp.getMessage();
                                // Photos are deleted before the dialog appears, so after success
                                // the view buttons can no longer open the local copies.
                                deletTakePhoto();
                                succussDialog();
                                // Sets the shared static vConstants.SUCCESS_RETURN_FLAG to -1
                                // after success; nothing in this class reads it.
                                vConstants.SUCCESS_RETURN_FLAG = -1;
                                if (uiHelper != null) {
                                    uiHelper.dismissProgressDialog();
                                }
                                message = vConstants.UI_MSG_POST_SUCCEEDED;
                            } else {
                                message = httpResp.getMessage();
                                Toast.makeText(mContext, message,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A broadcast without a response body counts as an intent error and is
                            // reported with a toast.
                            message = vConstants.UI_MSG_INTENT_ERROR;
                            if (uiHelper != null)
                                uiHelper.dismissProgressDialog();

                            Toast.makeText(mContext, message,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Orders files by last-modified time, oldest first, for Arrays.sort.
     */
    static class CompratorByLastModified implements Comparator<File> {
        @Override
        public int compare(File f1, File f2) {
            // Subtracting gives a long, and returning only its sign avoids the wrap a cast to int
            // would cause. For example, a difference of 2^32 ms would become 0.
            long diff = f1.lastModified() - f2.lastModified();
            // Example: f1 modified at 5000 ms and f2 at 3000 ms give diff 2000, so 1 is returned
            // and f1 sorts after f2.
            if (diff > 0)
                return 1;
            else if (diff == 0)
                return 0;
            else
                return -1;
        }
    }
}
