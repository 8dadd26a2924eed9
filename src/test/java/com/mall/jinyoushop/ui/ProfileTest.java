/*
 * Exercises the points, profile-editing and feedback screens against the test server, checking
 * both what each screen shows and what the server stores afterwards. Each test logs in a fresh
 * member, drives the screen through Robolectric and reads the result back from views and toasts,
 * or from the server's member record and last feedback. Image picking is faked by granting the
 * storage and camera permission groups and returning files written to the cache directory as the
 * picker's result. Failures are provoked with logOut, which drops the token from both the stored
 * preferences and the request headers, so the next save or submit is refused.
 */
package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.constant.SpConstant;
import com.mall.jinyoushop.ui.activity.FeedbackActivity;
import com.mall.jinyoushop.ui.activity.JiFenActivity;
import com.mall.jinyoushop.ui.activity.UserInfoActivity;
import com.mall.jinyoushop.ui.adapter.ManyImgSelectAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.yanzhenjie.permission.runtime.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

/** My points, editing my profile, and feedback. */
public class ProfileTest extends AppTestCase {

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Reads the member record from the passport endpoint; userInfo passes this same JSON to the
     * screen, and the tests read it back after saving.
     */
    private static JsonObject member(String token) {
        return call("GET", "buyer/passport/member", token, null).getAsJsonObject("result");
    }

    private static void logOut() {
        SPStaticUtils.remove(SpConstant.ACCESS_TOKEN);
        EasyConfig.getInstance().getHeaders().remove("accessToken");
    }

