package com.zenvivio.electric.entities;

/**
 * Answer of action/device/tree. Nothing reads it.
 */
public class Device {
}
