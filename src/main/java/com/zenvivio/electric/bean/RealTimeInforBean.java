package com.zenvivio.electric.bean;

/**
 * Answer of api/device/data/info. Nothing reads it.
 */
public class RealTimeInforBean {
}
