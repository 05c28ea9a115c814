package com.zenvivio.electric.entities;

/**
 * Answer of action/fp/device/power. Nothing reads it.
 */
public class UserEleChart {
}
