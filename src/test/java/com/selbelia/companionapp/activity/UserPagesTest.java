package com.selbelia.companionapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.user.UserInfo;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The user tab and the pages its menu opens, each saving to or reading from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {
    private static BackendStandIn backend;
    private static int phone = 200;
    private MainActivity main;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LoggedInApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void loginAndOpenUserTab() throws Exception {
        String number = "13800000" + (phone++);
        backend.addDeviceType(AppSdk.APP_ID, "p1", "Speaker");
        backend.addBoundDevice(number, AppSdk.APP_ID, "p1", "dev001", "Kitchen");
        main = LoggedInApp.login(backend, number);
        LoggedInApp.tap(main.findViewById(R.id.ll_user));
    }

    /** Taps the menu entry that shows this word and returns the page it opens. */
    private <T extends Activity> T open(String word, Class<T> page) throws Exception {
        LoggedInApp.tapWord(main.getWindow().getDecorView(), word);
        return LoggedInApp.next(page);
    }

    @Test
    public void permissionAndExplanationEntriesOpenByTheirWords() throws Exception {
        open("权限指引", com.quavador.companion.module.wechat.AuthorityActivity.class);
        for (String word : new String[]{"绑定说明", "蓝牙连接说明"}) {
            ExplainActivity explain = open(word, ExplainActivity.class);
            assertEquals(word, ((com.quavador.companionapp.module.commonui.CommonTitle) explain.findViewById(R.id.common_title))
                    .getTitle().getText().toString());
        }
    }

    @Test
    public void sexChosenIsSavedAndShown() throws Exception {
        BasicInfoActivity info = open("个人信息", BasicInfoActivity.class);
        LoggedInApp.tapWord(info, "性别");
        ListView sexes = ShadowDialog.getLatestDialog().findViewById(R.id.dialog6_listview);
        sexes.performItemClick(null, 1, 1);
        TextView shown = info.findViewById(R.id.tv_sex);
        LoggedInApp.waitFor(() -> "女".equals(shown.getText().toString()));

        UserInfo saved = LoggedInApp.call(cb -> AppSdk.get().getUserApiClient().queryUserInfo(GlobalInfo.getCurrentUserId(), cb));
        assertEquals(1, saved.getSex());
    }

    @Test
    public void rowsOpenByTheirWordsAndNameChangedIsSaved() throws Exception {
        BasicInfoActivity info = open("个人信息", BasicInfoActivity.class);
        LoggedInApp.tapWordStarts(info, "重置密码", ResetPasswordActivity.class);
        LoggedInApp.tapWord(info, "昵称");
        ChangeUserNameActivity page = LoggedInApp.next(ChangeUserNameActivity.class);
        EditText name = page.findViewById(R.id.et_name);
        name.setText("  ");
        LoggedInApp.tapWord(page, "保存");
        assertEquals("请输入昵称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        name.setText("  New ");
        LoggedInApp.tapWord(page, "保存");
        LoggedInApp.waitFor(page::isFinishing);

        assertEquals("New", GlobalInfo.getCurrentUserInfo().getNickName());
    }

    @Test
    public void logoutReturnsToTheLaunchScreen() throws Exception {
        BasicInfoActivity info = open("个人信息", BasicInfoActivity.class);
        assertEquals("退出登录", ((TextView) info.findViewById(R.id.btn_login_out)).getText().toString());
        LoggedInApp.tap(info.findViewById(R.id.btn_login_out));
        Dialog confirm = ShadowDialog.getLatestDialog();
        LoggedInApp.tap(confirm.findViewById(R.id.tv_lib_dialog_ok));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(info.isFinishing());
        assertTrue(!AccountManager.getInstance().isLogined());
    }

    @Test
    public void babyInformationIsSavedAndShownAgain() throws Exception {
        BabyInformationActivity baby = open("宝宝信息", BabyInformationActivity.class);
        LoggedInApp.tapWord(baby, "与宝宝关系");
        LoggedInApp.tapWord(baby, "确定");   // the first relation
        LoggedInApp.tapWord(baby, "宝宝性别");
        Dialog sex = ShadowDialog.getLatestDialog();
        LoggedInApp.tapWord(sex.getWindow().getDecorView(), "女");
        LoggedInApp.tapWord(sex.getWindow().getDecorView(), "确定");
        LoggedInApp.tapWord(baby, "宝宝生日");
        LoggedInApp.tapWord(baby, "确定");   // the picker opens on today
        LoggedInApp.tapWord(baby, "保存");
        LoggedInApp.waitFor(baby::isFinishing);

        BabyInformationActivity again = open("宝宝信息", BabyInformationActivity.class);
        TextView shownSex = again.findViewById(R.id.tv_sex);
        LoggedInApp.waitFor(() -> "女".equals(shownSex.getText().toString()));
        assertTrue(((TextView) again.findViewById(R.id.tv_baby_bron)).getText().length() > 0);
    }

    @Test
    public void babySavedUnchangedKeepsItsBirthTimestamp() throws Exception {
        com.quavador.companionapp.sdk.entity.user.AddBabyInfoRequest child = new com.quavador.companionapp.sdk.entity.user.AddBabyInfoRequest();
        child.setId(-1);
        child.setRelation("妈妈");
        child.setSex(1);
        child.setBorn("1577836800");
        LoggedInApp.call(cb -> AppSdk.get().getUserApiClient().postAddBabyInfo(child, cb));
        BabyInformationActivity baby = open("宝宝信息", BabyInformationActivity.class);
        TextView born = baby.findViewById(R.id.tv_baby_bron);
        LoggedInApp.waitFor(() -> born.getText().length() > 0);
        LoggedInApp.tapWord(baby, "保存");
        LoggedInApp.waitFor(baby::isFinishing);

        com.quavador.companionapp.sdk.entity.user.AddBabyInfoRequest saved = LoggedInApp.call(cb -> AppSdk.get().getUserApiClient().getQueryBabyInfo(cb));
        assertEquals("1577836800", saved.getBorn());
    }

    @Test
    public void favouriteIsListedInTheCollection() throws Exception {
        com.quavador.companionapp.sdk.entity.child.MusicBean song = new com.quavador.companionapp.sdk.entity.child.MusicBean();
        song.setMusicId("m1");
        song.setMusicTitle("Twinkle Twinkle");
        LoggedInApp.call(cb -> AppSdk.get().getResourceApiClient().addCollection(java.util.Collections.singletonList(song), cb));   // the player's like

        CollectActivity collect = open("我的收藏", CollectActivity.class);
        android.support.v7.widget.RecyclerView list = collect.findViewById(R.id.search_detail_children_recyclerview);
        LoggedInApp.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Twinkle Twinkle", ((TextView) list.getChildAt(0).findViewById(R.id.collect_music_item_name)).getText().toString());
    }

    @Test
    public void readingRecordShowsTheDevicesStatistics() throws Exception {
        backend.addReadBook(GlobalInfo.getCurrentUserId(), "The Little Bear", 20);
        backend.addReadBook(GlobalInfo.getCurrentUserId(), "Moon Night", 15);
        ReadingRecordActivity reading = open("阅读记录", ReadingRecordActivity.class);
        android.support.v7.widget.RecyclerView list = reading.findViewById(R.id.rl_reading_record);
        LoggedInApp.waitFor(() -> list.getChildCount() > 0
                && "2".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_reading_1)).getText().toString()));
        assertEquals("35", ((TextView) list.getChildAt(0).findViewById(R.id.tv_reading_3)).getText().toString());
        assertEquals((java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1) + "月阅读记录",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_reading)).getText().toString());
    }

    @Test
    public void feedbackIsSentWithItsType() throws Exception {
        FeedbackActivity feedback = open("意见反馈", FeedbackActivity.class);
        LoggedInApp.tapWord(feedback, feedback.getString(R.string.feed_back_none_type));
        LoggedInApp.tapWord(feedback, "确定");   // the first type
        ((EditText) feedback.findViewById(R.id.collect_feedback_phone_et)).setText("13800000999");
        ((EditText) feedback.findViewById(R.id.collect_feedback_et)).setText("The speaker is too quiet");
        LoggedInApp.tapWord(feedback, "提交");
        LoggedInApp.waitFor(feedback::isFinishing);

        assertEquals(feedback.getString(R.string.feed_back_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("设备配网", backend.lastFeedback(GlobalInfo.getCurrentUserId()).get("type").getAsString());
    }

    @Test
    public void feedbackTypePickerShowsOnlyItsButtonsAndTheTitlesBackClosesThePage() throws Exception {
        FeedbackActivity feedback = open("意见反馈", FeedbackActivity.class);
        String none = feedback.getString(R.string.feed_back_none_type);
        LoggedInApp.tapWord(feedback, none);
        assertEquals(1, LoggedInApp.entries(feedback, none).size());   // the picker holds no copy of the page
        assertTrue(LoggedInApp.entries(feedback, "返回").isEmpty());   // no second 返回 beside the title's back square
        LoggedInApp.tapWord(feedback, "取消");
        LoggedInApp.tap(((com.quavador.companionapp.module.commonui.CommonTitle) feedback.findViewById(R.id.collect_feedback_title)).getBackIcon());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheProtocolAndItsLogoOpensFactoryModeWithItsEntries() throws Exception {
        AboutActivity about = open("关于", AboutActivity.class);
        java.lang.reflect.Field text = AboutActivity.class.getDeclaredField("userProtocol");
        text.setAccessible(true);
        LoggedInApp.waitFor(() -> {   // the page has its texts from the server
            try {
                return text.get(about) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        LoggedInApp.tapWord(about, "用户协议");
        WebViewActivity page = LoggedInApp.next(WebViewActivity.class);
        android.webkit.WebView web = findWebView(page.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("User agreement"));

        about.findViewById(R.id.collect_about_iv).performClick();
        LoggedInApp.idle();
        about.findViewById(R.id.collect_about_iv).performClick();
        FactoryModeActivity factory = LoggedInApp.next(FactoryModeActivity.class);
        LoggedInApp.tapWord(factory, "测试环境");
        assertEquals("test", com.quavador.companionapp.sdk.global.GlobalInfo.getSceneDataTest());
        LoggedInApp.tapWordStarts(factory, "车架号设置", com.quavador.companionapp.module.device.activity.network.SelectDeviceActivity3.class);
        LoggedInApp.tapWordStarts(factory, "车载蓝牙设置", com.quavador.companionapp.module.device.activity.VehicleBleSettingsActivity.class);
        LoggedInApp.tapWordStarts(factory, "导航车辆信息", com.quavador.companionapp.module.map.activity.SetNaviCarInfoActivity.class);
    }

    private static android.webkit.WebView findWebView(android.view.View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
