package com.zenvivio.electric.entities;

/**
 * Answer of action/device/elecType/list. Nothing reads it.
 */
public class Voltage {
}
