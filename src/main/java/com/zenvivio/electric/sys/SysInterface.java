/*
 * Declares a single no-argument method, doSomething(), for implementers to supply.
 */
package com.zenvivio.electric.sys;

public interface SysInterface
{
    public void doSomething();
    
}
