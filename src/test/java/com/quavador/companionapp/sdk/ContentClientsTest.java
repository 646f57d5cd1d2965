package com.quavador.companionapp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.quavador.companionapp.sdk.entity.HttpResultLyra;
import com.quavador.companionapp.sdk.entity.custom.WulingVehicleInfoBean;
import com.quavador.companionapp.sdk.entity.vehicleflowcard.TempDataResult;
import com.quavador.companionapp.sdk.entity.kidsistudy.ReadStatistics;
import com.quavador.companionapp.sdk.entity.music.PlayerMode;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.stub.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The media-control, TV, kids-study, custom and car-control clients through AppSdk to the
 * stand-in: a player mode set is read back; the TV list needs a user (-2); the reading statistics
 * and the vehicle lookup answer; car temp data is stored under a key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContentClientsTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = SdkTestSupport.startBackend();
        GlobalInfo.setCurrentUserId("20003", false);
        GlobalInfo.setCurrentDeviceId("dev004");
    }

    @After
    public void tearDown() {
        GlobalInfo.setCurrentUserId(null, false);
        backend.stop();
    }

    @Test
    public void playerModeSetIsReadBack() throws Exception {
        SdkTestSupport.Result<Object> set = new SdkTestSupport.Result<>();
        AppSdk.get().getMediaCtrlApiClient().setPlayerMode(2, set);
        set.await();
        SdkTestSupport.Result<PlayerMode> mode = new SdkTestSupport.Result<>();
        AppSdk.get().getMediaCtrlApiClient().getPlayerMode(mode);
        // Mode 2, written above, must come back as the current mode.
        assertEquals(2, mode.await().data.getCurmodel());
    }

    @Test
    public void tvListWithoutUserAnswersMinus2() throws Exception {
        // Clears the user that setUp made current; with no user the TV client fails with -2,
        // whereas the resource and device tests expect -4 in their no-user or no-device cases.
        GlobalInfo.setCurrentUserId(null, false);
        SdkTestSupport.Result<ArrayList<TVBatchBean>> list = new SdkTestSupport.Result<>();
        AppSdk.get().getmTvuiApiClient().getTVBatchList("tv", list);
        assertEquals(-2, list.await().errCode);
    }

    @Test
    public void readingStatisticsAndVehicleInfoAnswer() throws Exception {
        SdkTestSupport.Result<ReadStatistics> stats = new SdkTestSupport.Result<>();
        AppSdk.get().getKidsApiClient().getUserReadRecordStatistics(stats);
        // Only checks that statistics content arrives, not what it contains.
        assertNotNull(stats.await().data.getContent());

        SdkTestSupport.Result<WulingVehicleInfoBean> vehicle = new SdkTestSupport.Result<>();
        AppSdk.get().getCustomApiClient().getWulingVehicleInfo("LZW0000000000001", vehicle);
        // This is the code inside the vehicle body, separate from the callback's errCode, and it
        // must be 0.
        assertEquals(0, vehicle.await().data.getCode());
    }

    @Test
    public void carTempDataIsStoredUnderAKey() throws Exception {
        SdkTestSupport.Result<HttpResultLyra<TempDataResult>> stored = new SdkTestSupport.Result<>();
        // The request body is built from a one-element JSON array. The answer wraps TempDataResult
        // in HttpResultLyra, whose extra field carries the key the data was stored under.
        AppSdk.get().getCarControlApiClient().setTempDataToServer(
                com.quavador.companionapp.sdk.util.CommonUtil.getTempDataRequestBody("[\"Mum\"]"), stored);
        assertNotNull(stored.await().data.extra.getKey());
    }
}
