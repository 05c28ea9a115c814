package com.zenvivio.electric.bean;

/**
 * One entry of a picker list (CollectorAdapter), built by hand from collector, area/row,
 * process type and consumption type items. id is kept as text: callers only append it to "" and the
 * sources send it as a number (collector, region) or a string (device_ID).
 */
public class AdapterBean {

    private String id;
    private String name;
    private String code;
    private Long createTim;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTim(Long createTim) {
        this.createTim = createTim;
    }
}
