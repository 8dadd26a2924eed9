/*
 * Checks the wallet screens against the test server: balance display, withdrawal to a bound bank
 * card, binding and replacing a card, and the billing detail list with paging. Money enters
 * through fund, which posts a recharge and has the server credit it, and outcomes are confirmed
 * through the buyer API as well as on screen. Screens are opened from WalletActivity by taking the
 * started intent and building the next activity from it. Offline steps end by pointing AppConfig
 * back at the test server.
 */
package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.other.AppConfig;
import com.mall.jinyoushop.ui.activity.wallet.BillingDetailActivity;
import com.mall.jinyoushop.ui.activity.wallet.BindCardActivity;
import com.mall.jinyoushop.ui.activity.wallet.WalletActivity;
import com.mall.jinyoushop.ui.activity.wallet.WithDrawActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Wallet: balance, withdrawal, bank cards and the billing detail. */
public class WalletTest extends AppTestCase {

    /**
     * Form body for tieCard with the bank and account name URL-encoded as UTF-8; the number and
     * its confirmation match so the binding is accepted.
     */
    private static final String CARD = "bank=" + URLEncoder.encode("招商银行", StandardCharsets.UTF_8)
            + "&accountName=" + URLEncoder.encode("张三", StandardCharsets.UTF_8)
            + "&acnumber=6225880012345678&confirmAcnumber=6225880012345678";

    /** Money in: a recharge the seller confirms. */
    private static void fund(String token, String price) {
        // A recharge only adds to the balance once the server credits its recharge number.
        String sn = call("POST", "buyer/trade/recharge", token, "price=" + price + "&rechargeWay=ALIPAY")
                .getAsJsonObject("result").get("rechargeSn").getAsString();
        server.creditRecharge(sn);
    }

    private static double wallet(String token) {
        // Reads memberWallet as a double, so callers compare with a tolerance.
        return call("GET", "buyer/wallet/wallet", token, null).getAsJsonObject("result").get("memberWallet").getAsDouble();
    }

    private static JsonArray cards(String token) {
        return call("POST", "buyer/member/cosbank/list", token, "").getAsJsonArray("result");
    }

    private static Intent next(Activity activity) {
        // Waits for a launch without consuming it, then takes it, so each call returns one started
        // intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ActivityController<WithDrawActivity> withDrawScreen(String token) {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        settle();
        // With a card bound, the withdraw button leads to WithDrawActivity; without one it leads
        // to BindCardActivity, as tested below.
        view(wallet, R.id.tv_withdraw).performClick();
        Intent intent = next(wallet);
        assertEquals(WithDrawActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WithDrawActivity.class, intent).setup();
    }

