/*
 * Four no-argument callbacks: success and failure outcomes plus confirm and cancel choices.
 */
package com.zenvivio.electric.utils;

public interface VersionCallBackInterface {

    void onSuccess();

    void onFail();

    void doSure();

    void doCancel();

}
