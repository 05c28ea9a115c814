/*
 * Int codes telling apart the two password-change cases listed below.
 */
package com.zenvivio.electric.data;

public interface CommonExKey {
    int changePassword = 1;//修改密码
    int changeOrderPassword=2;//修改命令操作密码
}
