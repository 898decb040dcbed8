/*
 * Static helpers for a vehicle booking and yearly-check screen. They switch which of four tabs is
 * highlighted and which matching panel is shown, map numeric plate-type and ID-paper codes to
 * labels, colour status dots and set tap handling from four status flags, and show the first
 * pending item for the selected plate. Another group finds and shrinks photos for upload. No state
 * is kept between calls, and every method works only on the views and values passed in. Calling
 * changeBackgroudColor and changeVisibilityGone with the same clickTag keeps the highlighted tab
 * and the visible panel in step.
 */
package com.norrinix.cloudvehiclenew.activities.bookingyearcheck;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.userregister.UserRegisterIdPicActivity;
import com.norrinix.cloudvehiclenew.models.binding.BookingYearCheckVehicleTotals;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import org.apache.http.entity.mime.content.ByteArrayBody;

/**
 * Has no fields or constructor logic, so its methods can be called in any order from any screen
 * that owns the views.
 */
public class Booking_YearCheckPublicMethod {

	/**
	 * 改变添加车辆的样式
	 * @param clickTag
	 */
    public static void changeBackgroudColor(int clickTag,TextView tvSelectPlate,TextView tvSelectAddress,TextView tvSelectUpdate_info,TextView tvSelectInsurance) {
		
		// clickTag 1 to 4 picks the one view that gets a white background with blue text, while
		// the other three get grey with dark text. Any other value leaves all four views
		// unchanged.
		if(clickTag == 1){
			tvSelectPlate.setBackgroundColor(Color.parseColor("#ffffff"));
			tvSelectPlate.setTextColor(Color.parseColor("#158aff"));
			tvSelectAddress.setBackgroundColor(Color.parseColor("#f7f8f8"));
			tvSelectAddress.setTextColor(Color.parseColor("#595757"));
			tvSelectUpdate_info.setBackgroundColor(Color.parseColor("#f7f8f8"));
			tvSelectUpdate_info.setTextColor(Color.parseColor("#595757"));
			tvSelectInsurance.setBackgroundColor(Color.parseColor("#f7f8f8"));
			tvSelectInsurance.setTextColor(Color.parseColor("#595757"));
		}else if(clickTag == 2){
			tvSelectPlate.setBackgroundColor(Color.parseColor("#f7f8f8"));
			tvSelectPlate.setTextColor(Color.parseColor("#595757"));
			tvSelectAddress.setBackgroundColor(Color.parseColor("#ffffff"));
			tvSelectAddress.setTextColor(Color.parseColor("#158aff"));
			tvSelectUpdate_info.setBackgroundColor(Color.parseColor("#f7f8f8"));
			tvSelectUpdate_info.setTextColor(Color.parseColor("#595757"));
			tvSelectInsurance.setBackgroundColor(Color.parseColor("#f7f8f8"));
			tvSelectInsurance.setTextColor(Color.parseColor("#595757"));
		}else if(clickTag == 3){
			tvSelectPlate.setBackgroundColor(Color.parseColor("#f7f8f8"));
			tvSelectPlate.setTextColor(Color.parseColor("#595757"));
			tvSelectAddress.setBackgroundColor(Color.parseColor("#f7f8f8"));
			tvSelectAddress.setTextColor(Color.parseColor("#595757"));
			tvSelectUpdate_info.setBackgroundColor(Color.parseColor("#ffffff"));
			tvSelectUpdate_info.setTextColor(Color.parseColor("#158aff"));
			tvSelectInsurance.setBackgroundColor(Color.parseColor("#f7f8f8"));
			tvSelectInsurance.setTextColor(Color.parseColor("#595757"));
		}else if(clickTag == 4){
			tvSelectPlate.setBackgroundColor(Color.parseColor("#f7f8f8"));
			tvSelectPlate.setTextColor(Color.parseColor("#595757"));
			tvSelectAddress.setBackgroundColor(Color.parseColor("#f7f8f8"));
			tvSelectAddress.setTextColor(Color.parseColor("#595757"));
			tvSelectUpdate_info.setBackgroundColor(Color.parseColor("#f7f8f8"));
			tvSelectUpdate_info.setTextColor(Color.parseColor("#595757"));
			tvSelectInsurance.setBackgroundColor(Color.parseColor("#ffffff"));
			tvSelectInsurance.setTextColor(Color.parseColor("#158aff"));
		}
		
	}
	
