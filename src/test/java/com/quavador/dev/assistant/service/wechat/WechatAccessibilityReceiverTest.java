/*
 * Checks that the WeChat receiver turns contact broadcasts into stored friends. Contacts from the
 * all-contacts skill are stored, and a name repeated by the recent-contacts skill is marked WHITE
 * rather than stored twice. The receiver is registered for two actions, both broadcasts are sent,
 * and the main looper is drained before the shared WechatRepository singleton is read.
 */
package com.quavador.dev.assistant.service.wechat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.quavador.dev.assistant.repo.WechatRepository;
import com.quavador.dev.assistant.repo.source.local.WechatFriend;
import com.quavador.dev.assistant.repo.source.local.WechatListType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WechatAccessibilityReceiverTest {

    /**
     * The skill extra tells the receiver which list the names belong to. The names are copied into
     * an ArrayList because putStringArrayListExtra takes that type.
     */
    private static Intent contacts(String skill, String... names) {
        return new Intent("com.quavador.dui.pas.action.vclick.CONTACTS_RESOURCE")
                .putExtra("extra_skill_name", skill)
                .putStringArrayListExtra("extra_resource", new ArrayList<>(Arrays.asList(names)));
    }

    @Test
    public void allContactsAreStoredAndRecentOnesWhitelisted() {
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quavador.dui.pas.action.vclick.CONTACTS_RESOURCE");
        filter.addAction("com.quavador.dui.pas.action.VIRTUAL_CLICK");
        app.registerReceiver(new WechatAccessibilityReceiver(), filter);

        app.sendBroadcast(contacts("super_get_all_contacts", "张三", "李四"));
        app.sendBroadcast(contacts("super_get_recent_contacts", "李四"));
        // Broadcasts sit on the main looper until it is idled, so this step delivers both before
        // the repository is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<WechatFriend> friends = WechatRepository.getInstance().getWechatFriends();
        // The expected count of two, not three, means the repeated name was not stored again.
        assertEquals(2, friends.size());
        assertEquals("zs", friends.get(0).getNamePy().toLowerCase());
        assertEquals(WechatListType.UNDEFINE, friends.get(0).getListType());
        assertEquals(WechatListType.WHITE, friends.get(1).getListType());
    }
}
