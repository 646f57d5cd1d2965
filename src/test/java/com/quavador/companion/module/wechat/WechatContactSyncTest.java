package com.quavador.companion.module.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.quavador.companion.module.wechat.accessibility.SimulatedClickResManager;
import com.quavador.companion.module.wechat.accessibility.SuperAccessibilityService;
import com.quavador.companion.module.wechat.repo.WechatRepository;
import com.quavador.companion.module.wechat.repo.source.local.WechatFriend;
import com.quavador.companionapp.module.commonui.SettingsItemLayout;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.ForegroundService;
import com.selbelia.companionapp.testhost.FreshProcess;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * Contact sync from the WeChat settings page: the accessibility service runs the click scripts served by the file
 * host in WeChat's window, the friends it reads are stored with their pinyin, and the lists fill.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatContactSyncTest {
    @BeforeClass
    public static void startStandIns() throws Exception {
        WechatHost.startStandIns();
    }

    @AfterClass
    public static void endProcess() throws Exception {
        FreshProcess.releaseMqtt();
    }

    @After
    public void logout() {
        AccountManager.getInstance().clearToken();
    }

    /** WeChat's contacts page: the contact list, the contacts tab, the recent chats. */
    private static AccessibilityNodeInfo wechatWindow() {
        AccessibilityNodeInfo root = node("android.widget.FrameLayout", null);
        ShadowAccessibilityNodeInfo shadowRoot = shadowOf(root);
        shadowRoot.addChild(list("张三", "李四", "王小明"));
        AccessibilityNodeInfo tab = node("android.widget.LinearLayout", "通讯录");
        tab.setClickable(true);
        shadowRoot.addChild(tab);
        shadowRoot.addChild(list("张三"));
        return root;
    }

    private static AccessibilityNodeInfo list(String... names) {
        AccessibilityNodeInfo list = node("android.widget.ListView", null);
        for (String name : names) {
            shadowOf(list).addChild(node("android.widget.TextView", name));
        }
        return list;
    }

    private static AccessibilityNodeInfo node(String cls, String text) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setClassName(cls);
        node.setText(text);
        node.setEnabled(true);
        return node;
    }

    /** The service has started WeChat; WeChat's window comes to the front. */
    private static void wechatInFront(SuperAccessibilityService service) throws Exception {
        WechatHost.waitForWechatStarted();
        shadowOf(service).setRootInActiveWindow(wechatWindow());
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.tencent.mm");
        service.onAccessibilityEvent(event);
    }

    @Test
    public void syncReadsWechatContactsIntoTheLists() throws Exception {
        ForegroundService foreground = WechatHost.loggedInWithSpeaker();
        WechatHost.installWechat();
        SimulatedClickResManager.get().fetchResource();
        LoggedInApp.waitFor(() -> SimulatedClickResManager.get().isAppSupported("com.tencent.mm"));
        SuperAccessibilityService accessibility = WechatHost.enableAccessibility();

        WechatSettingsActivity settings = WechatHost.open("/wechat/activity/settings");
        SettingsItemLayout contacts = settings.findViewById(R.id.wechat_contact);
        assertEquals(settings.getString(R.string.wechat_contact_btn_contacts_sync), contacts.getEndTextView().getText().toString());
        contacts.getEndTextView().performClick();

        wechatInFront(accessibility);   // all contacts
        wechatInFront(accessibility);   // then the recent ones, for the white list
        SettingsItemLayout white = settings.findViewById(R.id.id_wechat_white_list);
        LoggedInApp.waitFor(() -> "1人".equals(white.getEndTextView().getText().toString()));
        assertEquals("", contacts.getEndTextView().getText().toString());

        WechatRepository repo = foreground.getmWechatRepo();
        List<WechatFriend> found = Executors.newSingleThreadExecutor().submit(() -> repo.searchNamePinyinLike("wangxiaoming")).get();
        assertEquals(1, found.size());
        assertEquals("王小明", found.get(0).getName());
        assertEquals("wxm", found.get(0).getNamePy());

        LoggedInApp.tapWord(settings, "微信联系人");
        ContactsPage page = new ContactsPage(LoggedInApp.next(com.quavador.companion.module.wechat.ui.ContactActivity.class));
        LoggedInApp.waitFor(() -> page.rows() == 3);
        assertTrue(page.names().contains("李四"));

        LoggedInApp.tapWord(settings, "播报白名单");
        android.app.Activity whitePage = LoggedInApp.next(com.quavador.companion.module.wechat.ui.ContactActivity.class);
        LoggedInApp.tapWord(whitePage, "编辑");   // the title's right text opens the white list's editor
        android.app.Activity editor = LoggedInApp.next(com.quavador.companion.module.wechat.ui.ContactActivity.class);
        LoggedInApp.tapWord(editor, "完成");
        assertTrue(editor.isFinishing());
    }

    /** The contact list page (ContactActivity with the friend list). */
    static final class ContactsPage {
        final RecyclerView rv;

        ContactsPage(android.app.Activity activity) {
            rv = activity.findViewById(R.id.rv);
        }

        int rows() {
            rv.measure(0, 0);
            rv.layout(0, 0, 480, 2000);
            return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
        }

        String names() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < rv.getChildCount(); i++) {
                sb.append(((TextView) rv.getChildAt(i).findViewById(R.id.name)).getText()).append(',');
            }
            return sb.toString();
        }
    }
}
