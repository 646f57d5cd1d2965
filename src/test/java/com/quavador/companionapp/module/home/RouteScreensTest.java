package com.quavador.companionapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavador.companionapp.module.AppBoot;
import com.selbelia.companionapp.testhost.FreshProcess;
import com.selbelia.companionapp.testhost.LoggedInApp;
import com.quavador.companionapp.sdk.entity.kidsistudy.RecommendDetail;

import com.quavador.companionapp.module.home.entity.QPlayBean;
import com.quavador.companionapp.module.home.presenter.TVPlayerPresenter;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.tvui.MeowBean;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchDataBean;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.dev.qplay2.QplayClient;
import com.tencent.qplayauto.device.QPlayAutoArguments;
import com.tencent.qplayauto.device.QPlayAutoJNI;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Screens this version reaches only by their routes, opened by route from the app's start: a
 * picture book shows its pages from the kids server and, when closed, its reading is recorded
 * there; QQ Music's lists show what the music app on the phone gives, the TV screens and the
 * show and category screens what the servers hold.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteScreensTest {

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

    @Test
    public void pictureBookShowsItsPagesAndRecordsTheReading() throws Exception {
        AppBoot.backend.addPicBook("pb1", "Little Bear", 3);
        AppBoot.login("13300000001");
        AppBoot.bindDevice("dev7", "Speaker", "p1");
        AppBoot.startLoggedIn(null);
        RecommendDetail.ContentBean.RecommendBooksListBean book = new RecommendDetail.ContentBean.RecommendBooksListBean();
        book.setPicBookId("pb1");
        ARouter.getInstance().build("/home/Activity/HuibenDetailActivity")
                .withSerializable("param_bean", book).withString("param_theme", "Bedtime").navigation();
        Activity detail = LoggedInApp.openNext();

        TextView name = detail.findViewById(R.id.name);
        LoggedInApp.waitFor(() -> "Little Bear".contentEquals(name.getText()), LoggedInApp.CLOCK_STEP);
        assertEquals("Bedtime", ((TextView) detail.findViewById(R.id.theme)).getText().toString());
        ViewPager pages = detail.findViewById(R.id.view_pager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("1/3", ((TextView) detail.findViewById(R.id.page)).getText().toString());

        Thread.sleep(1500);   // reading the first page
        LoggedInApp.lastOpened.pause().stop().destroy();
        LoggedInApp.waitFor(() -> {
            JsonObject stats = new JsonParser().parse(LoggedInApp.post(AppBoot.backend, 
                    "kids/readrecord/getUserReadRecordStatistics?userId=" + AppBoot.userId, "{}")).getAsJsonObject();
            return stats.getAsJsonObject("content") != null
                    && stats.getAsJsonObject("content").get("readBookCount").getAsInt() == 1;
        }, LoggedInApp.CLOCK_STEP);
    }

    /** The texts an opened screen shows, once laid out at a phone's size (lists bind their rows). */
    private static String shown(Activity a) {
        android.view.View root = a.getWindow().getDecorView();
        AppBoot.layout(root);
        StringBuilder b = new StringBuilder();
        for (TextView t : AppBoot.findAll(root, TextView.class)) {
            if (t.isShown()) b.append(t.getText()).append('|');
        }
        return b.toString();
    }

    private static Activity open(String route, String key, java.io.Serializable value) throws Exception {
        ARouter.getInstance().build(route).withSerializable(key, value).navigation();
        return LoggedInApp.openNext();
    }

    @Test
    public void qqMusicListsShowWhatTheMusicAppOnThePhoneGives() throws Exception {
        AppBoot.login("13300000002");
        AppBoot.startLoggedIn(null);
        QplayClient.get().connect(null);
        QPlayAutoJNI.mobileMessage(4, 0, 0, null);   // QQ Music on the phone connects
        LoggedInApp.waitFor(() -> QplayClient.get().isConnected(), LoggedInApp.CLOCK_STEP);
        QPlayAutoArguments.SongItem song = new QPlayAutoArguments.SongItem();
        song.ID = "s1";
        song.Name = "Morning Song";
        song.Artist = "Lark";
        QPlayAutoArguments.ResponseSongList answer = new QPlayAutoArguments.ResponseSongList();
        answer.ParentID = "42";
        answer.TotalCount = 1;
        answer.Items = new QPlayAutoArguments.SongItem[]{song};
        QPlayBean classify = new QPlayBean();
        classify.setClassifyId("42");
        classify.setClassifyName("Mornings");

        for (String route : new String[]{"/home/Activity/RecommendedListActivity", "/home/Activity/SortListActivity",
                "/home/Activity/RadioListActivity"}) {
            Activity list = open(route, "parameters", classify);
            LoggedInApp.waitFor(() -> {
                QPlayAutoJNI.mobileMessage(1, 2, -1, answer);   // the phone answers the page asked for
                return shown(list).contains("Morning Song");
            }, LoggedInApp.CLOCK_STEP);
            assertTrue(route, shown(list).contains("Mornings"));
        }
        Activity categories = open("/home/Activity/ClassicMusicListActivity", "parameters", classify);
        LoggedInApp.waitFor(() -> shown(categories).contains("心情") && shown(categories).contains("儿歌"), LoggedInApp.CLOCK_STEP);
    }

    @Test
    public void tvProgrammesOpenFromTheirBatchToDetailAndPlayer() throws Exception {
        AppBoot.backend.addTvProgramme("movie", "Comedy", "tv1", "The Long Picnic", "Part one", "Part two");
        AppBoot.login("13300000003");
        AppBoot.startLoggedIn(null);
        ARouter.getInstance().build("/home/Activity/tv/TVMoreBatchActivity")
                .withString("tag", "Comedy").withString("type", "movie").navigation();
        Activity batch = LoggedInApp.openNext();
        LoggedInApp.waitFor(() -> shown(batch).contains("The Long Picnic"), LoggedInApp.CLOCK_STEP);
        android.widget.GridView grid = batch.findViewById(R.id.grid_view_tv_more_batch);
        LoggedInApp.tap(grid.getChildAt(0));

        Activity detail = LoggedInApp.openNext();
        String score = detail.getString(R.string.home_tv_play_tab_douban_score, "8.5");
        LoggedInApp.waitFor(() -> shown(detail).contains("The Long Picnic") && shown(detail).contains(score), LoggedInApp.CLOCK_STEP);
        TVBatchDataBean programme = detail.getIntent().getParcelableExtra("parameters");

        ARouter.getInstance().build("/home/Activity/tv/TVPlayerActivity")
                .withSerializable(TVPlayerPresenter.EXTRA_BATCH, programme).withInt(TVPlayerPresenter.EXTRA_EPISODE, 1)
                .navigation();
        Activity player = LoggedInApp.openNext();
        assertTrue(shown(player).contains("The Long Picnic"));
    }

    @Test
    public void showsAndAllChildrensCategoriesOpenWithTheServersData() throws Exception {
        AppBoot.backend.addShow("m1", "Cat Parade", "<p>Cats on stage at noon</p>");
        AppBoot.login("13300000004");
        AppBoot.startLoggedIn(null);
        List<MeowBean> shows = new ArrayList<>();
        AppSdk.get().getmTvuiApiClient().getShowList(new Callback<List<MeowBean>>() {
            @Override
            public void onSuccess(List<MeowBean> list) {
                shows.addAll(list);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        LoggedInApp.waitFor(() -> !shows.isEmpty(), LoggedInApp.CLOCK_STEP);
        ARouter.getInstance().build("/home/Activity/tv/MeowDateActivity").withParcelable("WEB_VIEW_URL", shows.get(0)).navigation();
        Activity show = LoggedInApp.openNext();
        assertTrue(shown(show).contains("Cat Parade"));

        Activity all = open("/home/Activity/ChildrenAllClassicActivity", "tvBatchBeans", new ArrayList<>());
        LoggedInApp.waitFor(() -> shown(all).contains("睡前故事"), LoggedInApp.CLOCK_STEP);
    }
}
