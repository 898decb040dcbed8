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

/**
 * The lint suppression covers the whole class, so any call to an API newer than the minimum SDK
 * gets no warning here and needs its own version check.
 */
@SuppressLint("NewApi")
public class ReturnSixTenPicActivity extends RoboFragmentActivity {
	/**
	 * This field initializer runs in the constructor, so the reference is the activity itself.
	 * Context methods on it only work once the framework has attached the base context, which
	 * happens before onCreate.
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
	 * Every view group below has exactly 29 members, numbered from 1. The same suffix refers to
	 * the same slot in each group, so a new slot must be added to every group, including the flags
	 * and strings.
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
	 * These flags are boxed Booleans. The initializer keeps each one non-null; if one is set to
	 * null, using it in a condition throws NullPointerException on unboxing. Each slot starts as
	 * false.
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
	 * Like isadd, these are boxed and must stay non-null to be tested. Unlike isadd, every slot
	 * starts as true.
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
	/**
	 * istitle112 has no slot of its own. It is a second title for the slot 11 wording, placed
	 * between istitle11 and istitle12.
	 */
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
	/**
	 * This has exactly the same text as istitle5. Two slots can therefore show identical captions
	 * and cannot be told apart by title.
	 */
	private String istitle29 = "《机动车交通事故责任强制保险凭证》公安交管部门留存联";

	private ImageView isok_bnt;

	/**
	 * This stays null until it is assigned, so reads before then must handle null.
	 */
	private Bundle bussinessConfig = null;
	private Bundle imageBundle;
	private Bundle imfortBundler;
	/**
	 * This starts at 1 to match the 1-based field suffixes, not 0.
	 */
	private int isnumber = 1;

	/**
	 * Only slots 1 to 20 exist here, while the view, flag, path and title groups run from 1 to 29.
	 * Code that indexes this group by slot number needs its own bound.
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

	/**
	 * Kept separate from shotPictureTag. This one tags a sample picture, while shotPictureTag tags
	 * the photo being taken.
	 */
	private int mSmaplePictureTag;
	private PopupWindow popupWindow;
	private ArrayList<View> views;
	/**
	 * This is 0 until it is set, so any size derived from it before then is also 0.
	 */
	private int screenWidth;
	private GenericWorkerFragment mWorkerFragment;
	private UiHelper uiHelper;

	private ReturnSixTenPicReceiver returnSixTenPicReceiver;//广播

	/**
	 * 只匹配中文字符的正则
	 */
	private static String zhPattern = "[\\u4e00-\\u9fa5]+";
}