    /**
     * Both groups are granted because the picker opens only once storage and camera are allowed,
     * as profileRulesAndFailures shows.
     */
    private static void grantPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.CAMERA);
    }

    /** Answers the picker the activity just opened with the given files (empty ones when size is 0). */
    private static void answerPicker(Activity activity, int count, int size) throws Exception {
        // getNextStartedActivity takes the picker intent off the queue so it can be answered with
        // receiveResult. The files are zero-filled, so a count of 2 and a size of 16 give two
        // 16-byte files, while a size of 0 gives empty ones.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lcw.library.imagepicker.ImagePickerActivity", picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("pick", ".png", activity.getCacheDir());
            Files.write(file.toPath(), new byte[size]);
            paths.add(file.getPath());
        }
        // The paths go back under "selectItems" with RESULT_OK, the way the picker returns a
        // selection.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", paths));
    }

    private static UserInfoActivity userInfo(String token) {
        // The screen receives the member JSON as the "user" extra, so it opens showing what the
        // server currently holds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("user", member(token).toString());
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    @Test
    public void pointsAndHistoryAreShown() {
        login("13800001311");
        JiFenActivity activity = Robolectric.setupActivity(JiFenActivity.class);
        RecyclerView rv = view(activity, R.id.jfRv);
        // A new member's history holds one entry of 100 from registration; the wait covers both
        // the list and the header number, since they load separately.
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && "100".equals(text(view(activity, R.id.jfnumber))));
        assertEquals("累计获得：100", text(view(activity, R.id.jifentotal)));
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("100", text(row.findViewById(R.id.number)));
        assertEquals("注册赠送", text(row.findViewById(R.id.name)));
        // pulling to refresh or for more ends its spinner once the answer is in
        SmartRefreshLayout smart = view(activity, R.id.smart);
        // autoRefresh returns true when a refresh starts, and the state returning to None shows
        // the spinner has ended.
        assertTrue(smart.autoRefresh());
        waitFor(() -> smart.getState() == RefreshState.None);
        // a page past the end leaves the history as it is
        assertTrue(smart.autoLoadMore());
        waitFor(() -> smart.getState() == RefreshState.None);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Refreshing again still gives 1 row, so a refresh replaces the list rather than appending
        // to it.
        assertTrue(smart.autoRefresh());
        waitFor(() -> smart.getState() == RefreshState.None && rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void editProfileWithNewAvatar() throws Exception {
        String token = login("13800001312");
        grantPictures();
        UserInfoActivity activity = userInfo(token);
        EditText nick = view(activity, R.id.et_user_name);
        assertEquals("用户1312", nick.getText().toString());
        ImageView header = view(activity, R.id.img_header);
        // The old drawable is kept to compare by identity: the avatar counts as changed once a
        // different drawable object is set after the upload.
        Drawable before = header.getDrawable();
        header.performClick();
        answerPicker(activity, 1, 64);
        waitFor(() -> header.getDrawable() != before);

        nick.setText("小金");
        view(activity, R.id.ll_fmale).performClick();
        view(activity, R.id.tv_select_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May and the screen shows 1990-05-07.
        picker.updateDate(1990, 4, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1990-05-07".equals(text(view(activity, R.id.tv_select_birthday))));
        ((EditText) view(activity, R.id.et_address)).setText("广东省,深圳市");
        // Saving toasts and finishes the screen. The server then holds the new nickname, the sex 1
        // that the ll_fmale row selects, the birthday, the region and a face URL under the
        // server's upload path.
        view(activity, R.id.tv_save).performClick();
        waitFor(activity::isFinishing);
        assertEquals("保存成功", lastToast());

        JsonObject saved = member(token);
        assertEquals("小金", saved.get("nickName").getAsString());
        assertEquals(1, saved.get("sex").getAsInt());
        assertEquals("1990-05-07", saved.get("birthday").getAsString());
        assertEquals("广东省,深圳市", saved.get("region").getAsString());
        assertTrue(saved.get("face").getAsString().startsWith(server.url() + "upload/"));
    }

    @Test
    public void profileRulesAndFailures() throws Exception {
        String token = login("13800001313");
        // Sex, birthday and region are set directly on the server first, so the screen shows them
        // on opening; sex 1 puts the R.mipmap.xz image on img_fmale.
        call("PUT", "buyer/passport/member/editOwn", token, "sex=1&birthday=1985-03-02&region=%E5%8C%97%E4%BA%AC");
        UserInfoActivity activity = userInfo(token);
        assertEquals(R.mipmap.xz, shadowOf(((ImageView) view(activity, R.id.img_fmale)).getDrawable()).getCreatedFromResId());
        assertEquals("1985-03-02", text(view(activity, R.id.tv_select_birthday)));
        assertEquals("北京", ((EditText) view(activity, R.id.et_address)).getText().toString());
        // without storage and camera no picker opens; with them an empty file is refused by the upload
        view(activity, R.id.img_header).performClick();
        // No permission has been granted yet, so tapping the header starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        grantPictures();
        // tv_click opens the same picker as the header image; the empty file it returns is refused
        // by the upload.
        view(activity, R.id.tv_click).performClick();
        answerPicker(activity, 1, 0);
        waitFor(() -> "请选择要上传的文件".equals(lastToast()));
        // saving a new nickname keeps what was not touched
        ((EditText) view(activity, R.id.et_user_name)).setText("老金");
        view(activity, R.id.tv_save).performClick();
        waitFor(activity::isFinishing);
        JsonObject saved = member(token);
        assertEquals("老金", saved.get("nickName").getAsString());
        assertEquals(1, saved.get("sex").getAsInt());
        assertEquals("1985-03-02", saved.get("birthday").getAsString());
        // The face stays absent or null because the refused empty upload set no avatar.
        assertFalse(saved.has("face") && !saved.get("face").isJsonNull());
        // a refused save keeps the screen open
        UserInfoActivity again = userInfo(token);
        // The screen is built while still logged in so it opens with data; logging out afterwards
        // makes only the save fail.
        logOut();
        view(again, R.id.tv_save).performClick();
        waitFor(() -> "保存失败".equals(lastToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void feedbackWithImages() throws Exception {
        login("13800001314");
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        RecyclerView grid = view(activity, R.id.recyclerview_img);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        // Position 0 is the cell that opens the picker.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        answerPicker(activity, 2, 16);
        ManyImgSelectAdapter adapter = (ManyImgSelectAdapter) grid.getAdapter();
        waitFor(() -> adapter.getData().size() == 2 && adapter.getData().stream().allMatch(u -> u.startsWith(server.url() + "upload/")));
        // Two images give three cells: one per image plus one more.
        assertEquals(3, adapter.getItemCount());
        // a deleted image is not sent
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        // Closing the first image leaves one URL in the adapter's data, and only that URL is
        // submitted.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_close_btn).performClick();
        assertEquals(1, adapter.getData().size());

        ((EditText) view(activity, R.id.et_content)).setText("页面偶尔卡顿");
        ((EditText) view(activity, R.id.et_phone)).setText("13800001314");
        view(activity, R.id.tv_commit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("提交成功", lastToast());
        Map<String, Object> sent = server.lastFeedback();
        // The type is OTHER though none was chosen, and the images field equals the remaining URLs
        // joined by commas.
        assertEquals("OTHER", sent.get("type"));
        assertEquals("页面偶尔卡顿", sent.get("context"));
        assertEquals("13800001314", sent.get("mobile"));
        assertEquals(String.join(",", adapter.getData()), sent.get("images"));
    }

    @Test
    public void feedbackRulesAndFailure() {
        login("13800001315");
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        // Content is checked before the phone number, and both toasts appear at once without
        // waiting; the failed submit is awaited because it comes back from the server.
        view(activity, R.id.tv_commit).performClick();
        assertEquals("请输入您遇到的问题", lastToast());
        ((EditText) view(activity, R.id.et_content)).setText("建议");
        view(activity, R.id.tv_commit).performClick();
        assertEquals("请输入您的手机号", lastToast());
        ((EditText) view(activity, R.id.et_phone)).setText("13800001315");
        logOut();
        view(activity, R.id.tv_commit).performClick();
        waitFor(() -> "提交失败".equals(lastToast()));
        assertFalse(activity.isFinishing());
    }
}
