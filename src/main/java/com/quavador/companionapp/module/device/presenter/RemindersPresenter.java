/*
 * Loads and deletes the reminders shown on the reminders screen, keeping a local database copy
 * alongside the server list. getData fetches the list from the device API when a network is
 * available and, when ApiClient.checkId() passes, also shows the rows cached for the current
 * device and user. getNotifyData deletes one reminder on the server and, on success, removes it
 * from the in-memory list, the adapter, the view and the database. Both methods read and replace
 * the shared listScheduleDate field.
 */
package com.quavador.companionapp.module.device.presenter;

import android.app.Activity;
import android.util.Log;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.SwipeMenu;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.ReminderItemAdapter;
import com.quavador.companionapp.module.device.contact.RemindersContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.db.ScheduleDateBeanDao;
import com.quavador.companionapp.sdk.entity.device.ScheduleDateBean;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒界面的中间业务处理及网络请求
 */
public class RemindersPresenter extends BasePresenterImpl<RemindersContact.RemindersView> implements RemindersContact.RemindersPresenter {
    private static final String TAG = RemindersPresenter.class.getSimpleName();
    private Activity context;
    /**
     * Current reminder list, passed by reference to the view and the adapter. It starts empty and
     * is later replaced by the server result or by the cached rows.
     */
    private List<ScheduleDateBean> listScheduleDate = new ArrayList<>();
    private ScheduleDateBeanDao dateBeanDao;

    public RemindersPresenter(RemindersContact.RemindersView view, Activity context) {
        super(view);
        this.context = context;
        dateBeanDao = new ScheduleDateBeanDao(this.context);
    }

    @Override
    public void getData() {

        // Without a network only a toast is shown here; the cached rows below can still fill the
        // screen.
        if (!AppUtils.isNetworkAvailable(context)) {
            CusomToast.show(context, context.getString(R.string.str_net_err));
        } else {
            AppSdk.get().getDeviceApiClient().getScheduleList(new Callback<List<ScheduleDateBean>>() {
                @Override
                public void onSuccess(List<ScheduleDateBean> scheduleDateBeans) {
                    Log.d(TAG, "getScheduleList scheduleDateBeans = " + scheduleDateBeans.toString());
                    // clear() empties the previous list object in place before the field is
                    // pointed at the new one. Any view or adapter still holding that old object
                    // sees it emptied too.
                    if (listScheduleDate.size() > 0) {
                        listScheduleDate.clear();
                    }
                    listScheduleDate = scheduleDateBeans;
                    if (view != null) {
                        view.setData(listScheduleDate);
                    }

                    // The user id is set after the view has received the list but before the rows
                    // are stored, so the cached rows carry the user id that the lookup below
                    // filters on.
                    for (ScheduleDateBean scheduleDate : listScheduleDate) {
                        scheduleDate.setUserId(ApiClient.USER_ID);
                    }
                    // deleteAll runs before insert, so the fetched rows replace the stored ones
                    // instead of being added to them.
                    dateBeanDao.deleteAll();
                    dateBeanDao.insert(listScheduleDate);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Log.e(TAG, "getScheduleList errCode = " + errCode + " , errMsg = " + errMsg);
                    if (view != null) {
                        // On failure the view still gets the list as it stands, which may be empty
                        // or hold the cached rows.
                        view.setData(listScheduleDate);
                    }

                }
            });
        }

        // This cache read runs right after the request is issued, whatever the network state, so
        // stored rows can show while the server answer is pending. A null or empty result shows
        // the current list instead.
        if (ApiClient.checkId()) {
            List<ScheduleDateBean> beanList = dateBeanDao.selectAllByDeviceIdAndUserID(ApiClient.DEVICE_ID, ApiClient
                    .USER_ID);

            if (beanList == null || beanList.size() == 0) {
                if (view != null) {
                    view.setData(listScheduleDate);
                }
            } else {
                listScheduleDate = beanList;
                if (view != null) {
                    view.setData(listScheduleDate);
                }
            }
        }
    }

    @Override
    public void getNotifyData(final ReminderItemAdapter mReminderItemAdapter, final int position) {
        final List<Integer> idList = new ArrayList<>();

        // position must be a valid index in listScheduleDate, or get throws. The bean is captured
        // here so the callback acts on this row's id.
        final ScheduleDateBean bean = listScheduleDate.get(position);
        idList.add(bean.getId());

        // The API takes a list of ids, and only one id is sent.
        AppSdk.get().getDeviceApiClient().delSchedule(idList, new Callback<Object>() {
            @Override
            public void onSuccess(Object object) {
                Log.d(TAG, "delSchedule  o = " + object);

                // The row is looked up by id, since the list may have shrunk or been replaced
                // while the delete request was pending.
                Integer id = bean.getId();
                int index = -1;
                for (int i = 0; i < listScheduleDate.size(); i++) {
                    if (id.equals(listScheduleDate.get(i).getId())) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    listScheduleDate.remove(index);
                    mReminderItemAdapter.setArrayList(listScheduleDate);
                    if (view != null) {
                        view.setData(listScheduleDate);
                    }
                }

                // The swipe menu is closed and the database row deleted even when the row was no
                // longer found in the list.
                SwipeMenu.closeMenu();
                dateBeanDao.delete(bean.getId());
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "delSchedule errCode = " + errCode + " , errMsg = " + errMsg);
                // Two error codes map to dedicated string resources, and any other code shows the
                // server's message. On failure the list, adapter and database are left unchanged.
                if (errCode == 3) {
                    CusomToast.show(context, context.getString(R.string.device_offline));
                } else if (errCode == -1) {
                    CusomToast.show(context, context.getString(R.string.wifi_connect_failure));
                } else {
                    CusomToast.show(context, errMsg);
                }
            }
        });


    }
}
