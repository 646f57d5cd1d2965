/*
 * Binds AMap POI search results to RecyclerView rows that show a position-based icon, the title,
 * and a detail line. The detail line holds the straight-line distance from the current map
 * location, in bold, followed by the POI snippet. Tapping a row hands the PoiItem to
 * Callback.startNavi when one is set and then force-closes the UiPlayer, in that order.
 */
package com.quavador.dev.assistant.service.map.adapter;

import ai.dui.xiaoting.ui.du4w.UiPlayer;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.service.map.manager.CustomMapManager;
import com.quavador.dev.assistant.service.map.overlay.PoiOverlay;
import com.quavador.dev.assistant.service.map.util.AMapUtil;
import com.quavador.dev.core.common.ALog;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;

import java.text.DecimalFormat;
import java.util.List;

public class PoiListAdapter  extends RecyclerView.Adapter<PoiListAdapter.ViewHolder> {
    private static final String TAG = "PoiListAdapter";
    private Callback mCallback;
    private List<PoiItem> poiItemList;

    public interface Callback {
        void startNavi(PoiItem poiItem);
    }

    public PoiListAdapter(List<PoiItem> poiItemList, Callback cb) {
        mCallback = cb;
        this.poiItemList = poiItemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.poi_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ALog.d(TAG, "Element " + position + " set.");
        final PoiItem poiItem = poiItemList.get(position);
        // A null entry is skipped, so no views or click handler are changed for that row.
        if (poiItem == null) {
            return;
        }
        // The icon choice depends only on the row position, not on the PoiItem.
        holder.imgPoiIndex.setImageResource(PoiOverlay.getMarkerIconResourceId(position));
        holder.tvPoiName.setText(poiItem.getTitle());

        StringBuilder line = new StringBuilder();
        // 计算要显示距离
        int dis = -1;
        try {
            // The int cast truncates the float result to whole metres.
            dis = (int) AMapUtil.calculateLineDistance(CustomMapManager.getInstance().getCurrentLatLng(),
                    new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String distance;
        if (dis >= 0) {
            // Values above 999 m switch to kilometres with one decimal: 1234 gives "1.2 km" and
            // 1000 gives "1.0 km", while 999 stays "999 m".
            if (dis > 999) {
                distance = new DecimalFormat("0.0").format(((float)dis)/1000) + " km";
            } else {
                distance = dis + " m";
            }
            line.append(distance);
            line.append("  ");
        } else {
            distance = "";
        }
        if (!TextUtils.isEmpty(poiItem.getSnippet())) {
            line.append(poiItem.getSnippet());
        }
        SpannableStringBuilder style = new SpannableStringBuilder(line.toString());
        // The bold span covers only the leading distance text, which is appended first. When
        // distance is empty, the span is zero-length and nothing is bolded.
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, distance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvPoiDetail.setText(style);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.startNavi(poiItem);
                }
                ALog.w(TAG, "语音导航显示搜索列表后直接点击item开始导航，需要通知音箱结束导航多轮对话！！！");

                // Runs on every tap, after the callback, whether or not a callback is set.
                UiPlayer.get().forceClose();
            }
        });
    }

    @Override
    public int getItemCount() {
        return poiItemList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView imgPoiIndex;
        TextView tvPoiName;
        TextView tvPoiDetail;
        ImageView imgStartNavi;

        ViewHolder(View itemView)
        {
            super(itemView);
            imgPoiIndex = (ImageView) itemView.findViewById(R.id.img_poi_index);
            tvPoiName = (TextView) itemView.findViewById(R.id.text_poi_name);
            tvPoiDetail = (TextView) itemView.findViewById(R.id.text_poi_detail);
            imgStartNavi = (ImageView) itemView.findViewById(R.id.img_start_navigate);
        }
    }
}
