package com.quavador.companionapp.sdk;

import static org.junit.Assert.assertEquals;

import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.companionapp.sdk.entity.music.CollectionResponse;
import com.quavador.companionapp.sdk.entity.wechat.WechatEnable;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.stub.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Content calls through AppSdk to the stand-in: a favourite added is read back with the
 * collection page, a collection call without a user answers -4; and the WeChat switch the app
 * reads at start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceApiClientTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = SdkTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        GlobalInfo.setCurrentUserId(null, false);
        backend.stop();
    }

    @Test
    public void favouriteAddedIsInTheCollection() throws Exception {
        // The same user and device stay current for the read below, so the collection is read back
        // for the user it was added for.
        GlobalInfo.setCurrentUserId("20002", false);
        GlobalInfo.setCurrentDeviceId("dev003");
        MusicBean song = new MusicBean();
        song.setMusicId("m1");
        song.setMusicTitle("Twinkle");
        SdkTestSupport.Result<Object> added = new SdkTestSupport.Result<>();
        AppSdk.get().getResourceApiClient().addCollection(Collections.singletonList(song), added);
        // Awaited so the song is stored before the page is read.
        added.await();

        SdkTestSupport.Result<CollectionResponse> page = new SdkTestSupport.Result<>();
        // Asks for page 1 with 20 entries per page, so the one song added should be the first
        // entry.
        AppSdk.get().getResourceApiClient().getCollectionByPage(1, 20, page);
        assertEquals("Twinkle", page.await().data.getData().get(0).getMusicTitle());
    }

    @Test
    public void collectionWithoutUserAnswersMinus4() throws Exception {
        // Set to null explicitly, because setUp leaves the user up to each test.
        GlobalInfo.setCurrentUserId(null, false);
        SdkTestSupport.Result<CollectionResponse> page = new SdkTestSupport.Result<>();
        AppSdk.get().getResourceApiClient().getCollectionByPage(1, 20, page);
        assertEquals(-4, page.await().errCode);
    }

    @Test
    public void wechatSwitchIsRead() throws Exception {
        backend.setWechatEnabled(false);
        SdkTestSupport.Result<WechatEnable> enable = new SdkTestSupport.Result<>();
        AppSdk.get().getWechatApiClient().getWechatEnable(enable);
        assertEquals(false, enable.await().data.isMobileWechatEnable());
    }
}
