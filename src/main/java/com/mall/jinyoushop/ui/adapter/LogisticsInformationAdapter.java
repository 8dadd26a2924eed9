/*
 * Shows a shipment's tracking traces as a vertical timeline. getItemViewType turns each position
 * into a TimelineView line type, and RecyclerView also uses that value as the view type.
 * onBindView reads the value back through the holder to draw the connecting line, so each row's
 * line matches its place in the list. The first row gets the active marker and dark text, and
 * every later row gets the disabled marker and grey text. Each trace's action code string is
 * mapped to a localized status text, with a fallback text for codes not listed.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.vipulasri.timelineview.TimelineView;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.order.LogisticsInformationApi;

/**
 * desc   : 物流信息
 */
public final class LogisticsInformationAdapter extends AppAdapter<LogisticsInformationApi.Bean.Trace> {

    public LogisticsInformationAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }


    /**
     * Because the line type doubles as the view type, holders are only recycled between rows with
     * the same line style, so a holder never carries a line shape meant for another position.
     */
    @Override
    public int getItemViewType(int position) {
        // The row's timeline line style is worked out from its position against the trace count.
        // The same value is used as the RecyclerView view type.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    /**
     * Views are looked up from item_logistics_information once, when the holder is created, and
     * are reused on every bind.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private TimelineView timeline = findViewById(R.id.timeline);
        private TextView action = findViewById(R.id.action);
        private TextView time = findViewById(R.id.time);
        private TextView status = findViewById(R.id.status);

        private ViewHolder() {
            super(R.layout.item_logistics_information);

        }

        @Override
        public void onBindView(int position) {
            LogisticsInformationApi.Bean.Trace trace = getItem(position);
            // Only position 0, the first trace as supplied, is highlighted. Both branches set the
            // marker and the colors, so a recycled holder never keeps the styling of its previous
            // row.
            if (position == 0) {
                timeline.setMarker(getDrawable(R.drawable.ic_marker));
                action.setTextColor(getColor(R.color.c040101));
                status.setTextColor(getColor(R.color.c040101));
            } else {
                timeline.setMarker(getDrawable(R.drawable.ic_marker_disable));
                action.setTextColor(getColor(R.color.c969595));
                status.setTextColor(getColor(R.color.c969595));
            }
            // The no-argument getItemViewType() is the holder's view type, the value the adapter
            // returned for this row. It is passed back to TimelineView so it can draw the right
            // line ends.
            timeline.initLine(getItemViewType());
            time.setText(trace.getAcceptTime());
            status.setText(trace.getAcceptStation());
            // The action is matched as an exact string, so "201" matches but " 201" or "0201" does
            // not. Each listed code picks its own order_status string.
            switch (trace.getAction()) {
                case "201":
                    action.setText(getString(R.string.order_status_201));
                    break;
                case "202":
                    action.setText(getString(R.string.order_status_202));
                    break;
                case "211":
                    action.setText(getString(R.string.order_status_211));
                    break;
                case "301":
                    action.setText(getString(R.string.order_status_301));
                    break;
                case "302":
                    action.setText(getString(R.string.order_status_302));
                    break;
                case "304":
                    action.setText(getString(R.string.order_status_304));
                    break;
                case "311":
                    action.setText(getString(R.string.order_status_311));
                    break;
                case "401":
                    action.setText(getString(R.string.order_status_401));
                    break;
                case "402":
                    action.setText(getString(R.string.order_status_402));
                    break;
                case "403":
                    action.setText(getString(R.string.order_status_403));
                    break;
                case "404":
                    action.setText(getString(R.string.order_status_404));
                    break;
                case "405":
                    action.setText(getString(R.string.order_status_405));
                    break;
                case "0":
                    action.setText(getString(R.string.order_status_0));
                    break;
                case "1":
                    action.setText(getString(R.string.order_status_1));
                    break;
                case "2":
                    action.setText(getString(R.string.order_status_2));
                    break;
                case "3":
                    action.setText(getString(R.string.order_status_3));
                    break;
                case "4":
                    action.setText(getString(R.string.order_status_4));
                    break;
                // Any code not listed above, for example "999" or an empty string, shows the
                // no_wl_info text instead.
                default:
                    action.setText(getString(R.string.no_wl_info));
                    break;
            }
        }
    }
}
