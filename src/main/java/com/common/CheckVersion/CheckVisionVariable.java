/*
 * Mutable public static strings naming a file path, file name, app name and app id.
 */
package com.common.CheckVersion;

public class CheckVisionVariable {
    public static  String filePath = "acme";
    public static  String fileName = "acme";
    public static String appName = "T-MES" ;
    public static String appId = "com.example.app.tmes";
}
