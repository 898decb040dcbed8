/*
 * Shows one image full screen, choosing its source from the extras. An empty path shows the
 * failure drawable. An isWeb value of 1 loads the path through HttpImage, with the same drawable
 * as fallback. Any other case decodes the path as a local file with PictureUtil. Tapping the image
 * closes the screen.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.network.HttpImage;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 查看大图：extra "image" 为本地照片路径，或 extra "isWeb" 为 1 时为服务器图片地址；点击图片或返回键关闭。
 */
public class SimpleSampleActivity extends RoboFragmentActivity {
	@InjectView(R.id.sample_image)
	ImageView mImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.simple_sample);
		String image = getIntent().getStringExtra("image");
		if (TextUtils.isEmpty(image)) {
			mImage.setImageResource(R.drawable.img_loading_fail);
		} else if (getIntent().getIntExtra("isWeb", 0) == 1) {
			new HttpImage(this).showImage(mImage, image, R.drawable.img_loading_fail);
		} else {
			Bitmap bitmap = PictureUtil.getSmallBitmap(image);
			// A null result from getSmallBitmap falls back to the failure drawable.
			if (bitmap != null) {
				mImage.setImageBitmap(bitmap);
			} else {
				mImage.setImageResource(R.drawable.img_loading_fail);
			}
		}
		mImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
