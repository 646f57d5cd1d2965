/*
 * Shows a full-width popup at the bottom of the screen that lists FakeScanResult entries for the
 * user to pick. setUI fills the adapter and show stores the selection listener before displaying
 * the popup. Clicking a row dismisses the popup first and then passes the chosen result on.
 * Dismissing restores the activity background through BaseActivity.resumeBackgound. The
 * constructor casts the context to BaseActivity, so any other context type throws.
 */
package com.quavador.companionapp.module.device.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.WifiSelectAdapter;
import com.quavador.companionapp.module.device.entity.FakeScanResult;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;

import java.util.List;

public class WifiSelectWindow extends PopupWindow {
    private Context mContext;
    private OnSelectListener mListener;

    WifiSelectAdapter mAdapter;

    @BindView(R2.id.list_view)
    ListView mListView;

    @BindView(R2.id.title)
    TextView mTitle;

    public WifiSelectWindow(Context context) {
        this.mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.wifi_select_window, null);
        setContentView(contentView);
        // Binding must run after setContentView and before mListView is used below, because the
        // @BindView fields are null until then.
        ButterKnife.bind(this, contentView);

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The WRAP_CONTENT height set just above is replaced here by a fixed height.
        adjudgeHeight();
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        mAdapter = new WifiSelectAdapter(context);
        mListView.setAdapter(mAdapter);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).resumeBackgound();
                }
            }
        });

        setOutsideTouchable(false);
        // Making the popup focusable lets it receive key events such as back, while outside
        // touches are ignored.
        setFocusable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FakeScanResult result = (FakeScanResult) mAdapter.getItem(position);
                // dismiss() runs onDismiss, which restores the background, before the listener
                // sees the result.
                dismiss();

                if (mListener != null) {
                    mListener.onSelect(result);
                }
            }
        });
    }

    public void setUI(List<FakeScanResult> results, String wifiKey) {
        mAdapter.refresh(results, wifiKey);
    }

    /**
     * Each call replaces the previous listener; with a null listener a row click only dismisses
     * the popup.
     */
    public void show(View view, OnSelectListener listener) {
        mListener = listener;

        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void adjudgeHeight() {
        BaseActivity activity = (BaseActivity) mContext;
        Window window = activity.getWindow();

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // getHeight() still returns WRAP_CONTENT (-2) at this point, which is below any positive
        // threshold.
        if(getHeight() >= (int)(dm.heightPixels*0.6)){
            attributes.height = (int)(dm.heightPixels*0.6);
        }
        // The popup always gets 60% of the screen height, for example 1152 px on a 1920 px-tall
        // display.
        setHeight((int)(dm.heightPixels*0.6));
    }

    public interface OnSelectListener {
        void onSelect(FakeScanResult result);
    }
}
