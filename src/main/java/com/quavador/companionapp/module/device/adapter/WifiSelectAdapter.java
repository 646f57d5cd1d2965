/*
 * Lists FakeScanResult Wi-Fi networks through a BaseAdapter. Each row shows the SSID, a check mark
 * on the current network, a four-step signal icon, and a key icon for networks known to
 * GlobalInfo. refresh swaps in a new list and current SSID, then redraws. Recycled rows reuse
 * their child views through a ViewHolder stored in the view's tag.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.entity.FakeScanResult;
import com.quavador.companionapp.sdk.global.GlobalInfo;

import java.util.ArrayList;
import java.util.List;

public class WifiSelectAdapter extends BaseAdapter {

	private static final String TAG = "WifiSelectAdapter";
	private Context context;
	private List<FakeScanResult> list = new ArrayList<FakeScanResult>();
	/**
	 * Each row's SSID is compared to this with equals, and only a row whose SSID equals it shows
	 * the check.
	 */
	private String curSSid = "";
	private WifiManager mWifiManager;
    /**
     * Holds one drawable per signal level from 0 to 3. It must have as many entries as the 4
     * levels passed to calculateSignalLevel, or indexing goes out of bounds.
     */
    private int[] signalDrawables = {
            R.drawable.ico_wifi0,
            R.drawable.ico_wifi1,
            R.drawable.ico_wifi2,
            R.drawable.ico_wifi3,


    };

	public WifiSelectAdapter(Context context) {
		super();
		this.context = context;
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	public void refresh(List<FakeScanResult> list, String curSSid) {
		// The list is kept by reference, not copied.
		this.list = list;
		this.curSSid = curSSid;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports ID 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
		// Inflates the layout and finds its child views only for a new row; a recycled view gets
		// its holder back from the tag.
		if (convertView == null) {
            holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.wifi_select_adapter, null);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            holder.check = (ImageView) convertView.findViewById(R.id.check);
            holder.wifiKey = (ImageView) convertView.findViewById(R.id.wifi_key);
            holder.signal = (ImageView) convertView.findViewById(R.id.signal);
			convertView.setTag(holder);
		} else {
            holder = (ViewHolder) convertView.getTag();
        }

		FakeScanResult result = list.get(position);
        holder.tv.setText(result.SSID);

		holder.check.setVisibility(result.SSID.equals(curSSid) ? View.VISIBLE : View.INVISIBLE);

		// calculateSignalLevel maps the RSSI into 0 to 3, with the weakest signals giving 0, and
		// that value selects the matching icon.
		int level = WifiManager.calculateSignalLevel(result.level, 4);
		Log.i(TAG,"level is "+level);
        holder.signal.setImageResource(signalDrawables[level]);

		// The key icon shows when the SSID is a key in the stored Wi-Fi JSON object or in the
		// derived vehicle Wi-Fi map. Otherwise it is set to GONE, so recycled rows do not keep it.
		if (GlobalInfo.getWifiJsonObj().has(result.SSID)) {
			holder.wifiKey.setVisibility(View.VISIBLE);
		} else if (GlobalInfo.getDerivationalVehicleWifiList().containsKey(result.SSID)) {
			holder.wifiKey.setVisibility(View.VISIBLE);
		}else {
			holder.wifiKey.setVisibility(View.GONE);
		}

		return convertView;
	}

    class ViewHolder {
        TextView tv;
        ImageView signal;
        ImageView wifiKey;
        ImageView check;
    }
}
