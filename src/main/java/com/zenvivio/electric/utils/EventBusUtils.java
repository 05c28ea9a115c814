/*
 * Registers and unregisters subscribers on the default EventBus, checking isRegistered first so
 * that a repeated call for the same object never reaches EventBus.register or unregister twice.
 */
package com.zenvivio.electric.utils;

import de.greenrobot.event.EventBus;

/**
 * EventBus 注册工具类
 */
public class EventBusUtils {

    /**
     * 注册事件，已注册的对象不会重复注册
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 取消注册，未注册的对象直接忽略
     */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
