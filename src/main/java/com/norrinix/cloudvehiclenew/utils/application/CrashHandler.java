/*
 * Acts as the process-wide handler for uncaught exceptions. Once init has stored a context and
 * registered the single static instance, every uncaught throwable on any thread is printed, and
 * then AppManager.finishProgram is called. In developer mode that call runs on a newly started
 * thread that first gets its own Looper; otherwise it runs on the crashing thread.
 */
package com.norrinix.cloudvehiclenew.utils.application;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.talverel.lib.ui.dialog.NormalDialog;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序并结束程序
 * 
 */
public class CrashHandler extends Activity implements
                                          Thread.UncaughtExceptionHandler {
    /** Debug Tag */
    public static final String TAG = "CrashHandler";
    /** CrashHandler实例 */
    private static CrashHandler INSTANCE = new CrashHandler();
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private NormalDialog dialog;

    /** 保证只有一个CrashHandler实例 */
    private CrashHandler() {}

    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     * 
     * @param ctx
     */
    public void init(Context ctx) {
        mContext = ctx;
        // The previous default handler must be read before it is replaced, otherwise this would
        // capture itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        if(vConstants.DEVELOPER_MODE){
            Thread t = new Thread() {
                @Override
                public void run() {
                    // Looper.prepare gives the new thread a message queue for any Looper-bound
                    // work inside finishProgram, and loop() then keeps that thread running.
                    Looper.prepare();
                    AppManager.finishProgram();
                    Looper.loop();
                }
            };
            t.start();
        }else{

            AppManager.finishProgram();
        }
    }

    private void showUncaughtExceptionDialog(String errorMessage){
        if(null == dialog){
            dialog = new NormalDialog(mContext, null);
            dialog.setInteractionMode(1);
            dialog.setTitle("提示");
            dialog.setMessage("出错了：" + errorMessage);
            dialog.setPositiveButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AppManager.finishProgram();
                }
            });
        }else{
            AppManager.finishProgram();
        }
    }
}
