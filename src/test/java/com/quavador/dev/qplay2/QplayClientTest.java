package com.quavador.dev.qplay2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.qplayauto.device.QPlayAutoArguments;
import com.tencent.qplayauto.device.QPlayAutoJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QplayClientTest {

    @Test
    public void connectsThenPagesASongListFromThePhone() throws Exception {
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);
        QplayClient client = QplayClient.get();
        client.connect(new Callback<String>() {
            @Override
            public void onResult(int code, String data) {
                results.add(code);
            }
        });
        // the phone reports "connected"
        QPlayAutoJNI.mobileMessage(4, 0, 0, null);
        assertEquals(0, results.poll(5, TimeUnit.SECONDS));
        long end = System.currentTimeMillis() + 5000;   // the client takes the state on its own thread
        while (!client.isConnected() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(client.isConnected());

        client.getSongList("42", 0, 20, new Callback<MediaList>() {
            @Override
            public void onResult(int code, MediaList data) {
                results.add(data);
            }
        });
        QPlayAutoArguments.SongItem song = new QPlayAutoArguments.SongItem();
        song.ID = "s1";
        song.Name = "晴天";
        song.Artist = "周杰伦";
        QPlayAutoArguments.ResponseSongList answer = new QPlayAutoArguments.ResponseSongList();
        answer.ParentID = "42";
        answer.TotalCount = 1;
        answer.Items = new QPlayAutoArguments.SongItem[]{song};
        // the phone answers once the request waits (an answer before that is dropped and, as a phone
        // never sends one, ends the wait early); a late start is covered by repeating it
        Thread.sleep(1000);
        Object got = null;
        for (int i = 0; i < 50 && got == null; i++) {
            QPlayAutoJNI.mobileMessage(1, 2, -1, answer);
            Thread.sleep(100);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();   // answers reach callers on the main thread
            got = results.poll();
        }

        MediaList list = (MediaList) got;
        assertEquals("42", list.getParentId());
        assertEquals("晴天", list.getList().get(0).getName());
        assertEquals("周杰伦", list.getList().get(0).getArtist());
    }
}
