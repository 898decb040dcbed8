package com.norrinix.cloudvehiclenew.utils.application;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.userregister.SimpleSampleActivity;
import com.norrinix.cloudvehiclenew.network.HttpImage;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;

/**
 * The picture slots of the business screens (six_ten_pic / return_sixten_pic): the photo
 * (picture), the retake button (shotcarpriture), the magnifier (magnifying1), and on the return
 * screen the frame (frame_one), the audit icon (imag_judge) and the audit reason (audit_error).
 */
public class TakePicUitl {

	/**
	 * Opens the picture viewer on a server picture (url).
	 */
	public static void intentShowImage(Activity activity, String url) {
		Intent intent = new Intent(activity, SimpleSampleActivity.class);
		// The viewer gets the url under "image" with isWeb 1; intentShowImage2 sends the same key
		// without isWeb.
		intent.putExtra("image", url);
		intent.putExtra("isWeb", 1);
		activity.startActivity(intent);
	}

	/**
	 * Opens the picture viewer on a photo taken here (a local path).
	 */
	public static void intentShowImage2(Context context, String path) {
		Intent intent = new Intent(context, SimpleSampleActivity.class);
		intent.putExtra("image", path);
		context.startActivity(intent);
	}

	/**
	 * Shows the sample picture (a drawable) of what a slot wants; a tap closes it.
	 */
	public static void intentShowImage3(Context context, int resId) {
		// A plain untitled dialog whose only content is the sample; a tap on the picture dismisses
		// it, as does back.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView sample = new ImageView(context);
		sample.setImageResource(resId);
		sample.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(sample);
		dialog.show();
	}

	/**
	 * Loads the server copy of a slot's picture into its photo view.
	 */
	public static void setImagePic(Context context, String url, ImageView takePoto) {
		new HttpImage(context).showImage(takePoto, url, R.drawable.img_loading_fail);
	}

	/**
	 * A slot after the camera returned: the new photo shown, the magnifier shown (hidden when the
	 * photo can't be read), the retake button shown.
	 */
	public static void takePhoto(Context context, ImageView takeAgent, String path, ImageView takePoto, ImageView lookPoto) {
		// An empty path and an unreadable file both end in the failure picture, with the magnifier
		// gone.
		Bitmap photo = TextUtils.isEmpty(path) ? null : PictureUtil.getSmallBitmap2(path);
		if (photo != null) {
			takePoto.setImageBitmap(photo);
			lookPoto.setVisibility(View.VISIBLE);
		} else {
			takePoto.setImageResource(R.drawable.img_loading_fail);
			lookPoto.setVisibility(View.GONE);
		}
		// Once a photo is in, the photo view stops taking taps; retakes go through takeAgent.
		takePoto.setClickable(false);
		takeAgent.setImageResource(R.drawable.reshot);
		takeAgent.setVisibility(View.VISIBLE);
	}

	/**
	 * A returned slot that got a new photo counts as fixed.
	 */
	public static void takePhotoChangeImage(FrameLayout frameLayout, ImageView judge) {
		// Same frame and icon as an approved slot in isReturnShowImage, but the retake button and
		// audit reason are left as they were.
		frameLayout.setBackgroundResource(R.drawable.photo_right_link);
		judge.setImageResource(R.drawable.right_icon2);
	}

	/**
	 * Shows a returned slot's audit result: approved, or rejected with its reason and the retake
	 * button.
	 */
	public static void isReturnShowImage(Boolean approved, FrameLayout frameLayout, ImageView judge,
			ImageView takeAgent, TextView auditError, String reason) {
		// approved is unboxed here, so a null Boolean throws NullPointerException.
		if (approved) {
			frameLayout.setBackgroundResource(R.drawable.photo_right_link);
			judge.setImageResource(R.drawable.right_icon2);
			takeAgent.setVisibility(View.GONE);
			auditError.setVisibility(View.GONE);
		} else {
			frameLayout.setBackgroundResource(R.drawable.photo_wrong_link);
			judge.setImageResource(R.drawable.wrong_icon2);
			// A rejected slot keeps the retake button visible so the photo can be replaced.
			takeAgent.setVisibility(View.VISIBLE);
			auditError.setText(reason);
			auditError.setVisibility(View.VISIBLE);
		}
	}
}
