/*
 * Wraps the application's xUtils DbUtils to store startup-ad entries and the company list. The
 * DbUtils handle is read once from MyApplication when the class loads. The instance methods are
 * reached through a lazily created singleton. Saves and deletes lock on that singleton, while
 * reads take no lock and also copy their result into a static list field. testDBTable probes
 * whether a table still fits its class by writing a sample object, and it drops the table when the
 * write throws.
 */
package com.zenvivio.electric.utils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.zenvivio.electric.app.MyApplication;
import com.zenvivio.electric.bean.LoginBean;
import com.zenvivio.electric.entities.StartupBean;

import date.ListMapUtils;

import java.util.List;

/**
 * 所有数据库操作
 *
 */
public class SysDBUtils {
    /**
     * Captured at class initialisation; if MyApplication has no DbUtils yet, it stays null. The
     * startup-ad methods and testDBTable skip their work in that case.
     */
    private static DbUtils myDbUtils = MyApplication.getDbUtils();

    private SysDBUtils() {
    }
    /**
     * 登录相关
     */
    private static List<LoginBean.UserBean.ComsBean> comsList;



    /**
     * 启动页
     */
    private static List<StartupBean> startupBeans;



    /**
     * 单例
     *
     * @return
     */
    public static final SysDBUtils getInstance() {
        // The holder class is initialised on first access, so the instance is created once,
        // lazily, and with the JVM's thread-safe class-init guarantee.
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final SysDBUtils INSTANCE = new SysDBUtils();
    }

    //测试表结构是否更新过（已有的A字段改成B了就是更新，没有C字段新增了C字段也是更新）
    public static void testDBTable(Object obj, Class<?> clazz) {
        // On success obj is really written as a row. Any exception from saveOrUpdate, not only a
        // schema mismatch, drops clazz's whole table, and a failed drop is only printed.
        if (obj != null && myDbUtils != null) {
            try {
                myDbUtils.saveOrUpdate(obj);//直接存，有catch就是改过的
            } catch (Exception e) {
                System.out.println("表" + clazz + "有错,已重建：" + e.getMessage());
                try {
                    myDbUtils.dropTable(clazz);
                } catch (DbException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }






    /**
     * 启动页广告
     *
     * @param startupBean
     */
    public void saveStartUpBean(StartupBean startupBean) {
        if (startupBean != null && myDbUtils != null) {
            // Locking on the singleton keeps a save from interleaving with clearStartUpBeanList on
            // another thread.
            synchronized (this) {
                try {
                    myDbUtils.saveOrUpdate(startupBean);
                } catch (DbException e) {
                    e.printStackTrace();
                    SysUtils.print("存储启动页广告失败:" + e.toString());
                }
            }
        }
    }

    /**
     * 获取启动页广告
     *
     * @return
     */
    public List<StartupBean> getStartUpBean() {
        List<StartupBean> tempBeans = null;
        if (myDbUtils != null) {
            try {
                // Returns null when findAll throws; the result is also kept in the static
                // startupBeans field.
                startupBeans = myDbUtils.findAll(Selector.from(StartupBean.class));
                tempBeans = startupBeans;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return tempBeans;
    }

    /**
     * 清除启动页广告
     */
    public void clearStartUpBeanList() {
        if (myDbUtils != null) {
            synchronized (this) {
                try {
                    myDbUtils.deleteAll(StartupBean.class);
                } catch (DbException e) {
                    e.printStackTrace();
                    SysUtils.print("数据清除失败:" + e.toString());
                }
            }
        }
    }


    /**
     * 保存公司列表
     *
     * @param dataBeanList
     */
    public void saveComsList(List<LoginBean.UserBean.ComsBean> dataBeanList) {
        // Nothing is written unless ListMapUtils.isNotNull accepts the list; saveAll is used here,
        // not saveOrUpdate.
        if (ListMapUtils.isNotNull(dataBeanList)) {
            synchronized (this) {
                try {
                    myDbUtils.saveAll(dataBeanList);
                } catch (DbException e) {
                    e.printStackTrace();
                    SysUtils.print("存储数据失败:" + e.toString());
                }
            }
        }
    }

    /**
     * 获取公司列表
     */
    public List<LoginBean.UserBean.ComsBean> getComsList() {
        List<LoginBean.UserBean.ComsBean> tempDatas = null;
        try {
            // Unlike the startup-ad methods, this read does not check myDbUtils for null first;
            // null is returned when findAll throws.
            comsList = myDbUtils.findAll(Selector.from(LoginBean.UserBean.ComsBean.class));
            tempDatas = comsList;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return tempDatas;
    }

    /**
     * 数据清除
     *
     */
    public void clearComsList() {
        synchronized (this) {
            try {
                // Removes every stored company row; the lock serialises it with saveComsList.
                myDbUtils.deleteAll(LoginBean.UserBean.ComsBean.class);
            } catch (DbException e) {
                e.printStackTrace();
                SysUtils.print("数据清除失败:" + e.toString());
            }
        }
    }



}
