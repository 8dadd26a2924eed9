/*
 * Request plus reply model for one dialog: four String fields, set through chained setters, go out
 * as parameters to a fixed path. The reply maps onto Bean, which nests a GoodsSkuBean with goods
 * data and a KanjiaActivityLogBean with one log entry, beside its own face, nickName and
 * surplusPrice. Every nested type is a plain mutable holder, and each field is a boxed or String
 * type, so any of them may be null when the reply omits it.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 砍价弹窗
 */
public final class KanjiaDialogApi implements IRequestApi {

  /**
   * None of these appear in the path, so all four are sent as parameters; an unset one stays null.
   */
  private String shareType;
  private String activityId;
  private String id;
  private String inviteCode;

  public KanjiaDialogApi setShareType(String shareType) {
    this.shareType = shareType;
    return this;
  }

  public KanjiaDialogApi setActivityId(String activityId) {
    this.activityId = activityId;
    return this;
  }

  public KanjiaDialogApi setId(String id) {
    this.id = id;
    return this;
  }

  public KanjiaDialogApi setInviteCode(String inviteCode) {
    this.inviteCode = inviteCode;
    return this;
  }

  /**
   * The path is a constant, so repeated requests differ only in their parameter values.
   */
  @Override
  public String getApi() {
    return "share/app/kanjia/puw";
  }

  /**
   * Reply root; its setters return void, so it is filled field by field rather than through a
   * chain.
   */
  public static class Bean {

    /**
     * face and nickName are plain Strings with no format check here.
     */
    private String face;
    private GoodsSkuBean goodsSku;
    private KanjiaActivityLogBean kanjiaActivityLog;
    private String nickName;
    /**
     * This surplusPrice and the one inside kanjiaActivityLog are separate fields; nothing here
     * keeps them equal, so a caller picks one source when showing a price.
     */
    private Float surplusPrice;

    public String getFace() {
      return face;
    }

    public void setFace(String face) {
      this.face = face;
    }

    public GoodsSkuBean getGoodsSku() {
      return goodsSku;
    }

    /**
     * Stores the passed reference, so changes made later to that GoodsSkuBean are visible through
     * getGoodsSku.
     */
    public void setGoodsSku(GoodsSkuBean goodsSku) {
      this.goodsSku = goodsSku;
    }

    public KanjiaActivityLogBean getKanjiaActivityLog() {
      return kanjiaActivityLog;
    }

    /**
     * The same reference sharing as setGoodsSku applies to the log entry.
     */
    public void setKanjiaActivityLog(KanjiaActivityLogBean kanjiaActivityLog) {
      this.kanjiaActivityLog = kanjiaActivityLog;
    }

    public String getNickName() {
      return nickName;
    }

    public void setNickName(String nickName) {
      this.nickName = nickName;
    }

    public Float getSurplusPrice() {
      return surplusPrice;
    }

    public void setSurplusPrice(Float surplusPrice) {
      this.surplusPrice = surplusPrice;
    }

    /**
     * Wide goods record in which only setId returns this and every other setter returns void, so
     * new GoodsSkuBean().setId("1").setGoodsName("a") compiles but no further call can follow
     * setGoodsName.
     */
    public static class GoodsSkuBean {

