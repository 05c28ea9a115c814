/*
 * Two int codes for the power type, matched by value.
 */
package com.zenvivio.electric.data;

public interface EpTypeKey {
    int active = 1;//有功
    int reactive = 2;//无功
}
