package com.norrinix.cloudvehiclenew.activities.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.norrinix.cloudvehiclenew.utils.application.TakePicUitl;

import roboguice.activity.RoboFragmentActivity;

/**
 * NewApi lint is suppressed for the whole class, so API level checks are not flagged by lint
 * anywhere in this activity.
 */
@SuppressLint("NewApi")
public class ReturnSixTenPicActivity extends RoboFragmentActivity {

	/**
	 * Each numbered group holds the views for one picture slot: take button, agent image, preview,
	 * frame and judge marker. The number links the group to the shotPictureTag value and to the
	 * matching mLastPicPath field.
	 */
	private ImageView takePoto1;
	private ImageView takeAgent1;
	private ImageView lookPoto1;
	private FrameLayout frameLayout1;
	private ImageView imag_judge1;

	private ImageView takePoto2;
	private ImageView takeAgent2;
	private ImageView lookPoto2;
	private FrameLayout frameLayout2;
	private ImageView imag_judge2;

	/**
	 * Slots 3 to 9 and slot 29 declare no takePoto field here, yet their blocks in
	 * onActivityResult still pass a takePoto view of the same number.
	 */
	private ImageView takeAgent3;
	private ImageView lookPoto3;
	private FrameLayout frameLayout3;
	private ImageView imag_judge3;

	private ImageView takeAgent4;
	private ImageView lookPoto4;
	private FrameLayout frameLayout4;
	private ImageView imag_judge4;

	private ImageView takeAgent5;
	private ImageView lookPoto5;
	private FrameLayout frameLayout5;
	private ImageView imag_judge5;

	private ImageView takeAgent6;
	private ImageView lookPoto6;
	private FrameLayout frameLayout6;
	private ImageView imag_judge6;

	private ImageView takeAgent7;
	private ImageView lookPoto7;
	private FrameLayout frameLayout7;
	private ImageView imag_judge7;

	private ImageView takeAgent8;
	private ImageView lookPoto8;
	private FrameLayout frameLayout8;
	private ImageView imag_judge8;

	private ImageView takeAgent9;
	private ImageView lookPoto9;
	private FrameLayout frameLayout9;
	private ImageView imag_judge9;

	private ImageView takePoto10;
	private ImageView takeAgent10;
	private ImageView lookPoto10;
	private FrameLayout frameLayout10;
	private ImageView imag_judge10;

	private ImageView takePoto11;
	private ImageView takeAgent11;
	private ImageView lookPoto11;
	private FrameLayout frameLayout11;
	private ImageView imag_judge11;

	private ImageView takePoto12;
	private ImageView takeAgent12;
	private ImageView lookPoto12;
	private FrameLayout frameLayout12;
	private ImageView imag_judge12;

	private ImageView takePoto13;
	private ImageView takeAgent13;
	private ImageView lookPoto13;
	private FrameLayout frameLayout13;
	private ImageView imag_judge13;

	private ImageView takePoto14;
	private ImageView takeAgent14;
	private ImageView lookPoto14;
	private FrameLayout frameLayout14;
	private ImageView imag_judge14;

	private ImageView takePoto15;
	private ImageView takeAgent15;
	private ImageView lookPoto15;
	private FrameLayout frameLayout15;
	private ImageView imag_judge15;

	private ImageView takePoto16;
	private ImageView takeAgent16;
	private ImageView lookPoto16;
	private FrameLayout frameLayout16;
	private ImageView imag_judge16;

	private ImageView takePoto17;
	private ImageView takeAgent17;
	private ImageView lookPoto17;
	private FrameLayout frameLayout17;
	private ImageView imag_judge17;

	private ImageView takePoto18;
	private ImageView takeAgent18;
	private ImageView lookPoto18;
	private FrameLayout frameLayout18;
	private ImageView imag_judge18;

	private ImageView takePoto19;
	private ImageView takeAgent19;
	private ImageView lookPoto19;
	private FrameLayout frameLayout19;
	private ImageView imag_judge19;

	private ImageView takePoto20;
	private ImageView takeAgent20;
	private ImageView lookPoto20;
	private FrameLayout frameLayout20;
	private ImageView imag_judge20;

	private ImageView takePoto21;
	private ImageView takeAgent21;
	private ImageView lookPoto21;
	private FrameLayout frameLayout21;
	private ImageView imag_judge21;

	private ImageView takePoto22;
	private ImageView takeAgent22;
	private ImageView lookPoto22;
	private FrameLayout frameLayout22;
	private ImageView imag_judge22;

	private ImageView takePoto23;
	private ImageView takeAgent23;
	private ImageView lookPoto23;
	private FrameLayout frameLayout23;
	private ImageView imag_judge23;

	private ImageView takePoto24;
	private ImageView takeAgent24;
	private ImageView lookPoto24;
	private FrameLayout frameLayout24;
	private ImageView imag_judge24;

	private ImageView takePoto25;
	private ImageView takeAgent25;
	private ImageView lookPoto25;
	private FrameLayout frameLayout25;
	private ImageView imag_judge25;

