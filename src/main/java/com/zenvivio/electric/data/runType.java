/*
 * Display labels matched by name to the ids in runTypeCode, such as baseElectDY to 102.
 */
package com.zenvivio.electric.data;

/**
 * 命令配置参数
 */
public interface runType {
    //操作对应文字内容
    String baseElect = "基本电参";
    String baseElectDY = "电压畸变率%";
    String baseElectDL = "电流畸变率%";
}
