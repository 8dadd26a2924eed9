/*
 * Opens HomeActivity as a returning user and compares the sizes of its bargain and group-buy lists
 * with the same endpoints queried directly, then checks the two rules dialogs, the switch between
 * panels and the search entry. records fetches page 1 of 15 items and accepts a result that is
 * either a bare array or an object holding records.
 */
package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.blankj.utilcode.util.SPStaticUtils;
import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.ui.activity.HomeActivity;
import com.mall.jinyoushop.ui.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Activity tab (where the app opens): bargain and group-buy panels, rules and search. */
public class ActivityTabTest extends AppTestCase {

    /**
     * Appends paging with "&" when the path already has a query, so
     * "…gleGoods?promotionStatus=START" becomes
     * "…?promotionStatus=START&pageNumber=1&pageSize=15", while "buyer/promotion/pintuan" gets
     * "?pageNumber=1&pageSize=15".
     */
    private static int records(String path) {
        JsonElement result = call("GET", path + (path.contains("?") ? "&" : "?") + "pageNumber=1&pageSize=15", null, null)
                .get("result");
        // Counts the array itself or the page object's records field, at most 15 either way.
        return (result.isJsonArray() ? result : result.getAsJsonObject().get("records")).getAsJsonArray().size();
    }

    @Test
    public void bargainAndGroupBuyPanelsRulesAndSearch() {
        SPStaticUtils.put("first", "first"); // a returning user: no permission prompt
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        RecyclerView bargains = view(home, R.id.rushRv2);
        RecyclerView rushing = view(home, R.id.rushRv);
        RecyclerView groups = view(home, R.id.collageRv);
        RecyclerView groupsTwo = view(home, R.id.collageRv_two);
        int kj = records("buyer/promotion/kanjiaGoods/api/gleGoods?promotionStatus=START");
        int kjRushing = records("buyer/promotion/kanjiaGoods/api/rushing?promotionStatus=START");
        int pt = records("buyer/promotion/pintuan");
        // Guards the seeded data: pt must exceed 3 so the second group-buy list also gets rows.
        assertTrue(kj > 0 && kjRushing > 0 && pt > 3);
        // The group-buy results are split, the first three in one list and the rest in the other;
        // pt = 5 would give 3 and 2.
        waitFor(() -> bargains.getAdapter().getItemCount() == kj && rushing.getAdapter().getItemCount() == kjRushing
                && groups.getAdapter().getItemCount() == 3 && groupsTwo.getAdapter().getItemCount() == pt - 3);
        // The bargain panel is the one shown on opening.
        assertEquals(View.VISIBLE, view(home, R.id.kj_model).getVisibility());

        view(home, R.id.tv_rules).performClick();
        // getLatestDialog returns the most recently created dialog, the rules one just opened.
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        rules.findViewById(R.id.tv_know).performClick();
        assertFalse(rules.isShowing());

        view(home, R.id.pt_tv).performClick();
        assertEquals(View.VISIBLE, view(home, R.id.pt_model).getVisibility());
        assertEquals(View.GONE, view(home, R.id.kj_model).getVisibility());
        view(home, R.id.tv_rules_collage).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A different dialog object from the bargain rules, so each panel opens its own.
        assertTrue(ShadowDialog.getLatestDialog() != rules);

        view(home, R.id.search).performClick();
        // Robolectric records started activities without launching them, so the next started
        // intent is checked by class name.
        assertEquals(SearchActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