	private ImageView takePoto26;
	private ImageView takeAgent26;
	private ImageView lookPoto26;
	private FrameLayout frameLayout26;
	private ImageView imag_judge26;

	private ImageView takePoto27;
	private ImageView takeAgent27;
	private ImageView lookPoto27;
	private FrameLayout frameLayout27;
	private ImageView imag_judge27;

	private ImageView takePoto28;
	private ImageView takeAgent28;
	private ImageView lookPoto28;
	private FrameLayout frameLayout28;
	private ImageView imag_judge28;

	private ImageView takeAgent29;
	private ImageView lookPoto29;
	private FrameLayout frameLayout29;
	private ImageView imag_judge29;

	/**
	 * This holds the slot number, 1 to 29, of the picture being taken. It is read only when the
	 * camera result comes back.
	 */
	private int shotPictureTag;
	/**
	 * This is the path fixed when the shot was launched. It is the fallback for any slot whose
	 * last capture file comes back empty.
	 */
	private String mCurrentPhotoPath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The super call comes first so that the base activity and its fragments still see every
		// result, including codes this switch ignores.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request code 1 is handled. Every other code reaches the default branch and is
		// ignored.
		case 1:
			// A cancelled or failed capture falls through without touching any slot, so earlier
			// paths and images stay in place.
			if (resultCode == RESULT_OK) {
				// shotPictureTag decides which of the 29 slots receives this result, so it must be
				// set before the camera is started. Each block tests it separately, and at most
				// one slot matches. A tag outside 1 to 29 leaves every slot unchanged.
				if (shotPictureTag == 1) {
					mLastPicPath1 = getLastCaptureFile();
					// TextUtils.isEmpty is true for both null and "". So if getLastCaptureFile
					// yields nothing, the path captured when the shot was launched is used
					// instead. If both are empty, the empty value is still passed on to takePhoto.
					if (TextUtils.isEmpty(mLastPicPath1))
						mLastPicPath1 = mCurrentPhotoPath;
					// The frame and judge image are switched before the photo is bound into the
					// slot's views. Every slot keeps the same order of path, then frame, then
					// photo.
					TakePicUitl.takePhotoChangeImage(frameLayout1, imag_judge1);
					// The slot's last path is handed over with its agent, take and look views.
					// Each slot must pass its own numbered views, or the photo shows up in a
					// different slot.
					TakePicUitl.takePhoto(mContext, takeAgent1,
							mLastPicPath1, takePoto1, lookPoto1);
				}
				// Each slot from here on repeats the slot 1 pattern with its own numbered path
				// field and views.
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
				// Slot 8 has two paths. When return_static8 is false, the frame and judge image
				// are switched and the new photo is bound.
				if (shotPictureTag == 8 && return_static8 == false) {
					mLastPicPath8 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath8))
						mLastPicPath8 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout8, imag_judge8);
					TakePicUitl.takePhoto(mContext, takeAgent8,
							mLastPicPath8, takePoto8, lookPoto8);
				} else if (shotPictureTag == 8 && isShowPic1) {
					mLastPicPath8 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath8))
						mLastPicPath8 = mCurrentPhotoPath;
					
					TakePicUitl.takePhoto(mContext, takeAgent8,
							mLastPicPath8, takePoto8, lookPoto8);
				}
				// Slot 9 follows the same two-path rule as slot 8, with return_static9 choosing
				// whether the frame is switched.
				if (shotPictureTag == 9 && return_static9 == false) {
					mLastPicPath9 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath9))
						mLastPicPath9 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout9, imag_judge9);
					TakePicUitl.takePhoto(mContext, takeAgent9,
							mLastPicPath9, takePoto9, lookPoto9);
				} else if (shotPictureTag == 9 && isShowPic2) {
					mLastPicPath9 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath9))
						mLastPicPath9 = mCurrentPhotoPath;
					
					TakePicUitl.takePhoto(mContext, takeAgent9,
							mLastPicPath9, takePoto9, lookPoto9);
				}
				// Slots 10 to 29 follow the slot 1 pattern exactly, with no extra state flags.
				if (shotPictureTag == 10) {
					mLastPicPath10 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath10))
						mLastPicPath10 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout10, imag_judge10);
					TakePicUitl.takePhoto(mContext, takeAgent10,
							mLastPicPath10, takePoto10, lookPoto10);
				}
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
				if (shotPictureTag == 29) {
					mLastPicPath29 = getLastCaptureFile();
					if (TextUtils.isEmpty(mLastPicPath29))
						mLastPicPath29 = mCurrentPhotoPath;
					
					TakePicUitl.takePhotoChangeImage(frameLayout29, imag_judge29);
					TakePicUitl.takePhoto(mContext, takeAgent29,
							mLastPicPath29, takePoto29, lookPoto29);
				}
			}
			// The break keeps request code 1 from falling into the default case, which does
			// nothing either way.
			break;

		default:
			break;
		}

	}
}
