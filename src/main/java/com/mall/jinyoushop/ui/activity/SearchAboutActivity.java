/*
 * Runs the search entry screen: it shows past searches as tags and suggestions for the text being
 * typed, and opens SearchActivity with a "keyword" extra. History is a JSON list of strings kept
 * in preferences under "SEARCH_HISTORY". bindHistory loads it into searchHistories and bindAdapter
 * redraws it. addHistory appends to it and saves it back. Each text change either queries
 * suggestions or falls back to history. searchText holds the latest text so late network replies
 * can be discarded. initView must run before initData, because bindAdapter uses the views it
 * finds.
 */
package com.mall.jinyoushop.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.goods.SearchSuggestionApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.adapter.SearchSuggestionAdapter;
import com.mall.jinyoushop.ui.adapter.TagFlowSearchAdapter;
import com.shopping.base.BaseAdapter;
import com.shopping.widget.layout.WrapRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public final class SearchAboutActivity extends AppActivity implements TextWatcher, BaseAdapter.OnItemClickListener {
    private EditText etSearch;
    private ImageView ivBack;
    private TextView tvSearch;
    /**
     * Latest raw text from onTextChanged. The suggestion callbacks compare their key against it.
     */
    private String searchText;

    private ConstraintLayout clEmpty;
    private ImageView ivDelete;
    private TagFlowLayout tlfHistory;
    private ConstraintLayout clHistory;
    private ConstraintLayout clSuggestion;
    private WrapRecyclerView rvSuggestion;

    /**
     * Can be null after a load that finds nothing to parse, which is why addHistory creates the
     * list when it is null.
     */
    private List<String> searchHistories;
    /**
     * Last accepted suggestion list; onItemClick reads from it by position.
     */
    private List<String> searchSuggestions;
    private SearchSuggestionAdapter searchSuggestionAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_about;
    }

    @Override
    protected void initView() {
        etSearch = findViewById(R.id.et_search);
        ivBack = findViewById(R.id.iv_back);
        tvSearch = findViewById(R.id.tv_search);
        clEmpty = findViewById(R.id.cl_empty);
        ivDelete = findViewById(R.id.iv_delete);
        tlfHistory = findViewById(R.id.tfl_history);
        clHistory = findViewById(R.id.cl_history);
        clSuggestion = findViewById(R.id.cl_suggestion);
        rvSuggestion = findViewById(R.id.rv_suggestion);

        this.searchSuggestionAdapter = new SearchSuggestionAdapter(this);
        this.searchSuggestionAdapter.setOnItemClickListener(this);
        this.rvSuggestion.setAdapter(this.searchSuggestionAdapter);

        // Every edit in the field now runs onTextChanged, which drives the suggestion queries.
        this.etSearch.addTextChangedListener(this);
        setOnClickListener(ivBack, tvSearch, ivDelete);
    }

    @Override
    protected void initData() {
        // 查询搜索历史
        bindHistory();
    }

    @Override
    public void onClick(View view) {
        if(view == this.ivBack){
            finish();
        }else if(view == this.tvSearch){
            // The trimmed text is saved to history when non-empty and always passed on as the
            // "keyword" extra.
            String keyword = this.etSearch.getText().toString().trim();
            addHistory(keyword, true);
            Intent intent = new Intent(SearchAboutActivity.this, SearchActivity.class);
            intent.putExtra("keyword", keyword);
            startActivity(intent);
        }else if(view == this.ivDelete) { // 删除历史
            // Clears the in-memory list, redraws to the empty view, then overwrites the stored
            // history so a later load does not bring the old entries back.
            this.searchHistories.clear();
            bindAdapter();
            SPStaticUtils.put("SEARCH_HISTORY", "");
        }
    }

    /**
     * Empty keywords and keywords already in the list are ignored. A new keyword is appended and
     * written back to preferences; only a typed search (true) redraws the tags.
     */
    private void addHistory(String keyword, boolean needToastHint){
        if(this.searchHistories == null){
            this.searchHistories = new ArrayList<>();
        }
        if(ObjectUtils.isNotEmpty(keyword)){
            if (!this.searchHistories.contains(keyword)) {
                this.searchHistories.add(keyword);
                if(needToastHint) {
                    bindAdapter();
                }
                // The whole list is serialised each time, for example ["shoes","tea"] after adding
                // "tea" to ["shoes"].
                SPStaticUtils.put("SEARCH_HISTORY", GsonUtils.toJson(this.searchHistories));
            }
        }
    }

    private void bindHistory(){
        // Replaces the in-memory list with the stored copy; any page of history is always rebuilt
        // from preferences.
        this.searchHistories = GsonUtils.fromJson(SPStaticUtils.getString("SEARCH_HISTORY"), new TypeToken<List<String>>() {}.getType());
        bindAdapter();
    }

    private void bindAdapter(){
        // Exactly one of the empty view and the history view is shown, depending on whether there
        // are entries.
        if(ObjectUtils.isNotEmpty(this.searchHistories)){
            clEmpty.setVisibility(View.GONE);
            clHistory.setVisibility(View.VISIBLE);
            tlfHistory.setOnTagClickListener((view, position, parent) -> {
                // Looks up the list at tap time, so the position maps to the entries the current
                // adapter was built from.
                String keyword = this.searchHistories.get(position);
                Intent intent = new Intent(SearchAboutActivity.this, SearchActivity.class);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
                return false;
            });
            // A fresh adapter is built on each call so the tags match the current list.
            TagFlowSearchAdapter adapter = new TagFlowSearchAdapter(this, searchHistories);
            tlfHistory.setAdapter(adapter);
        }else{
            clEmpty.setVisibility(View.VISIBLE);
            clHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is not trimmed, so a single space counts as non-empty and still starts a query.
        this.searchText = s.toString();
        if(ObjectUtils.isNotEmpty(this.searchText)) {
            querySearchSuggestion(this.searchText);
        }else{
            // Clearing the field hides suggestions and reloads history from preferences.
            clSuggestion.setVisibility(View.GONE);
            bindHistory();
        }
    }
    @Override
    public void afterTextChanged(Editable s) {}

    private void querySearchSuggestion(String key){
        // Passes the activity as the lifecycle owner for the request.
        EasyHttp.get((LifecycleOwner) getContext())
            .api(new SearchSuggestionApi().setKey(key))
            .request(new HttpCallback<HttpData<List<String>>>(this) {
                // Typing "a" then "ab" starts two queries. If the reply for "a" arrives last, "a"
                // no longer equals searchText "ab", and that reply is ignored.
                @Override
                public void onSucceed(HttpData<List<String>> result) {
                    // An answer for text the field no longer shows is dropped.
                    if (!key.equals(searchText)) {
                        return;
                    }
                    searchSuggestions = result.getResult();
                    if(ObjectUtils.isNotEmpty(searchSuggestions)){
                        searchSuggestionAdapter.setSuggestionText(key);
                        searchSuggestionAdapter.setData(searchSuggestions);
                        clSuggestion.setVisibility(View.VISIBLE);
                        clEmpty.setVisibility(View.GONE);
                        clHistory.setVisibility(View.GONE);
                    }else{
                        // Both containers are set visible, but bindHistory then hides one of them,
                        // depending on whether history has entries.
                        clSuggestion.setVisibility(View.GONE);
                        clEmpty.setVisibility(View.VISIBLE);
                        clHistory.setVisibility(View.VISIBLE);
                        bindHistory();
                    }
                }

                @Override
                public void onFail(Exception e) {
                    // A failure for outdated text is ignored too, so it cannot hide suggestions
                    // for the current text.
                    if (!key.equals(searchText)) {
                        return;
                    }
                    clSuggestion.setVisibility(View.GONE);
                    bindHistory();
                }
            });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Positions at or past the end of the last accepted list are ignored.
        if(position < this.searchSuggestions.size()) {
            String keyword = this.searchSuggestions.get(position);
            // false saves the keyword without rebuilding the tags; they are redrawn the next time
            // bindHistory runs.
            addHistory(keyword, false);
            Intent intent = new Intent(SearchAboutActivity.this, SearchActivity.class);
            intent.putExtra("keyword", keyword);
            startActivity(intent);
        }
    }
}
