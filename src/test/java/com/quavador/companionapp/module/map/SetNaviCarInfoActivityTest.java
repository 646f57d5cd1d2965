package com.quavador.companionapp.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.module.map.activity.SetNaviCarInfoActivity;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.util.SharedPrefs;

import com.quavador.companionapp.module.AppBoot;
import com.selbelia.companionapp.testhost.FreshProcess;
import com.selbelia.companionapp.testhost.LoggedInApp;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Vehicle info for navigation: entered once, kept in the prefs and shown again next time. */
@RunWith(RobolectricTestRunner.class)
public class SetNaviCarInfoActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppBoot.startServers(false);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        AppBoot.stopServers();
    }

    @After
    public void logout() throws Exception {
        FreshProcess.releaseMqtt();
        AppBoot.logout();
    }

    private static void choose(SetNaviCarInfoActivity activity, int viewId, int item) {
        activity.findViewById(viewId).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(item);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(SetNaviCarInfoActivity activity, int viewId, String text) {
        ((EditText) activity.findViewById(viewId)).setText(text);
    }

    @Test
    public void truckInfoIsSavedAndShownAgain() throws Exception {
        AppBoot.login("13600000001");
        AppBoot.startLoggedIn(null);
        ARouter.getInstance().build("/map/Activity/SetNaviCarInfoActivity").navigation();
        SetNaviCarInfoActivity activity = (SetNaviCarInfoActivity) LoggedInApp.openNext();
        type(activity, R.id.et_car_num, "京A12345");
        choose(activity, R.id.tv_car_size_level, 3); // 中型货车
        type(activity, R.id.et_trunk_total_weight, "12");
        type(activity, R.id.et_trunk_weight, "8");
        type(activity, R.id.et_trunk_length, "9");
        type(activity, R.id.et_trunk_width, "2.5");
        type(activity, R.id.et_trunk_height, "3.2");
        choose(activity, R.id.tv_trunk_axles, 1); // 3轴
        activity.findViewById(R.id.button_finish).performClick();

        String key = "NaviCarInfo_" + GlobalInfo.getCurrentDeviceId();
        assertFalse(SharedPrefs.getValueForever(RuntimeEnvironment.getApplication(), key, "").isEmpty());

        ARouter.getInstance().build("/map/Activity/SetNaviCarInfoActivity").navigation();
        SetNaviCarInfoActivity again = (SetNaviCarInfoActivity) LoggedInApp.openNext();
        assertEquals("京A12345", ((EditText) again.findViewById(R.id.et_car_num)).getText().toString());
        assertEquals("中型货车", ((TextView) again.findViewById(R.id.tv_car_size_level)).getText().toString());
        assertEquals("9", ((EditText) again.findViewById(R.id.et_trunk_length)).getText().toString());
        assertEquals("3轴", ((TextView) again.findViewById(R.id.tv_trunk_axles)).getText().toString());
    }

    @Test
    public void busIsSavedWithoutTruckFieldsAndShownAgain() throws Exception {
        AppBoot.login("13600000002");
        AppBoot.startLoggedIn(null);
        ARouter.getInstance().build("/map/Activity/SetNaviCarInfoActivity").navigation();
        SetNaviCarInfoActivity activity = (SetNaviCarInfoActivity) LoggedInApp.openNext();
        assertFalse("a bus has no truck fields", activity.findViewById(R.id.et_trunk_total_weight).isShown());
        type(activity, R.id.et_car_num, "京B54321");
        choose(activity, R.id.tv_car_size_level, 0); // 客车
        activity.findViewById(R.id.button_finish).performClick();
        assertEquals(activity.getString(R.string.button_done), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ARouter.getInstance().build("/map/Activity/SetNaviCarInfoActivity").navigation();
        SetNaviCarInfoActivity again = (SetNaviCarInfoActivity) LoggedInApp.openNext();
        assertEquals("京B54321", ((EditText) again.findViewById(R.id.et_car_num)).getText().toString());
        assertEquals("客车", ((TextView) again.findViewById(R.id.tv_car_size_level)).getText().toString());
        assertFalse(again.findViewById(R.id.et_trunk_total_weight).isShown());
        choose(again, R.id.tv_car_size_level, 1); // 微型货车: the truck fields come
        assertTrue(again.findViewById(R.id.et_trunk_total_weight).isShown());
    }

    @Test
    public void aLevelTappedButNotConfirmedLeavesTheCarAsShown() throws Exception {
        AppBoot.login("13600000003");
        AppBoot.startLoggedIn(null);
        ARouter.getInstance().build("/map/Activity/SetNaviCarInfoActivity").navigation();
        SetNaviCarInfoActivity activity = (SetNaviCarInfoActivity) LoggedInApp.openNext();
        type(activity, R.id.et_car_num, "京C11111");
        choose(activity, R.id.tv_car_size_level, 0); // 客车
        activity.findViewById(R.id.tv_car_size_level).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(3);   // 中型货车 tapped, then the dialog left with back
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.button_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.button_done), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