    /**
     * 选择表格表格重新显示
     * @param clickTag
     */
    public static void changeVisibilityGone(int clickTag,ListView SelectPlate,LinearLayout SelectAddress,ListView SelectUpdate_info,
    		LinearLayout SelectInsurance) {
		
		// Uses the same 1 to 4 numbering as changeBackgroudColor: 1 shows the plate list, 2 the
		// address layout, 3 the update_info list and 4 the insurance layout. A value outside 1 to
		// 4 changes no visibility.
		if(clickTag == 1){
			SelectPlate.setVisibility(View.VISIBLE);
			SelectAddress.setVisibility(View.GONE);
			SelectUpdate_info.setVisibility(View.GONE);
			SelectInsurance.setVisibility(View.GONE);
			
		}else if(clickTag == 2){
			SelectPlate.setVisibility(View.GONE);
			SelectAddress.setVisibility(View.VISIBLE);
			SelectUpdate_info.setVisibility(View.GONE);
			SelectInsurance.setVisibility(View.GONE);
			
		}else if(clickTag == 3){
			SelectPlate.setVisibility(View.GONE);
			SelectAddress.setVisibility(View.GONE);
			SelectUpdate_info.setVisibility(View.VISIBLE);
			SelectInsurance.setVisibility(View.GONE);
			
		}else if(clickTag == 4){
			
			SelectPlate.setVisibility(View.GONE);
			SelectAddress.setVisibility(View.GONE);
			SelectUpdate_info.setVisibility(View.GONE);
			SelectInsurance.setVisibility(View.VISIBLE);
		}
		
	}
    
    
	/**
	 * Maps ids 1 to 8 to plate-type labels, and any other id yields an empty string. PlateTypeId
	 * below reverses the mapping, so 2 gives "小型汽车" and "小型汽车" gives back "2".
	 */
	public static String PlateTypeInfo(int thePlateTypeId) {
		String PlateTypeInfo = "";
		if (thePlateTypeId == 1) {
			PlateTypeInfo = "大型汽车";
		} else if (thePlateTypeId == 2) {
			PlateTypeInfo = "小型汽车";
		} else if (thePlateTypeId == 3) {
			PlateTypeInfo = "普通摩托车";
		} else if (thePlateTypeId == 4) {
			PlateTypeInfo = "轻便摩托车";
		} else if (thePlateTypeId == 5) {
			PlateTypeInfo = "低速车";
		} else if (thePlateTypeId == 6) {
			PlateTypeInfo = "挂车";
		} else if (thePlateTypeId == 7) {
			PlateTypeInfo = "教练汽车";
		} else if (thePlateTypeId == 8) {
			PlateTypeInfo = "警用摩托";
		} 
		return PlateTypeInfo;
	}
	
	/**
	 * equals is called on the argument, so a null label throws NullPointerException. An unmatched
	 * label returns an empty string rather than an id.
	 */
	public static String PlateTypeId(String thePlateTypeInfo) {
		String PlateTypeId = "";
		if (thePlateTypeInfo.equals("大型汽车")) {
			PlateTypeId = "1";
		} else if (thePlateTypeInfo.equals("小型汽车")) {
			PlateTypeId = "2";
		} else if (thePlateTypeInfo.equals("普通摩托车")) {
			PlateTypeId = "3";
		} else if (thePlateTypeInfo.equals("轻便摩托车")) {
			PlateTypeId = "4";
		} else if (thePlateTypeInfo.equals("低速车")) {
			PlateTypeId = "5";
		} else if (thePlateTypeInfo.equals("挂车")) {
			PlateTypeId = "6";
		} else if (thePlateTypeInfo.equals("教练汽车")) {
			PlateTypeId = "7";
		} else if (thePlateTypeInfo.equals("警用摩托")) {
			PlateTypeId = "8";
		} 
		return PlateTypeId;
	}
	
	/**
	 * Ids outside 1 to 8, including 0 and negatives, return an empty string.
	 */
	public static String getPaperType(int paperId) {
		String paperType = "";

		if (paperId == 1) {
			paperType = "居民身份证";
		} else if (paperId == 2) {
			paperType = "军官证";
		}  else if (paperId == 3) {
			paperType = "士兵证";
		}  else if (paperId == 4) {
			paperType = "军官离退休证";
		}  else if (paperId == 5) {
			paperType = "境外人员身份证";
		}  else if (paperId == 6) {
			paperType = "外交人员身份证";
		}  else if (paperId == 7) {
			paperType = "外交人员身份证";
		}  else if (paperId == 8) {
			paperType = "护照";
		}  
		return paperType;
	}
	
