package com.mall.jinyoushop.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Set-up shared by the order and payment tests: members, orders placed through the server, screens. */
public abstract class OrderTestCase extends AppTestCase {

    /** Screens listening on EventBus, destroyed after each test so later answers reach only new ones. */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** A new member with the wallet topped up, s21 x2 bought now and (if given) a default address. */
    static String member(String mobile, int wallet, String address) {
        String token = login(mobile);
        if (address != null) {
            call("POST", "buyer/member/address", token, "name=" + URLEncoder.encode("张三", StandardCharsets.UTF_8)
                    + "&mobile=" + mobile + "&detail=" + URLEncoder.encode(address, StandardCharsets.UTF_8));
        }
        credit(token, wallet);
        call("POST", "buyer/trade/carts", token, "skuId=s21&num=2&cartType=BUY_NOW");
        return token;
    }

    static void credit(String token, int amount) {
        if (amount > 0) {
            server.creditRecharge(call("POST", "buyer/trade/recharge", token, "price=" + amount + "&rechargeWay=ALIPAY")
                    .getAsJsonObject("result").get("rechargeSn").getAsString());
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    @After
    public void destroyOpened() {
        OPENED.forEach(ActivityController::destroy);
        OPENED.clear();
    }

    static JsonArray records(String token, String tag) {
        return call("GET", "buyer/order/order?pageSize=50&tag=" + tag, token, null)
                .getAsJsonObject("result").getAsJsonArray("records");
    }

    static String next(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).peekNextStartedActivity().getComponent().getClassName();
    }

    /** Places an order of one s21 as the app does; answers its order sn. */
    static String order(String token) {
        call("POST", "buyer/trade/carts", token, "skuId=s21&num=1&cartType=BUY_NOW");
        call("POST", "buyer/trade/carts/create/trade", token, "way=BUY_NOW&client=APP");
        return records(token, "WAIT_PAY").get(0).getAsJsonObject().get("sn").getAsString();
    }

    static String paidOrder(String token) {
        String sn = order(token);
        call("GET", "buyer/payment/cashier/pay/WALLET/APP?orderType=ORDER&sn=" + sn, token, null);
        return sn;
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
    }
}
