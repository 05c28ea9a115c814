package com.zenvivio.electric.entities;

/**
 * Answer of action/image/adv/list. Nothing reads it.
 */
public class Banner {
}
