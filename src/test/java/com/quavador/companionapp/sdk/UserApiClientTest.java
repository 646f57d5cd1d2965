package com.quavador.companionapp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quavador.companionapp.sdk.entity.user.User;
import com.quavador.companionapp.sdk.entity.user.UserInfo;
import com.quavador.companionapp.sdk.entity.user.UserLoginBean;
import com.quavador.companionapp.sdk.entity.user.UserVerifyBean;
import com.quavador.companionapp.sdk.http.user.UserApiClient;
import com.quavador.companionapp.stub.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Account calls through AppSdk to the backend stand-in: SMS login, registration on the app
 * server, and the single-login rule (a later login makes the earlier remember token answer
 * 103666, the code the app treats as "kicked").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserApiClientTest {
    /**
     * Every test logs in with this one number, so the second login in the kick test is for the
     * same account.
     */
    private static final String PHONE = "13800000001";
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = SdkTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private User smsLogin(UserApiClient client) throws Exception {
        UserVerifyBean verify = new UserVerifyBean();
        verify.setUserName(PHONE);
        verify.setType(1);
        SdkTestSupport.Result<Object> sent = new SdkTestSupport.Result<>();
        client.getVerifyCode(verify, sent);
        sent.await();
        UserLoginBean login = new UserLoginBean();
        login.setUserName(PHONE);
        login.setSmsCode(backend.lastVerifyCode(PHONE));
        SdkTestSupport.Result<User> result = new SdkTestSupport.Result<>();
        client.login(login, result);
        return result.await().data;
    }

    @Test
    public void smsLoginRegistersAndReadsBackTheUser() throws Exception {
        UserApiClient client = AppSdk.get().getUserApiClient();
        User user = smsLogin(client);
        assertNotNull(user.getTOKEN().getValue());

        SdkTestSupport.Result<UserInfo> registered = new SdkTestSupport.Result<>();
        // The user id is turned into a string by concatenation; "Tom" is the nickname expected
        // back from queryUserInfo.
        client.register(user.getUserId() + "", "Tom", PHONE, "1", "", registered);
        registered.await();
        SdkTestSupport.Result<UserInfo> read = new SdkTestSupport.Result<>();
        client.queryUserInfo(user.getUserId() + "", read);
        assertEquals("Tom", read.await().data.getNickName());
    }

    @Test
    public void wrongSmsCodeIsRefusedWithTheServerCode() throws Exception {
        UserLoginBean login = new UserLoginBean();
        login.setUserName(PHONE);
        login.setSmsCode("000000");
        SdkTestSupport.Result<User> result = new SdkTestSupport.Result<>();
        AppSdk.get().getUserApiClient().login(login, result);
        assertEquals(BackendStandIn.CODE_BAD_VERIFY_CODE, result.await().errCode);
    }

    @Test
    public void secondLoginKicksTheFirstWith103666() throws Exception {
        UserApiClient client = AppSdk.get().getUserApiClient();
        User first = smsLogin(client);
        SdkTestSupport.Result<Object> stillIn = new SdkTestSupport.Result<>();
        client.checkRepeatLoginViaRemToken(first.getRmemauth().getValue(), stillIn);
        // errMsg stays null only when onSuccess ran, so the first login's remember token is still
        // accepted at this point.
        assertTrue(stillIn.await().errMsg == null);

        // A second login for the same phone; its User is not needed.
        smsLogin(client);
        SdkTestSupport.Result<Object> kicked = new SdkTestSupport.Result<>();
        client.checkRepeatLoginViaRemToken(first.getRmemauth().getValue(), kicked);
        // The same token that was accepted before now fails with 103666.
        assertEquals(103666, kicked.await().errCode);
    }
}