      /**
       * authFlag is a String, not a Boolean, so it is tested with equals against an exact value
       * rather than used as a flag.
       */
      private String authFlag;
      private String authMessage;
      /**
       * big, small and original are three independent Strings; nothing here ties them to one
       * another or to thumbnail.
       */
      private String big;
      private String brandId;
      /**
       * Integer counters such as buyCount, commentNum, viewCount and grade may be null; unboxing
       * an absent one, for example buyCount + 1, throws NullPointerException.
       */
      private Integer buyCount;
      /**
       * The category path is kept as one String; this class does no splitting or validation of it.
       */
      private String categoryPath;
      private Integer commentNum;
      /**
       * cost is an Integer while price and promotionPrice are Floats, so arithmetic mixing them is
       * done in float: cost 10 minus price 9.9f gives about 0.10000038, not 0.1.
       */
      private Integer cost;
      private String freightTemplateId;
      private String goodsId;
      private String goodsName;
      private String goodsType;
      private String goodsUnit;
      private String goodsVideo;
      private Integer grade;
      private String id;
      private String intro;
      /**
       * marketEnable is also a String rather than a Boolean, with the same equals-based testing.
       */
      private String marketEnable;
      private String mobileIntro;
      private String original;
      private Float price;
      /**
       * promotionFlag is a boxed Boolean; when it is null, if (getPromotionFlag()) throws
       * NullPointerException, while Boolean.TRUE.equals(getPromotionFlag()) treats null as false.
       */
      private Boolean promotionFlag;
      /**
       * promotionPrice is independent of price and promotionFlag; this class does not check that a
       * promotion price is set when the flag is true.
       */
      private Float promotionPrice;
      /**
       * quantity is an Integer that can be null, and nothing here bounds it to be non-negative.
       */
      private Integer quantity;
      /**
       * recommend and selfOperated carry the same null risk as promotionFlag.
       */
      private Boolean recommend;
      private String salesModel;
      private Boolean selfOperated;
      private String sellingPoint;
      private String simpleSpecs;
      private String small;
      private String sn;
      private String storeCategoryPath;
      private String storeId;
      private String storeName;
      private String templateId;
      private String thumbnail;
      /**
       * Free-text Strings such as intro, mobileIntro, sellingPoint and underMessage are stored
       * unchanged; whatever they contain is not parsed here.
       */
      private String underMessage;
      private Integer viewCount;
      /**
       * weight holds whole numbers only, so a fractional weight cannot be represented in this
       * field.
       */
      private Integer weight;


      public String getId() {
        return id;
      }

      /**
       * Returning this lets a caller create and identify a GoodsSkuBean in one expression, such as
       * new GoodsSkuBean().setId(id).
       */
      public GoodsSkuBean setId(String id) {
        this.id = id;
        return this;
      }

      public String getAuthFlag() {
        return authFlag;
      }

      public void setAuthFlag(String authFlag) {
        this.authFlag = authFlag;
      }

      public String getAuthMessage() {
        return authMessage;
      }

      public void setAuthMessage(String authMessage) {
        this.authMessage = authMessage;
      }

      public String getBig() {
        return big;
      }

      public void setBig(String big) {
        this.big = big;
      }

      public String getBrandId() {
        return brandId;
      }

      public void setBrandId(String brandId) {
        this.brandId = brandId;
      }

      public Integer getBuyCount() {
        return buyCount;
      }

      public void setBuyCount(Integer buyCount) {
        this.buyCount = buyCount;
      }

      public String getCategoryPath() {
        return categoryPath;
      }

      public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath;
      }

      public Integer getCommentNum() {
        return commentNum;
      }

      public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
      }

      public Integer getCost() {
        return cost;
      }

      public void setCost(Integer cost) {
        this.cost = cost;
      }

      public String getFreightTemplateId() {
        return freightTemplateId;
      }

      public void setFreightTemplateId(String freightTemplateId) {
        this.freightTemplateId = freightTemplateId;
      }

      public String getGoodsId() {
        return goodsId;
      }

