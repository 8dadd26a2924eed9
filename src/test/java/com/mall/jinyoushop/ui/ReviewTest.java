/*
 * Drives the review screens end to end against the test server. Helpers first create a funded
 * member and a received order through the buyer API, then each test opens the review activities
 * under Robolectric and checks what they list, upload and send. The setup order matters: an order
 * can only be reviewed after it is paid, shipped by the server and marked received. The tab screen
 * takes a "type" extra of 0 for items still to review and 1 for reviews already written, and each
 * list is reached through the fragment that tab shows. Uploads and paging are asynchronous, so
 * every check on them goes through waitFor.
 */
package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.other.AppConfig;
import com.mall.jinyoushop.ui.activity.PingJiaActivity;
import com.mall.jinyoushop.ui.activity.comment.AddCommentActivity;
import com.mall.jinyoushop.ui.activity.comment.AllCommentActivity;
import com.mall.jinyoushop.ui.adapter.ManyImgSelectAdapter;
import com.mall.jinyoushop.ui.fragment.AlreadyCommentFragment;
import com.mall.jinyoushop.ui.fragment.PingJiaFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Reviews: the items to review, writing a review with images, and my reviews. */
public class ReviewTest extends AppTestCase {

    /** A new member with an address and money in the wallet. */
    private static String member(String mobile) {
        // The token from login authorises every later call; an address is added so that creating a
        // trade has somewhere to ship.
        String token = login(mobile);
        call("POST", "buyer/member/address", token, "name=a&mobile=13900000000&detail=d");
        // The recharge of 9999 only counts once the server credits its recharge number, which
        // leaves enough balance for the wallet payments these tests make.
        String recharge = call("POST", "buyer/trade/recharge", token, "price=9999&rechargeWay=ALIPAY")
                .getAsJsonObject("result").get("rechargeSn").getAsString();
        server.creditRecharge(recharge);
        return token;
    }

    /** Orders the SKUs, pays from the wallet; the seller ships and the member receives. */
    private static JsonArray completedOrder(String token, String... skuIds) {
        // Each SKU goes into the cart with quantity 1, so an order made with two SKUs has two
        // order items.
        for (String skuId : skuIds) {
            call("POST", "buyer/trade/carts", token, "skuId=" + skuId + "&num=1");
        }
        String trade = call("POST", "buyer/trade/carts/create/trade", token, "way=CART")
                .getAsJsonObject("result").get("sn").getAsString();
        // Pays the trade from the wallet funded in member.
        call("GET", "buyer/payment/cashier/pay/WALLET/APP?orderType=TRADE&sn=" + trade, token, null);
        // Taking record 0 of WAIT_SHIP works because each earlier order made by this helper was
        // already received, so the new one is the only order waiting to ship.
        JsonObject order = call("GET", "buyer/order/order?tag=WAIT_SHIP", token, null)
                .getAsJsonObject("result").getAsJsonArray("records").get(0).getAsJsonObject();
        String sn = order.get("sn").getAsString();
        server.shipOrder(sn);
        // Confirming receipt is the step that makes the items reviewable; the returned items carry
        // the sn that comment and AddCommentActivity need.
        call("POST", "buyer/order/order/" + sn + "/receiving", token, "");
        return order.getAsJsonArray("orderItems");
    }

    /**
     * Posts a review straight through the API, without the screens, to set up reviewed items or a
     * review made elsewhere.
     */
    private static void comment(String token, JsonObject item, String grade, String content) {
        call("POST", "buyer/member/evaluation", token, "grade=" + grade + "&content=" + content
                + "&orderItemSn=" + item.get("sn").getAsString());
    }

    private static <F extends Fragment> F fragment(PingJiaActivity activity, Class<F> type) {
        // Fragments are added after setup, so it waits for one of the type before the
        // findFirst().get() below, which would throw on an empty stream.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get());
    }

