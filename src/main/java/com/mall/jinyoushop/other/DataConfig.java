package com.mall.jinyoushop.other;

/**
 *    desc   : 运行时共享的数据：首页 flexOne 模块的图片地址，助力弹窗据此打开网页
 */
public final class DataConfig {

    public static String rul;
}
