/*
 * Background service that polls the alarm API on a repeating timer and raises a system
 * notification when a newer alarm appears. onCreate starts the loop. The runnable fetches alarms
 * and reposts itself after the refresh interval stored in preferences, and onDestroy removes it.
 * Alarm times already shown are kept in shared preferences so the same alarm is not notified
 * twice.
 */
package com.zenvivio.electric.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.entities.HomeAlarm;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.ErrorUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.TimeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceAlarmService extends Service {

	public static final String TAG = "DeviceAlarmService";
	Context context;
	/**
	 * Created along with the service, so it posts to the looper of the thread that constructs the
	 * service.
	 */
	private Handler handler = new Handler();

	private HomeAlarm homeAlarm;
	// 自动刷新的定时器任务
	private Runnable runnable = new Runnable() {
		// Runs one fetch and then schedules itself again; the interval is read again each time, so
		// a changed refresh setting applies from the next cycle.
		@Override
		public void run() {
			// 初始化数据
			initAlarm();
			// 开启自动刷新任务
			handler.postDelayed(this,
					SharedPreferenceUtils.getRefreshTime(context));
		}
	};
	/**
	 * In-memory copies of the latest alarm time seen and the latest time notified; they act as
	 * defaults when the matching preference keys are missing.
	 */
	private long homeLastAlarmTime = 0, homeLastHasAlarmTime = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this.getApplicationContext();
		startAuto();
		Log.d(TAG, "onCreate() executed");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand() executed");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// Stops the polling loop; without this the handler would keep running the runnable after
		// the service is gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
		Log.d(TAG, "onDestroy() executed");
	}

	// 开启自动刷新任务
	private void startAuto() {
		// Removing first keeps a second call from leaving two loops posted.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable,
				SharedPreferenceUtils.getRefreshTime(context));
	}

	/**
	 * Reads the token, companyId and roomId from preferences and queries the alarm API
	 * asynchronously; the callback handles the result.
	 */
	private void initAlarm(){
		/** 报警接口 */
		Call<HomeAlarm> alarmRecord = RetrofitWapper.getInstance().create(InternetService.class).getAlarm(
				SharedPreferenceUtils.getToken(context),
				SharedPreferenceUtils.getString(context, "companyId", ""),
				SharedPreferenceUtils.getString(context, "roomId", ""));
		alarmRecord.enqueue(new Callback<HomeAlarm>() {  
            @Override  
            public void onResponse(Call<HomeAlarm> call, Response<HomeAlarm> response) {  
            	homeAlarm = response.body();
        		// The code check comes first, so the body's status is read only for a 200
        		// response.
        		if (response.code() == 200 && 1 == homeAlarm.getStatus()) {
        			// 只在出现更新的报警时才提示
          			try {
        				long prevousAlarmTime = Long.parseLong(SharedPreferenceUtils.getString(
        						context, "homeLastAlarmTime", homeLastAlarmTime+""));
        				if(homeAlarm.getLastAlarm()!=null){
        					homeLastAlarmTime = homeAlarm.getLastAlarm().getTimes();
        					// Goes on only if the latest alarm is newer than the stored previous
        					// alarm time.
        					if(prevousAlarmTime - homeLastAlarmTime < 0){
        						// 防止连续多次重复提示同一次的报警内容
        						homeLastHasAlarmTime = Long.parseLong(SharedPreferenceUtils.getString(
        								context, "homeLastHasAlarmTime", homeLastHasAlarmTime+""));
        						// Example: a stored notified time of 1000 and a new alarm time of
        						// 1500 give 1000 - 1500 < 0, so a notification is shown and 1500
        						// is stored. The next poll that returns 1500 again gives 0, so no
        						// notification is shown.
        						if (homeLastHasAlarmTime - homeLastAlarmTime < 0) {
        							DeviceAlarmNotice notice = new DeviceAlarmNotice(context);
        							notice.notice(homeAlarm.getLastAlarm().getName(),
        									homeAlarm.getLastAlarm().getAlarm()+ " (报警时间："+ TimeUtils.formatDateTime2(homeAlarm.getLastAlarm().getTimes())+ ")");
        							SharedPreferenceUtils.putString(
        									context, "homeLastHasAlarmTime", homeLastAlarmTime+"");
        						}
        					}
        				}
        				
        			} catch (Exception e) {
        				// A stored time that fails to parse, or any other error in this block, is
        				// logged and ends this poll without a notification.
        				ErrorUtils.print(e.toString());
        			}
        			
        			
        		}
                
            }  
            @Override  
            public void onFailure(Call<HomeAlarm> call, Throwable t) {
            }  
        }); 
	}

}
