/*
 * Describes the request for the home page layout and the shape of its reply. Callers set the two
 * query values through chained setters. The HTTP library reads getApi for the path, sends the
 * fields as parameters and reads the reply into Bean. Bean keeps the layout as raw JSON text, and
 * getPageData parses it on demand into PageData. PageData holds a list of modules; each module
 * carries an Options list of entries, and each entry may hold a UrlBean target, TitleWay headings
 * and ListWay records. No state is shared between requests, and every parse builds new objects.
 */
package com.mall.jinyoushop.http.api.home;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据
 */
public final class HomePageDataApi implements IRequestApi, Serializable {



    private String pageClientType;
    private String pageType;

    /**
     * Each setter returns this, so a request can be built in one expression, for example new
     * HomePageDataApi().setPageClientType(a).setPageType(b).
     */
    public HomePageDataApi setPageClientType(String pageClientType) {
        this.pageClientType = pageClientType;
        return this;
    }

    public HomePageDataApi setPageType(String pageType) {
        this.pageType = pageType;
        return this;
    }


    /**
     * Only the path is given here, and there is no getHost override, so the request goes to the
     * host from the library's global configuration.
     */
    @Override
    public String getApi() {
        return "/buyer/other/pageData/getIndex";
    }

    /**
     * Reply body. pageData is typed String, so the reply must carry the layout as a JSON-encoded
     * string; its structure is parsed only when getPageData is called.
     */
    public final static class Bean implements Serializable {
        private String pageData;

        /**
         * Builds a new Gson and parses pageData on every call, so each call returns a fresh
         * PageData tree; keep the result if it is needed more than once instead of parsing again.
         */
        public PageData getPageData() {
            Gson gson = new Gson();
            Log.e("TAG", "getPageData: " + pageData.length());
            // Gson matches JSON keys to field names through reflection and ignores setters.
            // Unknown keys are skipped, and missing keys leave object fields null and primitive
            // fields at false or 0. Malformed text throws JsonSyntaxException from here.
            return gson.fromJson(pageData, PageData.class);
        }

        /**
         * Root of the parsed layout. list keeps the modules in the order the JSON gives them and
         * is null if the key is absent.
         */
        public static final class PageData implements Serializable {

            private List<DataList> list;

            public List<DataList> getList() {
                return list;
            }


            /**
             * One module of the page. The three not-flags are primitive booleans, so a missing key
             * reads as false, the same as an explicit false.
             */
            public static final class DataList implements Serializable {
                private String type;

                private String name;
                private String img;
                private boolean notAdd;
                private boolean notLink;
                private boolean notImg;
                /**
                 * Nested entries of this module; this is null when the module's JSON has no
                 * options key, so check it before calling getList.
                 */
                private Options options;
                private String model;

                public String getType() {
                    return type;
                }

                public String getName() {
                    return name;
                }

                public String getImg() {
                    return img;
                }

                public boolean isNotAdd() {
                    return notAdd;
                }

                public boolean isNotLink() {
                    return notLink;
                }

                public boolean isNotImg() {
                    return notImg;
                }

                public Options getOptions() {
                    return options;
                }

                public String getModel() {
                    return model;
                }
            }

            /**
             * Wrapper whose only content is the ordered entry list of a module.
             */
            public static final class Options implements Serializable {
                private List<OptionsList> list;

                public List<OptionsList> getList() {
                    return list;
                }

                /**
                 * One entry of a module. It keeps both a plain link string and a structured
                 * UrlBean url, each filled only if its own key is present. The TitleWay and
                 * ListWay lists stay null when their keys are absent.
                 */
                public static final class OptionsList implements Serializable {

                    private String title;
                    private String img;
                    private UrlBean url;
                    private String link;
                    private String size;
                    private List<TitleWay> titleWay;
                    private List<ListWay> listWay;

                    public String getTitle() {
                        return title;
                    }

                    public String getImg() {
                        return img;
                    }

                    public UrlBean getUrl() {
                        return url;
                    }

                    public String getLink() {
                        return link;
                    }

                    public String getSize() {
                        return size;
                    }

                    public List<TitleWay> getTitleWay() {
                        return titleWay;
                    }

                    public List<ListWay> getListWay() {
                        return listWay;
                    }

                    /**
                     * One record placed in an entry, mixing many record fields with the display
                     * fields img, title and type. Fields typed String also accept JSON numbers,
                     * which Gson keeps as their text, so viewCount or buyCount stay strings
                     * whichever way they arrive.
                     */
                    public static final class ListWay implements Serializable {
                        private String id;
                        private String updateBy;
                        private String createBy;
                        private String createTime;
                        private String updateTime;
                        private boolean deleteFlag;
                        private String goodsId;

                        private String simpleSpecs;
                        private String freightTemplateId;
                        private String promotionFlag;
                        private String promotionPrice;
                        private String goodsName;
                        private String sn;
                        private String brandId;
                        private String categoryPath;
                        private String goodsUnit;
                        private String sellingPoint;
                        /**
                         * weight and price are float, so a value such as 19.9 is held as the
                         * nearest binary float; format it for display and avoid exact equality
                         * tests.
                         */
                        private float weight;
                        private String marketEnable;
                        private float price;

