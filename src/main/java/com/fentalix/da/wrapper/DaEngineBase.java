package com.fentalix.da.wrapper;

/**
 * 广告引擎的基类
 */

public abstract class DaEngineBase {}
