/*
 * Drives a product search screen that sends paged queries and shows the results in either a
 * two-column or a one-column list. All query inputs are kept in fields: keyword, the sort tabs,
 * and the filter drawer's price range, brand and category. Each change resets the page to 1 and
 * calls initData, which reads those fields, sends one search request and, until a filter-menu
 * response first succeeds, a second request that fills the drawer's brand and category lists.
 * Pull-to-refresh and load-more only change the page number before calling initData, so every
 * request reuses the current filters.
 */
package com.mall.jinyoushop.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.SearchApi;
import com.mall.jinyoushop.http.api.SearchRelatedApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.adapter.SearchHengAdpter;
import com.mall.jinyoushop.ui.adapter.SearchMenuAdpter;
import com.mall.jinyoushop.ui.adapter.SearchShuAdpter;
import com.mall.jinyoushop.ui.bean.ClassBean;
import com.mall.jinyoushop.ui.bean.SearchBean;
import com.mall.jinyoushop.ui.bean.SearchMenuBean;
import com.mall.jinyoushop.ui.dialog.TipsDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * Receives clicks from the back button, sort tabs, layout switch and drawer buttons through
 * onClick, and refresh or load-more events from the SmartRefreshLayout.
 */
public class SearchActivity extends AppActivity implements OnRefreshLoadMoreListener {
    private DrawerLayout dl_drawer;

    private ImageView back;
    private EditText edit;
    private TextView search_layout_view;

    private TextView sort_comp;
    private TextView sort_sales;
    private TextView sort_price;
    private TextView sort_screening;

    private SmartRefreshLayout smart;
    private RecyclerView hengRv;
    private RecyclerView shuRV;
    private TextView tv_empty;
    private SearchHengAdpter hengAdpter;
    private SearchShuAdpter shuAdpter;

    private LinearLayout dl_menu;
    private EditText menu_mini_price;
    private EditText menu_max_price;

    private RecyclerView menu_brandRv;
    private RecyclerView menu_classRv;

    private SearchMenuAdpter brandAdapter;
    private SearchMenuAdpter classAdapter;

    private TextView menu_reset;
    private TextView menu_ensure;




    /**
     * Price range sent to the server as minimum and maximum joined by an underscore; with both
     * boxes empty it stays "_", and minimum 10 with maximum 50 gives "10_50".
     */
    private String price = "_";
    private String brandId = "";
    private String keyword = "";
    /**
     * Stays null unless the intent carries a category item or the drawer confirm finds a selected
     * category.
     */
    private String categoryId;

    /**
     * Which sort tab is highlighted; initSort copies these three flags to the tabs' selected
     * state.
     */
    private boolean sortcompFlag = true;
    private boolean priceFlag;
    private boolean sortSaleFlag;

    /**
     * Flipped before each use, so starting at true makes the first tap on a tab sort ascending.
     */
    private boolean priceDown = true;
    private boolean sortSaleDown = true;
    /**
     * Stays true until a filter-menu response succeeds, so a failed menu request is sent again on
     * the next search.
     */
    private boolean update = true;

    /**
     * Page sent with each request; reset to 1 for a new query and raised by one on load more.
     */
    private int pageNumger = 1;


