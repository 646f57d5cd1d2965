/*
 * Loads the alarm list from the device API into a cached list that the view shows, and deletes one
 * alarm at a time by its id. getNotifyData looks up the alarm id by adapter position in that
 * cache, so getData must have filled it first. When a load fails, the view still gets the previous
 * cached list, which starts empty. After a successful delete, the entry is removed from the cache
 * and the same list is passed to the adapter and the view, and then the swipe menu closes.
 */
package com.quavador.companionapp.module.device.presenter;

import android.app.Activity;
import android.util.Log;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.SwipeMenu;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.AlarmListItemAdapter;
import com.quavador.companionapp.module.device.contact.AlarmClockContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.device.AlarmDateBean;
import com.quavador.companionapp.sdk.http.Callback;

import java.util.ArrayList;
import java.util.List;

public class AlarmClockPresenter extends
        BasePresenterImpl<AlarmClockContact.AlarmClockView> implements AlarmClockContact.AlarmClockPresenter {
    
    private final static String TAG = AlarmClockPresenter.class.getSimpleName();
    /**
     * Shared by both callbacks and by getNotifyData. A successful load replaces it with the list
     * object the API client passed in, so the view, the adapter and later deletes all work on that
     * one instance.
     */
    private List<AlarmDateBean> listAlarmDate = new ArrayList<>();
    private Activity context;
    
    public AlarmClockPresenter(AlarmClockContact.AlarmClockView view, Activity context) {
        super(view);
        this.context = context;
    }
    
    @Override
    public void getData() {

        AppSdk.get().getDeviceApiClient().getAlarmList(new Callback<List<AlarmDateBean>>() {
            @Override
            public void onSuccess(List<AlarmDateBean> list) {
                
                listAlarmDate = list;
                
                Log.d(TAG, "getAlarmList alarmDateBeans = "+list.toString());
                if(view != null){
                    view.setData(listAlarmDate);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, " getAlarmList errCode = "+errCode + " , errMsg = "+errMsg);
                
                // The view is refreshed even on failure, so it still gets a list to show.
                if(view != null){
                    view.setData(listAlarmDate);
                }
            }
        });
    }
    
    @Override
    public void getNotifyData(final AlarmListItemAdapter mAlarmListItemAdapter, final int position) {

         List<Integer> list = new ArrayList<>();
        // Throws IndexOutOfBoundsException if position lies outside the cached list. The id is
        // read now so the success callback can match by value later.
        final Integer alarmId = listAlarmDate.get(position).getId();
        list.add(alarmId);
        AppSdk.get().getDeviceApiClient().delAlarm(list, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.d(TAG, " delAlarm Object = "+o);
                // Finds the deleted alarm by id, since a reload may have changed the list while the delete was in flight.
                int index = -1;
                for (int i = 0; i < listAlarmDate.size(); i++) {
                    if (alarmId.equals(listAlarmDate.get(i).getId())) {
                        index = i;
                        break;
                    }
                }
                // If the alarm is no longer in the cache, nothing is removed and the view is not
                // refreshed, but the swipe menu still closes.
                if(index >= 0){
                    listAlarmDate.remove(index);
                    mAlarmListItemAdapter.setArrayList(listAlarmDate);
                    if(view != null){
                        view.setData(listAlarmDate);
                    }
                }
                SwipeMenu.closeMenu();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {

                Log.e(TAG, " delAlarm errCode = "+errCode + " , errMsg = "+errMsg);
                // Codes 3 and -1 show localized string resources. Any other code shows the errMsg
                // text from the callback as it stands.
                if (errCode == 3) {
                    CusomToast.show(context, context.getString(R.string.device_offline));
                }else if (errCode == -1) {
                    CusomToast.show(context, context.getString(R.string.wifi_connect_failure));
                }else {
                    CusomToast.show(context, errMsg);
                }
            }
        });
    }
}
