package com.quavador.companionapp.module.skillpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.module.skill.R;
import com.quavador.companionapp.module.skill.activity.SkillsSearchActivity;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The skill store's search page, from the store's search icon: the words searched before are listed. */
@RunWith(RobolectricTestRunner.class)
public class SkillsSearchTest {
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
    public void searchPageListsEarlierSearches() throws Exception {
        SkillPayStart.startToMain(backend);
        // Both searches are stored under the logged-in user's id, so startToMain has to run first;
        // the assertions expect them back in this insertion order.
        backend.addSkillSearch(AccountManager.getInstance().getUserId(), "天气");
        backend.addSkillSearch(AccountManager.getInstance().getUserId(), "讲故事");
        Activity store = LoggedInApp.open(ARouter.getInstance().build("/skill/activity/SkillActivity"));
        store.findViewById(R.id.right_second_icon).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the activity through create, start and resume with exactly the intent the
        // click produced.
        SkillsSearchActivity search = Robolectric.buildActivity(SkillsSearchActivity.class, opened).setup().get();
        ViewGroup history = search.findViewById(R.id.fl_search_history);
        // The history fills in asynchronously, so the child count is polled; each child is then
        // read as a TextView holding one search word.
        LoggedInApp.waitFor(() -> history.getChildCount() == 2);
        assertEquals("天气", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals("讲故事", ((TextView) history.getChildAt(1)).getText().toString());
    }
}
