package com.zenvivio.electric.entities;

/**
 * Answer of action/device/default/list. Nothing reads it.
 */
public class CommonDevice {
}
