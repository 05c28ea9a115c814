/*
 * Declares three no-argument callbacks, onSuccess, onFail and doSome, for an implementer to
 * supply.
 */
package com.zenvivio.electric.activity.CheckVersion;

public interface CallBackInterface {
    void onSuccess();

    void onFail();

    void doSome();
}