	/**
	 * 根据车辆各项状态设置点的颜色
	 */
	public static void changeImageViewDian(boolean isNianjian,boolean isWeizhang,boolean isBaoxian,boolean isLuqiao,ImageView rbDate,ImageView rbWeizhang,ImageView rbBaoxian,ImageView rbLuqiaofei){
		
		// The four flags are checked independently: false sets the yellow dot and true sets the
		// green dot on the matching ImageView.
		if(!isNianjian){
			rbDate.setBackgroundResource(R.drawable.booking_yearcheck_yellowdian);
		}else{
			rbDate.setBackgroundResource(R.drawable.booking_yearcheck_greendian);
		}
	
		if(!isWeizhang){
			rbWeizhang.setBackgroundResource(R.drawable.booking_yearcheck_yellowdian);
		}else{
			rbWeizhang.setBackgroundResource(R.drawable.booking_yearcheck_greendian);
		}
		
		if(!isBaoxian){
			rbBaoxian.setBackgroundResource(R.drawable.booking_yearcheck_yellowdian);
		}else{
			rbBaoxian.setBackgroundResource(R.drawable.booking_yearcheck_greendian);
		}
		
		if(!isLuqiao){
			rbLuqiaofei.setBackgroundResource(R.drawable.booking_yearcheck_yellowdian);
		}else{
			rbLuqiaofei.setBackgroundResource(R.drawable.booking_yearcheck_greendian);
		}
	}
	
	
	    /**
	     * 根据当前车辆的状态显示第一项待处理提示
	     * @param theCurrVehicleTotals
	     * @param plate
	     * @param relativeLayout_yearcheck_undeal
	     * @param textView_yearcheck_undeal
	     * @param textView_yearcheck_control
	     */
	    public static void changeDianText(BookingYearCheckVehicleTotals theCurrVehicleTotals,TextView plate,RelativeLayout relativeLayout_yearcheck_undeal,
	    		TextView textView_yearcheck_undeal,TextView textView_yearcheck_control) {
	    	
	    	// Walks the vehicle list and matches the plate TextView's text against each plate
	    	// number. For the first match it checks nianjian, weizhang, baoxian and luqiao in that
	    	// fixed order, then shows the banner text for the first false flag and returns. If all
	    	// four are true, or no plate matches, the banner's visibility and text are left as
	    	// they were, so a banner from an earlier call stays on screen.
	    	for(int i = 0 ;i<theCurrVehicleTotals.getVehicleList().size(); i++){
	    		if (plate.getText().toString().equals(theCurrVehicleTotals.getVehicleList().get(i).getPlateNumber())){
		    		if (!theCurrVehicleTotals.getVehicleList().get(i).isIsNianjian()) {
						relativeLayout_yearcheck_undeal.setVisibility(View.VISIBLE);
						textView_yearcheck_undeal.setText("你的日期有问题处理");
						textView_yearcheck_control.setText("立即处理");
						return;
					}else {
						if(!theCurrVehicleTotals.getVehicleList().get(i).isIsWeizhang()){
							relativeLayout_yearcheck_undeal.setVisibility(View.VISIBLE);
							textView_yearcheck_undeal.setText("你有违单记录,请处理妥当");
							textView_yearcheck_control.setText("处理违章");
							return;
						}else {
							if(!theCurrVehicleTotals.getVehicleList().get(i).isIsBaoxian()){
								relativeLayout_yearcheck_undeal.setVisibility(View.VISIBLE);
								textView_yearcheck_undeal.setText("你尚未购买保险,请立即购买！");
								textView_yearcheck_control.setText("购买保险");
								return;
							}else {
								if(!theCurrVehicleTotals.getVehicleList().get(i).isIsLuqiao()){
									relativeLayout_yearcheck_undeal.setVisibility(View.VISIBLE);
									textView_yearcheck_undeal.setText("你有尚未缴纳的路桥费！");
									textView_yearcheck_control.setText("现在缴纳");
									return;
								}
							}
							
						}
					}
		    		
		    	}
	    	}
	    	
			
			
		}	
	  
	
	/**
	 * Mirrors changeImageViewDian: a false flag makes its icon clickable and a true flag disables
	 * it. Passing the same flags to both methods means only yellow-dot icons respond to taps.
	 */
	public static void controlClick(boolean isNianjian,boolean isWeizhang,boolean isBaoxian,boolean isLuqiao,ImageView nianjian,ImageView weizhang,
			ImageView baoxian,ImageView luqiao){
	    if(!isNianjian){
	    	nianjian.setClickable(true);
	    }else{
	    	nianjian.setClickable(false);
	    }
	    
	    if(!isWeizhang){
	    	weizhang.setClickable(true);
	    }else{
	    	weizhang.setClickable(false);
	    }
	    
	    if(!isBaoxian){
	    	baoxian.setClickable(true);
	    }else{
	    	baoxian.setClickable(false);
	    }
	    
	    if(!isLuqiao){
	    	luqiao.setClickable(true);
	    }else{
	    	luqiao.setClickable(false);
	    }
	    
	    
	}
	
