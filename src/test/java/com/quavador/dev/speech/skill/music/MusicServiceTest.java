package com.quavador.dev.speech.skill.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ai.dui.app.musicbiz.api.MusicClient;
import ai.dui.xiaoting.pbsv.skillbus.export.SkillClient;
import ai.dui.xiaoting.pbsv.skillbus.export.model.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicServiceTest {

    @Test
    public void searchAndPlayWithoutQqMusicAnswersNotInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        // the host app has a version, as installed apps do; ARouter reads it
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ARouter.init(app);
        MusicClient.init(app);
        MusicService.get(app).start();
        List<Response> answers = new ArrayList<>();

        SkillClient.get().request("com.ileja.music.searchAndPlay", "{\"song\":\"晴天\",\"singer\":\"周杰伦\"}", answers::add);
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, Object> extra = answers.get(0).getExtra();
        assertEquals("qq_no_installed", extra.get("error"));
        assertEquals(4, extra.get("err_code"));
        MusicService.get(app).stop();
    }
}
