/*
 * Holds this app's custom JPush message permission name as a string constant.
 */
package com.zenvivio.electric;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.xjauto.app.tmes.permission.JPUSH_MESSAGE";
  }
}
