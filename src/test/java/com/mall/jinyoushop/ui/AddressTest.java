/*
 * UI tests for the address screens. They drive the real activities under Robolectric and set up
 * and check data directly through the server's member address API. Helpers add addresses and read
 * the member's records over HTTP, so a test can seed state before a screen opens and check what
 * the screen saved afterwards. Each follow-on screen is built from the intent the previous
 * activity started, as in-app navigation would do. A screen that is left is paused through its
 * controller and resumed later, so the returning screen reloads. Each test logs in with a distinct
 * mobile number.
 */
package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.ui.activity.AddAddressActivity;
import com.mall.jinyoushop.ui.activity.AddressListActivity;
import com.mall.jinyoushop.ui.activity.order.ConfirmOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Addresses: the list, adding, editing and choosing the default (also for an order). */
public class AddressTest extends AppTestCase {

    /**
     * Creates an address with a fixed mobile number and a fixed Shanghai region path, and returns
     * the new record's id from result.id. The name, detail and path are non-ASCII form values, so
     * they are URL-encoded before being joined into the body.
     */
    private static String addAddress(String token, String name, String detail) {
        return call("POST", "buyer/member/address", token, "name=" + enc(name) + "&mobile=13900000000&detail="
                + enc(detail) + "&consigneeAddressPath=" + enc("上海市 上海市 黄浦区"))
                .getAsJsonObject("result").get("id").getAsString();
    }

