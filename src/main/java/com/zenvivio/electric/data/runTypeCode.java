/*
 * Long ids paired by name with the runType labels, numbered 101 to 103.
 */
package com.zenvivio.electric.data;

public interface runTypeCode {
    //操作对应参数idCode
    long baseElect = 101;
    long baseElectDY = 102;
    long baseElectDL = 103;
}
