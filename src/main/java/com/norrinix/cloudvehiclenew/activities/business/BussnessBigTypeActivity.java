/*
 * Shows a list of business types and lets the user open one of them. Each onResume posts message
 * 100 to a handler, which shows a progress dialog and passes a type query URL to the worker
 * fragment, tagged with this activity's class name and the ENVIRONMETAL_INTENT flag. A receiver
 * listening on that class name parses the response into typeDate and builds the list adapter.
 * Tapping a row opens the sub-type screen with that row's typeCode and typeName, or asks the user
 * to log in first when no user name is stored.
 */
package com.norrinix.cloudvehiclenew.activities.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.UserLoginActivity;
import com.norrinix.cloudvehiclenew.adapters.BusinessTypeAdatper;
import com.norrinix.cloudvehiclenew.models.business.BussinessTypeInfo;
import com.norrinix.cloudvehiclenew.models.business.BussinessTypeInfoDate;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class BussnessBigTypeActivity extends RoboFragmentActivity{

    @InjectView(R.id.back)
    ImageView mBack;

    @InjectView(R.id.title)
    TextView mTitle;

    @InjectView(R.id.listview)
    ListView listview;

    private Context mContext = this;

    private GenericWorkerFragment mWorkerFragment;

    private UiHelper uiHelper;

    private BussinessTypeInfoDate typeDate;
    private NormalBroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.business_header);

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);

        initLayout();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // The helper and the worker fragment are set up before message 100 is posted, because the
        // handler uses both when it runs.
        uiHelper = new UiHelper();
        uiHelper.setupProgressDialog(this);
        setupWorkerFragmentIfNeeded();

        // The null check keeps repeated resumes from registering the receiver twice. It is removed
        // only in onDestroy, so a response that arrives while the activity is paused is still
        // handled.
        if(broadcastReceiver == null){
            broadcastReceiver = new NormalBroadcastReceiver();
            registerReceiver(broadcastReceiver,
                    new IntentFilter(getComponentName().getClassName()));
        }

        // Sent on every resume, so the list also reloads when the user comes back from the
        // sub-type or login screen.
        Message msg = new Message();
        msg.what = 100;
        myhandler.sendMessage(msg);
    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    @Override
    protected void onDestroy() {

        if(broadcastReceiver != null){
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

        super.onDestroy();
    }

    private void initLayout(){

        mTitle.setText("业务办理");

        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
    private void initAdaper(){
        // Called only from the receiver, after typeDate has been set from a successful response.
        // Each call replaces the adapter and the click listener.
        final BusinessTypeAdatper adapter = new BusinessTypeAdatper(mContext, typeDate.getTypelist());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is marked before the login check, so it stays marked even when
                // the login dialog is offered instead.
                adapter.setSeclection(position);
                adapter.notifyDataSetChanged();

                // Class.toString() gives "class " plus the fully qualified name. The login button
                // strips that prefix again.
                Object[] className = {BussnessBigTypeActivity.class};
                final GlobalStuff global = (GlobalStuff)getApplicationContext();
                // A null or empty user name both count as logged out.
                if(global.getLoggedInUserName() == null || global.getLoggedInUserName().equals("") ) { 
                    registerProgressDialog(className[0].toString());
                }else {
                    Intent intent = new Intent();
                // The position indexes the same typeDate list that the adapter was built from.
                intent.putExtra("typeCode", ((BussinessTypeInfo) typeDate.getTypelist().get(position)).getTypeCode());
                intent.putExtra("typeName", ((BussinessTypeInfo) typeDate.getTypelist().get(position)).getTypeName());
                intent.setClass(mContext, BussinessSmallTypeActivity.class);
                startActivity(intent);
            }

            }
        });
    }

    Handler myhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
            case 100:
                uiHelper.showProgressDialog();
                final GlobalStuff globalStuff = (GlobalStuff)getApplicationContext();
                // The code parameter is always "0" here, so the URL is the base URL, then
                // GET_BUSSINESS_TYPE, then "?code=0".
                String httpQeuryUrl = globalStuff.getBaseUrl()
                + vConstants.GET_BUSSINESS_TYPE + "?code="+ "0";
                // The activity's class name goes with the request, and the receiver filters on
                // that same name and checks the same flag.
                mWorkerFragment.startAsync(httpQeuryUrl, 
                        getComponentName().getClassName(),
                        vConstants.ENVIRONMETAL_INTENT, null);
                break;
            }
        };
    };

    /**
     * targetClassName must begin with the six-character "class " prefix. A shorter string makes
     * substring(6) throw. The positive button only dismisses the dialog, while the negative button
     * opens the login screen with the stripped class name.
     */
    public void registerProgressDialog(final String targetClassName){

        final RegisterProgressDialog dgDialog = new RegisterProgressDialog(mContext, null);
        dgDialog.setInteractionMode(0);
        dgDialog.setTitle("提示");
        dgDialog.setMessage("该功能登录之后才能使用，现在去登录吗?");
        dgDialog.setPositiveButton("", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dgDialog.dismiss();

            }
        });
        dgDialog.setNegativeButton("", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dgDialog.dismiss();
                Intent intent = new Intent();
                // strip the leading "class " from Class.toString()
                intent.putExtra("targetClassName", targetClassName.substring(6, targetClassName.length()));
                intent.setClass(mContext, UserLoginActivity.class);
                startActivity(intent);

            }
        });

    }

    private void setupWorkerFragmentIfNeeded() {
        // A headless fragment is added under WORKER_FRAGMENT_TAG on the first resume only, and
        // later resumes reuse the field.
        if (mWorkerFragment == null) {
            mWorkerFragment = new GenericWorkerFragment();
            getSupportFragmentManager().beginTransaction()
            .add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
        }
    }


    /**
     * Ignores any broadcast that has no non-empty flag extra or whose flag is not
     * ENVIRONMETAL_INTENT.
     */
    protected class NormalBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {


            if(intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)){
                final String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
                if(!TextUtils.isEmpty(flag)){
                    if(flag.equals(vConstants.ENVIRONMETAL_INTENT)){
                        BussinessTypeInfoDate newDate = new BussinessTypeInfoDate();
                        if(intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)){
                            final String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
                            // A parsed result counts as success only when isSuccessful equals 1.
                            // Any other value shows the server's message, and typeDate keeps its
                            // previous contents.
                            newDate = Json2Bean.getBussinessDate(str);
                            if(newDate.getIsSuccessful() == 1){
                                typeDate = newDate;
                                initAdaper();
                            }else {
                                Toast.makeText(mContext, newDate.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                        // The progress dialog closes on success, on a server failure and on a
                        // missing response, but only for broadcasts that carry the matching flag.
                        if(uiHelper != null){uiHelper.dismissProgressDialog();}
                    }
                }
            }
        }
    }


}
