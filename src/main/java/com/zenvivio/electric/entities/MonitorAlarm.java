package com.zenvivio.electric.entities;

/**
 * Answer of action/fp/videoimg/list. Nothing reads it.
 */
public class MonitorAlarm {
}
