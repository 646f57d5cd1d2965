package com.quavador.companion.module.carcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.module.skillpay.SkillPayStart;
import com.quavador.companionapp.sdk.entity.user.UserInfo;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Car control from the home page's car buttons (their routes): the door dialog, after the
 * first-use safety guide, shows the car's number and state from the car-control API and unlocks
 * the doors there; the data-card recharge page of a car without a data card says that no ICCID is found.
 */
@RunWith(RobolectricTestRunner.class)
public class CarControlTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LoggedInApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) backend.stop();
    }

    @After
    public void logout() {
        AccountManager.getInstance().clearToken();
    }

    @Test
    public void doorDialogUnlocksTheCarOnTheBackend() throws Exception {
        SkillPayStart.startToMain(backend);
        backend.addCar(SkillPayStart.DEVICE, "A12345", "8986001");
        AppCompatActivity activity = (AppCompatActivity) LoggedInApp.open(ARouter.getInstance()
                .build("/carcontrol/activity/CarControlActivity").withString("tag", "carDoorDialog"));
        LoggedInApp.idle();
        Dialog guide = dialog(activity, "secureGuideDialog");
        guide.findViewById(R.id.guide_btn_confirm).performClick();
        LoggedInApp.idle();

        Dialog control = dialog(activity, "carDoorDialog");
        TextView carNumber = control.findViewById(R.id.control_tv_carnum);
        LoggedInApp.waitFor(() -> "A12345".equals(carNumber.getText().toString()));   // shown by default
        TextView desc = control.findViewById(R.id.control_tv_desc);
        assertEquals(activity.getString(R.string.carcontrol_cardoor_locked), desc.getText().toString());
        control.findViewById(R.id.control_btn_common).performClick();
        LoggedInApp.waitFor(() -> "1".equals(backend.car(SkillPayStart.DEVICE).get("leftFrontDoor").getAsString()));
        String unlocked = activity.getString(R.string.carcontrol_cardoor_unlocked);
        LoggedInApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));   // the 3 s progress
            return unlocked.equals(desc.getText().toString());
        });
    }

    @Test
    public void rechargePageWithoutDataCardSaysNoIccid() throws Exception {
        SkillPayStart.startToMain(backend);
        backend.addCar(SkillPayStart.DEVICE, "A12345", null);
        UserInfo user = new UserInfo();   // as the main page's user query leaves it
        user.setPhone("13900000001");
        GlobalInfo.setCurrentUserInfo(user);
        Activity activity = LoggedInApp.open(ARouter.getInstance().build("/carcontrol/activity/CarFlowRechargeActivity"));
        String title = activity.getString(R.string.tips_not_find_iccid);
        LoggedInApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.selbelia.companionapp.R.id.tv_lib_dialog_title) != null
                && title.equals(((TextView) ShadowDialog.getLatestDialog()
                        .findViewById(com.selbelia.companionapp.R.id.tv_lib_dialog_title)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(com.selbelia.companionapp.R.id.tv_lib_dialog_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedCameraAnswersTheFileChooserWithNull() throws Exception {
        SkillPayStart.startToMain(backend);
        backend.addCar(SkillPayStart.DEVICE, "A12345", "8986001");
        GlobalInfo.setCurrentUserInfo(new UserInfo());
        Activity activity = LoggedInApp.open(ARouter.getInstance().build("/carcontrol/activity/CarFlowRechargeActivity"));
        WebView web = activity.findViewById(R.id.webview);
        LoggedInApp.waitFor(() -> shadowOf(web).getWebChromeClient() != null);
        List<Uri[]> answers = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return true; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});   // the user says no
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    private static Dialog dialog(AppCompatActivity activity, String tag) throws Exception {
        LoggedInApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