    private boolean recommendFlag = true;
    private String  sort = ""; //（商品排序类型，price：价格排序，buyCount：销量排序）
    /**
     * Sent with every search; the combined tab sets it back to "desc".
     */
    private String  order = "desc";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }
    @Override
    protected void initView() {
        dl_drawer = findViewById(R.id.dl_drawer);
        back = findViewById(R.id.back);
        edit = findViewById(R.id.edit);
        search_layout_view = findViewById(R.id.search_layout_view);
        sort_comp = findViewById(R.id.sort_comp);
        sort_sales = findViewById(R.id.sort_sales);
        sort_price = findViewById(R.id.sort_price);
        sort_screening = findViewById(R.id.sort_screening);
        smart = findViewById(R.id.smart);
        hengRv = findViewById(R.id.hengRv);
        shuRV = findViewById(R.id.shuRV);
        tv_empty = findViewById(R.id.tv_empty);
        dl_menu = findViewById(R.id.dl_menu);
        menu_mini_price = findViewById(R.id.menu_mini_price);
        menu_max_price = findViewById(R.id.menu_max_price);
        menu_brandRv = findViewById(R.id.menu_brandRv);
        menu_classRv = findViewById(R.id.menu_classRv);
        menu_reset = findViewById(R.id.menu_reset);
        menu_ensure = findViewById(R.id.menu_ensure);

        initSort();
        back.setOnClickListener(this);
        sort_comp.setOnClickListener(this);
        sort_sales.setOnClickListener(this);
        sort_price.setOnClickListener(this);
        sort_screening.setOnClickListener(this);
        search_layout_view.setOnClickListener(this);
        menu_reset.setOnClickListener(this);
        menu_ensure.setOnClickListener(this);
        smart.setOnRefreshLoadMoreListener(this);

        // Pressing the keyboard's search key starts a new query from page 1; returning true
        // consumes that action.
        edit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //搜索
                hideKeyboard(edit);
                pageNumger = 1;
                initData();
                return true;
            }
            return false;
        });
        hengAdpter = new SearchHengAdpter(this);
        shuAdpter = new SearchShuAdpter(this);
        // Both adapters hold the same result list, so either click listener opens the detail
        // screen with the item's goodsId and its own id as the SKU id.
        shuAdpter.setOnItemClickListener((rv,itemView,position)->{
            Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
            intent.putExtra("goodsId",shuAdpter.getItem(position).getContent().getGoodsId());
            intent.putExtra("sKuId",shuAdpter.getItem(position).getContent().getId());
            getContext().startActivity(intent);
        });
        hengAdpter.setOnItemClickListener((rv,itemView,position)->{
            Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
            intent.putExtra("goodsId",hengAdpter.getItem(position).getContent().getGoodsId());
            intent.putExtra("sKuId",hengAdpter.getItem(position).getContent().getId());
            getContext().startActivity(intent);
        });
        brandAdapter = new SearchMenuAdpter(this);
        classAdapter = new SearchMenuAdpter(this);
        // Keeps at most one brand selected: every item is cleared, then the tapped one is marked
        // and the whole list redrawn.
        brandAdapter.setOnItemClickListener((rv,itemView,position)->{
            List<SearchMenuBean.MenuBean> brandList = brandAdapter.getData();
            for (int x = 0;x<brandList.size();x++){
                brandList.get(x).setSelected(false);
            }
            brandAdapter.setData(brandList);
            brandAdapter.getItem(position).setSelected(true);
            brandAdapter.notifyDataSetChanged();
        });
        classAdapter.setOnItemClickListener((rv,itemView,position)->{
            List<SearchMenuBean.MenuBean> classList = classAdapter.getData();
            for (int x = 0;x<classList.size();x++){
                classList.get(x).setSelected(false);
            }
            classAdapter.setData(classList);
            classAdapter.getItem(position).setSelected(true);
            classAdapter.notifyDataSetChanged();
        });
        // The two-column grid and the one-column list show the same results; the layout switch
        // only changes which one is visible.
        hengRv.setLayoutManager(new GridLayoutManager(this, 2));
        hengRv.setAdapter(hengAdpter);
        shuRV.setLayoutManager(new GridLayoutManager(this, 1));
        shuRV.setAdapter(shuAdpter);
        menu_brandRv.setLayoutManager(new GridLayoutManager(this, 3));
        menu_brandRv.setAdapter(brandAdapter);
        menu_classRv.setLayoutManager(new GridLayoutManager(this, 3));
        menu_classRv.setAdapter(classAdapter);

        // A keyword passed in by the caller is put in the search box and searched right away.
        Intent intent = getIntent();
        if (intent==null){
            return;
        }
        String keywordExtra = intent.getStringExtra("keyword");
        if (ObjectUtils.isNotEmpty(keywordExtra)){
            edit.setText(keywordExtra);
            initData();
        }

        // Applied to requests sent from here on; the keyword request above was built before this
        // value was set.
        ClassBean.ChildrenDTO.ChildrenDTO2  classBean = (ClassBean.ChildrenDTO.ChildrenDTO2) intent.getSerializableExtra("item");
        if (classBean==null){
            return;
        }
        categoryId = classBean.getId().toString();
    }
    /**
     * True while the two-column grid is the visible list.
     */
    private boolean layoutHeng = true;
    private void initSort(){
        sort_comp.setSelected(sortcompFlag);
        sort_sales.setSelected(sortSaleFlag);
        sort_price.setSelected(priceFlag);
    }


    @Override
    protected void initData() {
        // An empty box sends an empty keyword rather than the previous one.
        if (!TextUtils.isEmpty(edit.getText().toString())){
            keyword = edit.getText().toString();
        }else {
            keyword = "";
        }
        // Fifteen items are asked for per page, with every filter field read at the moment of the
        // call.
        EasyHttp.get(this).api(new SearchApi().setPageNumber(pageNumger).setPageSize(15)
                .setKeyword(keyword).setPrice(price)
                .setCategoryId(categoryId).setBrandId(brandId).setSort(sort).setOrder(order))
                .request(new HttpCallback<HttpData<SearchBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<SearchBean> result) {
                        // Ends whichever refresh or load-more animation started this request
                        // before the list is updated.
                        if (smart != null) {
                            if (smart.isRefreshing()) {
                                smart.finishRefresh();
                            }
                            if (smart.isLoading()) {
                                smart.finishLoadMore();
                            }
                        }
                        SearchBean response = result.getResult();
                            // Page 1 replaces the lists and later pages append, so load more
                            // extends the results already shown.
                            if (pageNumger == 1) {
                                hengAdpter.setData(response.getContent());
                            } else {
                                hengAdpter.addData(response.getContent());
                            }
                            if (pageNumger == 1) {
                                shuAdpter.setData(response.getContent());
                            } else {
                                shuAdpter.addData(response.getContent());
                            }
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (smart != null) {
                            if (smart.isRefreshing()) {
                                smart.finishRefresh();
                            }
                            if (smart.isLoading()) {
                                // The next load more asks for the page that failed again.
                                pageNumger--;
                                smart.finishLoadMore();
                            }
                        }
                        new TipsDialog.Builder(getActivity()).setIcon(R.drawable.tips_error_ic)
                                .setMessage(e.getMessage()).show();
                    }
                });
       // Filter options are fetched for the current keyword only until one response succeeds;
       // later searches keep those brands and categories.
       if (update){
           /**
            * 商品筛选
            */
           EasyHttp.get(this).api(new SearchRelatedApi().setKeyword(keyword))
                   .request(new HttpCallback<HttpData<SearchMenuBean>>(this) {

                       @Override
                       public void onSucceed(HttpData<SearchMenuBean> result) {
                           SearchMenuBean response = result.getResult();
                           brandAdapter.setData(response.getBrands());
                           classAdapter.setData(response.getCategories());
                           // Cleared only after the adapters are filled, so no further menu
                           // requests are sent.
                           update = false;
                       }

                       @Override
                       public void onFail(Exception e) {
                           super.onFail(e);
                           new TipsDialog.Builder(getActivity()).setIcon(R.drawable.tips_error_ic)
                                   .setMessage(e.getMessage()).show();
                       }
                   });
       }

    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id==R.id.back){
            onBackPressed();
        }else if (id==R.id.sort_comp){
            // The combined tab asks with no sort, in descending order.
            recommendFlag = true;
            sort = "";
            order = "desc";
            sortSaleFlag = false;
            priceFlag = false;
            sortcompFlag = true;
            initSort();
            pageNumger = 1;
            initData();
        }else if (id==R.id.sort_sales){
            recommendFlag = false;
            sort = "buyCount";
            sortSaleFlag = true;
            priceFlag = false;
            sortcompFlag = false;
            initSort();
            // Each tap on the sales tab flips the direction, starting from descending, so taps
            // alternate ascending, descending, and the arrow icon follows the order sent.
            sortSaleDown = !sortSaleDown;
            if (sortSaleDown){
                order = "desc";
                sort_sales.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.layout_down),null);
            }else {
                order = "asc";
                sort_sales.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.layout_top),null);
            }
            pageNumger = 1;
            initData();

        } else if (id==R.id.sort_price){
            recommendFlag = false;
            sort = "price";
            sortSaleFlag = false;
            priceFlag = true;
            sortcompFlag = false;
            initSort();
            // Toggles the same way as the sales tab, with its own direction flag, so each tab
            // remembers its last direction separately.
            priceDown = !priceDown;
            if (priceDown){
                order = "desc";
                sort_price.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.layout_down),null);
            }else {
                order = "asc";
                sort_price.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.layout_top),null);
            }
            pageNumger = 1;
            initData();

            //切换布局
            } else if (id==R.id.search_layout_view){
            // Swaps which list is visible; no request is needed because both adapters already hold
            // the same data.
            if (layoutHeng){
                shuRV.setVisibility(View.VISIBLE);
                hengRv.setVisibility(View.GONE);
                layoutHeng = false;
            }else {
                shuRV.setVisibility(View.GONE);
                hengRv.setVisibility(View.VISIBLE);
                layoutHeng = true;
            }
            //菜单
        }else if (id==R.id.sort_screening){
            if (dl_drawer.isDrawerOpen(dl_menu)){
                dl_drawer.closeDrawer(dl_menu);
            }else {
                dl_drawer.openDrawer(dl_menu);
            }

            //重置
        }else if (id==R.id.menu_reset){
            reset();
            //提交
        }else if (id==R.id.menu_ensure){
            // Builds the range from the raw box text, so one empty box leaves that side blank, as
            // in "_50".
            price = menu_mini_price.getText().toString()+"_"+menu_max_price.getText().toString();
            List<SearchMenuBean.MenuBean> brandList = brandAdapter.getData();
            // Takes the selected brand's value; if none is selected, brandId keeps its previous
            // value.
            for (int x =0;x<brandList.size();x++){
                if (brandList.get(x).isSelected()){
                    brandId = brandList.get(x).getValue();
                }
            }
            List<SearchMenuBean.MenuBean> classList = classAdapter.getData();
            for (int x =0;x<classList.size();x++){
                if (classList.get(x).isSelected()){
                    categoryId = classList.get(x).getValue();
                }
            }
            // Closes the drawer and runs a new search from page 1 with the confirmed filters.
            dl_drawer.closeDrawer(dl_menu);
            pageNumger = 1;
            initData();
        }

    }
    /**
     * Clears the drawer inputs and the brand and category filters without sending a request; price
     * is rebuilt from the emptied boxes only when confirm is tapped.
     */
    private void reset(){
        menu_mini_price.setText("");
        menu_max_price.setText("");
        List<SearchMenuBean.MenuBean> brandList = brandAdapter.getData();
        for (int x = 0;x<brandList.size();x++){
            brandList.get(x).setSelected(false);
        }
        brandAdapter.setData(brandList);
        List<SearchMenuBean.MenuBean> classList = classAdapter.getData();
        for (int x = 0;x<classList.size();x++){
            classList.get(x).setSelected(false);
        }
        classAdapter.setData(classList);
        categoryId = "";
        brandId = "";
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The fail handler lowers the page again if this load fails, so the same page is asked for
        // next time.
        pageNumger = pageNumger+1;
        initData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh reloads page 1 with the current keyword, sort and filters.
        pageNumger = 1;
        initData();
    }
}
