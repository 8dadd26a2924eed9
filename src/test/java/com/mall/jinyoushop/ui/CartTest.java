/*
 * UI tests for the cart tab of the home screen. Each test seeds cart lines through the API, opens
 * the tab by delivering a new intent naming CartFragment, and compares what the tab shows with the
 * server's cart. openCart sets the shared fields for the home activity, the cart fragment's view
 * and the member token, so every test calls it before any other helper. Totals and server lines
 * are polled or fetched again after each click, because the screen and the server change only
 * after a request answers.
 */
package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.ui.activity.HomeActivity;
import com.mall.jinyoushop.ui.fragment.CartFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The cart tab: list, ticks, quantity, delete, check out and the empty cart. */
public class CartTest extends AppTestCase {

    /**
     * Set by openCart for the current test; JUnit 4 creates a new instance for each test method,
     * so these fields do not carry over between tests.
     */
    private HomeActivity mHome;
    private View mCart;
    private String mToken;

    /** Logs in, puts the given "skuId=num" lines in the cart and opens the cart tab as the goods page does. */
    private void openCart(String mobile, String... lines) {
        mToken = login(mobile);
        for (String line : lines) {
            // Each line is split at '=' into a sku id and a quantity; the cart type is sent empty.
            String[] p = line.split("=");
            call("POST", "buyer/trade/carts", mToken, "cartType=&skuId=" + p[0] + "&num=" + p[1]);
        }
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        mHome = controller.get();
        // Sending an intent with fragmentClass to the running home activity switches it to the
        // cart tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("fragmentClass", CartFragment.class);
        controller.newIntent(intent);
        settle();
        // The tab's view is taken from the fragment manager once the intent has been handled.
        for (Fragment f : mHome.getSupportFragmentManager().getFragments()) {
            if (f instanceof CartFragment) {
                mCart = f.getView();
            }
        }
        // Waits until the adapter holds one row per seeded line; an empty cart waits for zero.
        waitFor(() -> rows() == lines.length);
    }

    private int rows() {
        RecyclerView list = mCart.findViewById(R.id.recyclerview_cart);
        return list.getAdapter().getItemCount();
    }

    private View row(int i) {
        RecyclerView list = mCart.findViewById(R.id.recyclerview_cart);
        // Exact 1080 by 1920 specs make the RecyclerView create its child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // getChildAt indexes laid-out children, which match adapter positions only while all rows
        // fit in the 1920-high area.
        return list.getChildAt(i);
    }

    private String total() {
        return text(mCart, R.id.tv_price);
    }

    private void waitTotal(String price) {
        waitFor(() -> price.equals(total()));
    }

    private int allIcon() {
        // Compares the resource the select-all drawable was created from: the tests expect xz when
        // every line is ticked and wxz otherwise.
        return shadowOf(((ImageView) mCart.findViewById(R.id.img_selected_all)).getDrawable()).getCreatedFromResId();
    }

    private JsonArray serverLines() {
        return call("GET", "buyer/trade/carts/all", mToken, null).getAsJsonObject("result").getAsJsonArray("skuList");
    }

    private JsonObject serverLine(String skuId) {
        // Fetches the cart again for each index, so it always reads current server state; returns
        // null if no line has the sku.
        for (int i = 0; i < serverLines().size(); i++) {
            JsonObject line = serverLines().get(i).getAsJsonObject();
            if (skuId.equals(line.getAsJsonObject("goodsSku").get("id").getAsString())) {
                return line;
            }
        }
        return null;
    }

    @Test
    public void cartListsItems() {
        openCart("13900081001", "s11=2", "s21=1");
        // Two of s11 and one of s21 give 387.00; with s11 at 159.00, s21 costs 69.00 (2 × 159 +
        // 69).
        assertEquals("387.00", total());
        assertEquals(R.mipmap.xz, allIcon());
        View first = row(0);
        assertEquals("夏季碎花雪纺连衣裙", text(first, R.id.tv_goods_info));
        assertEquals("红色", text(first, R.id.tv_goods_params).trim());
        assertEquals("159.00", text(first, R.id.tv_goods_price));
        // The quantity stepper holds the count as a child text view.
        assertTrue(withText(first.findViewById(R.id.snapping), "2") != null);
    }

