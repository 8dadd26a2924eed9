/*
 * Tests MyMessageActivity's paged list and MyMessageDetailActivity against messages created on the
 * test server. member logs a new mobile in and credits recharges so that it holds a known number
 * of messages; row scrolls the RecyclerView and waits until a holder is bound at a position. The
 * tests expect pages of ten, newest first: load-more on the refresh layout fetches the next page,
 * and a pause and resume reload from page one.
 */
package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.http.EasyConfig;
import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.constant.SpConstant;
import com.mall.jinyoushop.ui.activity.mine.MyMessageActivity;
import com.mall.jinyoushop.ui.activity.mine.MyMessageDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** My messages: the paged list and reading one. */
public class MessageTest extends AppTestCase {

    /** A new member holding the welcome message plus one "充值到账" message per credit. */
    private static String member(String mobile, int credits) {
        // A new member starts with one welcome message.
        String token = login(mobile);
        for (int i = 0; i < credits; i++) {
            // Each recharge is created through the buyer API and then credited by the server,
            // which adds one message; with credits = 11 the member holds 12 messages.
            server.creditRecharge(call("POST", "buyer/trade/recharge", token, "price=10&rechargeWay=ALIPAY")
                    .getAsJsonObject("result").get("rechargeSn").getAsString());
        }
        return token;
    }

    private static View row(RecyclerView rv, int position) {
        // Only rows on screen get a view holder, so the list scrolls first and then waits for
        // layout to bind the position.
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void messagesAreListedAndPaged() {
        // 11 recharge messages plus the welcome make 12: a first page of 10 and a second page of
        // 2.
        member("13800001301", 11);
        ActivityController<MyMessageActivity> controller = Robolectric.buildActivity(MyMessageActivity.class).setup();
        MyMessageActivity activity = controller.get();
        RecyclerView rv = view(activity, R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        View first = row(rv, 0);
        assertEquals("充值到账", text(first, R.id.tv_msg_type));
        assertEquals("您的充值 10.00 元已到账。", text(first, R.id.tv_msg));
        // The time must read as yyyy-MM-dd HH:mm:ss.
        assertTrue(text(first, R.id.tv_msg_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // New messages are unread, so the dot shows.
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_unread).getVisibility());
        ImageView icon = first.findViewById(R.id.img_msg_type);
        assertEquals(R.mipmap.xtxx, shadowOf(icon.getDrawable()).getCreatedFromResId());

        SmartRefreshLayout refresh = view(activity, R.id.refresh_layout);
        refresh.autoLoadMore();
        // Waiting for the state to return to None makes sure this load has finished before the
        // next pull.
        waitFor(() -> rv.getAdapter().getItemCount() == 12 && refresh.getState() == RefreshState.None);
        // The welcome message is the oldest, so it comes last at position 11.
        assertEquals("欢迎加入金优商城", text(row(rv, 11), R.id.tv_msg_type));
        // past the end: "no more", the list stays, and the next pull asks for page 3 again
        refresh.autoLoadMore();
        waitFor(() -> "没有更多了".equals(lastToast()) && refresh.getState() == RefreshState.None);
        // A page past the end leaves the 12 loaded rows in place.
        assertEquals(12, rv.getAdapter().getItemCount());
        // coming back reloads from page 1
        controller.pause().resume();
        // Resuming drops the second page and shows the first 10 again.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
    }

    @Test
    public void readingAMessageClearsItsDotAndTheUnreadCount() {
        String token = member("13800001302", 1);
        // One recharge plus the welcome gives 2 unread.
        assertEquals(2, call("GET", "buyer/message/member/count", token, null).get("result").getAsInt());
        ActivityController<MyMessageActivity> list = Robolectric.buildActivity(MyMessageActivity.class).setup();
        RecyclerView rv = view(list.get(), R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The newer recharge is at position 0, so the welcome message is at position 1.
        View welcome = row(rv, 1);
        welcome.performClick();
        // Robolectric does not launch the started activity, so the captured intent is used to
        // build the detail screen by hand.
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        // The list is paused here so that resuming it later triggers the reload.
        list.pause();
        MyMessageDetailActivity detail = Robolectric.buildActivity(MyMessageDetailActivity.class, intent).setup().get();
        assertEquals("欢迎加入金优商城", ((TextView) view(detail, R.id.tv_title)).getText().toString());
        assertEquals("新人注册即送100积分，快去逛逛吧！", ((TextView) view(detail, R.id.tv_content)).getText().toString());
        // The detail shows the same time string as the list row.
        assertEquals(text(welcome, R.id.tv_msg_time), ((TextView) view(detail, R.id.tv_time)).getText().toString());
        // Opening the detail marks the message read on the server asynchronously, taking the count
        // from 2 to 1.
        waitFor(() -> call("GET", "buyer/message/member/count", token, null).get("result").getAsInt() == 1);

        list.resume();
        // After the reload only the message just read loses its dot.
        waitFor(() -> row(rv, 1).findViewById(R.id.view_unread).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.view_unread).getVisibility());
    }

    @Test
    public void aFailedListShowsTheServerMessage() {
        // With the token removed from both the preferences and the headers, the list request is
        // refused, its message becomes the toast and the list stays empty.
        SPStaticUtils.remove(SpConstant.ACCESS_TOKEN);
        EasyConfig.getInstance().getHeaders().remove("accessToken");
        MyMessageActivity activity = Robolectric.setupActivity(MyMessageActivity.class);
        waitFor(() -> "请先登录".equals(lastToast()));
        assertEquals(0, ((RecyclerView) view(activity, R.id.recyclerview)).getAdapter().getItemCount());
    }
}
