/*
 * Pairs a name with a list of ParamsListBean rows so that rows can be grouped under one heading.
 * The setters store the given references and return this for chaining.
 */
package com.zenvivio.electric.bean;

import java.util.List;

public class ParamsListMapBean {
    private String name;
    private List<ParamsListBean.DataBean> dataBeanList;

    public String getName() {
        return name;
    }

    public ParamsListMapBean setName(String name) {
        this.name = name;
        return this;
    }

    public List<ParamsListBean.DataBean> getDataBeanList() {
        return dataBeanList;
    }

    public ParamsListMapBean setDataBeanList(List<ParamsListBean.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
        return this;
    }
}
