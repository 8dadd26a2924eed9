package com.mall.jinyoushop.other;

import timber.log.Timber;

/**
 *    desc   : 调试模式下的日志输出
 */
public final class DebugLoggerTree extends Timber.DebugTree {
}
