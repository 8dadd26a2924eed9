/*
 * Static holder that lets two fragments share home page data without passing it: one side calls
 * the setters and the other calls the getters. The values live only as long as the process, and
 * each one reads as null until it has been set.
 */
package com.mall.jinyoushop.ui.bean;

import com.mall.jinyoushop.http.api.home.HomePageDataApi;

import java.util.List;
import java.util.Map;

/**
 *    desc   : 首页数据的静态存放处：HomeFragment 写入，HomeProductsFragment 读取
 */
public final class SaveCommend {

    private static Map<String, List<HomePageDataApi.Bean.PageData.Options.OptionsList.ListWay>> sListMap;
    private static List<HomePageDataApi.Bean.PageData.Options.OptionsList> sOptionsList;
    private static List<HomePageDataApi.Bean.PageData.Options.OptionsList> sBannerList;

    private SaveCommend() {}

    /**
     * Returns the stored instance, so a change made by one reader is seen by every later reader.
     */
    public static Map<String, List<HomePageDataApi.Bean.PageData.Options.OptionsList.ListWay>> getListMap() {
        return sListMap;
    }

    /**
     * Keeps the caller's map instance itself, not a copy.
     */
    public static void setListMap(Map<String, List<HomePageDataApi.Bean.PageData.Options.OptionsList.ListWay>> listMap) {
        sListMap = listMap;
    }

    public static List<HomePageDataApi.Bean.PageData.Options.OptionsList> getOptionsList() {
        return sOptionsList;
    }

    /**
     * Only replaces the reference; lists handed out earlier keep their old contents.
     */
    public static void setOptionsList(List<HomePageDataApi.Bean.PageData.Options.OptionsList> optionsList) {
        sOptionsList = optionsList;
    }

    public static List<HomePageDataApi.Bean.PageData.Options.OptionsList> getBannerList() {
        return sBannerList;
    }

    public static void setBannerList(List<HomePageDataApi.Bean.PageData.Options.OptionsList> bannerList) {
        sBannerList = bannerList;
    }
}
