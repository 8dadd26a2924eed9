/*
 * Exercises the goods detail screen against the backend. It checks how a SKU is rendered, how a
 * spec change in the popup reloads it, and what add to cart and buy now send to the server. It
 * also covers the paged comments screen and the refusal paths. start only builds the activity,
 * while open also waits for the goods name and settles, so the failing-load test uses start. popup
 * taps a button and returns the spec popup that is showing, whose own buttons then act. Carts are
 * read back through call with the member's token.
 */
package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.gson.factory.GsonFactory;
import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.http.api.goods.GoodsDetailsApi;
import com.mall.jinyoushop.ui.activity.GoodsDetailActivity;
import com.mall.jinyoushop.ui.activity.HomeActivity;
import com.mall.jinyoushop.ui.activity.comment.AllCommentActivity;
import com.mall.jinyoushop.ui.fragment.CartFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

/** Goods detail, the spec popup, add to cart, buy now and all comments. */
public class GoodsDetailTest extends AppTestCase {

    /**
     * Only builds the activity from the goodsId and sKuId extras; nothing here waits for the
     * detail request.
     */
    private static GoodsDetailActivity start(String goodsId, String skuId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("sKuId", skuId);
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }

    /**
     * A filled goods name is the sign that the detail answer was applied. settle then runs before
     * the caller reads the other views.
     */
    private static GoodsDetailActivity open(String goodsId, String skuId) {
        GoodsDetailActivity a = start(goodsId, skuId);
        waitFor(() -> text(a, R.id.good_name).length() > 0);
        settle();
        return a;
    }

