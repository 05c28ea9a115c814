/*
 * Plain holder for three strings (address, atOrder and result), filled either all at once through
 * the three-argument constructor or one at a time through the setters after the empty constructor,
 * with no checks on any value.
 */
package com.zenvivio.electric.entities;

public class ATBean  {
    private String address;
    private String atOrder;
    private String result;


    public ATBean(){

    }

    public ATBean(String address, String atOrder, String result) {
        this.address = address;
        this.atOrder = atOrder;
        this.result = result;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAtOrder() {
        return atOrder;
    }

    public void setAtOrder(String atOrder) {
        this.atOrder = atOrder;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
