package com.zenvivio.electric.data;

public interface orderTypeCode {
    /**
     * Values run 1 to 3; base requests basic electrical parameters rather than switching.
     */
    int close = 1; //关
    int open = 2;  //开
    int base = 3;  //基本电参
}
