package com.norrinix.cloudvehiclenew.activities.business;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.Toast;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import roboguice.activity.RoboFragmentActivity;

@SuppressLint("NewApi")
public class ReturnSixTenPicActivity extends RoboFragmentActivity{
	/* 最后一次添加的图片路径 */
	private String mLastPicPath1 = "";
	/**
	 * Slot n always uses mLastPicPathn, isaddn and return_staticn together, and all three must be
	 * updated as a set.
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
	/* 各照片是否已添加的标志 */
	private Boolean isadd1 = false;
	/**
	 * All flags start false, so a fresh screen has no photo marked as added.
	 */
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
	/* 各照片的状态，为false时需修改后才能提交 */
	private Boolean return_static1 = true;
	/**
	 * Every status starts true, so nothing has to be modified until a status is set to false.
	 */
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
	/* 照片对应的标题 */
	private String istitle3="行驶证正页、副页正面";
	private String istitle4="行驶证正页背面";
	private String istitle5="《机动车交通事故责任强制保险凭证》公安交管部门留存联";
	private String istitle6="车船税纳税或者免税证明";
	private String istitle7="单位组织机构代码证";
	private String istitle10="机动车标准照片";
	private String istitle11="驾驶证遗失/损毁声明";
	private String istitle12="损毁声明";
	private String istitle13="驾驶证自愿注销声明";
	private String istitle14="业务同意书";
	private String istitle15="一寸白底近期彩照";
	/* 承载提交的照片数据 */
	private Bundle imageBundle;
	// 校验需提交的照片并把路径放入imageBundle，缺少照片时提示并返回false
	@SuppressLint("NewApi")
	private Boolean setImageUrlIntoBundle(){
		// A fresh bundle on each call keeps paths from an earlier call from leaking into this one.
		imageBundle = new Bundle();
		// The loop body never reads i, so every pass checks the same slots and puts the same keys
		// again. The bundle after any number of passes is the same as after one. When
		// imfortUrlSize is zero or negative, nothing is checked and the method returns true with
		// an empty bundle.
		if(imfortUrlSize>0){
			for(int i=0;i<imfortUrlSize;i++){
				// A slot is checked only when its photo was added and its status is false. A slot
				// whose status is still true puts nothing into the bundle, even if it has a path.
				if(isadd1==true && return_static1==false){
					// An empty string means no new photo was taken. Fields start as "" rather than
					// null, so isEmpty() never meets null unless something assigns one.
					if(mLastPicPath1.isEmpty()){
						Toast.makeText(this, "请修改"+setTilte+"照片之后再提交", Toast.LENGTH_SHORT).show();
						// Slots are checked in numeric order and the first missing one stops the
						// method. Only that slot is named in the toast. Keys already put stay in
						// imageBundle, so callers must not use it after a false return.
						return false;
					}else{
						// Each slot has its own fixed key. The receiving side reads photos by
						// these names, so a key must not be renamed here alone.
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
						// Slots 3 to 7 and 10 to 15 use the istitle fields, whose text already
						// names the document. That is why these messages leave out the word 照片,
						// which the setTilte messages add.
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
				if(isadd8==true  && return_static8==false){
					if(mLastPicPath8.isEmpty()){
						Toast.makeText(this, "请修改"+setTilte3+"照片之后再提交", Toast.LENGTH_SHORT).show();
						return false;
					}else{
						imageBundle.putString("ResidenceImgUrl", mLastPicPath8);
					}
				}else if(isadd8==true  && isShowPic1==true){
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
		return true;
	}
	
	// 空格换成+，再把匹配zhPattern的部分按enc做URL编码
	public static String encode(String target, String enc)
			throws UnsupportedEncodingException {
		    // Spaces are swapped for + before matching, so the regex never sees a space. Each +
		    // passes through unchanged unless zhPattern matches it.
		    target = target.replaceAll(" ", "+");
		    // zhPattern is compiled on every call. Only the parts it matches get encoded, and the
		    // rest of the text is copied unchanged.
		    Pattern ptn = Pattern.compile(zhPattern);
		    Matcher m = ptn.matcher(target);
		    // StringBuffer is used because Matcher.appendReplacement and appendTail take a
		    // StringBuffer on older Android APIs.
		    StringBuffer stringBuf = new StringBuffer();
		    while (m.find())
		    {
		    // URLEncoder output holds only letters, digits, . - * _ + and %XX. It never contains $
		    // or \, so appendReplacement reads it literally without quoting. Under UTF-8, a
		    // matched character stored in three bytes becomes nine characters, such as %XX%XX%XX.
		    m.appendReplacement(stringBuf, 
		    URLEncoder.encode(m.group(0), enc));
		    }
		    // Without appendTail, any text after the last match would be dropped. When nothing
		    // matches, the whole string is copied here.
		    m.appendTail(stringBuf);
		    return stringBuf.toString();
		 }
}
