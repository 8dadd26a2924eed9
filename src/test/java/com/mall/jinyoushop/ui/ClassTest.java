/*
 * UI tests for the categories tab of the home screen. First-level categories are on the left;
 * second-level groups are on the right, each with a nested list of third-level items. The stored
 * first-run flag is set so the home screen opens directly. switchFragment(1) then shows the tab,
 * and tests wait for the three seeded first-level categories before reading rows by adapter
 * position. A pull to refresh, a null category answer and tapping a leaf into the search screen
 * are each checked by what the lists hold afterwards.
 */
package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.ui.activity.HomeActivity;
import com.mall.jinyoushop.ui.activity.SearchActivity;
import com.mall.jinyoushop.ui.fragment.ClassFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Categories tab: first level on the left, second and third on the right, a leaf searches. */
public class ClassTest extends AppTestCase {

    private static View item(RecyclerView list, int position) {
        // Polls until the list has bound a holder at the position, then returns its item view.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void refreshShowsFirstCategoryAndNoCategoriesLeaveListsEmpty() {
        // Sets the same stored flag as the other test, so the home screen opens without a
        // first-run prompt.
        SPStaticUtils.put("first", "first");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.switchFragment(1);
        RecyclerView titles = view(home, R.id.titleRv);
        RecyclerView content = view(home, R.id.contentRv);
        waitFor(() -> titles.getAdapter().getItemCount() == 3);
        // The second category is selected first, so the refresh's return to the first category can
        // be seen.
        item(titles, 1).performClick();
        SmartRefreshLayout smart = ((View) titles.getParent()).findViewById(R.id.smart);
        // a pull to refresh shows the first category on both sides
        smart.autoRefresh();
        // The first category has two groups; waiting until refreshing stops keeps the selection
        // from being read mid-load.
        waitFor(() -> content.getAdapter().getItemCount() == 2 && !smart.isRefreshing());
        assertTrue(item(titles, 0).findViewById(R.id.name).isSelected());
        assertFalse(item(titles, 1).findViewById(R.id.name).isSelected());
        // a shop without categories answers none: both lists empty
        server.answerNullOnce("buyer/goods/category/get/0");
        smart.autoRefresh();
        // Both sides must end up empty after the null top-level answer.
        waitFor(() -> titles.getAdapter().getItemCount() == 0 && !smart.isRefreshing());
        assertEquals(0, content.getAdapter().getItemCount());
    }

    @Test
    public void searchBoxAndCategoriesLeadToSearch() {
        SPStaticUtils.put("first", "first"); // a returning user: no permission prompt
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.switchFragment(1);
        // The search box is in the fragment's own view, so it is found through the fragment
        // manager.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ClassFragment) {
                fragment.getView().findViewById(R.id.search).performClick();
                assertEquals(SearchActivity.class.getName(),
                        shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
        }
        RecyclerView titles = view(home, R.id.titleRv);
        RecyclerView content = view(home, R.id.contentRv);
        waitFor(() -> titles.getAdapter().getItemCount() == 3);
        assertEquals("服饰鞋包", name(titles, 0));
        assertEquals(2, content.getAdapter().getItemCount());
        assertEquals("鞋靴", name(content, 1));

        item(titles, 1).performClick();
        // No wait is needed: the right side is expected to switch to the second category's single
        // group as soon as the click is handled.
        assertEquals(1, content.getAdapter().getItemCount());
        assertEquals("手机通讯", name(content, 0));
        RecyclerView leaves = item(content, 0).findViewById(R.id.childRv);
        assertEquals("耳机", name(leaves, 1));
        // Tapping a leaf starts the search screen; the test builds it from that intent, and it
        // must find exactly one goods.
        item(leaves, 1).performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView grid = view(search, R.id.hengRv);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // Settles after the first results arrive, so a later load would show up before the count
        // is checked.
        settle();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("真无线蓝牙降噪耳机", ((TextView) item(grid, 0).findViewById(R.id.title)).getText().toString());
    }
}
