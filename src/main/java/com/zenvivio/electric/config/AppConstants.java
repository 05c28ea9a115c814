/*
 * Holds base URLs; the fields are static but not final, so code can reassign them.
 */
package com.zenvivio.electric.config;

/**
 * App常量配置
 */

public class AppConstants {
    public static String SERVER_URL = "http://203.0.113.10:8090/deviceApp/";
    public static String CHECKVERSION_URL = "https://update.example/api/";//检测版本
}