    @Test
    public void balanceIsQueriedOnEveryResume() {
        String token = login("13100000001");
        ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class).setup();
        // A new member starts at "0"; after a recharge of 120.5, pause and resume must show
        // "120.50" with two decimals, so the balance is asked for again on resume.
        waitFor(() -> "0".equals(text(controller.get(), R.id.tv_balance)));
        fund(token, "120.5");
        controller.pause().resume();
        waitFor(() -> "120.50".equals(text(controller.get(), R.id.tv_balance)));
    }

    @Test
    public void withdrawToBoundCard() {
        String token = login("13100000002");
        fund(token, "100");
        call("POST", "buyer/member/cosbank/tieCard", token, CARD);
        WithDrawActivity screen = withDrawScreen(token).get();
        // The bound card's bank and number and the balance fill the screen on opening.
        assertEquals("招商银行", text(screen, R.id.tv_bank_type));
        assertEquals("6225880012345678", text(screen, R.id.tv_bank_code));
        assertEquals("100.00", text(screen, R.id.tv_balance));
        ((EditText) view(screen, R.id.et_balance)).setText("30");
        // 30 of 100 is withdrawn; the screen closes on success and the server balance falls to 70.
        view(screen, R.id.tv_option).performClick();
        waitFor(screen::isFinishing);
        assertEquals("提现申请已提交", lastToast());
        assertEquals(70.0, wallet(token), 0.001);
    }

    @Test
    public void withdrawRefusesEmptyAndTooMuch() {
        String token = login("13100000003");
        fund(token, "50");
        call("POST", "buyer/member/cosbank/tieCard", token, CARD);
        WithDrawActivity screen = withDrawScreen(token).get();
        // An empty amount is refused on the device.
        view(screen, R.id.tv_option).performClick();
        assertEquals("请输入金额", lastToast());
        ((EditText) view(screen, R.id.et_balance)).setText(".");
        view(screen, R.id.tv_option).performClick();
        assertEquals("请输入金额", lastToast());
        ((EditText) view(screen, R.id.et_balance)).setText("50.01");
        view(screen, R.id.tv_option).performClick();
        waitFor(() -> "提现金额超出可用余额".equals(lastToast()));
        assertFalse(screen.isFinishing());
        assertEquals(50.0, wallet(token), 0.001);
    }

    @Test
    public void withdrawWithoutCardBindsOne() {
        String token = login("13100000004");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        settle();
        view(wallet, R.id.tv_withdraw).performClick();
        Intent intent = next(wallet);
        assertEquals(BindCardActivity.class.getName(), intent.getComponent().getClassName());
        BindCardActivity bind = Robolectric.buildActivity(BindCardActivity.class, intent).setup().get();
        settle();
        // Opens the bank menu dialog, which lists five banks; item 1 is picked by its position.
        view(bind, R.id.img_select_bank).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView banks = dialog.findViewById(R.id.lv_menu_list);
        assertEquals(5, banks.getAdapter().getCount());
        shadowOf(banks).performItemClick(1);
        assertEquals("中国建设银行", text(bind, R.id.tv_select_bank));
        ((EditText) view(bind, R.id.et_address)).setText("广州");
        ((EditText) view(bind, R.id.et_username)).setText("李四");
        ((EditText) view(bind, R.id.et_card)).setText("6217000011112222");
        ((EditText) view(bind, R.id.et_sure_card)).setText("6217000011112222");
        // The address field is stored as the card's city, as read back below.
        view(bind, R.id.tv_sure).performClick();
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", lastToast());
        JsonObject card = cards(token).get(0).getAsJsonObject();
        assertEquals("中国建设银行", card.get("bank").getAsString());
        assertEquals("李四", card.get("accountName").getAsString());
        assertEquals("6217000011112222", card.get("acnumber").getAsString());
        assertEquals("广州", card.get("city").getAsString());
    }

    @Test
    public void changeCardFromWithdrawScreen() {
        String token = login("13100000005");
        call("POST", "buyer/member/cosbank/tieCard", token, CARD);
        ActivityController<WithDrawActivity> controller = withDrawScreen(token);
        WithDrawActivity screen = controller.get();
        ViewGroup bar = view(screen, R.id.title);
        // Every child labelled with the change text is clicked; the loop does not stop at the
        // first match.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof TextView && "更换银行卡".contentEquals(((TextView) child).getText())) {
                child.performClick();
            }
        }
        Intent bindIntent = next(screen);
        // The withdraw screen is paused while the bind screen runs in front of it.
        controller.pause();
        BindCardActivity bind = Robolectric.buildActivity(BindCardActivity.class, bindIntent).setup().get();
        settle();
        // The bind screen opens filled with the current card, both number fields included.
        assertEquals("招商银行", text(bind, R.id.tv_select_bank));
        assertEquals("张三", text(bind, R.id.et_username));
        assertEquals("6225880012345678", text(bind, R.id.et_sure_card));
        // the two numbers must match
        ((EditText) view(bind, R.id.et_card)).setText("6225880099998888");
        // Differing numbers are refused with a toast and the screen stays open.
        view(bind, R.id.tv_sure).performClick();
        waitFor(() -> "两次输入的卡号不一致".equals(lastToast()));
        assertFalse(bind.isFinishing());
        ((EditText) view(bind, R.id.et_sure_card)).setText("6225880099998888");
        view(bind, R.id.tv_sure).performClick();
        waitFor(bind::isFinishing);
        JsonArray cards = cards(token);
        // Binding again replaces the card: the member still has one, now with the new number.
        assertEquals(1, cards.size());
        assertEquals("6225880099998888", cards.get(0).getAsJsonObject().get("acnumber").getAsString());
        // back on the withdraw screen the new card shows
        shadowOf(screen).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        controller.resume();
        assertEquals("6225880099998888", text(screen, R.id.tv_bank_code));
    }

    @Test
    public void billingDetailNewestFirstAndPaged() {
        String token = login("13100000006");
        // Eleven recharges of 10 plus one withdrawal make 12 bill records; a page holds 10.
        for (int i = 0; i < 11; i++) {
            fund(token, "10");
        }
        call("POST", "buyer/member/cosbank/tieCard", token, CARD);
        JsonObject card = cards(token).get(0).getAsJsonObject();
        call("POST", "buyer/wallet/wallet/withdrawal", token,
                "price=30&cashWay=BANK_TRANSFER&cwAccountId=" + card.get("id").getAsString());
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        view(wallet, R.id.tv_billing_detail).performClick();
        BillingDetailActivity detail = Robolectric.buildActivity(BillingDetailActivity.class, next(wallet)).setup().get();
        RecyclerView list = view(detail, R.id.recyclerview_billing);
        // Waiting for more than one child ensures the first two rows are laid out before they are
        // read.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 1);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        // Newest first: the withdrawal made last is row 0, showing the last four digits of the
        // card number and -30.00; row 1 is a recharge with a separate "+" sign and 10.00.
        assertEquals("余额提现", ((TextView) first.findViewById(R.id.tv_option_status)).getText().toString());
        assertEquals("提现到招商银行（尾号5678）", ((TextView) first.findViewById(R.id.tv_option)).getText().toString());
        assertEquals("-30.00", ((TextView) first.findViewById(R.id.tv_billing)).getText().toString());
        assertEquals("余额充值", ((TextView) second.findViewById(R.id.tv_option_status)).getText().toString());
        assertEquals("+", ((TextView) second.findViewById(R.id.tv_billing_option)).getText().toString());
        assertEquals("10.00", ((TextView) second.findViewById(R.id.tv_billing)).getText().toString());
        SmartRefreshLayout refresh = view(detail, R.id.refresh_layout);
        // a failed load-more is asked for again
        goOffline();
        // Offline, the load-more fails with the network toast and the layout returns to its idle
        // state, so it can be asked again.
        refresh.autoLoadMore();
        waitFor(() -> "网络请求失败，请检查网络连接".equals(lastToast()) && refresh.getState() == RefreshState.None);
        AppConfig.setHostUrl(server.url());
        refresh.autoLoadMore();
        // The retried page brings the remaining 2 records, 10 + 2 = 12.
        waitFor(() -> list.getAdapter().getItemCount() == 12 && refresh.getState() == RefreshState.None);
        // With all 12 loaded, another load-more still starts but reports there is no more and adds
        // nothing.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> "没有更多了".equals(lastToast()));
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
