/*
 * Exercises the search flow under Robolectric against the test server: SearchAboutActivity for
 * suggestions and the history kept in shared preferences, then SearchActivity for results,
 * sorting, paging, the filter drawer and the grid and list layouts. SearchAboutActivity hands a
 * keyword to SearchActivity through a started intent, which keywordOfNext reads back instead of
 * launching it. History is stored as a JSON array string under SEARCH_HISTORY and cleared before
 * each test. Result checks compare product names in display order, joined by semicolons.
 */
package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.ui.activity.GoodsDetailActivity;
import com.mall.jinyoushop.ui.activity.SearchAboutActivity;
import com.mall.jinyoushop.ui.activity.SearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Search suggestions and history; search with sort, filter and the two layouts. */
public class SearchTest extends AppTestCase {

    private static View item(RecyclerView list, int position) {
        // It only waits and never scrolls, so it suits lists short enough to lay out every row.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String keywordOfNext(Activity activity) {
        // Consumes the started intent, so each call checks the next launch; it fails unless the
        // target is SearchActivity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("keyword");
    }

    private static SearchActivity search(String keyword) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("keyword", keyword)).setup().get();
        // settle lets the first search request answer before the test reads the grid.
        settle();
        return activity;
    }

    /** Product names shown in the grid, in order. */
    private static String names(SearchActivity activity) {
        RecyclerView grid = view(activity, R.id.hengRv);
        StringBuilder names = new StringBuilder();
        // Each name is followed by ';', so three results read like "a;b;c;" with a trailing
        // separator.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.append(((TextView) item(grid, i).findViewById(R.id.title)).getText()).append(';');
        }
        return names.toString();
    }

    @Before
    public void noHistory() {
        // preferences outlive a test here
        SPStaticUtils.remove("SEARCH_HISTORY");
    }

    @Test
    public void suggestionsHistoryAndSearch() {
        SearchAboutActivity about = Robolectric.setupActivity(SearchAboutActivity.class);
        // A fresh screen with no history shows the empty view.
        assertEquals(View.VISIBLE, view(about, R.id.cl_empty).getVisibility());
        ((EditText) view(about, R.id.et_search)).setText("耳机");
        waitFor(() -> view(about, R.id.cl_suggestion).getVisibility() == View.VISIBLE);
        RecyclerView suggestions = view(about, R.id.rv_suggestion);
        assertEquals(2, suggestions.getAdapter().getItemCount());
        Spanned first = (Spanned) ((TextView) item(suggestions, 0).findViewById(R.id.suggestion)).getText();
        // The keyword is coloured inside the suggestion: in the 9-character name of the first
        // result the two-character keyword starts at index 7, so the first ForegroundColorSpan
        // found in 0..9 starts at 7.
        assertEquals(7, first.getSpanStart(first.getSpans(0, 9, ForegroundColorSpan.class)[0]));
        item(suggestions, 0).performClick();
        assertEquals("真无线蓝牙降噪耳机", keywordOfNext(about));

        // The search button sends the typed text, not a suggestion.
        view(about, R.id.tv_search).performClick();
        assertEquals("耳机", keywordOfNext(about));
        // a new screen shows the kept history; a tag searches again; the bin clears it
        SearchAboutActivity again = Robolectric.setupActivity(SearchAboutActivity.class);
        assertEquals(View.VISIBLE, view(again, R.id.cl_history).getVisibility());
        TagFlowLayout tags = view(again, R.id.tfl_history);
        // Both searches were kept, the tapped suggestion and then the typed keyword, so tag 1 is
        // the typed 耳机.
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(1).performClick();
        assertEquals("耳机", keywordOfNext(again));
        view(again, R.id.iv_delete).performClick();
        assertEquals(View.VISIBLE, view(again, R.id.cl_empty).getVisibility());
        // Clearing stores an empty string under the key rather than leaving the old array.
        assertEquals("", SPStaticUtils.getString("SEARCH_HISTORY"));
    }

    @Test
    public void historyRules() {
        SearchAboutActivity about = Robolectric.setupActivity(SearchAboutActivity.class);
        EditText edit = view(about, R.id.et_search);
        // an empty search and a repeated keyword are not kept; a suggestion tap is kept
        view(about, R.id.tv_search).performClick();
        edit.setText("T恤");
        view(about, R.id.tv_search).performClick();
        // The same keyword searched twice is stored once.
        view(about, R.id.tv_search).performClick();
        waitFor(() -> view(about, R.id.cl_suggestion).getVisibility() == View.VISIBLE);
        item(view(about, R.id.rv_suggestion), 0).performClick();
        // The stored array keeps first-use order: the typed T恤, then the suggestion tapped after
        // it.
        assertEquals("[\"T恤\",\"纯棉圆领短袖T恤\"]", SPStaticUtils.getString("SEARCH_HISTORY"));
        // a key without suggestions shows the history again
        edit.setText("无此商品");
        // A keyword with no suggestions hides the suggestion panel.
        waitFor(() -> view(about, R.id.cl_suggestion).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, view(about, R.id.cl_history).getVisibility());
        // clearing the field before the answer comes keeps the history, not late suggestions
        edit.setText("耳机");
        edit.setText("");
        // settle lets the pending suggestion answer arrive; it must not bring the panel back
        // because the field is empty by then.
        settle();
        assertEquals(View.GONE, view(about, R.id.cl_suggestion).getVisibility());
        assertEquals(View.VISIBLE, view(about, R.id.cl_history).getVisibility());
    }

    @Test
    public void searchSortsAndOpensGoods() {
        SearchActivity activity = search("服饰");
        assertEquals("夏季碎花雪纺连衣裙;纯棉圆领短袖T恤;轻便透气跑步鞋;", names(activity));
        // the next page is appended: here it is empty
        ((SmartRefreshLayout) view(activity, R.id.smart)).autoLoadMore();
        settle();
        // The first page already held all three results, so the next page is empty and the count
        // stays 3.
        assertEquals(3, ((RecyclerView) view(activity, R.id.hengRv)).getAdapter().getItemCount());
        view(activity, R.id.sort_price).performClick();
        settle();
        assertTrue(names(activity).startsWith("纯棉圆领短袖T恤"));
        // A second tap on price changes the order again so that a different product leads, showing
        // the tap switches direction.
        view(activity, R.id.sort_price).performClick();
        settle();
        assertTrue(names(activity).startsWith("轻便透气跑步鞋"));
        view(activity, R.id.sort_sales).performClick();
        settle();
        // Sales order differs from the default only in the last two places.
        assertEquals("夏季碎花雪纺连衣裙;轻便透气跑步鞋;纯棉圆领短袖T恤;", names(activity));
        // 综合 asks with no sort again
        view(activity, R.id.sort_comp).performClick();
        settle();
        assertEquals("夏季碎花雪纺连衣裙;纯棉圆领短袖T恤;轻便透气跑步鞋;", names(activity));
        // list view, then a result opens goods detail
        view(activity, R.id.search_layout_view).performClick();
        // Switching to the list layout hides the grid; the list shuRV now holds the results.
        assertEquals(View.GONE, view(activity, R.id.hengRv).getVisibility());
        // Position 1 in the default order is the second product, whose goods and SKU ids the
        // detail intent must carry under goodsId and sKuId.
        item(view(activity, R.id.shuRV), 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("g2", intent.getStringExtra("goodsId"));
        assertEquals("s21", intent.getStringExtra("sKuId"));
    }

    @Test
    public void filterDrawerBrandsCategoriesAndPrice() {
        SearchActivity activity = search("服饰");
        DrawerLayout drawer = view(activity, R.id.dl_drawer);
        view(activity, R.id.sort_screening).performClick();
        // the drawer slides as it is drawn; no drawing happens here, so step its scroll
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(view(activity, R.id.dl_menu));
        });
        RecyclerView brands = view(activity, R.id.menu_brandRv);
        RecyclerView categories = view(activity, R.id.menu_classRv);
        // The drawer offers three categories for this search.
        assertEquals(3, categories.getAdapter().getItemCount());
        item(brands, 0).performClick();
        // Filters only apply when ensure is tapped; brand 0 narrows three results to two.
        view(activity, R.id.menu_ensure).performClick();
        settle();
        assertEquals("夏季碎花雪纺连衣裙;纯棉圆领短袖T恤;", names(activity));
        // Category 1 and a maximum price of 100 are added while brand 0 stays chosen, and together
        // they leave one result.
        item(categories, 1).performClick();
        ((EditText) view(activity, R.id.menu_max_price)).setText("100");
        view(activity, R.id.menu_ensure).performClick();
        settle();
        assertEquals("纯棉圆领短袖T恤;", names(activity));
        // reset then ensure shows everything again
        view(activity, R.id.menu_reset).performClick();
        // After reset, ensure applies no filters and all three results return.
        view(activity, R.id.menu_ensure).performClick();
        settle();
        assertEquals(3, ((RecyclerView) view(activity, R.id.hengRv)).getAdapter().getItemCount());
    }

    @Test
    public void badPriceShowsServerMessage() {
        SearchActivity activity = search("服饰");
        ((EditText) view(activity, R.id.menu_mini_price)).setText("abc");
        // A minimum price that is not a number is still sent, and the server's refusal text is
        // shown in a tips dialog.
        view(activity, R.id.menu_ensure).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_message);
        assertEquals("价格区间格式不正确", message.getText().toString());
        // The earlier results stay in the grid after the refusal.
        assertFalse(names(activity).isEmpty());
    }
}
