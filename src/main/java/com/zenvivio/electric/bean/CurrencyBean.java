/*
 * Pairs a name with a choosed flag that callers can set and clear; a new instance starts unchosen,
 * since a boolean field defaults to false.
 */
package com.zenvivio.electric.bean;

/**
 * A selectable name in DataHistoriAdapter.
 */
public class CurrencyBean {

    private String name;
    private boolean choosed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
