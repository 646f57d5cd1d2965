/*
 * Loads the device's reminder schedule into a local list and deletes single entries from it
 * through the DcaSdk device manager. getData fills listScheduleDate from the server and hands it
 * to the view, and getNotifyData removes one entry by its id once the server confirms. The same
 * list object is shared by the presenter, the adapter and the view, so every refresh passes that
 * one list.
 */
package com.quavador.dev.assistant.ui.remind;

import android.app.Activity;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.ScheduleDateBean;
import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.ui.widget.CusomToast;
import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.common.AppUtils;
import com.quavador.dev.core.global.GlobalInfo;
import com.quavador.dev.speech.skill.alarm.ReminderDateBean;

import java.util.ArrayList;
import java.util.List;

public class RemindersPresenter implements RemindersContact.RemindersPresenter {

    private static final String TAG = RemindersPresenter.class.getSimpleName();
    private Activity context;
    private RemindersContact.RemindersView view;

    /**
     * 定时任务数据
     */
    private List<ReminderDateBean> listScheduleDate = new ArrayList<>();


    public RemindersPresenter(RemindersContact.RemindersView view, Activity context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getData() {

        // Without network no request is made and the view is not refreshed; only a toast is shown.
        if (AppUtils.isNetworkAvailable(context)) {

            DcaSdk.getDeviceManager().getScheduleList(new Callback<List<ScheduleDateBean>>() {
                @Override
                public void onSuccess(List<ScheduleDateBean> scheduleDateBeans) {
                    ALog.e(TAG, "getScheduleList onSuccess = " + scheduleDateBeans.size());

                    //重新获取数据后先清空一下
                    if (listScheduleDate.size() > 0) {
                        listScheduleDate.clear();
                    }
                    // Each schedule is copied field by field into a ReminderDateBean, and the user
                    // id comes from the current user, not from the server item.
                    for (ScheduleDateBean scheduleDateBean : scheduleDateBeans) {
                        ReminderDateBean reminderDateBean = new ReminderDateBean();
                        reminderDateBean.setDate(scheduleDateBean.getDate());
                        reminderDateBean.setEvent(scheduleDateBean.getEvent());
                        reminderDateBean.setDeviceId(scheduleDateBean.getDeviceId());
                        reminderDateBean.setId(scheduleDateBean.getId());
                        reminderDateBean.setObject(scheduleDateBean.getObject());
                        reminderDateBean.setRemark(scheduleDateBean.getRemark());
                        reminderDateBean.setRepeat(scheduleDateBean.getRepeat());
                        reminderDateBean.setTime(scheduleDateBean.getTime());
                        reminderDateBean.setTimestamp(scheduleDateBean.getTimestamp());

                        reminderDateBean.setUserId(GlobalInfo.getCurrentUserId());
                        listScheduleDate.add(reminderDateBean);
                    }

                    if (view != null) {
                        view.setData(listScheduleDate);
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    ALog.e(TAG, "getScheduleList errCode = " + errCode + " , errMsg = " + errMsg);

                    // On failure the view receives the list unchanged, so earlier entries stay on
                    // screen.
                    if (view != null) {
                        view.setData(listScheduleDate);
                    }

                }
            });
        } else {

            CusomToast.show(context, context.getString(R.string.str_net_err));
        }
    }

    @Override
    public void getNotifyData(final ReminderItemAdapter mReminderItemAdapter, final int position) {

        List<Integer> arrayList = new ArrayList<>();
        // The id is captured before the request; position is read only here, and an index outside
        // the list makes get throw.
        final Integer id = listScheduleDate.get(position).getId();
        arrayList.add(id);
        DcaSdk.getDeviceManager().delSchedule(arrayList, new Callback2() {
            @Override
            public void onSuccess() {
                ALog.d(TAG, "delSchedule  onSuccess = ");
                // The row is looked up by id, since the list may have changed while the delete
                // request was pending.
                int index = -1;
                for (int i = 0; i < listScheduleDate.size(); i++) {
                    if (id.equals(listScheduleDate.get(i).getId())) {
                        index = i;
                        break;
                    }
                }
                // If the id is no longer in the list, neither the adapter nor the view is
                // refreshed.
                if (index >= 0) {

                    listScheduleDate.remove(index);

                    // The adapter and the view receive the same list object.
                    mReminderItemAdapter.setArrayList(listScheduleDate);
                    if (view != null) {
                        view.setData(listScheduleDate);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ALog.e(TAG, "delSchedule errCode = " + errCode + " , errMsg = " + errMsg);
                // Code 3 shows device_offline, -1 shows wifi_connect_failure, and other codes show
                // the returned message; the list is left as it was.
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
