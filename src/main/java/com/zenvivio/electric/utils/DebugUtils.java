/*
 * Prints debug lines to standard output with an "applog:" prefix and, optionally, a label before
 * the content.
 */
package com.zenvivio.electric.utils;

/**
 * 自定义调试输出的类
 */
public class DebugUtils
{
    public static void print(String content, String what)
    {
        System.out.println("applog" + ":" + what + "; " + content);
    }
    
    public static void print(String content)
    {
        System.out.println("applog" + ":" + content);
    }
}
