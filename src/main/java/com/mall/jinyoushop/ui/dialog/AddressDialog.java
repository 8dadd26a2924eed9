/*
 * Bottom dialog that walks through three lists in one ListView: provinces, then the cities of the
 * chosen province, then that city's areas. The region tree is read from an asset with Gson when
 * the builder is created. mProvince and mCity record how far the user has got, and the third tap
 * closes the dialog and reports all three names.
 */
package com.mall.jinyoushop.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mall.jinyoushop.R;
import com.shopping.base.BaseDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 地区选择对话框：依次选省、市、区，地区数据来自 assets/region.json
 */
public final class AddressDialog {

    private AddressDialog() {}

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final ListView mListView;
        private final List<Province> mProvinces;
        /**
         * Null until a province is tapped; together with mCity it decides what the next tap means.
         */
        private Province mProvince;
        private City mCity;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.address_dialog);
            setGravity(Gravity.BOTTOM);
            mTitleView = findViewById(R.id.tv_address_title);
            mListView = findViewById(R.id.lv_address_list);
            // Read synchronously, so building the dialog waits for the file to be parsed.
            mProvinces = readRegions(context);

            List<String> names = new ArrayList<>();
            for (Province province : mProvinces) {
                names.add(province.name);
            }
            showList("请选择省份", names);

            // Example: a first tap on row 3 sets mProvince to the fourth province and lists its
            // cities; a second tap picks the city; a third tap closes the dialog and passes on the
            // area name at the tapped row.
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                if (mProvince == null) {
                    mProvince = mProvinces.get(position);
                    List<String> cities = new ArrayList<>();
                    for (City city : mProvince.cities) {
                        cities.add(city.name);
                    }
                    showList("请选择城市", cities);
                } else if (mCity == null) {
                    mCity = mProvince.cities.get(position);
                    showList("请选择区县", mCity.areas);
                } else {
                    // The dialog is dismissed before the listener runs, so the listener sees it
                    // already closed.
                    BaseDialog dialog = getDialog();
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onSelected(dialog, mProvince.name, mCity.name, mCity.areas.get(position));
                    }
                }
            });
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        private void showList(String title, List<String> names) {
            mTitleView.setText(title);
            mListView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.menu_item, names));
        }

        private static List<Province> readRegions(Context context) {
            try (Reader reader = new InputStreamReader(context.getAssets().open("region.json"), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, new TypeToken<List<Province>>() {}.getType());
            } catch (IOException e) {
                // A missing or unreadable file becomes an unchecked exception, so the builder
                // cannot be created without it.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The field names match the JSON keys that Gson fills: name and cities here, and name and
     * areas on each city.
     */
    private static final class Province {
        String name;
        List<City> cities;
    }

    private static final class City {
        String name;
        List<String> areas;
    }

    public interface OnListener {

        void onSelected(BaseDialog dialog, String province, String city, String area);
    }
}
