/*
 * Two string flags, "auto" and "stop", naming the monitor's refresh modes.
 */
package com.zenvivio.electric.data;

public interface AutoRefreshMonitor {
    String auto = "auto";
    String stop = "stop";
}
