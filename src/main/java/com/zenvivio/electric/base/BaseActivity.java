/*
 * Base screen that inflates a subclass layout, binds views, and runs one idle timeout shared by
 * all screens. Every touch on any subclass screen resets a static counter. A Timer task started by
 * startTimer raises that counter once per second. After 300 ticks, which is 300 s, it sends the
 * user to LoginActivity and stops the timer. The counter, timer and task are static, so all
 * screens share them, and stopTimer clears them.
 */
package com.zenvivio.electric.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import butterknife.ButterKnife;

import com.zenvivio.electric.activity.LoginActivity;
import com.zenvivio.electric.app.MyApplication;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends AppCompatActivity {
    private static long mLastActionTime;
    /**
     * Seconds since the last touch. The touch handler and the task both change it while holding
     * the BaseActivity.class lock.
     */
    private static int time=0;
    private static Timer mTimer;
    private static MyTimerTask mTimerTask;
    protected Context mContext;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView must come before ButterKnife.bind so that the views being bound already
        // exist.
        setContentView(getLayout());
        ButterKnife.bind(this);
        mContext=this;

        Logger.init().hideThreadInfo().setLogLevel(LogLevel.FULL);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        mLastActionTime = System.currentTimeMillis();
        synchronized (BaseActivity.class) {
            // Resetting under the same lock as the task's increment keeps a touch from being lost
            // against a tick.
            time=0;
        }
        Log.e("devtag","user action");
        return super.dispatchTouchEvent(ev);
    }

    public abstract int getLayout();

    /**
     * 超时退出程序
     */
    protected static void exit() {
        // Uses the application context because exit runs on the timer thread with no activity at
        // hand; starting an activity from that context needs FLAG_ACTIVITY_NEW_TASK.
        Intent i = new Intent(MyApplication.getInstance().getApplicationContext(), LoginActivity.class);
        i.putExtra("timeExit","timeExit");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().getApplicationContext().startActivity(i);
    }

    /**
     * 检测用户是否一段时间没有操作手机
     */
    private static class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            Log.e("devtag","check time");
            final int current;
            synchronized (BaseActivity.class) {
                current = ++time;
            }
            System.out.println("time++++++++++++++++轮询"+current);
            // Compared with == on the value read under the lock, so exit fires once, at the 300th
            // tick. stopTimer then cancels from inside the task, which lets this run finish and
            // allows no further runs.
            if (current==300){
                exit();
                stopTimer();
            }
        }
    }

    protected static void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // Each call schedules a fresh task on the shared Timer with delay 0 and period 1000 ms.
        // Only the newest task is kept in mTimerTask, and two calls without stopTimer make the
        // counter climb two per second.
        mTimerTask = new MyTimerTask();
        mLastActionTime = System.currentTimeMillis();
        // 每秒checking一次是否有用户action
        mTimer.schedule(mTimerTask, 0, 1000);
        Log.e("devtag","start timer");
        System.out.println("time++++++++++++++++开始"+time);
    }

    public static void stopTimer() {
        // The task is cancelled only when a timer exists; the counter is reset in every case,
        // outside the lock.
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
            mTimer = null;
            mTimerTask.cancel();
            mTimerTask = null;
        }
        time=0;
        System.out.println("time++++++++++++++++停止"+time);
        Log.e("devtag","cancel timer");
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
