package com.mall.jinyoushop.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mall.jinyoushop.server.Model.*;
import com.mall.jinyoushop.server.StubServer.Raw;
import com.mall.jinyoushop.server.StubServer.Req;
import com.mall.jinyoushop.server.StubServer.Upload;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 *    desc   : 替身后端的业务：账号、商品、购物车、订单、支付、钱包、消息、积分、评价和促销。
 *             每个接口一个处理方法，在构造时按方法和路径登记；所有调用串行执行。
 */
final class Shop {

    /** 失败：信封里的 code 和 message */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Fail fail(String message) {
        return new Fail(400, message);
    }

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method, path;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method; this.path = path;
            this.pattern = Pattern.compile(path.replaceAll("\\{[^/]+}", "([^/]+)"));
            this.handler = handler;
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final List<String> CART_TYPES = List.of("CART", "BUY_NOW", "PINTUAN", "KANJIA");
    private static final long HOUR = 3600_000L;

    private final String mBase;
    private final Seed mSeed;
    private final SecureRandom mRandom = new SecureRandom();
    private final AtomicLong mSeq = new AtomicLong(1000);
    private final List<Route> mRoutes = new ArrayList<>();
    private final Map<String, Goods> mGoods = new LinkedHashMap<>();
    private final Map<String, Sku> mSkus = new LinkedHashMap<>();
    private final Map<String, Category> mCategories = new LinkedHashMap<>();
    private final Map<String, Member> mMembers = new LinkedHashMap<>();
    private final Map<String, String> mTokens = new HashMap<>();
    /** 手机号 → {验证码, 过期时间}；mLastCodes 留着最近发出的验证码给测试和控制台 */
    private final Map<String, String[]> mCodes = new HashMap<>();
    private final Map<String, String> mLastCodes = new HashMap<>();
    private final Map<String, Order> mOrders = new LinkedHashMap<>();
    private final Map<String, Trade> mTrades = new HashMap<>();
    private final Map<String, Recharge> mRecharges = new LinkedHashMap<>();
    private final Map<String, Upload> mUploads = new HashMap<>();
    private final List<Map<String, Object>> mFeedbacks = new ArrayList<>();

    Shop(String seedText, String base) {
        mBase = base;
        mSeed = StubServer.GSON.fromJson(seedText, Seed.class);
        long now = System.currentTimeMillis();
        mSeed.categories.forEach(c -> indexCategory(c, "0", 0));
        for (Goods g : mSeed.goods) {
            mGoods.put(g.id, g);
            for (Sku s : g.skus) {
                s.goods = g;
                mSkus.put(s.id, s);
            }
        }
        mSeed.members.forEach(m -> mMembers.put(m.id, m));
        for (Comment c : mSeed.comments) {
            c.id = id("C"); c.goodsName = sku(c.skuId).goods.goodsName; c.goodsImage = sku(c.skuId).goods.thumbnail;
        }
        mSeed.pintuan.forEach(p -> { p.startTime = now + p.startHours * HOUR; p.endTime = now + p.endHours * HOUR; });
        mSeed.kanjia.forEach(k -> { k.startTime = now + k.startHours * HOUR; k.endTime = now + k.endHours * HOUR; });
        mSeed.advanceGoods.forEach(a -> { a.payStartTime = now + a.payStartHours * HOUR; a.payStopTime = now + a.payStopHours * HOUR; });
        for (KanjiaActivity a : mSeed.kanjiaActivities) {
            double surplus = mSkus.get(kanjiaGoods(a.kanjiaActivityGoodsId).skuId).price;
            for (KanjiaLog log : a.logs) {
                log.kanjiaActivityId = a.id; log.surplusPrice = surplus = money(surplus - log.kanjiaPrice);
                log.createTime = now();
            }
        }

        // 账号、上传、图片与网页
        on("GET", "", r -> "金优商城替身后端");
        on("GET", "common/common/sms/{type}/{mobile}", this::sendSms);
        on("POST", "buyer/passport/member/smsLogin", this::smsLogin);
        on("GET", "buyer/passport/connect/connect/appinfo", this::appInfo);
        on("GET", "buyer/passport/connect/connect/app/login", this::connectLogin);
        on("GET", "buyer/passport/member", r -> memberInfo(me(r)));
        on("PUT", "buyer/passport/member/editOwn", this::editOwn);
        on("POST", "buyer/passport/member/logout", this::logout);
        on("DELETE", "buyer/passport/member/cancellation", this::cancellation);
        on("POST", "common/common/upload/file", this::upload);
        on("GET", "upload/{name}", this::uploaded);
        on("GET", "img/{name}", r -> image(r.vars[0]));
        on("GET", "common/common/IM", r -> mBase + "im");
        // Customer service is one fixed HTML greeting page. No chat session or agent is behind it.
        on("GET", "im", r -> page("在线客服", "您好，金优商城客服在线，请描述您遇到的问题。"));
        on("GET", "invite", r -> page("邀请好友", "邀请码：" + r.p("code") + "，注册金优商城一起领积分。"));
        on("GET", "h5/activity", this::activityPage);
        on("GET", "pay/lpay", r -> page("全球支付收银台", "订单 " + r.p("sn") + " 等待支付，请在全球支付页面完成付款。"));
        // 首页与其他
        on("GET", "buyer/other/pageData/getIndex", r -> pageData());
        on("GET", "buyer/other/ad", r -> mSeed.ad);
        on("GET", "buyer/other/appVersion", r -> mSeed.appVersion);
        on("POST", "buyer/other/feedback", this::feedback);
        on("GET", "lottery-ralate/inviteFriends", r -> map("inviteCode", me(r).inviteCode, "shareUrl", mBase + "invite?code=" + me(r).inviteCode));
        // 商品
        on("GET", "buyer/goods/category/get/{parentId}", this::categories);
        on("GET", "buyer/goods/goods/sku/{goodsId}/{skuId}", this::goodsDetail);
        on("GET", "buyer/goods/goods/gallery", r -> map("goodsGalleryList", goods(r.p("goodsId")).gallery));
        on("GET", "buyer/goods/goods/es", this::search);
        on("GET", "buyer/goods/goods/es/related", this::related);
        on("GET", "buyer/goods/goods/suggestion", this::suggestion);
        on("GET", "buyer/goods/goods/recommend", this::recommend);
        on("GET", "buyer/member/evaluation/goods", r -> { Goods g = goods(r.p("goodsId"));
            return pageOf(reversed(filter(mSeed.comments, c -> c.goodsId.equals(g.id))), r, 10); });
        // 购物车
        on("GET", "buyer/trade/carts/count", r -> String.valueOf(meOrNull(r) == null ? 0 : cart(me(r), "CART").stream().mapToInt(c -> c.num).sum()));
        on("POST", "buyer/trade/carts", this::addCart);
        on("GET", "buyer/trade/carts/all", this::cartAll);
        on("POST", "buyer/trade/carts/sku/checked", r -> { cart(me(r), "CART").forEach(c -> c.checked = r.b("checked")); return null; });
        on("POST", "buyer/trade/carts/sku/checked/{skuId}", r -> { line(me(r), r.vars[0]).checked = r.b("checked"); return null; });
        on("POST", "buyer/trade/carts/sku/num/{skuId}", this::changeNum);
        on("DELETE", "buyer/trade/carts/sku/remove", this::removeCart);
        on("GET", "buyer/trade/carts/checked", this::checkedOrder);
        // 下单、支付与订单
        on("POST", "buyer/trade/carts/create/trade", this::createTrade);
        on("GET", "buyer/payment/cashier/tradeMode/{client}/{orderType}", r -> "RECHARGE".equals(r.vars[1])
                ? List.of("ALIPAY", "WECHAT", "BANK_TRANSFER") : List.of("WALLET", "ALIPAY", "WECHAT"));
        on("GET", "buyer/payment/cashier/tradeDetail", this::tradeDetail);
        on("GET", "buyer/payment/cashier/pay/{method}/{client}", this::pay);
        on("GET", "buyer/order/order", this::orderList);
        on("GET", "buyer/order/order/cancelReason", r -> mSeed.cancelReasons.stream().map(s -> map("reason", s)).collect(Collectors.toList()));
        on("GET", "buyer/order/order/{sn}", this::orderDetail);
        on("POST", "buyer/order/order/{sn}/cancel", this::cancelOrder);
        on("DELETE", "buyer/order/order/{sn}", this::deleteOrder);
        on("POST", "buyer/order/order/{sn}/receiving", this::receive);
        on("POST", "buyer/order/order/getTraces/{sn}", r -> { Order o = order(me(r), r.vars[0]);
            return map("shipper", o.shipper, "logisticCode", o.logisticCode, "traces", o.traces); });
        // 评价
        on("POST", "buyer/member/evaluation", this::addComment);
        on("GET", "buyer/member/evaluation", r -> pageOf(reversed(filter(mSeed.comments, c -> me(r).id.equals(c.memberId))), r, 10));
        // 地址
        on("GET", "buyer/member/address", r -> pageOf(me(r).addresses, r, 20));
        on("GET", "buyer/member/address/get/{id}", r -> address(me(r), r.vars[0]));
        on("POST", "buyer/member/address", this::addAddress);
        on("PUT", "buyer/member/address", this::editAddress);
        // 钱包
        on("GET", "buyer/wallet/wallet", r -> map("memberWallet", me(r).wallet, "memberFrozenWallet", me(r).frozen));
        on("GET", "buyer/wallet/wallet/log", r -> pageOf("asc".equals(r.p("order")) ? me(r).bills : reversed(me(r).bills), r, 10));
        on("POST", "buyer/wallet/wallet/withdrawal", this::withdraw);
        on("POST", "buyer/trade/recharge", this::recharge);
        on("GET", "buyer/trade/recharge/query/cosAccount", r -> mSeed.cosAccounts);
        on("POST", "buyer/member/cosbank/list", r -> me(r).cards);
        on("GET", "buyer/member/cosbank/banks", r -> mSeed.banks.stream().map(b -> map("tradeBank", b)).collect(Collectors.toList()));
        on("POST", "buyer/member/cosbank/tieCard", this::tieCard);
        // 消息与积分
        on("GET", "buyer/message/member", r -> pageOf(reversed(me(r).messages), r, 10));
        on("GET", "buyer/message/member/count", r -> filter(me(r).messages, m -> "UN_READY".equals(m.get("status"))).size());
        on("PUT", "buyer/message/member/{id}", r -> { Map<String, Object> msg = me(r).messages.stream().filter(m -> m.get("id")
                .equals(r.vars[0])).findFirst().orElseThrow(() -> fail("消息不存在")); msg.put("status", "ALREADY_READY"); return msg; });
        on("GET", "buyer/member/memberPoint/points", r -> map("point", me(r).point, "totalPoint", me(r).totalPoint));
        on("GET", "buyer/member/memberPoint/history", r -> page(reversed(me(r).points), r, 10));
        // 拼团
        on("GET", "buyer/promotion/pintuan", this::pintuanList);
        on("GET", "buyer/promotion/pintuan/{pintuanId}/members", this::pintuanMembers);
        on("GET", "buyer/promotion/pintuan/share", this::pintuanShare);
        on("GET", "share/app/pintuan/puw", this::pintuanDialog);
        // 砍价、助力、预售
        // 应用以 START 查询，未开始（NEW）的也在其中，显示开始倒计时：START 即未结束
        on("GET", "buyer/promotion/kanjiaGoods/api/gleGoods", r -> pageOf(filter(mSeed.kanjia.stream().map(this::kanjiaGoodsInfo)
                .collect(Collectors.toList()), k -> r.p("promotionStatus") == null || r.p("promotionStatus").equals(k.get("promotionStatus"))
                || "START".equals(r.p("promotionStatus")) && "NEW".equals(k.get("promotionStatus"))), r, 10));
        on("GET", "buyer/promotion/kanjiaGoods/api/rushing", this::kanjiaRushing);
        on("GET", "buyer/promotion/kanjiaGoods/getKanjiaActivity/mine", r -> pageOf(reversed(filter(mSeed.kanjiaActivities,
                a -> a.memberId.equals(me(r).id))).stream().map(this::activityInfo).collect(Collectors.toList()), r, 10));
        on("GET", "buyer/promotion/kanjiaGoods/getKanjiaActivity/logs", r -> pageOf(reversed(activity(r.p("kanJiaActivityId")).logs), r, 10));
        on("GET", "buyer/promotion/kanjiaGoods/{id}", this::kanjiaDetail);
        on("GET", "share/app/kanjia/puw", this::kanjiaDialog);
        on("GET", "share/app/zhuli/puw", this::zhuliDialog);
        on("GET", "buyer/promotion/advanceGoods", this::advanceGoods);
    }