    /**
     * Form-encodes text as UTF-8; this Charset overload of URLEncoder.encode exists from Java 10
     * on.
     */
    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static JsonArray addresses(String token) {
        // Returns result.records as the server orders it; tests index into it by position, so they
        // depend on that order.
        return call("GET", "buyer/member/address", token, null).getAsJsonObject("result").getAsJsonArray("records");
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_address);
    }

    private static View row(Activity activity, int position) {
        RecyclerView rv = list(activity);
        // The adapter is filled only after the list request answers, so this polls until a holder
        // is bound at the position before returning its item view.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the activity that the given one started last, with its intent. */
    private static <A extends Activity> A next(Activity from, Class<A> type) {
        // Robolectric's shadow hands out recorded intents one at a time, so a second call would
        // get the next start. The check fails early if the wrong screen was started, and building
        // from this intent delivers the same extras the app passed.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void listShowsEachAddress() {
        String token = login("13811110001");
        addAddress(token, "张三", "人民路1号");
        addAddress(token, "李四", "南京路2号");
        // Both addresses exist before the list opens, so its first load must return two rows; the
        // second row must show the address added second.
        AddressListActivity activity = Robolectric.setupActivity(AddressListActivity.class);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        View second = row(activity, 1);
        assertEquals("李四", text(second, R.id.tv_name));
        assertEquals("13900000000", text(second, R.id.tv_phone));
        assertEquals("南京路2号", text(second, R.id.tv_address));
        // With records present, the empty-state label must stay hidden.
        assertEquals(View.GONE, view(activity, R.id.tv_empty).getVisibility());
    }

    @Test
    public void addAddressWithRegionShowsInList() {
        String token = login("13811110002");
        // The controller is kept rather than only the activity, so the list can be paused while
        // the add screen runs and resumed at the end.
        ActivityController<AddressListActivity> listController = Robolectric.buildActivity(AddressListActivity.class).setup();
        AddressListActivity list = listController.get();
        // Lets the list's first load finish before the add button is clicked.
        settle();
        view(list, R.id.tv_add).performClick();
        AddAddressActivity add = next(list, AddAddressActivity.class);
        // The list goes to the background here; its resume near the end is expected to reload and
        // show the new address.
        listController.pause();
        ((EditText) view(add, R.id.et_name)).setText("王五");
        ((EditText) view(add, R.id.et_phone)).setText("13700000000");
        ((EditText) view(add, R.id.et_address)).setText("天河路3号");
        // Tapping the region field opens the region picker dialog, whose list is read from the
        // latest dialog.
        view(add, R.id.tv_address).performClick();
        ListView regions = ShadowDialog.getLatestDialog().findViewById(R.id.lv_address_list);
        // Each click picks one level and the same list then shows the next level, so the three
        // positions index three successive lists: province, then city, then district.
        for (int position : new int[]{2, 0, 1}) {   // 广东省 广州市 越秀区
            shadowOf(regions).performItemClick(position);
        }
        assertEquals("广东省 广州市 越秀区", ((TextView) view(add, R.id.tv_address)).getText().toString());
        // Ticks the default toggle, so the saved record must come back with isDefault true.
        view(add, R.id.img_selected).performClick();
        view(add, R.id.tv_commit).performClick();
        // The add screen finishes itself after a successful save, so waiting for isFinishing waits
        // for the server's answer.
        waitFor(add::isFinishing);

        // The member had no addresses before this save, so the new one is at index 0.
        JsonObject saved = addresses(token).get(0).getAsJsonObject();
        assertEquals("广东省 广州市 越秀区", saved.get("consigneeAddressPath").getAsString());
        assertTrue(saved.get("isDefault").getAsBoolean());
        listController.resume();
        waitFor(() -> list(list).getAdapter().getItemCount() == 1);
        assertEquals("王五", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void editAddressPrefillsAndSaves() {
        String token = login("13811110003");
        addAddress(token, "赵六", "淮海路4号");
        AddressListActivity list = Robolectric.setupActivity(AddressListActivity.class);
        // The edit icon inside the row opens the add screen in edit mode.
        row(list, 0).findViewById(R.id.img_edit).performClick();
        AddAddressActivity edit = next(list, AddAddressActivity.class);
        EditText name = view(edit, R.id.et_name);
        // The form is filled only after the screen loads the address, so the name is awaited
        // before the other fields are read.
        waitFor(() -> "赵六".equals(name.getText().toString()));
        assertEquals("上海市 上海市 黄浦区", ((TextView) view(edit, R.id.tv_address)).getText().toString());
        assertEquals("淮海路4号", ((EditText) view(edit, R.id.et_address)).getText().toString());
        // The only address is expected to be the default, so the default toggle must show as
        // selected.
        assertTrue(view(edit, R.id.img_selected).isSelected());
        name.setText("赵七");
        view(edit, R.id.tv_commit).performClick();
        waitFor(edit::isFinishing);

        // An edit must update the record in place: still one address, with the new name and the
        // region path unchanged.
        JsonArray all = addresses(token);
        assertEquals(1, all.size());
        assertEquals("赵七", all.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("上海市 上海市 黄浦区", all.get(0).getAsJsonObject().get("consigneeAddressPath").getAsString());
    }

    @Test
    public void chooseAddressForOrderMakesItDefault() {
        String token = login("13811110004");
        addAddress(token, "孙一", "西湖路5号");
        addAddress(token, "孙二", "延安路6号");
        // Puts a line in the cart so the order review in CART mode has goods to show.
        call("POST", "buyer/trade/carts", token, "skuId=s11&num=1");
        ActivityController<ConfirmOrderActivity> controller = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent().putExtra("way", "CART")).setup();
        ConfirmOrderActivity confirm = controller.get();
        TextView shown = view(confirm, R.id.tv_address);
        // The review first shows the first address added, the member's default at this point.
        waitFor(() -> "西湖路5号".equals(shown.getText().toString()));
        view(confirm, R.id.ll_address_layout).performClick();
        // Tapping the address area opens the list in selection mode; tapping a row chooses it and
        // finishes the list.
        AddressListActivity select = next(confirm, AddressListActivity.class);
        controller.pause();
        row(select, 1).performClick();
        waitFor(select::isFinishing);

        // Choosing the second address makes it the default on the server and clears the flag on
        // the first.
        assertTrue(addresses(token).get(1).getAsJsonObject().get("isDefault").getAsBoolean());
        assertFalse(addresses(token).get(0).getAsJsonObject().get("isDefault").getAsBoolean());
        // On resume the review must reload and show the chosen address.
        controller.resume();
        waitFor(() -> "延安路6号".equals(shown.getText().toString()));
    }

    @Test
    public void emptyInputsRefusedAndFailuresShown() {
        String token = login("13811110005");
        AddressListActivity list = Robolectric.setupActivity(AddressListActivity.class);
        // A member with no addresses sees the list's empty label.
        waitFor(() -> view(list, R.id.tv_empty).getVisibility() == View.VISIBLE);
        view(list, R.id.tv_add).performClick();
        AddAddressActivity add = next(list, AddAddressActivity.class);
        // Each commit is refused at the first missing field, in the order name, phone, detail,
        // region. Each step therefore fills exactly the field named by the previous toast.
        view(add, R.id.tv_commit).performClick();
        assertEquals("请输入收货人姓名", lastToast());
        ((EditText) view(add, R.id.et_name)).setText("周八");
        view(add, R.id.tv_commit).performClick();
        assertEquals("请输入收货人手机号", lastToast());
        ((EditText) view(add, R.id.et_phone)).setText("13600000000");
        view(add, R.id.tv_commit).performClick();
        assertEquals("请输入详细地址", lastToast());
        ((EditText) view(add, R.id.et_address)).setText("中山路7号");
        view(add, R.id.tv_commit).performClick();
        assertEquals("请选择省市区", lastToast());
        // After the last refusal nothing has been sent: the screen stays open and the server still
        // holds no addresses.
        settle();
        assertFalse(add.isFinishing());
        assertEquals(0, addresses(token).size());

        // an address that is not the member's: the server's message is shown
        Robolectric.buildActivity(AddAddressActivity.class, new Intent()
                .putExtra(AddAddressActivity.UPDATE_KEY, true)
                .putExtra(AddAddressActivity.ADDRESS_DATA_KEY, "A-none")).setup();
        // The edit screen loads the address by id when it starts; the server refuses this id, and
        // its message must become the toast.
        waitFor(() -> "地址不存在".equals(lastToast()));
    }
}
