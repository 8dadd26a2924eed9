package com.mall.jinyoushop.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *    desc   : 替身后端的内存数据：种子文件的结构和运行中产生的会员、订单等记录。
 *             字段名即接口里的 JSON 键名。
 */
final class Model {

    private Model() {}

    /** seed.json 的结构 */
    static final class Seed {
        Store store;
        List<Category> categories;
        List<Brand> brands;
        List<Goods> goods;
        List<Member> members;
        List<Comment> comments;
        JsonObject home, ad, appVersion;
        List<Pintuan> pintuan;
        List<KanjiaGoods> kanjia;
        List<KanjiaActivity> kanjiaActivities;
        List<Advance> advanceGoods;
        List<String> banks, cancelReasons;
        List<JsonObject> cosAccounts;
        List<Map<String, String>> welcomeMessages;
        Map<String, JsonObject> appInfo;
        int newMemberPoints;
        double zhuliAssistAmount;
    }

    static final class Store {
        String id, name;
    }

    static final class Category {
        String id, name, image, parentId;
        int level;
        List<Category> children = new ArrayList<>();
    }

    static final class Brand {
        String id, name;
    }

    static final class Goods {
        String id, goodsName, sellingPoint, categoryPath, brandId, goodsUnit, thumbnail, intro;
        int buyCount;
        boolean recommend;
        List<String> gallery = new ArrayList<>();
        List<Map<String, String>> params = new ArrayList<>();
        List<Sku> skus = new ArrayList<>();
    }

    static final class Sku {
        String id, image;
        double price;
        int quantity;
        Map<String, String> specs = new LinkedHashMap<>();
        transient Goods goods;

        String simpleSpecs() {
            return " " + String.join(" ", specs.values());
        }
    }

    static final class Member {
        String id, mobile, nickName, face, birthday, region, inviteCode, source, uuid;
        int sex, point, totalPoint;
        double wallet, frozen;
        final List<Address> addresses = new ArrayList<>();
        /** 购物车按类型分开：CART、BUY_NOW、PINTUAN、KANJIA */
        final Map<String, List<CartItem>> carts = new LinkedHashMap<>();
        final List<Card> cards = new ArrayList<>();
        /** 账单、积分明细和消息，按接口的键存放 */
        final List<Map<String, Object>> bills = new ArrayList<>(), points = new ArrayList<>(), messages = new ArrayList<>();
        /** 已付尾款的预售 SKU */
        final Set<String> advancePaid = new HashSet<>();
    }

    static final class Address {
        String id, memberId, name, mobile, consigneeAddressPath, consigneeAddressIdPath, detail, alias, createTime;
        boolean isDefault;
        double lon, lat;
    }

    static final class CartItem {
        String skuId;
        int num;
        boolean checked = true;
    }

    static final class Card {
        String id, bank, branch, city, province, accountName, acnumber, confirmAcnumber;
    }




    static final class Comment {
        String id, goodsId, skuId, memberId, memberName, memberProfile, grade, content, images, createTime,
                goodsName, goodsImage, orderItemSn;
    }

    static final class Order {
        String sn, tradeSn, memberId, orderStatus, payStatus, paymentMethod, paymentTime, createTime, remark,
                orderPromotionType, parentOrderSn, promotionId, consigneeName, consigneeMobile, consigneeDetail,
                consigneeAddressPath, cancelReason, shipper, logisticCode;
        double goodsPrice, flowPrice;
        final List<Item> items = new ArrayList<>();
        final List<Map<String, String>> traces = new ArrayList<>();
    }

    static final class Item {
        String sn, orderSn, goodsId, skuId, name, image, simpleSpecs, commentStatus = "UNFINISHED";
        double goodsPrice;
        int num;
    }

    static final class Trade {
        String sn, memberId, createTime;
        final List<String> orderSns = new ArrayList<>();
    }

    static final class Recharge {
        String rechargeSn, memberId, rechargeWay, payStatus, createTime, cosBankBranc, cosBankCode, cosBankType,
                cosName, transRealName;
        double rechargeMoney;
    }

    static final class Pintuan {
        String id, skuId, promotionName, pintuanRule;
        double price;
        int requiredNum, limitNum, num, startHours, endHours;
        long startTime, endTime;
        List<Group> groups = new ArrayList<>();
    }

    static final class Group {
        String parentOrderSn;
        List<GroupMember> members = new ArrayList<>();
    }

    static final class GroupMember {
        String memberId, nickName, face, orderSn;
    }

    static final class KanjiaGoods {
        String id, skuId;
        double purchasePrice, highestPrice, lowestPrice;
        int startHours, endHours;
        long startTime, endTime;
    }

    static final class KanjiaActivity {
        String id, kanjiaActivityGoodsId, memberId, status;
        double surplusPrice;
        List<KanjiaLog> logs = new ArrayList<>();
    }

    static final class KanjiaLog {
        String kanjiaActivityId, kanjiaMemberId, kanjiaMemberName, kanjiaMemberFace, createTime;
        double kanjiaPrice, surplusPrice;
    }

    static final class Advance {
        String skuId, balanceStatus;
        double price;
        int payStartHours, payStopHours;
        long payStartTime, payStopTime;
    }
}
