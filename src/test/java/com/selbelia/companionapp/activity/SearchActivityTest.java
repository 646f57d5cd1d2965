package com.selbelia.companionapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavador.companionapp.stub.BackendStandIn;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search, from the home tab's search icon: the words entered find the stories on the resource server (the result page offers the children's tab only) and stay in the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LoggedInApp.startBackend();
        backend.addStory("s1", "The Little Bear", "Bedtime stories");
        backend.addStory("s2", "Moon Night", "Bedtime stories");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void wordsEnteredFindStoriesAndStayInTheHistory() throws Exception {
        MainActivity main = LoggedInApp.login(backend, "13800000401");
        LoggedInApp.tap(main.findViewById(R.id.titleBar).findViewById(R.id.right_second_icon));
        SearchActivity search = LoggedInApp.next(SearchActivity.class);
        EditText words = search.findViewById(R.id.search_et);
        words.setText("bear");
        backend.setLatencyMillis(300);   // the result page shows its list before the answer comes, as on a phone's network
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SearchDetailActivity detail = LoggedInApp.next(SearchDetailActivity.class);
        backend.setLatencyMillis(0);
        assertFalse("no music tab: the page fills only the children's", detail.findViewById(R.id.searchdetail_music).isShown());
        assertFalse(detail.findViewById(R.id.searchdetail_voice).isShown());

        RecyclerView found = detail.findViewById(R.id.search_detail_children_recyclerview);
        LoggedInApp.waitFor(() -> found.getAdapter().getItemCount() == 2);   // the header, then the one story found
        found.scrollToPosition(1);
        LoggedInApp.waitFor(() -> found.findViewById(R.id.search_detail_item_music_body_music_name) != null);
        assertEquals("The Little Bear",
                ((TextView) found.findViewById(R.id.search_detail_item_music_body_music_name)).getText().toString());

        LoggedInApp.tap(main.findViewById(R.id.titleBar).findViewById(R.id.right_second_icon));
        android.view.ViewGroup history = LoggedInApp.next(SearchActivity.class).findViewById(R.id.search_fl);
        assertEquals("bear", ((TextView) history.getChildAt(history.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void pullingUpLoadsTheNextPage() throws Exception {
        for (int i = 1; i <= 21; i++) {
            backend.addStory("w" + i, "Wolf " + i, "Fables");
        }
        MainActivity main = LoggedInApp.login(backend, "13800000402");
        LoggedInApp.tap(main.findViewById(R.id.titleBar).findViewById(R.id.right_second_icon));
        EditText words = LoggedInApp.next(SearchActivity.class).findViewById(R.id.search_et);
        words.setText("wolf");
        backend.setLatencyMillis(300);
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SearchDetailActivity detail = LoggedInApp.next(SearchDetailActivity.class);
        backend.setLatencyMillis(0);
        RecyclerView found = detail.findViewById(R.id.search_detail_children_recyclerview);
        LoggedInApp.waitFor(() -> found.getAdapter().getItemCount() == 21);   // the header and the first page of 20

        View pull = detail.findViewById(R.id.refreshLayout);
        pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 400, 0));
        pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 100, 0));
        LoggedInApp.waitFor(() -> found.getAdapter().getItemCount() == 22);   // page 2 holds the 21st
    }
}
