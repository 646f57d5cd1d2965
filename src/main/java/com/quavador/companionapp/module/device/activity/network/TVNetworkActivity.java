/*
 * Lists TVs found on the local network over UDP and opens a WebSocket to the one the user taps.
 * onCreate starts UDP reception and drops any open socket. When an RxBus UDP event arrives, the
 * presenter fills the list through setData. A tap in onItemAdapter records the chosen device and
 * starts the socket. The socket-open event then calls getOAuth for that device, and the first OK
 * response shows the presenter's dialog. The event subscription and UDP reception both run from
 * onCreate until onDestroy, which disposes the first and stops the second.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.TVDeviceListAdapter;
import com.quavador.companionapp.module.device.contact.network.TVNetworkContact;
import com.quavador.companionapp.module.device.presenter.network.TVNetworkPresenter;
import com.quavador.companionapp.module.device.widget.WaterRippleView;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.tvui.UdpBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.rxbus.RxEvent;
import com.quavador.companionapp.sdk.socket.WsManager;
import com.quavador.companionapp.sdk.socket.WsStatus;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/device/activity/network/TVNetworkActivity")
public class TVNetworkActivity extends BaseActivity<TVNetworkContact.Presenter>
        implements TVNetworkContact.View, TVDeviceListAdapter.ItemAdapterListener {
    private static final String TAG = "TVNetworkActivity";
    // RxBus event codes handled by this screen
    private static final int SOCKET_OPEN = 7911;
    private static final int WS_UDP_RECEIVE = 7913;
    private static final int RESPONSE_OK = 7914;
    @BindView(R2.id.tv_head_tv_network)
    TextView tvHeadTvNetwork;
    @BindView(R2.id.wrv_tv_network)
    WaterRippleView wrvTvNetwork;
    @BindView(R2.id.rl_tv_network)
    RecyclerView mRecyclerView;
    @BindView(R2.id.btn_view_tutorial)
    TextView btnViewTutorial;
    @BindView(R2.id.tv_again_tv_network)
    TextView tvAgainTvNetwork;
    private TVDeviceListAdapter mTVDeviceListAdapter;
    /**
     * Refers to the list last passed to setData. onItemAdapter reads the tapped row from it by
     * position.
     */
    private List<UdpBean> mDatas = new ArrayList<>();
    private Disposable subscribe;
    /**
     * Holds the device chosen in onItemAdapter. It stays null until a row is tapped, and the
     * socket-open handler passes it to getOAuth.
     */
    private UdpBean udpBean;
    /**
     * Lets the response dialog show only once per activity instance, however many OK responses
     * arrive.
     */
    private boolean isFirst = true;

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_tvnetwork;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initSubscribe();
        wrvTvNetwork.start();
        WsManager.getInstance().getUdpReceiveStart();

        // Closing any existing socket and clearing the open flag means no earlier connection is
        // carried into this screen. A new connection starts only when a row is tapped.
        WsManager.getInstance().disconnect();
        WsManager.getInstance().setIsOpen(false);

        // The status bar is restyled (white background, dark icons) only when the base class has
        // already created an ImmersionBar. Otherwise this block is skipped.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
            mImmersionBar = ImmersionBar.with(this)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true);
            mImmersionBar.init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeFloatWindow();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mTVDeviceListAdapter = new TVDeviceListAdapter(this, this);
        mRecyclerView.setAdapter(mTVDeviceListAdapter);
    }

    private void initSubscribe() {
        // Disposing first keeps a repeated call from leaving two live subscriptions that would
        // each handle every event.
        destroySubscribe();
        subscribe = RxBus.getDefault().toObservableRxEvent().subscribe(
                new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent rxBusEvent) throws Exception {
                        int event = rxBusEvent.event;
                        Log.d(TAG, "event = " + event);
                        if (event == WS_UDP_RECEIVE) {
                            // Each handler is posted to the UI thread because it touches the
                            // adapter or the presenter, and the bus may deliver events on another
                            // thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.getData();
                                }
                            });
                        } else if (event == SOCKET_OPEN) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "accept SOCKET_OPEN ");
                                    mTVDeviceListAdapter.notifyDataSetChanged();

                                    // Passes the device saved by the last tap. If the socket opens
                                    // before any row was tapped, udpBean is still null here.
                                    mPresenter.getOAuth(udpBean);
                                }
                            });
                        } else if (event == RESPONSE_OK) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "accept  RESPONSE_OK " + isFirst);
                                    if (isFirst) {
                                        isFirst = false;
                                        mPresenter.showDialog();
                                    }
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "rxSubscription throwable = " + throwable);
                    }
                }
        );
    }

    @Override
    public TVNetworkContact.Presenter initPresenter() {
        return new TVNetworkPresenter(this, this);
    }

    @Override
    public void setData(List<UdpBean> list) {
        this.mDatas = list;
        Log.d(TAG, "setData TVDeviceListAdapter ");
        mTVDeviceListAdapter.setArrayList(list);
    }

    @OnClick(R2.id.btn_view_tutorial)
    public void onTutorialViewClicked() {

    }

    @OnClick(R2.id.iv_prepare_close)
    public void onBackViewClicked() {
        finish();
    }

    @OnClick(R2.id.tv_again_tv_network)
    public void onAgainViewClicked() {
        // Empties the current list in place and gives the empty list back to the adapter. Rows
        // reappear only when the next UDP event makes the presenter call setData.
        mDatas.clear();
        mTVDeviceListAdapter.setArrayList(mDatas);
    }

    @Override
    public void onItemAdapter(int position) {
        // The status and open flag are set before the list check, so they change even when the
        // list is empty and no connection is started.
        WsManager.getInstance().setStatus(WsStatus.CONNECTING);
        WsManager.getInstance().setIsOpen(true);
        mTVDeviceListAdapter.setCurrIndex(position);
        if (mDatas != null && mDatas.size() > 0) {
            udpBean = mDatas.get(position);

            GlobalInfo.setCurrWebSocketDeviceId(udpBean.getDeviceid());

            String host = udpBean.getHost() + ":" + udpBean.getPort();
            Log.i(TAG, "\nonItemAdapter getHost() = " + host + " , c = " + WsManager.getInstance().getStatus() +
                    " , clientIsOpen = " + !WsManager.getInstance().clientIsOpen());
            // The stored address is cleared first and written again only when a new connection is
            // started. It therefore stays empty when a socket was already open.
            SharedPrefs.putValueForever(AppSdk.get().getContext(), "client_ip", "");
            if (!WsManager.getInstance().clientIsOpen()) {
                WsManager.getInstance().init(host);
                SharedPrefs.putValueForever(this, "client_ip", host);
            } else {
                Log.d(TAG, "\nonItemAdapter clientIsOpen : " + WsManager.getInstance().clientIsOpen());
            }

        }
    }

    public void destroySubscribe() {
        // The field is set to null only after a live subscription is disposed. An already-disposed
        // subscription is left in the field.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
            subscribe = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends both the event subscription and the UDP reception that onCreate started.
        destroySubscribe();
        WsManager.getInstance().stopUdp();
    }
}
