package com.zenvivio.electric.entities;

/**
 * Answer of action/device/param/list. Nothing reads it.
 */
public class DeviceParam {
}
