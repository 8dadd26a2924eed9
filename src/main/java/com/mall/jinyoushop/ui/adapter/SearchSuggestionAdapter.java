/*
 * Lists search suggestion strings and highlights the current search key in red within each one.
 * The key is adapter state set by setSuggestionText and read on every bind, so rows bound after a
 * change use the new key.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.github.vipulasri.timelineview.TimelineView;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;

public final class SearchSuggestionAdapter extends AppAdapter<String> {

    private String key;

    public SearchSuggestionAdapter(Context context) {
        super(context);
    }

    public void setSuggestionText(String key) {
        this.key = key;
    }

    @Override
    public SearchSuggestionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchSuggestionAdapter.ViewHolder();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the timeline library using a fixed total of 10 instead of the item
        // count. onCreateViewHolder ignores viewType, so every type gets the same layout.
        return TimelineView.getTimeLineViewType(position, 10);
    }

    private final class ViewHolder extends AppAdapter<String>.ViewHolder {

        private TextView suggestion = findViewById(R.id.suggestion);

        private ViewHolder() {
            super(R.layout.item_search_suggestion);
        }

        @Override
        public void onBindView(int position) {
            String item = getItem(position);
            suggestion.setText(item);
            // Highlight the first occurrence of the search key
            if (ObjectUtils.isNotEmpty(key) && item.contains(key)) {
                SpannableStringBuilder builder = new SpannableStringBuilder(item);
                // For example, key ab in item xaby gives indexOf 1, so the span covers indexes 1
                // to 3 and colors ab. The exclusive flags keep text inserted at either edge from
                // taking the color.
                builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.red_f91924)), item.indexOf(key), item.indexOf(key) + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                suggestion.setText(builder);
            } else {
                suggestion.setText(item);
            }
        }
    }
}
