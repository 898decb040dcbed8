package com.norrinix.cloudvehiclenew.activities.business;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import com.norrinix.cloudvehiclenew.activities.dashboard.NewsPersonalActivity;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;
import com.norrinix.cloudvehiclenew.utils.ui.DrivingSuccessNormalDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;

import java.io.File;
import java.util.Comparator;

import roboguice.activity.RoboFragmentActivity;

@SuppressLint("NewApi")
public class ReturnSixTenPicActivity extends RoboFragmentActivity {

    private Context mContext = this;

    private GenericWorkerFragment mWorkerFragment;

    private UiHelper uiHelper;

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

    private String isSuccesImfort = "";

    // 删除之前本地照片
    private void deletTakePhoto() {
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

    /**
     * Shows the server message in a dialog that cannot be dismissed by back or an outside touch;
     * the only way out is the button, which leads to NewsPersonalActivity.
     */
    private void succussDialog() {
        final DrivingSuccessNormalDialog dialog = new DrivingSuccessNormalDialog(
                mContext);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("温馨提示");
        dialog.setMessage(isSuccesImfort);
        dialog.setOnNegativeListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        mContext, NewsPersonalActivity.class);
                // CLEAR_TOP closes the activities above an existing NewsPersonalActivity instead
                // of stacking a new copy on top of them.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void setupWorkerFragmentIfNeeded() {
        // Reuses a worker already attached under the shared tag, so a recreated activity does not
        // add a second worker fragment.
        if (mWorkerFragment == null) {
            mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
                    .findFragmentByTag(
                            vConstants.WORKER_FRAGMENT_TAG);
            if (mWorkerFragment == null) { // worker fragment has not been
                // created.
                mWorkerFragment = new GenericWorkerFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
                        .commit();
            }
        }
    }

    /**
     * Handles the worker's broadcast for the business report and picture upload, turning the HTTP
     * response into a success dialog or a toast.
     */
    protected class ReturnSixTenPicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String message = "";
            // Broadcasts without the flag extra are ignored and leave the progress dialog showing.
            if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
                String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
                if (uiHelper != null)
                    uiHelper.dismissProgressDialog();
                // An empty or null flag, or any flag other than the business report one, is
                // ignored after the progress dialog is closed.
                if (!TextUtils.isEmpty(flag)) {
                    if (flag.equals(vConstants.RETURN_BUSSINESS_IMFORTANDPIC_INTENT)) { // 业务上报
                        if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
                            String response = intent
                                    .getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
                            System.out.println("后台返回的数据：-------->" + response);
                            // The body is parsed only when the response extra is present; a
                            // missing extra falls through to the error toast below instead.
                            HttpResp httpResp = Json2Bean
                                    .httpResponseParsor(response);
                            // Only an isSuccessful value of 1 counts as success; any other value
                            // shows the server message as a toast and leaves the local photos in
                            // place.
                            if (httpResp.getIsSuccessful() == 1) {
                                // Stored before succussDialog runs, because the dialog reads its
                                // message from this field.
                                isSuccesImfort = httpResp.getMessage();
                                // Local photos are deleted only after the server accepts the
                                // upload, so a failed post keeps them for another try.
                                deletTakePhoto();
                                succussDialog();
                                // Resets the shared success flag to -1 after a successful report.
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
     * Orders files by last-modified time, oldest first; equal times compare as 0.
     */
    static class CompratorByLastModified implements Comparator<File> {
        @Override
        public int compare(File f1, File f2) {
            // Sign of the difference only, so files sort oldest first; the result is never the raw
            // long, which would not fit in the int return.
            long diff = f1.lastModified() - f2.lastModified();
            if (diff > 0)
                return 1;
            else if (diff == 0)
                return 0;
            else
                return -1;
        }
    }
}
