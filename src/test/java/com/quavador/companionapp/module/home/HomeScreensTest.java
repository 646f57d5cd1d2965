package com.quavador.companionapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.module.AppBoot;
import com.selbelia.companionapp.testhost.FreshProcess;
import com.selbelia.companionapp.testhost.LoggedInApp;
import com.quavador.companionapp.module.home.activity.SkillDetailActivity;
import com.quavador.companionapp.sdk.entity.skill.SkillSortContentInfor;
import com.quavador.companionapp.sdk.entity.vehicleradio.MemberBean;
import com.quavador.companionapp.sdk.entity.vehicleradio.RoomInfoBean;
import com.quavador.companionapp.sdk.entity.vehicleradio.VehicleRadioPost;
import com.quavador.companionapp.sdk.AppSdk;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Home and skill tabs from the app's start, logged in with a bound speaker: a banner opens its
 * page; the skill tab lists the catalogue, a tab scrolls to its category's row and a tap opens the skill's screen; a category whose
 * albums can't be read shows the empty layout; the home tab's fleet-radio card of the device's room shares
 * it and opens its map; the fleet-radio skill page refuses a code that names no room, joins a room and
 * leaves it, and opened while the device is in a room offers the leave; the fleet-radio map (reached by its route only)
 * shows its room, and a leave the server never gets keeps the map open with the failure message.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private static int phone = 10;

    @BeforeClass
    public static void servers() throws Exception {
        AppBoot.startServers(false);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        AppBoot.stopServers();
    }

    @After
    public void tearDown() throws Exception {
        FreshProcess.releaseMqtt();
        AppBoot.logout();
    }

    private static Activity start() throws Exception {
        AppBoot.login("1380000" + (phone++));
        AppBoot.bindDevice("dev7", "Speaker", "p1");
        return AppBoot.startLoggedIn(null);
    }

    @Test
    public void bannerOpensItsPage() throws Exception {
        AppBoot.backend.addCarousel("Summer stories", AppBoot.backend.baseUrl() + "files/banner.png",
                "http://127.0.0.1:1/banner.html");
        AppBoot.backend.addCarousel("Winter stories", AppBoot.backend.baseUrl() + "files/banner.png",
                "http://127.0.0.1:1/winter.html");
        Activity main = start();
        ViewPager banner = AppBoot.tab(main, "home").findViewById(R.id.home_fragment_header_viewpager);
        LoggedInApp.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2 && banner.getChildCount() > 0, LoggedInApp.CLOCK_STEP);
        banner.setCurrentItem(1);   // the highlighted dot moves on to the second banner's
        LoggedInApp.idle();
        View dot = main.findViewById(R.id.home_fragment_header_imageview_red);
        assertTrue(((android.view.ViewGroup.MarginLayoutParams) dot.getLayoutParams()).leftMargin > 0);
        banner.setCurrentItem(0);
        LoggedInApp.tap(banner.getChildAt(0).findViewById(R.id.image));

        Activity page = LoggedInApp.openNext();
        WebView web = page.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:1/banner.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Summer stories", ((TextView) page.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void carControlsAndFleetRadioOpenByTheirWords() throws Exception {
        AppBoot.backend.addRadioRoom("20261217", "Lake road", "dev5", "Car 5", "dev8", "Car 8");
        AppBoot.login("1380000" + (phone++));
        AppBoot.bindDevice("dev5", "Car 5", "p1");   // in the room the home tab's fleet-radio card shows
        Activity main = AppBoot.startLoggedIn(null);
        View home = AppBoot.tab(main, "home");
        View card = home.findViewById(R.id.layout_vehicle_radio);
        LoggedInApp.waitFor(() -> card.getVisibility() == View.VISIBLE, LoggedInApp.CLOCK_STEP);
        while (AppBoot.nextStarted() != null) {
            // what the start opened
        }
        String[][] entries = {{"寻车", "searchCarDialog"}, {"车门", "carDoorDialog"}, {"车灯", "carLightDialog"}, {"尾门", "tailDoorDialog"}};
        for (String[] entry : entries) {
            LoggedInApp.tapWord(home, entry[0]);
            Intent control = AppBoot.nextStarted();
            assertTrue(control.getComponent().getClassName().endsWith(".CarControlActivity"));
            assertEquals(entry[1], control.getStringExtra("tag"));
        }
        LoggedInApp.tapWord(home, "分享");   // the room's text: its name, number and code
        String shared = AppBoot.nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        String number = shared.replaceAll(".*房间号：(\\d+)，.*", "$1");
        assertEquals(String.format(main.getString(R.string.home_share_content_vehicle_radio), "Car 5", "Lake road", number, "20261217"), shared);
        LoggedInApp.tapWord(home, "车队电台");
        Activity map = LoggedInApp.openNext();
        TextView title = map.findViewById(R.id.tv_title);
        String withAll = String.format(map.getString(R.string.home_radio_room_title), "Lake road", 2);
        LoggedInApp.waitFor(() -> withAll.contentEquals(title.getText()), LoggedInApp.CLOCK_STEP);
    }

    @Test
    public void skillTabTapsOpenTheirScreens() throws Exception {
        AppBoot.backend.addSkill("1", org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.skill_wechat),
                "Send WeChat messages by voice");
        AppBoot.backend.addSkill("1", "Weather", "Ask for the <b>weather</b>");
        Activity main = start();
        LoggedInApp.tap(main.findViewById(R.id.ll_skill));
        RecyclerView rows = AppBoot.tab(main, "skill").findViewById(R.id.skill_recyclerview);
        LoggedInApp.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, LoggedInApp.CLOCK_STEP);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        GridView grid = rows.getChildAt(0).findViewById(R.id.all_skill_grid_view);
        assertEquals(2, grid.getAdapter().getCount());

        tapCell(grid, org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.skill_wechat));
        Intent wechat = AppBoot.nextStarted();
        assertTrue(wechat.getComponent().getClassName().endsWith(".WechatSettingsActivity"));

        tapCell(grid, "Weather");
        Intent detail = AppBoot.nextStarted();
        assertEquals(SkillDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity skill = Robolectric.buildActivity(SkillDetailActivity.class, detail).setup().get();
        assertEquals("Weather", ((TextView) skill.findViewById(R.id.skill_detail_title)).getText().toString());
        assertEquals("生活" + skill.getString(R.string.skill_detail_tool_sys), ((TextView) skill.findViewById(R.id.skill_detail_type)).getText().toString());
        android.widget.ListView tips = skill.findViewById(R.id.lv_skill_tips);
        assertEquals("\"Weather\"", tips.getAdapter().getItem(0));
    }

    @Test
    public void skillTabScrollsToTheRowOfItsCategory() throws Exception {
        AppBoot.backend.setSkillClasses("3", "Music", "2", "Stories");   // the list's order, not the ids': tabs 1, 3, 2
        AppBoot.backend.addSkill("3", "Songs", "Play songs");
        AppBoot.backend.addSkill("2", "Tales", "Tell a tale");
        try {
            Activity main = start();
            LoggedInApp.tap(main.findViewById(R.id.ll_skill));
            View skills = AppBoot.tab(main, "skill");
            RecyclerView rows = skills.findViewById(R.id.skill_recyclerview);
            LoggedInApp.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3, LoggedInApp.CLOCK_STEP);
            LoggedInApp.tapWord(skills, "Music");
            int first = ((LinearLayoutManager) rows.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            GridView grid = rows.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.all_skill_grid_view);
            assertEquals("Songs", ((SkillSortContentInfor) grid.getAdapter().getItem(0)).getTechniqueTitle());
        } finally {
            AppBoot.backend.setSkillClasses();   // the other cases' catalogue: class "1" alone
        }
    }

    /** Taps the grid's cell that shows this word. */
    private static void tapCell(GridView grid, String word) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (AppBoot.findAll(cell, TextView.class).stream().anyMatch(text -> word.contentEquals(text.getText()))) {
                int position = grid.getPositionForView(cell);
                grid.performItemClick(cell, position, position);
                return;
            }
        }
        throw new AssertionError("no cell shows " + word);
    }

    @Test
    public void fleetRadioRoomJoinedAndLeftOnOnePageAndAReopenedPageInARoomOffersLeave() throws Exception {
        AppBoot.backend.addRadioRoom("20261215", "Weekend trip", "dev8", "Car 8");
        AppBoot.login("1380000" + (phone++));
        AppBoot.bindDevice("dev6", "Car 6", "p1");   // in no room (the map tests put dev7 in theirs)
        Activity main = AppBoot.startLoggedIn(null);
        com.quavador.companionapp.sdk.entity.skill.SkillSortContentInfor radio = new com.quavador.companionapp.sdk.entity.skill.SkillSortContentInfor();
        radio.setTechniqueTitle(main.getString(R.string.skill_vehicle_radio));   // as the skill tab hands it on
        radio.setTechniqueSortTitle("生活");
        radio.setTechniqueDescription("Talk with the cars of your fleet");
        Intent page = new Intent(main, SkillDetailActivity.class).putExtra("SkillSortContentInfor", radio);
        Activity skill = Robolectric.buildActivity(SkillDetailActivity.class, page).setup().get();
        TextView action = skill.findViewById(R.id.tv_skill_action);
        join(skill, "31337000");   // names no room
        LoggedInApp.waitFor(() -> skill.getString(R.string.home_room_not_exist).equals(ShadowToast.getTextOfLatestToast()), LoggedInApp.CLOCK_STEP);
        assertEquals(skill.getString(R.string.home_enter_room), action.getText().toString());

        join(skill, "20261215");
        LoggedInApp.waitFor(() -> skill.getString(R.string.home_join_room_success).equals(ShadowToast.getTextOfLatestToast())
                && skill.getString(R.string.home_leave_room).contentEquals(action.getText()), LoggedInApp.CLOCK_STEP);
        LoggedInApp.backTo(main);   // the home tab's card of the joined room shares it in the device's bound name
        View home = AppBoot.tab(main, "home");
        LoggedInApp.waitFor(() -> home.findViewById(R.id.layout_vehicle_radio).getVisibility() == View.VISIBLE, LoggedInApp.CLOCK_STEP);
        while (AppBoot.nextStarted() != null) {
            // what the start opened
        }
        LoggedInApp.tapWord(home, "分享");
        assertTrue(AppBoot.nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).startsWith("Car 6邀请你"));
        leaveRoom(skill, "Weekend trip");   // on the same page, right after the join

        AppBoot.backend.addRadioRoom("20261216", "Night drive", "dev6", "Car 6");
        Activity reopened = Robolectric.buildActivity(SkillDetailActivity.class, page).setup().get();
        TextView offered = reopened.findViewById(R.id.tv_skill_action);
        LoggedInApp.waitFor(() -> reopened.getString(R.string.home_leave_room).contentEquals(offered.getText()), LoggedInApp.CLOCK_STEP);
        leaveRoom(reopened, "Night drive");
        VehicleRadioPost asked = new VehicleRadioPost();
        MemberBean me = new MemberBean();
        me.setDeviceId("dev6");
        asked.setMember(me);
        RoomInfoBean none = LoggedInApp.<RoomInfoBean>call(done -> AppSdk.get().getCarControlApiClient().getVehicleRoomInfo(asked, done));
        assertEquals(0, none.getRoomStatus());   // both leaves reached the server
    }

    /** Types the room code into the join dialog and confirms it. */
    private static void join(Activity skill, String roomCode) {
        LoggedInApp.tapWord(skill, skill.getString(R.string.home_enter_room));
        android.app.Dialog code = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) ((android.view.ViewGroup) code.findViewById(R.id.view_verification_code)).getChildAt(0)).setText(roomCode);
        LoggedInApp.tap(code.findViewById(R.id.tv_lib_dialog_ok));
    }

    /** Leaves the room the page names in its leave dialog; the page then offers a join. */
    private static void leaveRoom(Activity skill, String roomName) throws Exception {
        TextView action = skill.findViewById(R.id.tv_skill_action);
        LoggedInApp.tapWord(skill, skill.getString(R.string.home_leave_room));
        android.app.Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals(skill.getString(R.string.home_leave_room) + roomName, ((TextView) leave.findViewById(R.id.tv_lib_dialog_title)).getText().toString());
        LoggedInApp.tap(leave.findViewById(R.id.tv_lib_dialog_ok));
        LoggedInApp.waitFor(() -> skill.getString(R.string.home_title_join_room).contentEquals(action.getText()), LoggedInApp.CLOCK_STEP);
    }

    @Test
    public void categoryWhoseAlbumsCantBeReadShowsEmpty() throws Exception {
        Activity main = start();
        RecyclerView categories = AppBoot.tab(main, "home").findViewById(R.id.home_children_content_recyclerview);
        LoggedInApp.waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0, LoggedInApp.CLOCK_STEP);
        categories.measure(0, 0);
        categories.layout(0, 0, 1080, 1920);
        int port = AppBoot.backendPort();
        AppBoot.backend.stop(); // the server can't be reached any more
        LoggedInApp.tapWord(categories.getChildAt(0), "更多");

        Activity list = LoggedInApp.openNext();
        assertEquals("睡前故事", ((TextView) list.findViewById(R.id.title)).getText().toString());
        View empty = list.findViewById(R.id.content_null);
        LoggedInApp.waitFor(() -> empty.getVisibility() == View.VISIBLE, LoggedInApp.CLOCK_STEP);
        assertEquals(View.GONE, list.findViewById(R.id.home_activity_childrenalbumlist_gv).getVisibility());
        AppBoot.backend.start(port);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void homeTabScrolledToItsEndShowsItsLowerEntriesAndTheyAct() throws Exception {
        Activity main = start();
        View home = AppBoot.tab(main, "home");
        RecyclerView categories = home.findViewById(R.id.home_children_content_recyclerview);
        LoggedInApp.waitFor(() -> categories.getChildCount() > 0, LoggedInApp.CLOCK_STEP);
        ScrollView tab = AppBoot.findAll(home, ScrollView.class).get(0);
        tab.scrollTo(0, tab.getChildAt(0).getHeight() - tab.getHeight());
        LoggedInApp.idle();
        for (String word : new String[] {"更多", "充值", "确定"}) {
            View entry = LoggedInApp.entries(main, word).get(0);
            android.graphics.Rect shown = new android.graphics.Rect();
            assertTrue(word, entry.getGlobalVisibleRect(shown) && shown.height() == entry.getHeight());
        }
        while (AppBoot.nextStarted() != null) {
            // what the start opened
        }
        LoggedInApp.tapWord(home, "充值");
        assertTrue(AppBoot.nextStarted().getComponent().getClassName().endsWith(".CarFlowRechargeActivity"));
        LoggedInApp.tapWord(home, "更多");
        assertTrue(AppBoot.nextStarted().getComponent().getClassName().endsWith(".ChildrenAlbumListActivity"));
    }

    @Test
    public void categoriesThatCantBeReadOfferRetryWhichLoadsThem() throws Exception {
        AppBoot.login("1380000" + (phone++));
        AppBoot.bindDevice("dev7", "Speaker", "p1");
        int port = AppBoot.backendPort();
        AppBoot.backend.stop(); // the server can't be reached
        Activity main = AppBoot.startLoggedIn(null);
        View home = AppBoot.tab(main, "home");
        LoggedInApp.waitFor(() -> home.findViewById(R.id.content_null).getVisibility() == View.VISIBLE, LoggedInApp.CLOCK_STEP);
        AppBoot.backend.start(port);
        LoggedInApp.tapWord(home, "重试");
        RecyclerView categories = home.findViewById(R.id.home_children_content_recyclerview);
        LoggedInApp.waitFor(() -> categories.getVisibility() == View.VISIBLE && categories.getAdapter().getItemCount() > 0, LoggedInApp.CLOCK_STEP);
        assertTrue(LoggedInApp.entries(main, "重试").isEmpty());
    }

    @Test
    public void fleetRadioMapShowsTheRoomsMembersFromTheServer() throws Exception {
        start();
        AppBoot.backend.addRadioRoom("tok2", "Weekend trip", "dev7", "Car 7", "dev8", "Car 8", "dev9", "Car 9");
        MemberBean me = new MemberBean();
        me.setDeviceId("dev7");
        me.setName("Car 7");
        RoomInfoBean room = new RoomInfoBean();
        room.setRoomName("Weekend trip");
        room.setToken("tok2");
        room.setMembers(new ArrayList<>(Collections.singletonList(me)));
        ARouter.getInstance().build("/home/Activity/VehicleRadioMapActivity").withParcelable("roomInfo", room).navigation();
        Activity map = LoggedInApp.openNext();
        TextView title = map.findViewById(R.id.tv_title);
        String withAll = String.format(map.getString(R.string.home_radio_room_title), "Weekend trip", 3);
        LoggedInApp.waitFor(() -> withAll.contentEquals(title.getText()), LoggedInApp.CLOCK_STEP);
    }

    @Test
    public void fleetRadioMapLocateBeforeAnyMemberPositionKeepsTheMap() throws Exception {
        start();
        MemberBean me = new MemberBean();
        me.setDeviceId("dev7");
        me.setName("Car 7");
        me.setOnline(true);   // no position known yet
        RoomInfoBean room = new RoomInfoBean();
        room.setRoomName("Weekend trip");
        room.setToken("tok3");
        room.setMembers(new ArrayList<>(Collections.singletonList(me)));
        int port = AppBoot.backendPort();
        AppBoot.backend.stop(); // the server gives no positions
        ARouter.getInstance().build("/home/Activity/VehicleRadioMapActivity").withParcelable("roomInfo", room).navigation();
        Activity map = LoggedInApp.openNext();
        AppBoot.backend.start(port);
        LoggedInApp.tap(map.findViewById(R.id.btn_locate));
        assertTrue(!map.isFinishing());
    }

    @Test
    public void fleetRadioLeaveThatFailsKeepsTheMapAndSaysSo() throws Exception {
        start();
        MemberBean me = new MemberBean();
        me.setDeviceId("dev7");
        me.setName("Car 7");
        RoomInfoBean room = new RoomInfoBean();
        room.setRoomName("Weekend trip");
        room.setToken("tok1");
        room.setMembers(new ArrayList<>(Collections.singletonList(me)));
        int port = AppBoot.backendPort();
        AppBoot.backend.stop(); // the server can't be reached
        ARouter.getInstance().build("/home/Activity/VehicleRadioMapActivity").withParcelable("roomInfo", room).navigation();
        Activity map = LoggedInApp.openNext();
        assertTrue(((TextView) map.findViewById(R.id.tv_title)).getText().toString().contains("Weekend trip"));

        LoggedInApp.tapWord(map.getWindow().getDecorView(), "退出房间");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_lib_dialog_ok).performClick();
        String fail = map.getString(R.string.home_radio_control_fail);
        LoggedInApp.waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()), LoggedInApp.CLOCK_STEP);
        assertTrue(!map.isFinishing());
        AppBoot.backend.start(port);
    }
}
