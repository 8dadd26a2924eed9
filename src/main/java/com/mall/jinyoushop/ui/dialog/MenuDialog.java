/*
 * Bottom dialog with a list of strings and a cancel button. setList fills the ListView and keeps
 * the list for lookups. A row tap or the cancel button dismisses the dialog first and then calls
 * the OnListener, if one is set.
 */
package com.mall.jinyoushop.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mall.jinyoushop.R;
import com.shopping.base.BaseDialog;

import java.util.Arrays;
import java.util.List;

/**
 *    desc   : 底部菜单对话框：从一列文字中选一项
 */
public final class MenuDialog {

    private MenuDialog() {}

    public static class Builder extends BaseDialog.Builder<Builder> {

        private final ListView mListView;
        private List<String> mList;
        private OnListener<String> mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_dialog);
            setGravity(Gravity.BOTTOM);
            mListView = findViewById(R.id.lv_menu_list);
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                BaseDialog dialog = getDialog();
                dialog.dismiss();
                if (mListener != null) {
                    // Reports the tapped index together with its text from the list given to
                    // setList.
                    mListener.onSelected(dialog, position, mList.get(position));
                }
            });
            setOnClickListener(R.id.tv_menu_cancel, (dialog, view) -> {
                dialog.dismiss();
                if (mListener != null) {
                    // Only taps on the cancel button reach onCancel here.
                    mListener.onCancel(dialog);
                }
            });
        }

        public Builder setList(String... list) {
            // Arrays.asList wraps the array without copying and returns a fixed-size list.
            return setList(Arrays.asList(list));
        }

        public Builder setList(List<String> list) {
            mList = list;
            mListView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.menu_item, list));
            return this;
        }

        public Builder setListener(OnListener<String> listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener<T> {

        /**
         * data is the list entry at position.
         */
        void onSelected(BaseDialog dialog, int position, T data);

        /**
         * The cancel button was tapped.
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
