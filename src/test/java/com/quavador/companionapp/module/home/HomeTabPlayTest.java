/*
 * Plays a track from the home tab end to end, with a Paho MQTT client taking the part of speaker
 * dev7 on the test hub. The test walks from a category to its album grid, then to the album's
 * track list and the player. It reads the play command the app publishes on topic dev7 and
 * publishes device reports on app_dev7, which the player screen must follow. Servers start once
 * for the class with the hub enabled and the backend given its address. After each test the
 * speaker client is disconnected, the app's MQTT is released and the user is logged out.
 */
package com.quavador.companionapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavador.companionapp.module.AppBoot;
import com.selbelia.companionapp.testhost.FreshProcess;
import com.selbelia.companionapp.testhost.LoggedInApp;
import com.quavador.companionapp.module.home.activity.PlayerActivity;
import com.quavador.companionapp.module.home.player.MediaService;
import com.quavador.companionapp.sdk.mqtt.MqttConstants;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * From the app's start, logged in with a bound speaker: the home tab's category, its album, a
 * track; the speaker receives the play command over MQTT, and the player screen follows the state
 * the speaker reports.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabPlayTest {
    /**
     * Kept in a field so tearDown can disconnect it even when the test fails; it is still null if
     * the test failed before creating it.
     */
    private MqttClient speaker;

    @BeforeClass
    public static void servers() throws Exception {
        AppBoot.startServers(true);
        // Points the backend at the same hub address the speaker client connects to below.
        AppBoot.backend.setDeviceHub(MqttConstants.IOT_HUB_ADDR);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        AppBoot.stopServers();
    }

    @After
    public void tearDown() throws Exception {
        // The null check covers a test that failed before the client was made.
        if (speaker != null) speaker.disconnect();
        FreshProcess.releaseMqtt();
        AppBoot.logout();
    }

    @Test
    public void categoryAlbumTrackPlaysOnTheSpeaker() throws Exception {
        AppBoot.login("13800000007");
        AppBoot.bindDevice("dev7", "Speaker", "p1");
        // Filled on the MQTT client's callback thread; the blocking queue lets the test thread
        // wait for a message with a timeout.
        BlockingQueue<String> commands = new LinkedBlockingQueue<>();
        speaker = new MqttClient(MqttConstants.IOT_HUB_ADDR, "speaker-dev7", new MemoryPersistence());
        speaker.connect();
        // Subscribed before the app starts, so no command sent during startup is missed.
        speaker.subscribe("dev7", (topic, message) -> commands.add(new String(message.getPayload())));

        Activity main = AppBoot.startLoggedIn("13800000007");
        RecyclerView categories = AppBoot.tab(main, "home").findViewById(R.id.home_children_content_recyclerview);
        LoggedInApp.waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0, LoggedInApp.CLOCK_STEP);
        // Laid out by hand at phone size so the RecyclerView binds its rows and getChildAt(0)
        // exists.
        categories.measure(0, 0);
        categories.layout(0, 0, 1080, 1920);
        View more = categories.getChildAt(0).findViewById(R.id.home_child_content_more);
        LoggedInApp.tap(more);

        Activity albums = LoggedInApp.openNext();
        GridView grid = albums.findViewById(R.id.home_activity_childrenalbumlist_gv);
        LoggedInApp.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, LoggedInApp.CLOCK_STEP);
        LoggedInApp.tap(grid.getAdapter().getView(0, null, grid));

        Activity album = LoggedInApp.openNext();
        RecyclerView tracks = album.findViewById(R.id.home_activity_album_detail_recyclerview);
        // The album must list exactly its two tracks before the first one is tapped.
        LoggedInApp.waitFor(() -> tracks.getAdapter() != null && tracks.getAdapter().getItemCount() == 2, LoggedInApp.CLOCK_STEP);
        tracks.measure(0, 0);
        tracks.layout(0, 0, 1080, 1920);
        LoggedInApp.tap(tracks.getChildAt(0).findViewById(R.id.activity_all_sort_item_detail_item));

        Activity player = LoggedInApp.openNext();
        assertTrue(player instanceof PlayerActivity);
        JsonObject play = null;
        // Waits up to 10 seconds for each message and skips commands that are not play ones. The
        // loop stops at the first command whose do field starts with play, or when a wait runs
        // out, which leaves play null.
        for (String c; play == null && (c = commands.poll(10, TimeUnit.SECONDS)) != null; ) {
            JsonObject m = new JsonParser().parse(c).getAsJsonObject();
            if (m.get("do").getAsString().startsWith("play")) play = m;   // the app also asks the speaker for its token
        }
        assertTrue("the speaker got no play command", play != null);
        assertEquals("Little Star songs", play.getAsJsonObject("data").get("name").getAsString());

        // The musicId of the first track in the command's data list. The play report below names
        // it, so the player can match the report to the track it asked for.
        String first = play.getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject().get("musicId").getAsString();
        // the speaker plays the album's first track and reports it; the player screen names it
        TextView title = player.findViewById(R.id.title);
        TextView name = player.findViewById(R.id.home_activity_player_musicname);
        // A report in the shape the app reads: do is device_info, the device state is play, and
        // music names the track now playing.
        String playing = "{\"do\":\"device_info\",\"data\":{\"device\":{\"state\":\"play\"},"
                + "\"music\":{\"musicId\":\"" + first + "\",\"musicTitle\":\"Little Star\"}}}";
        speaker.publish("app_dev7", new MqttMessage(playing.getBytes()));
        LoggedInApp.waitFor(() -> "Little Star".contentEquals(name.getText()), LoggedInApp.CLOCK_STEP);
        // After the play report, the screen title must show the playing label.
        assertEquals("正在播放", title.getText().toString());

        // the speaker pauses and reports it; the player screen follows
        String paused = "{\"do\":\"device_info\",\"data\":{\"device\":{\"state\":\"suspend\"},"
                + "\"music\":{\"musicId\":\"m1\",\"musicTitle\":\"Little Star\"}}}";
        // Publishes the pause report on every poll and sleeps 100 ms for delivery before reading
        // the title, so the wait ends only once the screen shows the paused label.
        LoggedInApp.waitFor(() -> {
            speaker.publish("app_dev7", new MqttMessage(paused.getBytes()));
            Thread.sleep(100);
            return "暂停播放".contentEquals(title.getText());
        }, LoggedInApp.CLOCK_STEP);
        assertEquals("暂停播放", title.getText().toString());
    }
}
