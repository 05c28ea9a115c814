package com.zenvivio.electric.activity;

/**
 * 消息: the messages the app gets are the alarm notices of the chosen power room (DeviceAlarmNotice
 * opens them in AlarmActivity), so the "我的" tab's message row shows that same list of alarm
 * records.
 */
public class MessageActivity extends AlarmActivity {
}
