/*
 * Posts a system notification whose title and text come from the caller and whose tap opens
 * AlarmActivity. Each call builds a new notification with default sound, vibration and lights,
 * maximum priority and public lock-screen visibility. The notification is removed once it is
 * tapped.
 */
package com.zenvivio.electric.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.AlarmActivity;

public class DeviceAlarmNotice {

    private Context mContext;
    public DeviceAlarmNotice(Context context){
    	this.mContext = context;
    }
    public void notice(String firstText,String secondText){
    	
    	NotificationManager mNotificationManager = 
    			(NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);  
        NotificationCompat.Builder notification = new NotificationCompat.Builder(mContext);  
        notification.setSmallIcon(R.mipmap.icon_app);  
        notification.setContentTitle(firstText);
        notification.setContentText(secondText);
        notification.setAutoCancel(true);
        // The setSound call below still sets the sound explicitly to the default notification
        // tone.
        notification.setDefaults(Notification.DEFAULT_ALL);
        notification.setVisibility(Notification.VISIBILITY_PUBLIC);
        notification.setPriority(Notification.PRIORITY_MAX);
        //使用Ringtone播放消息的提示音
        Uri alarmSound =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notification.setSound(alarmSound);
        //使用Intent在点击消息之后跳转到报警界面
        Intent intent = new Intent(mContext, AlarmActivity.class);
        // Uses request code 0 with FLAG_CANCEL_CURRENT, so any existing matching PendingIntent is
        // cancelled and replaced by this one.
        PendingIntent contentIntent =
                PendingIntent.getActivity(mContext,0,intent,PendingIntent.FLAG_CANCEL_CURRENT);
        notification.setContentIntent(contentIntent);
        // The id is a random integer from 0 to 9999, so successive alarms usually appear as
        // separate notifications instead of replacing one another; a repeated id replaces the
        // earlier notification.
        mNotificationManager.notify((int)(Math.random()*10000), notification.build());
        
    	
    }
}
