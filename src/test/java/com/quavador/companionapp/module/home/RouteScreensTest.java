package com.quavador.companionapp.module.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavador.companionapp.module.AppBoot;
import com.quavador.companionapp.sdk.entity.kidsistudy.RecommendDetail;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Screens this version reaches only by their routes, opened by route from the app's start: a
 * picture book shows its pages from the kids server and, when closed, its reading is recorded
 * there.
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
        AppBoot.releaseMqtt();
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
        Activity detail = AppBoot.openNext();

        TextView name = detail.findViewById(R.id.name);
        AppBoot.waitFor(() -> "Little Bear".contentEquals(name.getText()));
        assertEquals("Bedtime", ((TextView) detail.findViewById(R.id.theme)).getText().toString());
        ViewPager pages = detail.findViewById(R.id.view_pager);
        assertEquals(3, pages.getAdapter().getCount());

        Thread.sleep(1500);   // reading the first page
        AppBoot.lastOpened.pause().stop().destroy();
        AppBoot.waitFor(() -> {
            JsonObject stats = new JsonParser().parse(AppBoot.post(
                    "kids/readrecord/getUserReadRecordStatistics?userId=" + AppBoot.userId, "{}")).getAsJsonObject();
            return stats.getAsJsonObject("content") != null
                    && stats.getAsJsonObject("content").get("readBookCount").getAsInt() == 1;
        });
    }
}