                        /**
                         * cost and quantity are int. A JSON number with a fractional part, say
                         * 12.5, makes Gson throw while parsing the whole layout, and a missing key
                         * reads as 0.
                         */
                        private int cost;
                        private String viewCount;
                        private String buyCount;
                        private int quantity;
                        private String grade;
                        private String thumbnail;
                        private String big;
                        private String small;
                        private String original;
                        private String storeCategoryPath;
                        private String commentNum;
                        private String storeId;
                        private String storeName;

                        private String templateId;
                        private String authFlag;
                        private String authMessage;
                        private String underMessage;
                        private boolean selfOperated;
                        private String goodsVideo;

                        private boolean recommend;
                        private String salesModel;

                        private String goodsType;

                        /**
                         * Read from the JSON key ___index. An absent key leaves 0, which cannot be
                         * told apart from a real first position.
                         */
                        @SerializedName("___index")
                        private int index;

                        /**
                         * typeEn comes from the key ___type, while type below comes from the key
                         * type, so the two are independent and both may be set.
                         */
                        @SerializedName("___type")
                        private String typeEn;
                        private String img;
                        private String title;
                        private String type;


                        public String getImg() {
                            return img;
                        }

                        public String getTitle() {
                            return title;
                        }

                        public String getType() {
                            return type;
                        }

                        public int getIndex() {
                            return index;
                        }

                        public String getId() {
                            return id;
                        }

                        public String getCreateBy() {
                            return createBy;
                        }

                        public String getCreateTime() {
                            return createTime;
                        }

                        public String getUpdateBy() {
                            return updateBy;
                        }

                        public String getUpdateTime() {
                            return updateTime;
                        }

                        public boolean isDeleteFlag() {
                            return deleteFlag;
                        }

                        public String getGoodsId() {
                            return goodsId;
                        }

                        public String getSimpleSpecs() {
                            return simpleSpecs;
                        }

                        public String getFreightTemplateId() {
                            return freightTemplateId;
                        }

                        public String getPromotionFlag() {
                            return promotionFlag;
                        }

                        public String getPromotionPrice() {
                            return promotionPrice;
                        }

                        public String getGoodsName() {
                            return goodsName;
                        }

                        public String getSn() {
                            return sn;
                        }

                        public String getBrandId() {
                            return brandId;
                        }

                        public String getCategoryPath() {
                            return categoryPath;
                        }

                        public String getGoodsUnit() {
                            return goodsUnit;
                        }

                        public String getSellingPoint() {
                            return sellingPoint;
                        }

                        public float getWeight() {
                            return weight;
                        }

                        public String getMarketEnable() {
                            return marketEnable;
                        }

                        public float getPrice() {
                            return price;
                        }

                        public int getCost() {
                            return cost;
                        }

                        public String getViewCount() {
                            return viewCount;
                        }

                        public String getBuyCount() {
                            return buyCount;
                        }

                        public int getQuantity() {
                            return quantity;
                        }

                        public String getGrade() {
                            return grade;
                        }

                        public String getThumbnail() {
                            return thumbnail;
                        }

                        public String getBig() {
                            return big;
                        }

                        public String getSmall() {
                            return small;
                        }

                        public String getOriginal() {
                            return original;
                        }

                        public String getStoreCategoryPath() {
                            return storeCategoryPath;
                        }

                        public String getCommentNum() {
                            return commentNum;
                        }

                        public String getStoreId() {
                            return storeId;
                        }

                        public String getStoreName() {
                            return storeName;
                        }

                        public String getTemplateId() {
                            return templateId;
                        }

                        public String getAuthFlag() {
                            return authFlag;
                        }

                        public String getAuthMessage() {
                            return authMessage;
                        }

                        public String getUnderMessage() {
                            return underMessage;
                        }

                        public boolean isSelfOperated() {
                            return selfOperated;
                        }

                        public String getGoodsVideo() {
                            return goodsVideo;
                        }

                        public boolean isRecommend() {
                            return recommend;
                        }

                        public String getSalesModel() {
                            return salesModel;
                        }

                        public String getGoodsType() {
                            return goodsType;
                        }

                        public String getTypeEn() {
                            return typeEn;
                        }
                    }

                    /**
                     * A heading with a description; index reads the ___index key and defaults to 0
                     * when it is absent.
                     */
                    public static final class TitleWay implements Serializable {
                        private String title;
                        private String desc;

                        @SerializedName("___index")
                        private int index;

                        public String getTitle() {
                            return title;
                        }

                        public String getDesc() {
                            return desc;
                        }

                        public int getIndex() {
                            return index;
                        }
                    }

                    /**
                     * Structured target of an entry, holding title, icon and url strings; each is
                     * null when the JSON lacks its key.
                     */
                    public static final class UrlBean implements Serializable {
                        private String title;
                        private String icon;
                        private String url;

                        public String getTitle() {
                            return title;
                        }

                        public String getIcon() {
                            return icon;
                        }

                        public String getUrl() {
                            return url;
                        }
                    }
                }
            }

        }
    }
}
