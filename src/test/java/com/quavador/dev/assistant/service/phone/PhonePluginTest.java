/*
 * A Robolectric test registers a fake contacts provider under ContactsContract.AUTHORITY, grants
 * READ_CONTACTS, forces PhonePlugin to upload the contacts and checks the vocabulary the skill
 * client then holds. The provider returns three rows in which one name appears twice, and the test
 * expects each name once, in first-seen order, under sys.联系人. The upload finishes asynchronously,
 * so the test polls isContactsUploaded for up to five seconds.
 */
package com.quavador.dev.assistant.service.phone;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ai.dui.xiaoting.pbsv.skillbus.export.SkillClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhonePluginTest {

    /** The phone's address book. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query returns the same three rows, whatever the uri, projection, selection or
            // sort.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            c.addRow(new Object[]{"张三", "138 0000 0001"});
            c.addRow(new Object[]{"李四", "139-0000-0002"});
            // The same name with a different number: the vocabulary is expected to hold it only
            // once.
            c.addRow(new Object[]{"张三", "010 1234567"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void forcedUploadPutsEachContactNameIntoTheVocabulary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the provider and plugin are set up, so the upload is
        // allowed to read contacts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        PhonePlugin plugin = PhonePlugin.get(app);

        plugin.forceUploadPhoneContacts();
        long end = System.currentTimeMillis() + 5000;
        while (!plugin.isContactsUploaded() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        // Phone number formats play no part; only the display names end up in the vocabulary.
        assertArrayEquals(new String[]{"张三", "李四"}, SkillClient.get().getVocab("sys.联系人"));
        // Idling the main looper runs any tasks still queued on it before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
