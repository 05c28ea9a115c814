/*
 * Console logging, plus helpers that show or hide a network-error view. Each view change is
 * wrapped so that an exception is logged instead of thrown.
 */
package com.zenvivio.electric.utils;

import android.view.View;
import android.widget.TextView;

import com.zenvivio.electric.activity.CheckVersion.CallBackInterface;

/**
 * 自定义异常和错误处理类
 */
public class ErrorUtils
{
    /**
     * 带标识的控制台输出
     * @param content
     * @param what
     */
    public static void print(String content, String what)
    {
        System.out.println("applog" + ":" + what + "; " + content);
    }
    
    /**
     * 控制台输出
     * @param content
     */
    public static void print(String content)
    {
        System.out.println("applog" + ":" + content);
    }
    
    /**
     * 显示网络错误
     * @param view 包含网络错误的View
     */
    public static void showNetError(View view)
    {
        try
        {
            // A null view lands in the catch below and is only logged.
            view.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            print("显示网络错误异常," + e.toString());
        }
    }
    
    /**
     * 显示网络错误
     */
    public static void showNetError(TextView cv, String value)
    {
        try
        {
            // The text is set only after the view is made visible; if the first call throws, the
            // text is left unchanged.
            cv.setVisibility(View.VISIBLE);
            cv.setText(value);
        }
        catch (Exception e)
        {
            print("显示网络错误异常," + e.toString());
        }
    }
    
    /**
     * 显示网络错误
     */
    public static void showNetError(TextView cv, String value, CallBackInterface callBackInterface)
    {
        try
        {
            // The order is view update, then doSome(), then onSuccess(); an exception at any step
            // skips the remaining steps and calls onFail().
            cv.setVisibility(View.VISIBLE);
            cv.setText(value);
            callBackInterface.doSome();
            callBackInterface.onSuccess();
        }
        catch (Exception e)
        {
            callBackInterface.onFail();
            print("显示网络错误异常," + e.toString());
        }
    }
    
    /**
     * 隐藏网络错误
     * @param view 包含网络错误的View
     */
    public static void hideNetError(View view)
    {
        try
        {
            // GONE takes the view out of the layout as well as hiding it.
            view.setVisibility(View.GONE);
            
        }
        catch (Exception e)
        {
            print("隐藏网络错误异常," + e.toString());
        }
    }
}
