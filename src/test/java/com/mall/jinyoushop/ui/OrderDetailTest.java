/*
 * Opens the order detail, logistics and pay-success screens directly, using intents that carry the
 * same extras as their start methods, on orders prepared with the OrderTestCase helpers and the
 * test server. detail waits until the order number is shown, so assertions see the loaded order.
 * Button tests check the started activity with next and read extras from the shadow's next started
 * intent. Server-side effects such as deletion are confirmed through the records helper.
 */
package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.ui.activity.BrowserActivity;
import com.mall.jinyoushop.ui.activity.CollageSuccessActivity;
import com.mall.jinyoushop.ui.activity.GoodsDetailActivity;
import com.mall.jinyoushop.ui.activity.LogisticsInformationActivity;
import com.mall.jinyoushop.ui.activity.PaySuccessActivity;
import com.mall.jinyoushop.ui.activity.order.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Order detail, logistics and the payment result. */
public class OrderDetailTest extends OrderTestCase {

    static OrderDetailActivity detail(String sn, String status) {
        // The status extra is passed apart from the server's order state and chooses how the
        // screen presents the order, for example "DELIVERED" or "CANCELLED".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("sn", sn).putExtra("orderStatus", status);
        OrderDetailActivity a = open(OrderDetailActivity.class, intent);
        // The number appearing means the detail response has been bound; settle then lets the rest
        // of the views fill in.
        waitFor(() -> text(a, R.id.tv_order_code).equals(sn));
        settle();
        return a;
    }

    /** As LogisticsInformationActivity.start(context, sn, image, count) does. */
    static LogisticsInformationActivity logistics(String sn, int count) {
        // The goods image URL points at the test server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsInformationActivity.class)
                .putExtra(LogisticsInformationActivity.LOGISTICS_ORDER_SN_KEY, sn)
                .putExtra(LogisticsInformationActivity.IMAGE_KEY, server.url() + "img/g2.png")
                .putExtra(LogisticsInformationActivity.GOODS_COUNT_KEY, count);
        return open(LogisticsInformationActivity.class, intent);
    }