    private static View page(PingJiaActivity activity, Class<? extends Fragment> type) {
        return fragment(activity, type).getView();
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.recyclerview);
    }

    /**
     * Scrolling first matters: findViewHolderForAdapterPosition returns null for rows not laid
     * out, so off-screen positions such as 11 would never be found without it.
     */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ActivityController<PingJiaActivity> pingJia(int type) {
        // Type 0 shows PingJiaFragment and type 1 shows AlreadyCommentFragment, as the tests below
        // use them.
        return Robolectric.buildActivity(PingJiaActivity.class, new Intent().putExtra("type", type)).setup();
    }

    private static AddCommentActivity addComment(JsonObject item) {
        // The order item is handed over as its JSON text under the "item" extra.
        return Robolectric.buildActivity(AddCommentActivity.class,
                new Intent().putExtra("item", item.toString())).setup().get();
    }

    /** The title bar's right button (发布). */
    private static void send(AddCommentActivity activity) {
        ViewGroup bar = activity.findViewById(R.id.title);
        // The title bar's right button is found by its label; the method returns after the first
        // match and fails the test if there is none.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView && "发布".contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                bar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no send button");
    }

    /** Taps the add tile and answers the picker with the given number of new image files. */
    private static void pickImages(AddCommentActivity activity, int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // Each call to image writes a separate temp file, so the count paths are all distinct.
        for (int i = 0; i < count; i++) {
            paths.add(image(activity, i));
        }
        choose(activity, paths);
    }

    private static String image(Activity activity, int i) throws Exception {
        // Files go in the activity's cache directory; the last byte is i so that files made in one
        // test differ in content.
        File file = File.createTempFile("pick", ".png", activity.getCacheDir());
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
        return file.getPath();
    }

    /** Taps the add tile and answers the picker with these images. */
    private static void choose(AddCommentActivity activity, List<String> paths) {
        RecyclerView grid = activity.findViewById(R.id.rv_img);
        // The add tile is the last cell of the grid, hence position getItemCount() - 1; with 2
        // images chosen the grid has 3 cells and the tile is at 2.
        row(grid, grid.getAdapter().getItemCount() - 1).performClick();
        // Tapping the tile starts the picker, which Robolectric records instead of launching;
        // receiveResult then feeds the chosen paths back under "selectItems" as if the picker
        // returned them.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lcw.library.imagepicker.ImagePickerActivity", picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(paths)));
    }

    private static boolean uploaded(ManyImgSelectAdapter adapter, int count) {
        // True only when the grid holds exactly count entries and each one has become a server
        // URL, meaning no local path is still waiting to be uploaded.
        return adapter.getData().size() == count && adapter.getData().stream().allMatch(i -> i.startsWith(server.url()));
    }

    @Test
    public void itemsToReviewAreListedAndPaged() {
        String token = member("13822220001");
        for (int i = 0; i < 10; i++) {
            completedOrder(token, "s21");
        }
        completedOrder(token, "s31", "s41");
        call("POST", "buyer/trade/carts", token, "skuId=s51&num=1");
        call("POST", "buyer/trade/carts/create/trade", token, "way=CART");   // unpaid: not to review
        ActivityController<PingJiaActivity> controller = pingJia(0);
        View page = page(controller.get(), PingJiaFragment.class);
        RecyclerView rv = list(page);
        // Ten orders fill a page: nine single-item orders plus the newest with two items gives 11
        // rows; the unpaid trade adds none.
        waitFor(() -> rv.getAdapter().getItemCount() == 11);   // 10 orders a page, the newest with two items
        assertEquals("轻便透气跑步鞋", text(row(rv, 0), R.id.name));
        assertEquals("金优 X1 智能手机 8+256G", text(row(rv, 1), R.id.name));
        // one pull-up brings the second page
        SmartRefreshLayout refresh = page.findViewById(R.id.rl_status_refresh);
        // Calls onLoadMore directly rather than dragging the layout; the second page holds the one
        // remaining order, so 11 + 1 = 12 rows.
        fragment(controller.get(), PingJiaFragment.class).onLoadMore(refresh);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("纯棉圆领短袖T恤", text(row(rv, 11), R.id.name));
    }

    @Test
    public void writeReviewWithImages() throws Exception {
        String token = member("13822220002");
        completedOrder(token, "s11", "s61");
        ActivityController<PingJiaActivity> controller = pingJia(0);
        RecyclerView rv = list(page(controller.get(), PingJiaFragment.class));
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        View first = row(rv, 0);
        // The review button starts AddCommentActivity; its intent is taken and run as a separate
        // activity while the list screen is paused.
        first.findViewById(R.id.pingjiaBtn).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        controller.pause();
        AddCommentActivity activity = Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
        assertEquals("夏季碎花雪纺连衣裙", ((TextView) activity.findViewById(R.id.tv_goods_info)).getText().toString());
        // The middle rating is sent as grade MODERATE, as checked against the stored review below.
        activity.findViewById(R.id.rb_middle).performClick();
        ((EditText) activity.findViewById(R.id.et_comment_content)).setText("还可以，物流快");
        pickImages(activity, 2);
        ManyImgSelectAdapter adapter = (ManyImgSelectAdapter) ((RecyclerView) activity.findViewById(R.id.rv_img)).getAdapter();
        // Checking that item 1 starts with the upload URL shows the later image has been replaced
        // by its uploaded address.
        waitFor(() -> adapter.getData().size() == 2 && adapter.getData().get(1).startsWith(server.url() + "upload/"));
        // a deleted image is not sent
        row(activity.findViewById(R.id.rv_img), 0).findViewById(R.id.search_close_btn).performClick();
        assertEquals(1, adapter.getData().size());
        send(activity);
        // The screen finishes after a successful send, so waiting for it lets the post complete
        // before the toast and the stored review are checked.
        waitFor(activity::isFinishing);
        assertEquals("评价成功", lastToast());

        // Reads the review back through the goods endpoint for g1, with no token.
        JsonObject shown = call("GET", "buyer/member/evaluation/goods?goodsId=g1", null, null)
                .getAsJsonObject("result").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("还可以，物流快", shown.get("content").getAsString());
        assertEquals("MODERATE", shown.get("grade").getAsString());
        // The stored image list is the remaining URLs joined by commas, so the image deleted above
        // is absent.
        assertEquals(String.join(",", adapter.getData()), shown.get("images").getAsString());
        // Resuming the list screen reloads it; the reviewed item drops out, leaving 1 of the 2.
        controller.resume();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void eachImageIsUploadedOnceAndAFailedOneCanGo() throws Exception {
        String token = member("13822220005");
        AddCommentActivity activity = addComment(completedOrder(token, "s62").get(0).getAsJsonObject());
        RecyclerView grid = activity.findViewById(R.id.rv_img);
        ManyImgSelectAdapter adapter = (ManyImgSelectAdapter) grid.getAdapter();
        // an empty file is refused; the user leaves it out and adds another: the first is not sent twice
        String first = image(activity, 1);
        // The second path is a fresh temp file never written to, so it is empty and the upload is
        // refused with a toast.
        choose(activity, List.of(first, File.createTempFile("pick", ".png", activity.getCacheDir()).getPath()));
        waitFor(() -> "请选择要上传的文件".equals(lastToast()));
        settle();
        // Chosen again with a new image instead of the empty one, the batch must end with exactly
        // 2 server URLs for uploaded to hold.
        choose(activity, List.of(first, image(activity, 2)));
        waitFor(() -> uploaded(adapter, 2));
        settle();
        // Passing the current URLs plus one new path mimics the picker returning the earlier
        // selection with an addition, which should give 3 entries.
        List<String> more = new ArrayList<>(adapter.getData());
        more.add(image(activity, 3));
        choose(activity, more);
        waitFor(() -> uploaded(adapter, 3));
        List<String> three = new ArrayList<>(adapter.getData());

        // offline, a fourth image fails; deleting it leaves the three
        goOffline();
        // The fourth image cannot upload while offline; its cell is at position 3, after the three
        // uploaded ones.
        more = new ArrayList<>(three);
        more.add(image(activity, 4));
        choose(activity, more);
        settle();
        row(grid, 3).findViewById(R.id.search_close_btn).performClick();
        // Points requests back at the test server, undoing the offline step.
        AppConfig.setHostUrl(server.url());
        // Deleting the failed image must leave exactly the three earlier URLs in their order.
        assertEquals(three, adapter.getData());
    }

    @Test
    public void myReviewsAreListed() {
        String token = member("13822220003");
        JsonArray items = completedOrder(token, "s52");
        // A WORSE review written through the API is the only review for this member.
        comment(token, items.get(0).getAsJsonObject(), "WORSE", "no");
        View page = page(pingJia(1).get(), AlreadyCommentFragment.class);
        RecyclerView rv = list(page);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        View row = row(rv, 0);
        // The grade is shown as its raw value, WORSE.
        assertEquals("WORSE", text(row, R.id.tv_comment));
        assertEquals("no", text(row, R.id.tv_comment_content));
        assertEquals("真无线蓝牙降噪耳机", text(row, R.id.tv_goods_info));
        // The time must be a four-digit year followed by month, day, hour, minute and second, each
        // two digits.
        assertTrue(text(row, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // nothing left to review: the no-data text shows
        View toReview = page(pingJia(0).get(), PingJiaFragment.class);
        // The member's only order was reviewed, so the to-review tab has no rows and shows the
        // empty text.
        waitFor(() -> toReview.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void allCommentsAskAgainForAFailedPage() {
        String token = member("13822220005");
        // Eleven received orders, each reviewed once, give 11 reviews on the goods; the first page
        // shows 10.
        for (int i = 0; i < 11; i++) {
            comment(token, completedOrder(token, "s22").get(0).getAsJsonObject(), "GOOD", "c" + i);
        }
        AllCommentActivity a = Robolectric.buildActivity(AllCommentActivity.class,
                new Intent().putExtra("goodsId", "g2")).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_comment);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        goOffline();
        // The load-more fails offline with the network toast; after restoring the host, asking
        // again must still fetch the second page, giving 11 rather than skipping it.
        a.onLoadMore(refresh);
        waitFor(() -> "网络请求失败，请检查网络连接".equals(lastToast()));
        AppConfig.setHostUrl(server.url());
        a.onLoadMore(refresh);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
    }

    @Test
    public void reviewRulesAndServerRefusal() throws Exception {
        String token = member("13822220004");
        JsonObject item = completedOrder(token, "s62").get(0).getAsJsonObject();
        AddCommentActivity activity = addComment(item);
        // Sending with nothing chosen is stopped on the device with a toast; the content check
        // only follows once a rating is set.
        send(activity);
        assertEquals("请选择评分", lastToast());
        activity.findViewById(R.id.rb_good).performClick();
        send(activity);
        assertEquals("评价内容不能为空", lastToast());

        // nine images: the add tile goes
        pickImages(activity, 9);
        RecyclerView grid = activity.findViewById(R.id.rv_img);
        assertEquals(9, grid.getAdapter().getItemCount());

        // The item is reviewed through the API after the screen opened, so the screen's own send
        // is refused by the server.
        comment(token, item, "GOOD", "first");   // reviewed meanwhile elsewhere
        ((EditText) activity.findViewById(R.id.et_comment_content)).setText("again");
        send(activity);
        waitFor(() -> "该商品已评价".equals(lastToast()));
        // A refused review keeps the screen open with its input.
        assertFalse(activity.isFinishing());
    }
}
