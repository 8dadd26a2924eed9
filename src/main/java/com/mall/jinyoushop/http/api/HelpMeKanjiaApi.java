/*
 * Pairs a paged log query for one activity with HelpMeKanjiaBean, which wraps a page of
 * RecordsBean entries in the current, pages, size and total counters. All six query fields are
 * Strings, including the page number and size, so an unset one stays null rather than 0, and the
 * caller passes numbers as text, such as "1" and "10".
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * desc   : 查询砍价代表助力
 */
public final class HelpMeKanjiaApi implements IRequestApi {

  @Override
  public String getApi() {
    return "buyer/promotion/kanjiaGoods/getKanjiaActivity/logs";
  }

  private String kanJiaActivityId;
  private String notConvert;
  private String order;
  private String pageNumber;
  private String pageSize;
  private String sort;

  public HelpMeKanjiaApi setKanJiaActivityId(String kanJiaActivityId) {
    this.kanJiaActivityId = kanJiaActivityId;
    return this;
  }

  public HelpMeKanjiaApi setNotConvert(String notConvert) {
    this.notConvert = notConvert;
    return this;
  }

  public HelpMeKanjiaApi setOrder(String order) {
    this.order = order;
    return this;
  }

  public HelpMeKanjiaApi setPageNumber(String pageNumber) {
    this.pageNumber = pageNumber;
    return this;
  }

  public HelpMeKanjiaApi setPageSize(String pageSize) {
    this.pageSize = pageSize;
    return this;
  }

  public HelpMeKanjiaApi setSort(String sort) {
    this.sort = sort;
    return this;
  }

  public static class HelpMeKanjiaBean {

    /**
     * current : 1
     * pages : 0
     * records : [{"kanjiaActivityId":"","kanjiaMemberFace":"","kanjiaMemberId":"","kanjiaMemberName":"","kanjiaPrice":0,"surplusPrice":0}]
     * size : 0
     * total : 0
     */

    private Integer current;
    /**
     * These boxed counters may be null when absent; compare current against pages with equals or
     * after a null check, because == between Integers compares references outside the small cache.
     */
    private Integer pages;
    private Integer size;
    private Integer total;
    /**
     * The records list may be null or empty; check both before indexing, as get(0) on an empty
     * list throws IndexOutOfBoundsException.
     */
    private List<RecordsBean> records;

    public Integer getCurrent() {
      return current;
    }

    public void setCurrent(Integer current) {
      this.current = current;
    }

    public Integer getPages() {
      return pages;
    }

    public void setPages(Integer pages) {
      this.pages = pages;
    }

    public Integer getSize() {
      return size;
    }

    public void setSize(Integer size) {
      this.size = size;
    }

    public Integer getTotal() {
      return total;
    }

    public void setTotal(Integer total) {
      this.total = total;
    }

    public List<RecordsBean> getRecords() {
      return records;
    }

    public void setRecords(List<RecordsBean> records) {
      this.records = records;
    }

    /**
     * Has the same fields as KanjiaDialogApi.Bean.KanjiaActivityLogBean but is a separate type, so
     * one cannot be assigned to the other without copying field by field.
     */
    public static class RecordsBean {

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
       * Float holds binary fractions, so a price such as 19.9 is stored as about 19.8999996; round
       * for display and avoid exact equality tests on these values.
       */
      private Float kanjiaPrice;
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