	/**
	 * 在相册目录下生成带时间戳的图片文件
	 * @return
	 * @throws IOException
	 */
	@SuppressLint("SimpleDateFormat")
	public static File createImageFile() throws IOException {  
	    // Create an image file name  
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());  
	    // The yyyyMMdd_HHmmss stamp has one-second resolution, so two calls in the same second
	    // produce the same name.
	    String imageFileName = "comment" + timeStamp + ".jpg";  
	    // Building a File only forms a path; nothing is written to disk here.
	    File image = new File(PictureUtil.getAlbumDir(), imageFileName);  
	    return image;  
	}  
	
	public static String getLastCaptureFile() {
		// Looks in the vConstants.PICTURE_NAME folder under the shared pictures directory. If the
		// folder does not exist, an empty string is returned.
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), vConstants.PICTURE_NAME);
		String thumpath = "";
		if (!file.exists()) {
			return "";
		}
		// listFiles can return null, for example when the path is not a directory. A null or empty
		// listing leaves thumpath empty.
		File fileAll[] = file.listFiles();
		if (fileAll != null && fileAll.length > 0) {
			Arrays.sort(fileAll, new UserRegisterIdPicActivity.CompratorByLastModified());
			// Returns the path of the last element after sorting with UserRegisterIdPicActivity's
			// comparator. When that comparator orders by ascending modification time, this is the
			// newest file.
			thumpath =fileAll[fileAll.length - 1].getPath();
		} 
		return thumpath;
	}

	//按时间排序
	//覆写compare方法,实现按照文件最后修改日期由早到晚排序
	static class CompratorByLastModified implements Comparator<File> {

	/**
	 * Returns the sign of the long difference instead of casting it to int, because a large time
	 * gap would overflow int and flip the sign. For example, f1 at 2000 ms and f2 at 1000 ms give
	 * diff 1000, so the result is 1 and f1 sorts after f2.
	 */
	public int compare(File f1, File f2) {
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
	 * 按采样率压缩图片
	 * @param srcPath
	 * @return
	 * @throws FileNotFoundException
	 */
	public static ByteArrayBody compressImg(String srcPath) throws FileNotFoundException {
	    BitmapFactory.Options newOpts = new BitmapFactory.Options();
	    //开始读入图片，此时把options.inJustDecodeBounds 设为true，只读取尺寸
	    newOpts.inJustDecodeBounds = true;
	    // With inJustDecodeBounds set, decodeStream returns null and only fills outWidth and
	    // outHeight, so no pixel memory is spent to learn the size.
	    Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(srcPath), null, newOpts);
	    
	    // Must be reset before the second decode, or that decode would again return no bitmap.
	    newOpts.inJustDecodeBounds = false; 
	    int w = newOpts.outWidth;
	    int h = newOpts.outHeight;
	    //高度下限
	    float hh = 300;
	    //宽度下限
	    float ww = 300;
	    //初始缩放比，图片仍较大时按3倍递增
	    int be = 7;
	    // be starts at 7 and triples while both dimensions, divided by be and then by 2 with
	    // integer division, stay at or above 300. For 9000x6000 this gives 642 and 428, so be
	    // becomes 21, then 214 stops the loop. For 4000x3000 the value 285 stops it at once,
	    // leaving 7.
	    while (w/be/2>=ww && h/be/2>=hh) {
	        be *= 3;
	    }
	    // BitmapFactory may round a sample size that is not a power of two down to one, so the
	    // real reduction can be smaller than be.
	    newOpts.inSampleSize = be;//设置采样率  

	    // A fresh stream is opened because the bounds pass has already read the first one. If the
	    // file cannot be decoded, bitmap is null and compress throws NullPointerException.
	    bitmap = BitmapFactory.decodeStream(new FileInputStream(srcPath), null, newOpts);
	    ByteArrayOutputStream ByteArrayOutputStream = new ByteArrayOutputStream();
	    // Quality 100 means nearly all size reduction comes from sampling rather than JPEG
	    // compression.
	    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ByteArrayOutputStream);
	    byte[] bzs = ByteArrayOutputStream.toByteArray();
	    // The source path is passed as the body's file name, so the multipart part carries the
	    // full local path as its name.
	    ByteArrayBody byteArrayBody = new ByteArrayBody(bzs, srcPath);
	    return byteArrayBody;
	}
}
