package com.fentalix.controler.tools.user;

/**
 * 信用记录回调事件
 */

public interface PointCallback {

}