    private void on(String method, String path, Handler handler) {
        mRoutes.add(new Route(method, path, handler));
    }

    List<String> routeList() {
        return mRoutes.stream().map(r -> String.format("%-6s /%s", r.method, r.path)).collect(Collectors.toList());
    }

    synchronized Object call(Req r) {
        for (Route route : mRoutes) {
            Matcher m = route.pattern.matcher(r.path);
            if (route.method.equals(r.method) && m.matches()) {
                r.vars = new String[m.groupCount()];
                for (int i = 0; i < r.vars.length; i++) r.vars[i] = m.group(i + 1);
                try {
                    return route.handler.handle(r);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new Fail(404, "接口不存在：" + r.method + " /" + r.path);
    }

    // ------------------------------------------------------------------ 工具

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static <T> List<T> filter(List<T> list, java.util.function.Predicate<T> keep) {
        return list.stream().filter(keep).collect(Collectors.toList());
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME);
    }

    private static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private String id(String prefix) {
        return prefix + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + mSeq.incrementAndGet();
    }

    /** 一页数据，页码从 1 开始（小于 1 按 1） */
    private static <T> List<T> page(List<T> all, Req r, int defaultSize) {
        int size = r.i("pageSize", defaultSize) < 1 ? defaultSize : r.i("pageSize", defaultSize);
        int from = Math.min(all.size(), (Math.max(1, r.i("pageNumber", 1)) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Map<String, Object> pageOf(List<?> all, Req r, int defaultSize) {
        int size = r.i("pageSize", defaultSize) < 1 ? defaultSize : r.i("pageSize", defaultSize);
        return map("records", page(all, r, defaultSize), "total", all.size(), "current", Math.max(1, r.i("pageNumber", 1)),
                "size", size, "pages", (all.size() + size - 1) / size);
    }

    private static Raw page(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
        return new Raw("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Member me(Req r) {
        Member m = meOrNull(r);
        if (m == null) throw new Fail(401, "请先登录");
        return m;
    }

    private Member meOrNull(Req r) {
        return r.token == null || !mTokens.containsKey(r.token) ? null : mMembers.get(mTokens.get(r.token));
    }

    private Goods goods(String id) {
        if (id == null || !mGoods.containsKey(id)) throw fail("商品不存在");
        return mGoods.get(id);
    }

    private Sku sku(String id) {
        if (id == null || !mSkus.containsKey(id)) throw fail("商品规格不存在");
        return mSkus.get(id);
    }

    private void bill(Member m, double money, String serviceType, String detail) {
        m.bills.add(map("id", id("B"), "detail", detail, "money", money(money), "serviceType", serviceType, "createTime", now()));
    }

    private void points(Member m, int point, String type) {
        m.points.add(map("point", point, "pointType", type, "createTime", now()));
        m.point += point;
        m.totalPoint += Math.max(point, 0);
    }

    private void message(Member m, String title, String content) {
        m.messages.add(map("id", id("M"), "title", title, "content", content, "createTime", now(), "messageId", "", "status", "UN_READY"));
    }

    // ------------------------------------------------------------------ 账号

    synchronized String lastSmsCode(String mobile) {
        return mLastCodes.get(mobile);
    }

    /** 商家发布新版本：检查更新时答这个版本 */
    synchronized void publishAppVersion(int version, String versionName, String content) {
        mSeed.appVersion.addProperty("version", String.valueOf(version));
        mSeed.appVersion.addProperty("versionName", versionName);
        mSeed.appVersion.addProperty("content", content);
    }

    /**
     * No text message is sent. The code is printed to the server console and kept in mCodes and
     * mLastCodes, whereas a real SMS endpoint delivers it to the phone.
     */
    private Object sendSms(Req r) {
        String mobile = r.vars[1];
        if (!mobile.matches("1\\d{10}")) throw fail("手机号码格式不正确");
        String code = String.format("%06d", mRandom.nextInt(1_000_000));
        mCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60_000)});
        mLastCodes.put(mobile, code);
        System.out.println("[短信] " + mobile + " 的" + r.vars[0] + "验证码：" + code + "（5分钟内有效）");
        r.message = "验证码已发送";
        return null;
    }

    private Object smsLogin(Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        String code = r.need("code", "请输入验证码");
        String[] sent = mCodes.get(mobile);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis()) throw fail("验证码已失效，请重新获取");
        if (!sent[0].equals(code)) throw fail("验证码错误");
        mCodes.remove(mobile);
        Member m = mMembers.values().stream().filter(x -> mobile.equals(x.mobile)).findFirst().orElse(null);
        if (m == null) {
            m = newMember("用户" + mobile.substring(7), null);
            m.mobile = mobile;
        }
        return token(m);
    }

    private Member newMember(String nickName, String face) {
        Member m = new Member();
        m.id = id("m"); m.nickName = nickName; m.face = face;
        m.inviteCode = Long.toString(mSeq.incrementAndGet() * 7919 + 100_000, 36).toUpperCase(Locale.ROOT);
        mMembers.put(m.id, m);
        mSeed.welcomeMessages.forEach(w -> message(m, w.get("title"), w.get("content")));
        if (mSeed.newMemberPoints > 0) points(m, mSeed.newMemberPoints, "注册赠送");
        return m;
    }

    private Map<String, Object> token(Member m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, m.id);
        return map("accessToken", token, "refreshToken", UUID.randomUUID().toString().replace("-", ""));
    }

    private Object appInfo(Req r) {
        JsonObject info = mSeed.appInfo.get(r.need("connectType", "缺少登录类型"));
        if (info == null) throw fail("不支持的登录类型");
        JsonObject copy = info.deepCopy();
        copy.addProperty("packageName", r.p("packageName"));
        return copy;
    }

    private Object connectLogin(Req r) {
        String source = r.need("source", "缺少登录来源");
        String uuid = r.need("uuid", "缺少第三方账号标识");
        Member m = mMembers.values().stream().filter(x -> source.equals(x.source) && uuid.equals(x.uuid)).findFirst().orElse(null);
        if (m == null) {
            m = newMember(r.p("nickname") == null ? "新用户" : r.p("nickname"), r.p("avatar"));
            m.source = source; m.uuid = uuid;
        }
        return token(m);
    }

    private Object memberInfo(Member m) {
        return map("id", m.id, "mobile", m.mobile, "username", m.mobile, "nickName", m.nickName, "face", m.face,
                "sex", m.sex, "birthday", m.birthday, "region", m.region, "point", m.point);
    }

    private Object editOwn(Req r) {
        Member m = me(r);
        m.nickName = r.p("nickName") != null ? r.p("nickName") : m.nickName;
        m.face = r.p("face") != null ? r.p("face") : m.face;
        m.birthday = r.p("birthday") != null ? r.p("birthday") : m.birthday;
        m.region = r.p("region") != null ? r.p("region") : m.region; m.sex = r.i("sex", m.sex); r.message = "修改成功";
        return memberInfo(m);
    }

    private Object logout(Req r) {
        me(r);
        mTokens.remove(r.token);
        r.message = "已退出登录";
        return null;
    }

    private Object cancellation(Req r) {
        Member m = me(r);
        mTokens.values().removeIf(m.id::equals);
        mMembers.remove(m.id);
        r.message = "账号已注销";
        return null;
    }

    private Object upload(Req r) {
        me(r);
        Upload file = r.files.get("file");
        if (file == null || file.data().length == 0) throw fail("请选择要上传的文件");
        String ext = file.name().contains(".") ? file.name().substring(file.name().lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
        String name = id("F") + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : "");
        mUploads.put(name, file);
        r.message = "上传成功";
        return mBase + "upload/" + name;
    }

    private Object uploaded(Req r) {
        Upload file = mUploads.get(r.vars[0]);
        if (file == null) throw new Fail(404, "文件不存在");
        return new Raw(file.type(), file.data());
    }

    /** 商品图、头像等占位图：按名字取色的渐变方块 */
    private static Object image(String name) throws Exception {
        int hash = name.hashCode();
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new GradientPaint(0, 0, Color.getHSBColor((hash & 0xff) / 255f, 0.45f, 0.95f),
                240, 240, Color.getHSBColor(((hash >> 8) & 0xff) / 255f, 0.55f, 0.75f)));
        g.fillRect(0, 0, 240, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Raw("image/png", out.toByteArray());
    }

    private Object activityPage(Req r) {
        String id = r.p("accessToken") == null ? null : mTokens.get(r.p("accessToken"));
        Member m = id == null ? null : mMembers.get(id);
        return page("助力活动", m == null ? "请先登录后参与助力活动。"
                : m.nickName + "，邀请好友助力，每位好友助力可得 " + mSeed.zhuliAssistAmount + " 元。邀请码：" + m.inviteCode);
    }

    // ------------------------------------------------------------------ 首页与其他

    /** 首页布局：goods 块里的 listWay 按 skuId 从商品库补全；pageData 是 JSON 文本 */
    private Object pageData() {
        JsonObject page = mSeed.home.deepCopy();
        for (JsonElement block : page.getAsJsonArray("list")) {
            for (JsonElement option : block.getAsJsonObject().getAsJsonObject("options").getAsJsonArray("list")) {
                if (!option.getAsJsonObject().has("listWay")) continue;
                int index = 0;
                for (JsonElement way : option.getAsJsonObject().getAsJsonArray("listWay")) {
                    JsonObject item = way.getAsJsonObject();
                    Sku s = sku(item.get("skuId").getAsString());
                    item.addProperty("id", s.id);
                    item.addProperty("goodsId", s.goods.id);
                    item.addProperty("goodsName", s.goods.goodsName);
                    item.addProperty("title", s.goods.goodsName);
                    item.addProperty("price", s.price);
                    item.addProperty("thumbnail", s.goods.thumbnail);
                    item.addProperty("img", s.goods.thumbnail);
                    item.addProperty("___index", index++);
                }
            }
        }
        return map("pageData", StubServer.GSON.toJson(page));
    }

    synchronized void setAdType(String type) {
        mSeed.ad.addProperty("type", type);
    }

    private Object feedback(Req r) {
        mFeedbacks.add(map("memberId", me(r).id, "type", r.p("type"), "context", r.need("context", "请填写反馈内容"),
                "mobile", r.p("mobile"), "images", r.p("images"), "createTime", now()));
        r.message = "感谢您的反馈";
        return null;
    }

    /** 商家查看：最近一条反馈（type、context、mobile、images），没有时为 null */
    synchronized Map<String, Object> lastFeedback() {
        return mFeedbacks.isEmpty() ? null : mFeedbacks.get(mFeedbacks.size() - 1);
    }

    // ------------------------------------------------------------------ 商品

    private void indexCategory(Category c, String parentId, int level) {
        c.parentId = parentId; c.level = level;
        mCategories.put(c.id, c);
        c.children.forEach(child -> indexCategory(child, c.id, level + 1));
    }

    private Object categories(Req r) {
        if ("0".equals(r.vars[0])) return mSeed.categories;
        if (!mCategories.containsKey(r.vars[0])) throw fail("分类不存在");
        return mCategories.get(r.vars[0]).children;
    }

    private Pintuan pintuanOf(String skuId) {
        long now = System.currentTimeMillis();
        return mSeed.pintuan.stream().filter(p -> p.skuId.equals(skuId) && p.startTime <= now && now < p.endTime).findFirst().orElse(null);
    }

    /** 规格值；withImages 时先放一条 specName 为 images 的图片规格 */
    private static List<Map<String, Object>> specValues(Sku s, boolean withImages) {
        List<Map<String, Object>> values = new ArrayList<>();
        if (withImages) values.add(map("specName", "images", "specValue", "", "specImage",
                List.of(map("url", s.image, "name", s.id + ".png", "status", "finished"))));
        s.specs.forEach((k, v) -> values.add(map("specName", k, "specValue", v, "specImage", List.of())));
        return values;
    }

    private Map<String, Object> skuInfo(Sku s) {
        Goods g = s.goods;
        return map("id", s.id, "goodsId", g.id, "goodsName", g.goodsName, "sellingPoint", g.sellingPoint, "price", s.price,
                "quantity", s.quantity, "goodsUnit", g.goodsUnit, "simpleSpecs", s.simpleSpecs(), "thumbnail", s.image,
                "small", s.image, "big", s.image, "original", s.image, "categoryPath", g.categoryPath, "brandId", g.brandId,
                "storeId", mSeed.store.id, "storeName", mSeed.store.name, "buyCount", g.buyCount, "marketEnable", "UPPER",
                "selfOperated", true, "recommend", g.recommend);
    }

    private Object goodsDetail(Req r) {
        Goods g = goods(r.vars[0]);
        Sku s = sku(r.vars[1]);
        if (s.goods != g) throw fail("商品规格不存在");
        Map<String, Object> data = skuInfo(s);
        data.put("intro", g.intro);
        data.put("mobileIntro", g.intro);
        data.put("commentNum", filter(mSeed.comments, c -> c.goodsId.equals(g.id)).size());
        data.put("specList", specValues(s, false));
        data.put("goodsGalleryList", g.gallery);
        // 有进行中的拼团时才给 promotionPrice（商品页据此只显示拼团按钮）
        Map<String, Object> promotionMap = new LinkedHashMap<>();
        Pintuan p = pintuanOf(s.id);
        if (p != null) {
            data.put("promotionPrice", p.price);
            promotionMap.put("PINTUAN-" + p.id, map("id", p.id, "promotionName", p.promotionName, "startTime", p.startTime,
                    "endTime", p.endTime, "requiredNum", p.requiredNum, "limitNum", p.limitNum, "fictitious", false,
                    "pintuanRule", p.pintuanRule, "storeId", mSeed.store.id, "storeName", mSeed.store.name,
                    "scopeType", "PORTION_GOODS", "scopeId", s.id));
        }
        List<Object> params = g.params.stream().map(x -> map("paramId", x.get("name"), "paramName", x.get("name"),
                "paramValue", x.get("value"), "isIndex", 1, "required", 1)).collect(Collectors.toList());
        return map("data", data, "promotionMap", promotionMap,
                "specs", g.skus.stream().map(x -> map("skuId", x.id, "quantity", x.quantity, "specValues", specValues(x, true))).collect(Collectors.toList()),
                "categoryName", Arrays.stream(g.categoryPath.split(",")).map(id -> mCategories.get(id).name).collect(Collectors.toList()),
                "goodsParamsDTOList", List.of(map("groupId", "1", "groupName", "基本参数", "goodsParamsItemDTOList", params)),
                "wholesaleList", List.of());
    }

    /** 关键词在商品名、卖点、品牌或分类名里出现 */
    private boolean matches(Goods g, String keyword) {
        if (blank(keyword)) return true;
        StringBuilder text = new StringBuilder(g.goodsName + " " + g.sellingPoint);
        mSeed.brands.stream().filter(b -> b.id.equals(g.brandId)).forEach(b -> text.append(' ').append(b.name));
        Arrays.stream(g.categoryPath.split(",")).forEach(id -> text.append(' ').append(mCategories.get(id).name));
        return text.toString().toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
    }

    private Object search(Req r) {
        String categoryId = r.p("categoryId"), brandId = r.p("brandId");
        String[] price = (r.p("price") == null ? "_" : r.p("price")).split("_", -1);
        double min, max;
        try {
            min = price[0].isEmpty() ? 0 : Double.parseDouble(price[0]);
            max = price.length < 2 || price[1].isEmpty() ? Double.MAX_VALUE : Double.parseDouble(price[1]);
        } catch (NumberFormatException e) {
            throw fail("价格区间格式不正确");
        }
        List<Goods> found = filter(new ArrayList<>(mGoods.values()), g -> matches(g, r.p("keyword"))
                && (categoryId == null || List.of(g.categoryPath.split(",")).contains(categoryId))
                && (brandId == null || List.of(brandId.split("[,@]")).contains(g.brandId))
                && g.skus.get(0).price >= min && g.skus.get(0).price <= max);
        Comparator<Goods> order = "price".equals(r.p("sort")) ? Comparator.comparingDouble(g -> g.skus.get(0).price)
                : "buyCount".equals(r.p("sort")) ? Comparator.comparingInt(g -> g.buyCount) : null;
        if (order != null) found.sort("desc".equals(r.p("order")) ? order.reversed() : order);
        return map("content", page(found, r, 15).stream().map(g -> map("content", map("id", g.skus.get(0).id, "goodsId", g.id,
                "productName", g.goodsName, "productImage", g.thumbnail, "price", g.skus.get(0).price, "buyCount", g.buyCount)))
                .collect(Collectors.toList()), "totalElements", found.size());
    }

    private Object related(Req r) {
        Set<String> brands = new LinkedHashSet<>(), categories = new LinkedHashSet<>();
        mGoods.values().stream().filter(g -> matches(g, r.p("keyword"))).forEach(g -> {
            brands.add(g.brandId);
            categories.add(g.categoryPath.substring(g.categoryPath.lastIndexOf(',') + 1));
        });
        return map("brands", mSeed.brands.stream().filter(b -> brands.contains(b.id)).map(b -> map("name", b.name, "value", b.id)).collect(Collectors.toList()),
                "categories", categories.stream().map(c -> map("name", mCategories.get(c).name, "value", c)).collect(Collectors.toList()));
    }

    private Object suggestion(Req r) {
        String key = r.p("key");
        if (key == null) return List.of();
        Set<String> words = new LinkedHashSet<>();
        mGoods.values().forEach(g -> words.add(g.goodsName));
        mCategories.values().forEach(c -> words.add(c.name));
        mSeed.brands.forEach(b -> words.add(b.name));
        return words.stream().filter(w -> w.contains(key)).limit(10).collect(Collectors.toList());
    }

    private Object recommend(Req r) {
        String current = r.p("currentGoodsId");
        Goods self = current == null ? null : mSkus.containsKey(current) ? mSkus.get(current).goods : mGoods.get(current);
        return map("content", mGoods.values().stream().filter(g -> g.recommend && g != self).map(g -> map("content", map("id",
                g.skus.get(0).id, "goodsId", g.id, "goodsName", g.goodsName, "thumbnail", g.thumbnail, "price", g.skus.get(0).price)))
                .collect(Collectors.toList()));
    }

    // ------------------------------------------------------------------ 购物车

    private List<CartItem> cart(Member m, String type) {
        String t = blank(type) ? "CART" : type;
        if (!CART_TYPES.contains(t)) throw fail("购物车类型错误");
        return m.carts.computeIfAbsent(t, k -> new ArrayList<>());
    }

    private CartItem line(Member m, String skuId) {
        return cart(m, "CART").stream().filter(c -> c.skuId.equals(skuId)).findFirst().orElseThrow(() -> fail("购物车中没有该商品"));
    }

    /** 按结算方式算单价；活动不可用时失败 */
    private double unitPrice(Member m, String way, Sku s) {
        if ("PINTUAN".equals(way)) {
            Pintuan p = pintuanOf(s.id);
            if (p == null) throw fail("该商品没有进行中的拼团活动");
            return p.price;
        }
        if (!"KANJIA".equals(way)) return s.price;
        KanjiaActivity a = myKanjia(m, s.id);
        if (a != null) return a.surplusPrice;
        Advance ad = mSeed.advanceGoods.stream().filter(x -> x.skuId.equals(s.id)).findFirst()
                .orElseThrow(() -> fail("该商品没有可结算的砍价或预售活动"));
        long now = System.currentTimeMillis();
        if (now < ad.payStartTime || now > ad.payStopTime) throw fail("不在尾款支付时间内");
        if (m.advancePaid.contains(s.id)) throw fail("尾款已支付");
        return ad.price;
    }

    private Object addCart(Req r) {
        Member m = me(r);
        String type = blank(r.p("cartType")) ? "CART" : r.p("cartType");
        List<CartItem> cart = cart(m, type);
        Sku s = sku(r.need("skuId", "请选择商品规格"));
        int num = r.i("num", 1);
        if (num < 1) throw fail("购买数量至少为1");
        unitPrice(m, type, s);
        CartItem line = "CART".equals(type) ? cart.stream().filter(c -> c.skuId.equals(s.id)).findFirst().orElse(null) : null;
        int total = num + (line == null ? 0 : line.num);
        if (total > s.quantity) throw fail("库存不足，仅剩" + s.quantity + s.goods.goodsUnit);
        if ("PINTUAN".equals(type) && total > pintuanOf(s.id).limitNum) throw fail("超出拼团限购数量");
        if (line == null) {
            // 立即购买、拼团、砍价各自只结算这一件
            if (!"CART".equals(type)) cart.clear();
            line = new CartItem();
            line.skuId = s.id;
            cart.add(line);
        }
        line.num = total; line.checked = true; r.message = "CART".equals(type) ? "已加入购物车" : "操作成功";
        return null;
    }

    private Map<String, Object> cartLine(Member m, String way, CartItem c) {
        Sku s = mSkus.get(c.skuId);
        double unit = unitPrice(m, way, s), subTotal = money(unit * c.num);
        Map<String, Object> goodsSku = skuInfo(s);
        goodsSku.put("promotionPrice", unit);
        return map("storeId", mSeed.store.id, "storeName", mSeed.store.name, "goodsSku", goodsSku, "num", c.num,
                "checked", c.checked, "invalid", s.quantity == 0, "errorMessage", s.quantity == 0 ? "商品已售罄" : "",
                "purchasePrice", unit, "utilPrice", unit, "subTotal", subTotal, "cartType", way, "priceDetailDTO", price(subTotal));
    }

    private static Map<String, Object> price(double goodsPrice) {
        return map("originalPrice", goodsPrice, "goodsPrice", goodsPrice, "freightPrice", 0.0, "discountPrice", 0.0,
                "couponPrice", 0.0, "payPoint", 0, "flowPrice", goodsPrice);
    }

    /** 购物车或结算页：一个店铺的商品行和价格；priceOf 为计入总价的行 */
    private Map<String, Object> cartView(Member m, String way, List<CartItem> items, java.util.function.Predicate<Map<String, Object>> priceOf) {
        List<Map<String, Object>> lines = items.stream().map(c -> cartLine(m, way, c)).collect(Collectors.toList());
        double total = money(lines.stream().filter(priceOf).mapToDouble(l -> (double) l.get("subTotal")).sum());
        List<Object> stores = lines.isEmpty() ? List.of() : List.of(map("storeId", mSeed.store.id, "storeName", mSeed.store.name,
                "checked", lines.stream().allMatch(l -> (boolean) l.get("checked")), "skuList", lines, "priceDetailDTO", price(total)));
        return map("cartList", stores, "skuList", lines, "checkedSkuList", filter(lines, l -> (boolean) l.get("checked")),
                "priceDetailDTO", price(total), "cartTypeEnum", way, "memberId", m.id, "memberName", m.nickName);
    }

    private Object cartAll(Req r) {
        Member m = me(r);
        return cartView(m, "CART", cart(m, "CART"), l -> (boolean) l.get("checked") && !(boolean) l.get("invalid"));
    }

    private Object changeNum(Req r) {
        CartItem c = line(me(r), r.vars[0]);
        int num = r.i("num", 0);
        if (num < 1) throw fail("购买数量至少为1");
        if (num > mSkus.get(c.skuId).quantity) throw fail("库存不足");
        c.num = num;
        return null;
    }

    private Object removeCart(Req r) {
        List<String> ids = List.of(r.need("skuIds", "请选择要删除的商品").split(","));
        cart(me(r), "CART").removeIf(c -> ids.contains(c.skuId));
        r.message = "删除成功";
        return null;
    }

    private Address defaultAddress(Member m) {
        return m.addresses.stream().filter(a -> a.isDefault).findFirst().orElse(m.addresses.isEmpty() ? null : m.addresses.get(0));
    }

    private Object checkedOrder(Req r) {
        Member m = me(r);
        Map<String, Object> view = cartView(m, blank(r.p("way")) ? "CART" : r.p("way"),
                filter(cart(m, r.p("way")), c -> c.checked), l -> true);
        view.put("parentOrderSn", r.p("parentOrderSn"));
        view.put("memberAddress", defaultAddress(m));
        return view;
    }

    // ------------------------------------------------------------------ 下单与支付

    /** 拼团里的一个团：sn 为团长订单号或团员订单号 */
    private Group group(Pintuan p, String sn) {
        return p.groups.stream().filter(g -> g.parentOrderSn.equals(sn) || g.members.stream().anyMatch(x -> sn.equals(x.orderSn)))
                .findFirst().orElse(null);
    }

    private Object createTrade(Req r) {
        Member m = me(r);
        String way = blank(r.p("way")) ? "CART" : r.p("way"), parentOrderSn = r.p("parentOrderSn");
        List<CartItem> items = filter(cart(m, way), c -> c.checked);
        if (items.isEmpty()) throw fail("请选择要结算的商品");
        Address a = defaultAddress(m);
        if (a == null) throw fail("请先添加收货地址");
        Pintuan pintuan = "PINTUAN".equals(way) ? pintuanOf(items.get(0).skuId) : null;
        Group joined = pintuan == null || parentOrderSn == null ? null : group(pintuan, parentOrderSn);
        if (pintuan != null && parentOrderSn != null) {
            if (joined == null) throw fail("该团不存在或已结束");
            if (joined.members.size() >= pintuan.requiredNum) throw fail("该团已满员");
            if (joined.members.stream().anyMatch(x -> x.memberId.equals(m.id))) throw fail("您已参加过该团");
        }
        for (CartItem c : items) {
            if (c.num > mSkus.get(c.skuId).quantity) throw fail(mSkus.get(c.skuId).goods.goodsName + " 库存不足");
        }
        Trade t = new Trade();
        t.sn = id("T"); t.memberId = m.id; t.createTime = now();
        Order o = new Order();
        o.sn = id("O"); o.tradeSn = t.sn; o.memberId = m.id; o.orderStatus = o.payStatus = "UNPAID";
        o.createTime = t.createTime; o.orderPromotionType = "CART".equals(way) || "BUY_NOW".equals(way) ? "NORMAL" : way;
        o.parentOrderSn = joined == null ? null : joined.parentOrderSn; o.promotionId = pintuan == null ? null : pintuan.id;
        o.consigneeName = a.name; o.consigneeMobile = a.mobile; o.consigneeAddressPath = a.consigneeAddressPath;
        o.consigneeDetail = (a.consigneeAddressPath == null ? "" : a.consigneeAddressPath + " ") + a.detail;
        if (r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().has("remark") && r.json.getAsJsonObject().get("remark").isJsonArray()) {
            for (JsonElement e : r.json.getAsJsonObject().getAsJsonArray("remark")) {
                JsonObject remark = e.getAsJsonObject();
                if (remark.has("remark") && remark.has("storeId") && mSeed.store.id.equals(remark.get("storeId").getAsString())) {
                    o.remark = remark.get("remark").getAsString();
                }
            }
        }
        for (CartItem c : items) {
            Sku s = mSkus.get(c.skuId);
            Item i = new Item();
            i.sn = id("OI"); i.orderSn = o.sn; i.goodsId = s.goods.id; i.skuId = s.id; i.name = s.goods.goodsName;
            i.image = s.image; i.simpleSpecs = s.simpleSpecs(); i.num = c.num; i.goodsPrice = unitPrice(m, way, s);
            o.items.add(i);
            o.goodsPrice = o.flowPrice = money(o.goodsPrice + i.goodsPrice * i.num);
            s.quantity -= c.num;
        }
        t.orderSns.add(o.sn);
        mOrders.put(o.sn, o);
        mTrades.put(t.sn, t);
        cart(m, way).removeAll(items);
        r.message = "下单成功";
        return map("id", t.sn, "sn", t.sn, "memberId", m.id, "memberName", m.nickName, "consigneeName", a.name,
                "consigneeMobile", a.mobile, "consigneeAddressPath", a.consigneeAddressPath, "goodsPrice", o.goodsPrice,
                "freightPrice", 0.0, "discountPrice", 0.0, "flowPrice", o.flowPrice, "payStatus", "UNPAID", "createTime", t.createTime);
    }

    /** 要支付的订单：TRADE 为交易单下的全部订单，ORDER 为单个订单 */
    private List<Order> payOrders(Member m, String orderType, String sn) {
        List<Order> orders = new ArrayList<>();
        if ("TRADE".equals(orderType) && mTrades.containsKey(sn)) mTrades.get(sn).orderSns.forEach(x -> orders.add(mOrders.get(x)));
        if ("ORDER".equals(orderType)) orders.add(mOrders.get(sn));
        orders.removeIf(o -> o == null || !o.memberId.equals(m.id));
        if (orders.isEmpty()) throw fail("订单不存在");
        return orders;
    }

    private Recharge recharge(Member m, String sn) {
        Recharge rc = mRecharges.get(sn);
        if (rc == null || !rc.memberId.equals(m.id)) throw fail("充值单不存在");
        return rc;
    }

    private static final Map<String, String> METHOD_NAMES = Map.of("WALLET", "余额支付", "ALIPAY", "支付宝", "WECHAT", "微信支付",
            "LPAY", "全球支付", "BANK_TRANSFER", "银行转账");
    private static final Map<String, String> STATUS_NAMES = Map.of("UNPAID", "未付款", "PAID", "已付款", "UNDELIVERED", "待发货",
            "DELIVERED", "已发货", "COMPLETED", "已完成", "CANCELLED", "已取消");
    /** 订单列表的标签 → 订单状态 */
    private static final Map<String, List<String>> TAGS = Map.of("WAIT_PAY", List.of("UNPAID"), "WAIT_SHIP", List.of("PAID", "UNDELIVERED"),
            "WAIT_ROG", List.of("DELIVERED"), "COMPLETE", List.of("COMPLETED"), "CANCELLED", List.of("CANCELLED"));

    private static String methodName(String method) {
        return method == null ? "在线支付" : METHOD_NAMES.getOrDefault(method, method);
    }

    private Object tradeDetail(Req r) {
        Member m = me(r);
        String sn = r.need("sn", "缺少订单号");
        if ("RECHARGE".equals(r.p("orderType"))) {
            Recharge rc = recharge(m, sn);
            return map("title", "余额充值", "price", rc.rechargeMoney, "orderSns", sn, "detail", methodName(rc.rechargeWay),
                    "createTime", rc.createTime, "walletValue", m.wallet);
        }
        List<Order> orders = payOrders(m, r.p("orderType"), sn);
        return map("title", "金优商城订单", "price", money(orders.stream().mapToDouble(o -> o.flowPrice).sum()),
                "orderSns", orders.stream().map(o -> o.sn).collect(Collectors.joining(",")),
                "detail", methodName(orders.get(0).paymentMethod), "createTime", orders.get(0).createTime, "walletValue", m.wallet);
    }

    /** 余额支付当即付清；支付宝、微信、全球支付只给出拉起支付所需的数据，订单仍待付款 */
    private Object pay(Req r) {
        Member m = me(r);
        String method = r.vars[0], orderType = r.need("orderType", "缺少订单类型"), sn = r.need("sn", "缺少订单号");
        double amount;
        List<Order> orders = List.of();
        if ("RECHARGE".equals(orderType)) {
            Recharge rc = recharge(m, sn);
            if ("PAID".equals(rc.payStatus)) throw fail("该充值单已支付");
            if ("WALLET".equals(method)) throw fail("充值不能使用余额支付");
            amount = rc.rechargeMoney;
        } else {
            orders = payOrders(m, orderType, sn);
            for (Order o : orders) {
                if (!"UNPAID".equals(o.orderStatus)) throw fail("订单" + o.sn + "不是待付款状态");
            }
            amount = money(orders.stream().mapToDouble(o -> o.flowPrice).sum());
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        switch (method) {
            case "WALLET":
                if (m.wallet + 1e-9 < amount) throw fail("余额不足，请先充值");
                for (Order o : orders) {
                    Pintuan p = o.promotionId == null ? null : pintuan(o.promotionId);
                    Group g = p == null || o.parentOrderSn == null ? null : group(p, o.parentOrderSn);
                    if (g != null && g.members.size() >= p.requiredNum) throw fail("该团已满员，请重新开团");
                }
                m.wallet = money(m.wallet - amount);
                bill(m, -amount, "WALLET_PAY", "订单支付 " + sn);
                orders.forEach(o -> paid(m, o, "WALLET"));
                r.message = "支付成功";
                return map("paid", true, "sn", sn);
            case "ALIPAY":
                // The string declares RSA2, but its sign field is just a random hex nonce and its
                // app_id is fixed. Alipay's app payment needs the parameters signed with the
                // merchant's RSA2 key. In this class orders reach PAID only through the WALLET
                // branch, and recharges only through creditRecharge, so a payment started here
                // stays UNPAID.
                return "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&timestamp="
                        + now().replace(' ', '+') + "&version=1.0&biz_content=" + StubServer.GSON.toJson(map("out_trade_no", sn,
                        "total_amount", String.format("%.2f", amount), "subject", "金优商城订单", "product_code", "QUICK_MSECURITY_PAY"))
                        + "&sign=" + nonce;
            case "WECHAT":
                // partnerid is fixed, prepayid is built from the nonce, and sign is the nonce in
                // upper case. WeChat Pay issues prepayid from its own order call and expects sign
                // to be computed over these fields, so only the field layout matches what it
                // returns. The orders stay UNPAID, as with Alipay.
                return map("appid", mSeed.appInfo.get("WECHAT").get("appId").getAsString(), "partnerid", "1600000001",
                        "prepayid", "wx" + nonce.substring(0, 28), "package", "Sign=WXPay", "noncestr", nonce.substring(0, 16),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", nonce.toUpperCase(Locale.ROOT));
            case "LPAY":
                // The link points to this server's own pay/lpay page, which only shows the order
                // number; no payment provider is contacted.
                return mBase + "pay/lpay?sn=" + sn + "&orderType=" + orderType;
            default:
                throw fail("不支持的支付方式");
        }
    }

    /** 付款后：销量、砍价或预售结清、拼团入团（满员发消息）、赠送积分 */
    private void paid(Member m, Order o, String method) {
        o.orderStatus = o.payStatus = "PAID"; o.paymentMethod = method; o.paymentTime = now();
        for (Item i : o.items) {
            mSkus.get(i.skuId).goods.buyCount += i.num;
            if (!"KANJIA".equals(o.orderPromotionType)) continue;
            KanjiaActivity a = myKanjia(m, i.skuId);
            if (a != null) a.status = "END";
            else m.advancePaid.add(i.skuId);
        }
        if ("PINTUAN".equals(o.orderPromotionType)) {
            Pintuan p = pintuan(o.promotionId);
            Group g = o.parentOrderSn == null ? null : group(p, o.parentOrderSn);
            if (g == null) {
                g = new Group();
                g.parentOrderSn = o.sn;
                p.groups.add(g);
            }
            GroupMember gm = new GroupMember();
            gm.memberId = m.id; gm.nickName = m.nickName; gm.face = m.face; gm.orderSn = o.sn;
            g.members.add(gm);
            p.num += o.items.stream().mapToInt(i -> i.num).sum();
            if (g.members.size() >= p.requiredNum) {
                g.members.stream().map(x -> mMembers.get(x.memberId)).filter(Objects::nonNull)
                        .forEach(x -> message(x, "拼团成功", "您参与的" + p.promotionName + "已成团，商家将尽快发货。"));
            }
        }
        if (o.flowPrice >= 1) points(m, (int) o.flowPrice, "购物赠送");
    }

    private Order order(Member m, String sn) {
        Order o = mOrders.get(sn);
        if (o == null || !o.memberId.equals(m.id)) throw fail("订单不存在");
        return o;
    }

    private static Map<String, Object> itemInfo(Item i) {
        return map("sn", i.sn, "orderSn", i.orderSn, "goodsId", i.goodsId, "skuId", i.skuId, "name", i.name, "goodsName", i.name,
                "image", i.image, "simpleSpecs", i.simpleSpecs, "num", i.num, "goodsPrice", i.goodsPrice,
                "subTotal", money(i.goodsPrice * i.num), "commentStatus", i.commentStatus);
    }

    private Object orderList(Req r) {
        Member m = me(r);
        String commentStatus = r.p("commentStatus");
        List<Map<String, Object>> records = new ArrayList<>();
        for (Order o : reversed(new ArrayList<>(mOrders.values()))) {
            if (!o.memberId.equals(m.id) || !TAGS.getOrDefault(String.valueOf(r.p("tag")), List.of(o.orderStatus)).contains(o.orderStatus)) continue;
            // 按评价状态筛选时只列已完成订单里该状态的商品
            List<Item> items = commentStatus == null ? o.items
                    : filter(o.items, i -> "COMPLETED".equals(o.orderStatus) && commentStatus.equals(i.commentStatus));
            if (items.isEmpty()) continue;
            records.add(map("sn", o.sn, "tradeSn", o.tradeSn, "orderStatus", o.orderStatus, "payStatus", o.payStatus,
                    "createTime", o.createTime, "paymentMethod", o.paymentMethod, "flowPrice", o.flowPrice, "goodsPrice", o.goodsPrice,
                    "orderPromotionType", o.orderPromotionType, "groupName", items.get(0).name, "groupGoodsPrice", items.get(0).goodsPrice,
                    "groupNum", items.stream().mapToInt(i -> i.num).sum(), "groupSkuId", items.get(0).skuId,
                    "orderItems", items.stream().map(Shop::itemInfo).collect(Collectors.toList())));
        }
        return pageOf(records, r, 10);
    }

    private Object orderDetail(Req r) {
        Order o = order(me(r), r.vars[0]);
        return map("order", map("sn", o.sn, "tradeSn", o.tradeSn, "orderStatus", o.orderStatus, "payStatus", o.payStatus,
                        "orderPromotionType", o.orderPromotionType, "parentOrderSn", o.parentOrderSn, "consigneeName", o.consigneeName,
                        "consigneeMobile", o.consigneeMobile, "consigneeDetail", o.consigneeDetail, "consigneeAddressPath",
                        o.consigneeAddressPath, "remark", o.remark, "createTime", o.createTime, "paymentMethod", o.paymentMethod,
                        "paymentTime", o.paymentTime, "flowPrice", o.flowPrice, "cancelReason", o.cancelReason,
                        "logisticsName", o.shipper, "logisticsNo", o.logisticCode, "priceDetailDTO", price(o.goodsPrice)),
                "orderItems", o.items.stream().map(Shop::itemInfo).collect(Collectors.toList()),
                "orderStatusValue", STATUS_NAMES.get(o.orderStatus), "paymentMethodValue", o.paymentMethod == null ? "" : methodName(o.paymentMethod),
                "payStatusValue", "PAID".equals(o.payStatus) ? "已付款" : "未付款");
    }

    /** 取消：已用余额付款的退回余额，库存退回，退出所在的团 */
    private Object cancelOrder(Req r) {
        Member m = me(r);
        Order o = order(m, r.vars[0]);
        if (!List.of("UNPAID", "PAID", "UNDELIVERED").contains(o.orderStatus)) throw fail("当前订单状态不能取消");
        if ("PAID".equals(o.payStatus) && "WALLET".equals(o.paymentMethod)) {
            m.wallet = money(m.wallet + o.flowPrice);
            bill(m, o.flowPrice, "WALLET_REFUND", "订单取消退款 " + o.sn);
        }
        o.items.forEach(i -> mSkus.get(i.skuId).quantity += i.num);
        for (Pintuan p : mSeed.pintuan) {
            p.groups.forEach(g -> g.members.removeIf(x -> o.sn.equals(x.orderSn)));
            p.groups.removeIf(g -> g.members.isEmpty());
        }
        o.orderStatus = "CANCELLED"; o.cancelReason = r.p("reason"); r.message = "订单已取消";
        return null;
    }

    private Object deleteOrder(Req r) {
        Order o = order(me(r), r.vars[0]);
        if (!List.of("CANCELLED", "COMPLETED").contains(o.orderStatus)) throw fail("只能删除已取消或已完成的订单");
        mOrders.remove(o.sn);
        r.message = "订单已删除";
        return null;
    }

    private Object receive(Req r) {
        Order o = order(me(r), r.vars[0]);
        if (!"DELIVERED".equals(o.orderStatus)) throw fail("订单未发货，不能确认收货");
        o.orderStatus = "COMPLETED";
        o.traces.add(trace("3", "已签收，签收人：" + o.consigneeName + "。感谢使用顺丰速运，期待再次为您服务", "收货地"));
        r.message = "已确认收货";
        return null;
    }

    private static Map<String, String> trace(String action, String station, String location) {
        Map<String, String> t = new LinkedHashMap<>();
        t.put("Action", action);
        t.put("AcceptStation", station);
        t.put("AcceptTime", now());
        t.put("Location", location);
        return t;
    }

    /**
     * This method is not one of the registered routes. The carrier name, the two tracking steps
     * and the waybill number are made up here rather than taken from a courier's tracking service.
     * The waybill number is SF plus a random number: nextDouble() stays below 1, so the sum runs
     * from 1000000000000 to 9999999999999, always 13 digits.
     */
    synchronized void shipOrder(String sn) {
        Order o = mOrders.get(sn);
        if (o == null) throw new IllegalArgumentException("订单不存在：" + sn);
        if (!"PAID".equals(o.orderStatus) && !"UNDELIVERED".equals(o.orderStatus)) {
            throw new IllegalStateException("订单" + sn + "当前为" + STATUS_NAMES.get(o.orderStatus) + "，不能发货");
        }
        o.orderStatus = "DELIVERED"; o.shipper = "顺丰速运";
        o.logisticCode = "SF" + (1_000_000_000_000L + (long) (mRandom.nextDouble() * 8_999_999_999_999L));
        o.traces.add(trace("1", "【深圳市】顺丰速运 已揽收", "深圳市"));
        o.traces.add(trace("2", "快件已从【深圳转运中心】发出，正在发往目的地", "深圳市"));
        if (mMembers.containsKey(o.memberId)) {
            message(mMembers.get(o.memberId), "订单已发货", "您的订单 " + sn + " 已由顺丰速运发出，运单号 " + o.logisticCode + "。");
        }
    }

    // ------------------------------------------------------------------ 评价与地址

    private Object addComment(Req r) {
        Member m = me(r);
        String itemSn = r.need("orderItemSn", "缺少订单商品");
        Order order = mOrders.values().stream().filter(o -> o.memberId.equals(m.id) && o.items.stream().anyMatch(i -> i.sn.equals(itemSn)))
                .findFirst().orElseThrow(() -> fail("订单商品不存在"));
        Item item = filter(order.items, i -> i.sn.equals(itemSn)).get(0);
        if (!"COMPLETED".equals(order.orderStatus)) throw fail("确认收货后才能评价");
        if (!"UNFINISHED".equals(item.commentStatus)) throw fail("该商品已评价");
        Comment c = new Comment();
        c.grade = r.need("grade", "请选择评价等级");
        if (!List.of("GOOD", "MODERATE", "WORSE").contains(c.grade)) throw fail("评价等级错误");
        c.content = r.need("content", "请填写评价内容"); c.id = id("C"); c.goodsId = item.goodsId; c.skuId = item.skuId;
        c.memberId = m.id; c.memberName = m.nickName; c.memberProfile = m.face;
        c.images = r.p("images") == null ? "" : r.p("images"); c.createTime = now(); c.goodsName = item.name;
        c.goodsImage = item.image; c.orderItemSn = item.sn;
        mSeed.comments.add(c);
        item.commentStatus = "FINISHED";
        points(m, 10, "评价赠送");
        r.message = "评价成功";
        return null;
    }

    private Address address(Member m, String id) {
        return m.addresses.stream().filter(a -> a.id.equals(id)).findFirst().orElseThrow(() -> fail("地址不存在"));
    }

    private Object addAddress(Req r) {
        Member m = me(r);
        Address a = new Address();
        a.name = r.need("name", "请填写收货人"); a.mobile = r.need("mobile", "请填写手机号"); a.detail = r.need("detail", "请填写详细地址");
        a.consigneeAddressPath = r.p("consigneeAddressPath"); a.id = id("A"); a.memberId = m.id; a.createTime = now();
        a.isDefault = r.b("isDefault") || m.addresses.isEmpty();
        if (a.isDefault) m.addresses.forEach(x -> x.isDefault = false);
        m.addresses.add(a);
        r.message = "添加成功";
        return a;
    }

    /** 修改地址与设为默认共用：只改传来的字段 */
    private Object editAddress(Req r) {
        Member m = me(r);
        Address a = address(m, r.need("id", "缺少地址编号"));
        a.name = r.p("name") != null ? r.p("name") : a.name; a.mobile = r.p("mobile") != null ? r.p("mobile") : a.mobile;
        a.detail = r.p("detail") != null ? r.p("detail") : a.detail;
        a.consigneeAddressPath = r.p("consigneeAddressPath") != null ? r.p("consigneeAddressPath") : a.consigneeAddressPath;
        if (r.b("isDefault")) m.addresses.forEach(x -> x.isDefault = false);
        if (r.p("isDefault") != null) a.isDefault = r.b("isDefault");
        r.message = "修改成功";
        return a;
    }

    // ------------------------------------------------------------------ 钱包

    private Object withdraw(Req r) {
        Member m = me(r);
        double price = money(Double.parseDouble(r.need("price", "请输入提现金额")));
        Card card = m.cards.stream().filter(c -> c.id.equals(r.p("cwAccountId"))).findFirst().orElseThrow(() -> fail("请先绑定银行卡"));
        if (price <= 0) throw fail("请输入正确的提现金额");
        if (price > m.wallet + 1e-9) throw fail("提现金额超出可用余额");
        m.wallet = money(m.wallet - price); m.frozen = money(m.frozen + price);
        bill(m, -price, "WALLET_WITHDRAWAL", "提现到" + card.bank + "（尾号" + card.acnumber.substring(Math.max(0, card.acnumber.length() - 4)) + "）");
        r.message = "提现申请已提交";
        return null;
    }

    private Object recharge(Req r) {
        Member m = me(r);
        Recharge rc = new Recharge();
        try {
            rc.rechargeMoney = money(Double.parseDouble(r.need("price", "请输入充值金额")));
        } catch (NumberFormatException e) {
            throw fail("请输入正确的充值金额");
        }
        if (rc.rechargeMoney <= 0) throw fail("请输入正确的充值金额");
        rc.rechargeWay = r.need("rechargeWay", "请选择充值方式");
        if ("BANK_TRANSFER".equals(rc.rechargeWay)) {
            rc.transRealName = r.need("transRealName", "请填写汇款人姓名"); rc.cosBankCode = r.need("cosBankCode", "请选择收款账户");
            rc.cosBankBranc = r.p("cosBankBranc"); rc.cosBankType = r.p("cosBankType"); rc.cosName = r.p("cosName");
        }
        rc.rechargeSn = id("Y"); rc.memberId = m.id; rc.payStatus = "UNPAID"; rc.createTime = now();
        mRecharges.put(rc.rechargeSn, rc);
        if ("BANK_TRANSFER".equals(rc.rechargeWay)) {
            System.out.println("[充值] " + m.mobile + " 银行转账 " + String.format("%.2f", rc.rechargeMoney) + " 元，存款人 "
                    + rc.transRealName + "，充值单号：" + rc.rechargeSn + "（到账后 credit <充值单号>）");
        }
        r.message = "充值单已创建";
        return map("rechargeSn", rc.rechargeSn, "memberId", m.id, "memberName", m.nickName, "payStatus", rc.payStatus,
                "rechargeMoney", rc.rechargeMoney, "rechargeWay", rc.rechargeWay);
    }

    /** 该手机号的会员最近提交的充值单号（商家据此确认到账），没有时为 null */
    synchronized String lastRechargeSn(String mobile) {
        String sn = null;
        for (Recharge rc : mRecharges.values()) {
            if (mobile.equals(mMembers.get(rc.memberId).mobile)) sn = rc.rechargeSn;
        }
        return sn;
    }

    synchronized void creditRecharge(String rechargeSn) {
        Recharge rc = mRecharges.get(rechargeSn);
        if (rc == null) throw new IllegalArgumentException("充值单不存在：" + rechargeSn);
        if ("PAID".equals(rc.payStatus)) throw new IllegalStateException("充值单" + rechargeSn + "已到账");
        Member m = mMembers.get(rc.memberId);
        if (m == null) throw new IllegalStateException("会员已注销");
        rc.payStatus = "PAID"; m.wallet = money(m.wallet + rc.rechargeMoney);
        bill(m, rc.rechargeMoney, "WALLET_RECHARGE", "余额充值（" + methodName(rc.rechargeWay) + "）");
        message(m, "充值到账", "您的充值 " + String.format("%.2f", rc.rechargeMoney) + " 元已到账。");
    }

    /** 绑定或修改银行卡（带 id 为修改） */
    private Object tieCard(Req r) {
        Member m = me(r);
        String acnumber = r.need("acnumber", "请输入银行卡号");
        if (!acnumber.equals(r.p("confirmAcnumber"))) throw fail("两次输入的卡号不一致");
        Card card = r.p("id") == null ? new Card()
                : m.cards.stream().filter(c -> c.id.equals(r.p("id"))).findFirst().orElseThrow(() -> fail("银行卡不存在"));
        card.bank = r.need("bank", "请选择开户银行"); card.accountName = r.need("accountName", "请输入开户人姓名");
        card.branch = r.p("branch"); card.city = r.p("city"); card.province = r.p("province");
        card.acnumber = card.confirmAcnumber = acnumber;
        if (card.id == null) {
            card.id = id("K");
            m.cards.add(card);
        }
        r.message = "绑定成功";
        return null;
    }

    // ------------------------------------------------------------------ 拼团

    private Pintuan pintuan(String id) {
        return mSeed.pintuan.stream().filter(p -> p.id.equals(id)).findFirst().orElseThrow(() -> fail("拼团活动不存在"));
    }

    private Map<String, Object> pintuanGoods(Pintuan p) {
        Sku s = mSkus.get(p.skuId);
        return map("promotionId", p.id, "goodsId", s.goods.id, "skuId", s.id, "goodsName", s.goods.goodsName, "thumbnail", s.image,
                "price", p.price, "originalPrice", s.price, "num", p.num, "requiredNum", p.requiredNum,
                "startTime", time(p.startTime), "endTime", time(p.endTime));
    }

    private Object pintuanList(Req r) {
        String name = r.p("goodsName"), category = r.p("categoryPath");
        return pageOf(mSeed.pintuan.stream().filter(p -> pintuanOf(p.skuId) == p)
                .filter(p -> name == null || mSkus.get(p.skuId).goods.goodsName.contains(name))
                .filter(p -> category == null || mSkus.get(p.skuId).goods.categoryPath.startsWith(category))
                .map(this::pintuanGoods).collect(Collectors.toList()), r, 10);
    }

    /** 未满员的团，每团列出团长 */
    private Object pintuanMembers(Req r) {
        Pintuan p = pintuan(r.vars[0]);
        return p.groups.stream().filter(g -> g.members.size() < p.requiredNum).map(g -> {
            GroupMember leader = g.members.get(0);
            return map("face", leader.face, "nickName", leader.nickName, "memberId", leader.memberId, "memberName", leader.nickName,
                    "orderSn", g.parentOrderSn, "groupNum", p.requiredNum, "groupedNum", g.members.size(),
                    "toBeGroupedNum", p.requiredNum - g.members.size());
        }).collect(Collectors.toList());
    }

    private Map<String, Object> groupInfo(String sn) {
        for (Pintuan p : mSeed.pintuan) {
            Group g = group(p, sn);
            if (g == null) continue;
            GroupMember leader = g.members.get(0);
            return map("face", leader.face, "nickName", leader.nickName, "toBeGroupedNum", Math.max(0, p.requiredNum - g.members.size()),
                    "groupNum", p.requiredNum, "parentOrderSn", g.parentOrderSn, "promotionGoods", pintuanGoods(p),
                    "pintuanMemberVOS", g.members.stream().map(x -> map("face", x.face, "nickName", x.nickName,
                            "memberId", x.memberId, "orderSn", x.orderSn)).collect(Collectors.toList()));
        }
        throw fail("拼团不存在或已结束");
    }

    private Object pintuanShare(Req r) {
        return groupInfo(r.need("parentOrderSn", "缺少拼团订单号"));
    }

    private Object pintuanDialog(Req r) {
        return groupInfo(r.need("sn", "缺少拼团订单号"));
    }

    // ------------------------------------------------------------------ 砍价、助力、预售

    private static String status(long start, long end) {
        long now = System.currentTimeMillis();
        return now < start ? "NEW" : now < end ? "START" : "END";
    }

    private KanjiaGoods kanjiaGoods(String id) {
        return mSeed.kanjia.stream().filter(k -> k.id.equals(id)).findFirst().orElseThrow(() -> fail("砍价商品不存在"));
    }

    private KanjiaActivity activity(String id) {
        return mSeed.kanjiaActivities.stream().filter(a -> a.id.equals(id)).findFirst().orElseThrow(() -> fail("砍价活动不存在"));
    }

    /** 会员在该 SKU 上未结束的砍价 */
    private KanjiaActivity myKanjia(Member m, String skuId) {
        return mSeed.kanjiaActivities.stream().filter(a -> a.memberId.equals(m.id) && !"END".equals(a.status)
                && kanjiaGoods(a.kanjiaActivityGoodsId).skuId.equals(skuId)).findFirst().orElse(null);
    }

    private Map<String, Object> kanjiaGoodsInfo(KanjiaGoods k) {
        Sku s = mSkus.get(k.skuId);
        return map("id", k.id, "goodsId", s.goods.id, "skuId", s.id, "goodsName", s.goods.goodsName, "thumbnail", s.image,
                "price", s.price, "purchasePrice", k.purchasePrice, "promotionStatus", status(k.startTime, k.endTime),
                "startTime", time(k.startTime), "endTime", time(k.endTime), "stock", s.quantity);
    }

    private Map<String, Object> activityInfo(KanjiaActivity a) {
        Map<String, Object> info = kanjiaGoodsInfo(kanjiaGoods(a.kanjiaActivityGoodsId));
        info.put("kanjiaActivityId", a.id);
        info.put("kanjiaActivityGoodsId", a.kanjiaActivityGoodsId);
        info.put("surplusPrice", a.surplusPrice);
        info.put("status", a.status);
        return info;
    }

    /** 大家正在砍的商品（进行中的砍价），按活动状态筛选 */
    private Object kanjiaRushing(Req r) {
        String status = r.p("promotionStatus");
        return page(filter(reversed(filter(mSeed.kanjiaActivities, a -> "START".equals(a.status))).stream().map(this::activityInfo)
                .collect(Collectors.toList()), x -> status == null || status.equals(x.get("promotionStatus"))), r, 10);
    }

    /** 帮砍一刀：金额在最低与最高砍价之间随机，砍到底价为砍价成功 */
    private KanjiaLog help(KanjiaActivity a, Member m) {
        KanjiaGoods k = kanjiaGoods(a.kanjiaActivityGoodsId);
        if (!"START".equals(a.status) || !"START".equals(status(k.startTime, k.endTime))) throw fail("砍价活动已结束");
        KanjiaLog log = new KanjiaLog();
        log.kanjiaActivityId = a.id; log.kanjiaMemberId = m.id; log.kanjiaMemberName = m.nickName;
        log.kanjiaMemberFace = m.face;
        log.kanjiaPrice = money(Math.min(a.surplusPrice - k.purchasePrice, k.lowestPrice + mRandom.nextDouble() * (k.highestPrice - k.lowestPrice)));
        log.createTime = now(); log.surplusPrice = a.surplusPrice = money(a.surplusPrice - log.kanjiaPrice);
        a.logs.add(log);
        if (a.surplusPrice <= k.purchasePrice + 1e-9) a.status = "SUCCESS";
        return log;
    }

    /** 会员在这件砍价商品上的砍价；还没有时发起一个，并由自己先砍一刀 */
    private Object kanjiaDetail(Req r) {
        Member m = me(r);
        KanjiaGoods k = kanjiaGoods(r.vars[0]);
        KanjiaActivity a = myKanjia(m, k.skuId);
        if (a == null) {
            if (!"START".equals(status(k.startTime, k.endTime))) throw fail("砍价活动未开始或已结束");
            a = new KanjiaActivity();
            a.id = id("KA"); a.kanjiaActivityGoodsId = k.id; a.memberId = m.id; a.status = "START";
            a.surplusPrice = mSkus.get(k.skuId).price;
            mSeed.kanjiaActivities.add(a);
            help(a, m);
        }
        return activityInfo(a);
    }

    /** 打开砍价分享：当前会员帮分享者砍一刀（已砍过则给出那一刀） */
    private Object kanjiaDialog(Req r) {
        Member m = me(r);
        KanjiaActivity a = activity(r.need("activityId", "缺少砍价活动"));
        if (a.memberId.equals(m.id)) throw fail("不能帮自己砍价");
        KanjiaLog log = a.logs.stream().filter(l -> l.kanjiaMemberId.equals(m.id)).findFirst().orElse(null);
        if (log == null) log = help(a, m);
        Member owner = mMembers.get(a.memberId);
        return map("face", owner == null ? null : owner.face, "nickName", owner == null ? null : owner.nickName,
                "surplusPrice", a.surplusPrice, "goodsSku", skuInfo(mSkus.get(kanjiaGoods(a.kanjiaActivityGoodsId).skuId)),
                "kanjiaActivityLog", log);
    }

    private Object zhuliDialog(Req r) {
        String code = r.need("inviteCode", "缺少邀请码");
        Member inviter = mMembers.values().stream().filter(x -> code.equals(x.inviteCode)).findFirst().orElseThrow(() -> fail("邀请码无效"));
        return map("face", inviter.face, "nickName", inviter.nickName, "assistAmount", mSeed.zhuliAssistAmount);
    }

    private Object advanceGoods(Req r) {
        Member m = me(r);
        return pageOf(mSeed.advanceGoods.stream().map(a -> {
            Sku s = mSkus.get(a.skuId);
            return map("goodsId", s.goods.id, "skuId", s.id, "goodsName", s.goods.goodsName, "thumbnail", s.image, "price", a.price,
                    "originalPrice", s.price, "balanceStatus", m.advancePaid.contains(s.id) ? "PAID" : a.balanceStatus,
                    "payStartTime", time(a.payStartTime), "payStopTime", time(a.payStopTime));
        }).collect(Collectors.toList()), r, 10);
    }
}