    /** Taps a button of the activity and returns the spec popup it shows. */
    private static View popup(Activity a, int button) {
        a.findViewById(button).performClick();
        settle();
        // getLatestPopupWindow is tracked for the whole application, so this is the most recent
        // popup shown by any screen. The two asserts fail the test if the tap showed none.
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void detailWithGroupBuySerializes() throws Exception {
        // the answer as the app parses it, specs, parameters and group-buy promotion included
        GoodsDetailsApi.Bean detail = GsonFactory.getSingletonGson().fromJson(
                call("GET", "buyer/goods/goods/sku/g5/s51", null, null).get("result"), GoodsDetailsApi.Bean.class);
        // One promotion in the map: the group-buy promotion of SKU s51.
        assertEquals(1, detail.getPromotionMap().size());
        // writeObject walks the whole object graph and throws NotSerializableException at the
        // first object whose class is not Serializable. The bytes go to memory and are dropped.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(detail);
    }

    @Test
    public void detailShowsGoods() {
        // A freshly logged-in member has an empty cart, so the cart badge is expected to be GONE.
        login("13900080001");
        GoodsDetailActivity a = open("g1", "s11");
        assertEquals("夏季碎花雪纺连衣裙", text(a, R.id.good_name));
        assertEquals("159.00", text(a, R.id.good_money));
        assertEquals("仅剩50件", text(a, R.id.remaining_number));
        assertEquals("颜色 - 红色", text(a, R.id.tv_type));
        // The banner index reads as current over total: the first of two images.
        assertEquals("1/2", text(a, R.id.good_banner_index));
        assertEquals("用户评价(2)", text(a, R.id.comment_total));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.comment_rv)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.recommend_rv)).getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.tv_cart_num).getVisibility());
        a.findViewById(R.id.shopping_car).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The cart icon opens HomeActivity with the fragment class as a Serializable extra.
        assertEquals(CartFragment.class, next.getSerializableExtra("fragmentClass"));
    }

    @Test
    public void changedSpecReloadsDetail() {
        login("13900080002");
        GoodsDetailActivity a = open("g1", "s11");
        View pop = popup(a, R.id.good_specif);
        assertEquals("颜色", ((TextView) withText(pop, "颜色")).getText().toString());
        assertEquals("50件", ((TextView) pop.findViewById(R.id.tv_count)).getText().toString());
        // Tapping the blue value asks for that SKU. The price goes from 159.00 to 169.00 and the
        // stock from 50 to 30. The same popup stays open and updates its count, its selection text
        // and the selected state.
        withText(pop.findViewById(R.id.recyclerview_params), "蓝色").performClick();
        waitFor(() -> "169.00".equals(text(a, R.id.good_money)));
        assertEquals("颜色 - 蓝色", text(a, R.id.tv_type));
        assertEquals("30件", ((TextView) pop.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("蓝色", ((TextView) pop.findViewById(R.id.tv_selected)).getText().toString());
        assertTrue(withText(pop.findViewById(R.id.recyclerview_params), "蓝色").isSelected());
    }

    @Test
    public void addToCart() {
        String token = login("13900080003");
        GoodsDetailActivity a = open("g1", "s11");
        View pop = popup(a, R.id.add_car);
        // One tap on + takes the quantity from 1 to 2, and both the badge and the server cart
        // entry must read 2.
        withText(pop.findViewById(R.id.snapping), "+").performClick();
        pop.findViewById(R.id.add_car).performClick();
        // The badge becoming visible marks the server answer as handled, so the toast is checked
        // only after that.
        waitFor(() -> a.findViewById(R.id.tv_cart_num).getVisibility() == View.VISIBLE);
        assertEquals("已加入购物车", lastToast());
        assertEquals("2", text(a, R.id.tv_cart_num));
        assertEquals(2, call("GET", "buyer/trade/carts/all", token, null).getAsJsonObject("result")
                .getAsJsonArray("skuList").get(0).getAsJsonObject().get("num").getAsInt());
    }

    @Test
    public void buyNowOpensConfirmOrder() {
        String token = login("13900080004");
        GoodsDetailActivity a = open("g2", "s22");
        View pop = popup(a, R.id.buy_now);
        // The popup's own buy_now button commits the choice, not the screen's button of the same
        // id.
        pop.findViewById(R.id.buy_now).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.mall.jinyoushop.ui.activity.order.ConfirmOrderActivity", next.getComponent().getClassName());
        assertEquals("BUY_NOW", next.getStringExtra("way"));
        assertEquals("s22", next.getStringExtra("sKuId"));
        // The server's BUY_NOW checked cart must hold the chosen SKU s22 as its first entry.
        assertEquals("s22", call("GET", "buyer/trade/carts/checked?way=BUY_NOW", token, null).getAsJsonObject("result")
                .getAsJsonArray("skuList").get(0).getAsJsonObject().getAsJsonObject("goodsSku").get("id").getAsString());
    }

    @Test
    public void allCommentsPaged() {
        GoodsDetailActivity detail = open("g1", "s11");
        detail.findViewById(R.id.tv_comment_show_all).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        AllCommentActivity a = Robolectric.buildActivity(AllCommentActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_comment);
        // The first page holds two comments. No login is done, so the comments are read without a
        // member.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Exact specs and a layout give the list real bounds so that its first two children exist.
        // getChildAt indexes the laid-out children, which start at the top of the list here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The newer comment is listed first.
        View newest = list.getChildAt(0);
        View oldest = list.getChildAt(1);
        assertEquals("稍微有点长，整体还可以。", ((TextView) newest.findViewById(R.id.tv_good_content)).getText().toString());
        assertEquals("MODERATE", ((TextView) newest.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("2024-05-06 18:40:00", ((TextView) newest.findViewById(R.id.tv_time)).getText().toString());
        // The newest row's nested rv_comment is GONE, while the oldest row's holds one entry.
        assertEquals(View.GONE, newest.findViewById(R.id.rv_comment).getVisibility());
        assertEquals(1, ((RecyclerView) oldest.findViewById(R.id.rv_comment)).getAdapter().getItemCount());
        // an empty second page keeps the list
        a.onLoadMore((com.scwang.smart.refresh.layout.SmartRefreshLayout) a.findViewById(R.id.refresh_layout));
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void failedDetailShowsMessageAndBuyIsIgnored() {
        // s99 has no detail on the server. start is used because open would wait for a name that
        // never arrives.
        GoodsDetailActivity a = start("g1", "s99");
        waitFor(() -> lastToast() != null);
        assertEquals("商品规格不存在", lastToast());
        a.findViewById(R.id.buy_now).performClick();
        settle();
        // null means no popup was shown anywhere during this test, not even after the buy tap.
        assertNull(shadowOf(a.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void addBeyondStockOrLoggedOutIsRefused() {
        // Opened while logged out, so the first add is refused with the login prompt toast.
        GoodsDetailActivity a = open("g4", "s42");
        View pop = popup(a, R.id.add_car);
        pop.findViewById(R.id.add_car).performClick();
        waitFor(() -> lastToast() != null);
        assertEquals("请先登录", lastToast());
        // After login the same open screen is reused, and popup() taps add_car again to get the
        // popup.
        String token = login("13900080005");
        pop = popup(a, R.id.add_car);
        // Eight taps take the quantity from 1 to 9, one above the 8 units in stock.
        for (int i = 0; i < 8; i++) {
            withText(pop.findViewById(R.id.snapping), "+").performClick();
        }
        pop.findViewById(R.id.add_car).performClick();
        // lastToast still holds the earlier login prompt, so the wait is for any different
        // message.
        waitFor(() -> !"请先登录".equals(lastToast()));
        assertEquals("库存不足，仅剩8台", lastToast());
        // The refused add must leave the member's server cart empty.
        assertEquals(0, call("GET", "buyer/trade/carts/all", token, null).getAsJsonObject("result")
                .getAsJsonArray("skuList").size());
    }
}
