/*
 * Lists point-of-interest search results. Each row shows a position-based marker icon, the title,
 * and a detail line with the distance from the current location followed by the snippet. The
 * distance is measured from CustomMapManager's current position, and it is left out of the line if
 * that calculation throws. Clicking a row passes the item to the optional Callback and then
 * publishes a dialog-end message through MqttManager.
 */
package com.quavador.companionapp.module.map.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.map.R;
import com.quavador.companionapp.module.map.manager.CustomMapManager;
import com.quavador.companionapp.module.map.overlay.PoiOverlay;
import com.quavador.companionapp.module.map.util.AMapUtil;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;

import java.text.DecimalFormat;
import java.util.List;

public class PoiListAdapter extends RecyclerView.Adapter<PoiListAdapter.ViewHolder> {
    private static final String TAG = "PoiListAdapter";

    private Callback mCallback;
    private List<PoiItem> poiItemList;

    public interface Callback {
        void startNavi(PoiItem poiItem);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imgPoiIndex;
        TextView tvPoiName;
        TextView tvPoiDetail;
        ImageView imgStartNavi;
        ViewHolder(View itemView) {
            super(itemView);
            imgPoiIndex = itemView.findViewById(R.id.img_poi_index);
            tvPoiName = itemView.findViewById(R.id.text_poi_name);
            tvPoiDetail = itemView.findViewById(R.id.text_poi_detail);
            imgStartNavi = itemView.findViewById(R.id.img_start_navigate);
        }
    }

    public PoiListAdapter(List<PoiItem> poiItemList, Callback callback){
        this.mCallback = callback;
        this.poiItemList = poiItemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View item = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.poi_item_layout, viewGroup, false);

        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Log.d(TAG, "Element " + position + " set.");
        final PoiItem poiItem = poiItemList.get(position);
        // A null entry is skipped, and the row's views are not changed.
        if(poiItem == null){
            return;
        }
        // The icon is keyed by position, so reordering the list changes which icon each item gets.
        viewHolder.imgPoiIndex.setImageResource(PoiOverlay.getMarkerIconResourceId(position));
        viewHolder.tvPoiName.setText(poiItem.getTitle());
        StringBuilder sb = new StringBuilder();
        // Stays -1, meaning unknown, only if the calculation below throws.
        int distance = -1;
        try {
            // The cast truncates, so 999.9 metres becomes 999 and is shown in metres.
            distance = (int) AMapUtil.calculateLineDistance(
                    CustomMapManager.getInstance().getCurrentLatLng(),
                    new LatLng(poiItem.getLatLonPoint().getLatitude(),
                            poiItem.getLatLonPoint().getLongitude()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String distanceStr = "";
        String gap = "";
        if(distance >= 0){
            // For example, 1234 becomes 1.234 and shows as "1.2 km", while 999 shows as "999 m";
            // 1000 already switches to "1.0 km".
            if (distance > 999){
                DecimalFormat df = new DecimalFormat("0.0");
                distanceStr = df.format(distance / 1000f) + " km";
            }
            else{
                distanceStr = distance + " m";
            }
            sb.append(distanceStr);
            // The two-space gap between distance and snippet is added only when a distance is
            // shown.
            gap = "  ";
            sb.append(gap);

        }
        if (!TextUtils.isEmpty(poiItem.getSnippet())) {
            sb.append(poiItem.getSnippet());
        }
        SpannableStringBuilder distanceBuilder = new SpannableStringBuilder(sb.toString());
        // Bold covers only the distance text; when the distance is unknown, distanceStr is empty
        // and the span has zero length.
        distanceBuilder.setSpan(
                new StyleSpan(Typeface.BOLD), 0, distanceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tvPoiDetail.setText(distanceBuilder);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback != null){
                    mCallback.startNavi(poiItem);
                }
                // 这里需要通知音箱结束导航多轮对话
                Log.w(TAG, "语音导航显示搜索列表后直接点击item开始导航，需要通知音箱结束导航多轮对话！！！");
                // Published on every row click, after the callback, whether or not a callback is
                // set.
                MqttManager.getInstance().publishWechatDialogEndMessage();
            }
        });
    }

    @Override
    public int getItemCount() {
        return poiItemList.size();
    }
}
