package com.zenvivio.electric.entities;

/**
 * Answer of action/fp/device/list. Nothing reads it.
 */
public class UseEleList {
}
