/*
 * Shows order-cancel reasons as a single-choice list whose selection state is stored on each bean.
 * The adapter only draws that state. It never changes it itself and instead reports the position
 * of a tapped row that is not selected to the registered listener.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.OrderCancelReasonApi;

public final class CancelReasonAdapter extends AppAdapter<OrderCancelReasonApi.Bean> {
    private OnItemStatusChangedListener onItemStatusChangedListener;
    public void setOnItemStatusChangedListener(CancelReasonAdapter.OnItemStatusChangedListener onItemStatusChangedListener) {
        this.onItemStatusChangedListener = onItemStatusChangedListener;
    }
    public CancelReasonAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final TextView textView = findViewById(R.id.checkbox);
        private final ImageView imgStatus = findViewById(R.id.img_status);
        private ViewHolder() {
            super(R.layout.layout_cancel_reason);
        }

        @Override
        public void onBindView(int position) {
            OrderCancelReasonApi.Bean bean = getItem(position);
            if (bean !=null) {
                if(bean.isSelected()){
                    imgStatus.setImageResource(R.mipmap.xz);
                }else {
                    imgStatus.setImageResource(R.mipmap.wxz);
                }
                // The text view's enabled state mirrors the bean's selected flag, so the layout
                // can style the chosen reason differently.
                textView.setEnabled(bean.isSelected());
                textView.setText(bean.getReason());
                itemView.setOnClickListener(v -> {
                    // Reads the list at click time rather than the bind-time bean, so a tap on the
                    // already selected row reports nothing.
                    if (getData().get(position).isSelected()) return;
                    if (onItemStatusChangedListener !=null) {
                        onItemStatusChangedListener.onChangedStatus(position);
                    }
                });
            }
        }

    }
    /**
     * Receives the adapter position of the tapped row, which the listener uses to change selection
     * on the data.
     */
    public interface OnItemStatusChangedListener {
        void onChangedStatus(int position);
    }
}