    static String clipboard() {
        // Reads the first item of the primary clip, which the copy buttons set.
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void shippedOrderDetail() {
        String token = member("13900092001", 500, "科技园1号");
        String sn = paidOrder(token);
        // Shipping gives the order its logistics traces.
        server.shipOrder(sn);
        OrderDetailActivity a = detail(sn, "DELIVERED");
        assertEquals("已发货", text(a, R.id.tv_order_status));
        assertEquals("张三", text(a, R.id.tv_buyer_name));
        assertEquals("地址：科技园1号", text(a, R.id.tv_buyer_address));
        // The expected total is ¥69.00, the price of the paid order.
        assertEquals("¥69.00", text(a, R.id.tv_total_price));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertTrue(text(a, R.id.tv_wl_address), text(a, R.id.tv_wl_address).startsWith("快件已从【深圳转运中心】发出"));
        a.findViewById(R.id.tv_copy).performClick();
        assertEquals(sn, clipboard());
        assertEquals("复制成功", lastToast());
        // On a shipped order, tv_bottom_3 opens the goods detail for sku s21 and tv_cancel_order
        // opens logistics for this order; the code, not the ids, decides what each button does.
        a.findViewById(R.id.tv_bottom_3).performClick();
        assertEquals(GoodsDetailActivity.class.getName(), next(a));
        assertEquals("s21", shadowOf(a).getNextStartedActivity().getStringExtra("sKuId"));
        a.findViewById(R.id.tv_cancel_order).performClick();
        assertEquals(sn, shadowOf(a).getNextStartedActivity()
                .getStringExtra(LogisticsInformationActivity.LOGISTICS_ORDER_SN_KEY));
    }

    @Test
    public void unpaidCancelledAndGroupOrders() {
        String token = member("13900092002", 500, "科技园1号");
        // unpaid: the auto-cancel time; cancel opens customer service
        String sn = order(token);
        OrderDetailActivity a = detail(sn, "UNPAID");
        // The pattern accepts 34 or 35 minutes left, which allows for time passing since the order
        // was created.
        assertTrue(text(a, R.id.tv_end_time).matches("剩余3[45]分钟.*，超时订单将自动取消"));
        a.findViewById(R.id.tv_cancel_order).performClick();
        // Confirming the dialog opens customer service in BrowserActivity instead of cancelling.
        confirm();
        assertEquals(BrowserActivity.class.getName(), next(a));
        // cancelled: delete closes the screen and the server forgets the order
        call("POST", "buyer/order/order/" + sn + "/cancel", token, "reason=x");
        // The order is cancelled through the API first; on the cancelled screen tv_bottom_2
        // deletes it.
        OrderDetailActivity b = detail(sn, "CANCELLED");
        b.findViewById(R.id.tv_bottom_2).performClick();
        confirm();
        waitFor(b::isFinishing);
        assertEquals("订单已删除", lastToast());
        // After deletion the server lists no orders of any status.
        assertEquals(0, records(token, "ALL").size());
        // a group-buy order shows its group
        call("POST", "buyer/trade/carts", token, "skuId=s51&num=1&cartType=PINTUAN");
        call("POST", "buyer/trade/carts/create/trade", token, "way=PINTUAN&client=APP");
        // The earlier order is deleted, so the first WAIT_PAY record is the group-buy order.
        String group = records(token, "WAIT_PAY").get(0).getAsJsonObject().get("sn").getAsString();
        OrderDetailActivity c = detail(group, "UNPAID");
        c.findViewById(R.id.tv_show_pt).performClick();
        assertEquals(CollageSuccessActivity.class.getName(), next(c));
        assertEquals(group, shadowOf(c).getNextStartedActivity().getStringExtra("sn"));
    }

    @Test
    public void logisticsNewestFirst() {
        String token = member("13900092003", 500, "科技园1号");
        String sn = paidOrder(token);
        server.shipOrder(sn);
        LogisticsInformationActivity a = logistics(sn, 2);
        // The company name appears only after the logistics request answers.
        waitFor(() -> text(a, R.id.tv_express_company).equals("顺丰速运"));
        assertEquals("在途中", text(a, R.id.tv_transportation_status));
        assertEquals("共2件商品", text(a, R.id.tv_goods_count));
        assertTrue(text(a, R.id.tv_express_number).startsWith("SF"));
        // The shipped order has two timeline entries.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_timeline)).getAdapter().getItemCount());
        a.findViewById(R.id.tv_copy).performClick();
        assertEquals(text(a, R.id.tv_express_number), clipboard());
        // not shipped yet: no traces
        LogisticsInformationActivity b = logistics(paidOrder(token), 1);
        waitFor(() -> text(b, R.id.tv_transportation_status).equals("暂无物流信息"));
        assertEquals(View.GONE, b.findViewById(R.id.tv_goods_count).getVisibility());
    }

    @Test
    public void paySuccessShowsResultAndOpensOrder() {
        String token = member("13900092004", 500, "科技园1号");
        String sn = paidOrder(token);
        // The cashier detail supplies the payment method text, price and createTime the screen is
        // started with.
        JsonObject pay = call("GET", "buyer/payment/cashier/tradeDetail?orderType=ORDER&sn=" + sn, token, null)
                .getAsJsonObject("result");
        // as PaySuccessActivity.start(context, orderSns, detail, price, createTime) does
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class)
                .putExtra(PaySuccessActivity.SNS_KEY, sn)
                .putExtra(PaySuccessActivity.FUNCTION_KEY, pay.get("detail").getAsString())
                .putExtra(PaySuccessActivity.PRICE_KEY, pay.get("price").getAsFloat())
                .putExtra(PaySuccessActivity.TIME_KEY, pay.get("createTime").getAsString().replace(" ", "T") + ".123");
        // The time extra is createTime with its space turned into "T" and ".123" appended, and the
        // screen must show it back in the original space-separated form; the float price 69.0 must
        // show as "69.00".
        PaySuccessActivity a = open(PaySuccessActivity.class, start);
        assertEquals("69.00", text(a, R.id.price));
        assertEquals("余额支付", text(a, R.id.tv_payment_function));
        assertEquals(sn, text(a, R.id.tv_payment_number));
        assertEquals(pay.get("createTime").getAsString(), text(a, R.id.tv_payment_date));
        // Commit opens the order detail for this order number.
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals(OrderDetailActivity.class.getName(), next(a));
        assertEquals(sn, shadowOf(a).getNextStartedActivity().getStringExtra("sn"));
    }
}