      public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
      }

      public String getGoodsName() {
        return goodsName;
      }

      public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
      }

      public String getGoodsType() {
        return goodsType;
      }

      public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
      }

      public String getGoodsUnit() {
        return goodsUnit;
      }

      public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
      }

      public String getGoodsVideo() {
        return goodsVideo;
      }

      public void setGoodsVideo(String goodsVideo) {
        this.goodsVideo = goodsVideo;
      }

      public Integer getGrade() {
        return grade;
      }

      public void setGrade(Integer grade) {
        this.grade = grade;
      }

      public String getIntro() {
        return intro;
      }

      public void setIntro(String intro) {
        this.intro = intro;
      }

      public String getMarketEnable() {
        return marketEnable;
      }

      public void setMarketEnable(String marketEnable) {
        this.marketEnable = marketEnable;
      }

      public String getMobileIntro() {
        return mobileIntro;
      }

      public void setMobileIntro(String mobileIntro) {
        this.mobileIntro = mobileIntro;
      }

      public String getOriginal() {
        return original;
      }

      public void setOriginal(String original) {
        this.original = original;
      }

      public Float getPrice() {
        return price;
      }

      public void setPrice(Float price) {
        this.price = price;
      }

      public Boolean getPromotionFlag() {
        return promotionFlag;
      }

      public void setPromotionFlag(Boolean promotionFlag) {
        this.promotionFlag = promotionFlag;
      }

      public Float getPromotionPrice() {
        return promotionPrice;
      }

      public void setPromotionPrice(Float promotionPrice) {
        this.promotionPrice = promotionPrice;
      }

      public Integer getQuantity() {
        return quantity;
      }

      public void setQuantity(Integer quantity) {
        this.quantity = quantity;
      }

      public Boolean getRecommend() {
        return recommend;
      }

      public void setRecommend(Boolean recommend) {
        this.recommend = recommend;
      }

      public String getSalesModel() {
        return salesModel;
      }

      public void setSalesModel(String salesModel) {
        this.salesModel = salesModel;
      }

      public Boolean getSelfOperated() {
        return selfOperated;
      }

      public void setSelfOperated(Boolean selfOperated) {
        this.selfOperated = selfOperated;
      }

      public String getSellingPoint() {
        return sellingPoint;
      }

      public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
      }

      public String getSimpleSpecs() {
        return simpleSpecs;
      }

      public void setSimpleSpecs(String simpleSpecs) {
        this.simpleSpecs = simpleSpecs;
      }

      public String getSmall() {
        return small;
      }

      public void setSmall(String small) {
        this.small = small;
      }

      public String getSn() {
        return sn;
      }

      public void setSn(String sn) {
        this.sn = sn;
      }

      public String getStoreCategoryPath() {
        return storeCategoryPath;
      }

      public void setStoreCategoryPath(String storeCategoryPath) {
        this.storeCategoryPath = storeCategoryPath;
      }

      public String getStoreId() {
        return storeId;
      }

      public void setStoreId(String storeId) {
        this.storeId = storeId;
      }

      public String getStoreName() {
        return storeName;
      }

      public void setStoreName(String storeName) {
        this.storeName = storeName;
      }

      public String getTemplateId() {
        return templateId;
      }

      public void setTemplateId(String templateId) {
        this.templateId = templateId;
      }

      public String getThumbnail() {
        return thumbnail;
      }

      public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
      }

      public String getUnderMessage() {
        return underMessage;
      }

      public void setUnderMessage(String underMessage) {
        this.underMessage = underMessage;
      }

      public Integer getViewCount() {
        return viewCount;
      }

      public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
      }

      public Integer getWeight() {
        return weight;
      }

      public void setWeight(Integer weight) {
        this.weight = weight;
      }

    }

    /**
     * Has the same six fields as HelpMeKanjiaApi.HelpMeKanjiaBean.RecordsBean yet is a separate
     * type, so values move between them only by copying each field.
     */
    public static class KanjiaActivityLogBean {

      /**
       * kanjiaActivityId :
       * kanjiaMemberFace :
       * kanjiaMemberId :
       * kanjiaMemberName :
       * kanjiaPrice : 0.0
       * surplusPrice : 0.0
       */

      private String kanjiaActivityId;
      private String kanjiaMemberFace;
      private String kanjiaMemberId;
      private String kanjiaMemberName;
      /**
       * kanjiaPrice and surplusPrice are boxed Floats that may be null; unboxing them into float
       * arithmetic then throws NullPointerException.
       */
      private Float kanjiaPrice;
      /**
       * Nothing here ties surplusPrice to kanjiaPrice or to the outer Bean's surplusPrice; each is
       * read as sent.
       */
      private Float surplusPrice;

      public String getKanjiaActivityId() {
        return kanjiaActivityId;
      }

      public void setKanjiaActivityId(String kanjiaActivityId) {
        this.kanjiaActivityId = kanjiaActivityId;
      }

      public String getKanjiaMemberFace() {
        return kanjiaMemberFace;
      }

      public void setKanjiaMemberFace(String kanjiaMemberFace) {
        this.kanjiaMemberFace = kanjiaMemberFace;
      }

      public String getKanjiaMemberId() {
        return kanjiaMemberId;
      }

      public void setKanjiaMemberId(String kanjiaMemberId) {
        this.kanjiaMemberId = kanjiaMemberId;
      }

      public String getKanjiaMemberName() {
        return kanjiaMemberName;
      }

      public void setKanjiaMemberName(String kanjiaMemberName) {
        this.kanjiaMemberName = kanjiaMemberName;
      }

      public Float getKanjiaPrice() {
        return kanjiaPrice;
      }

      public void setKanjiaPrice(Float kanjiaPrice) {
        this.kanjiaPrice = kanjiaPrice;
      }

      public Float getSurplusPrice() {
        return surplusPrice;
      }

      public void setSurplusPrice(Float surplusPrice) {
        this.surplusPrice = surplusPrice;
      }
    }
  }
}
