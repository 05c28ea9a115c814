/*
 * Event payload of an int key plus up to two strings, set only through the constructors and never
 * changed afterwards.
 */
package com.zenvivio.electric.utils;

/**
 * EventBus 事件：key 取自 data/CommonEventKey，value 与 otherValue 随事件携带
 * （如自定义时间的开始与结束日期）。
 */
public class CommonEvent {
    private int key;
    private String value;
    private String otherValue;

    /**
     * value and otherValue stay null with this constructor, so receivers of key-only events get
     * null from both getters.
     */
    public CommonEvent(int key) {
        this.key = key;
    }

    public CommonEvent(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Receivers tell events apart only by key. Nothing ties a key to how many strings it carries.
     */
    public CommonEvent(int key, String value, String otherValue) {
        this.key = key;
        this.value = value;
        this.otherValue = otherValue;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getOtherValue() {
        return otherValue;
    }
}
