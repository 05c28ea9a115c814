// Stand-in for Baidu Mobile Stat com.baidu.mobstat.SendStrategyEnum (statistics service, served by no registry):
// the send strategy constant the app passes.
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START
}