    @Test
    public void tickOneItem() {
        openCart("13900081002", "s11=1", "s21=1");
        // Unticking the second row leaves only s11 (159.00) in the total and clears checked for
        // s21 on the server.
        row(1).findViewById(R.id.checkbox_selected).performClick();
        waitTotal("159.00");
        assertFalse(serverLine("s21").get("checked").getAsBoolean());
        assertEquals(R.mipmap.wxz, allIcon());
    }

    @Test
    public void selectAllTogglesEveryItem() {
        openCart("13900081003", "s11=1", "s21=1");
        // With every line ticked, select-all unticks them all; a second click ticks both again,
        // giving 159.00 + 69.00 = 228.00.
        mCart.findViewById(R.id.ll_select_all).performClick();
        waitTotal("0.00");
        assertFalse(serverLine("s11").get("checked").getAsBoolean());
        assertFalse(serverLine("s21").get("checked").getAsBoolean());
        assertEquals(R.mipmap.wxz, allIcon());
        mCart.findViewById(R.id.ll_select_all).performClick();
        waitTotal("228.00");
        assertEquals(R.mipmap.xz, allIcon());
    }

    @Test
    public void changeQuantity() {
        openCart("13900081004", "s21=1");
        // Plus raises s21 from 1 to 2, so the total goes from 69.00 to 138.00.
        withText(row(0).findViewById(R.id.snapping), "+").performClick();
        waitTotal("138.00");
        assertEquals(2, serverLine("s21").get("num").getAsInt());
    }

    @Test
    public void deleteCheckedAfterConfirm() {
        openCart("13900081005", "s11=1", "s21=1");
        row(1).findViewById(R.id.checkbox_selected).performClick();
        waitTotal("159.00");
        // The edit toggle swaps the price bar for the delete button.
        withText(mCart.findViewById(R.id.title), "编辑").performClick();
        assertEquals(View.VISIBLE, mCart.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, mCart.findViewById(R.id.ll_price).getVisibility());
        mCart.findViewById(R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除选中的商品吗？", ((TextView) dialog.findViewById(R.id.tv_message_message)).getText().toString());
        // Only the unticked s21 line must survive the confirmed delete.
        dialog.findViewById(R.id.tv_message_confirm).performClick();
        waitFor(() -> rows() == 1);
        // Lays the list out again and settles, so a late error toast would be caught by the null
        // check.
        row(0);
        settle();
        assertNull(lastToast());
        assertEquals(1, serverLines().size());
        assertEquals("s21", serverLines().get(0).getAsJsonObject().getAsJsonObject("goodsSku").get("id").getAsString());
    }

    @Test
    public void checkOutOpensConfirmOrder() {
        openCart("13900081006", "s11=1");
        mCart.findViewById(R.id.tv_to_settle).performClick();
        Intent next = shadowOf(mHome).getNextStartedActivity();
        assertEquals("com.mall.jinyoushop.ui.activity.order.ConfirmOrderActivity", next.getComponent().getClassName());
        assertEquals("CART", next.getStringExtra("way"));
    }

    @Test
    public void emptyCartShowsNothingToSettle() {
        openCart("13900081007");
        // An empty cart shows the total as 0, not 0.00.
        assertEquals("0", total());
        mCart.findViewById(R.id.tv_to_settle).performClick();
        assertEquals("购物车还没有商品", lastToast());
    }

    @Test
    public void refusalsAreShown() {
        openCart("13900081008", "s42=8");
        // The server refuses a ninth s42 with a stock message, and the quantity stays at 8.
        withText(row(0).findViewById(R.id.snapping), "+").performClick();
        waitFor(() -> lastToast() != null);
        assertEquals("库存不足", lastToast());
        assertEquals(8, serverLine("s42").get("num").getAsInt());
        // With nothing ticked, checkout and delete are each refused with their own toast, and the
        // line is not deleted.
        mCart.findViewById(R.id.ll_select_all).performClick();
        waitTotal("0.00");
        mCart.findViewById(R.id.tv_to_settle).performClick();
        assertEquals("请先选择商品", lastToast());
        withText(mCart.findViewById(R.id.title), "编辑").performClick();
        mCart.findViewById(R.id.tv_delete).performClick();
        assertEquals("请选择要删除的商品", lastToast());
        assertEquals(1, serverLines().size());
    }
}
