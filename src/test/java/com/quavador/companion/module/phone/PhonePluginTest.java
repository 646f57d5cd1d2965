/*
 * Checks PhonePlugin.queryContactFuzzy against a contacts provider registered under
 * ContactsContract.AUTHORITY. Contacts answers every query from two fixed rows, each an id, a
 * name, a number and a fourth value, and filters by id when given a selection. setUp grants
 * READ_CONTACTS, installs the provider and initialises the plugin. An exact name and a different
 * name with the same pinyin both return the first contact, with the spaces removed from its
 * number. A name that no contact has returns an empty list.
 */
package com.quavador.companion.module.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.quavador.companion.module.phone.modul.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The speaker asks to call someone: the name (or its pinyin) is looked up in the phone's contacts. */
@RunWith(RobolectricTestRunner.class)
public class PhonePluginTest {

    /** The phone's contacts: 张三 and 李四, one mobile number each. */
    public static class Contacts extends ContentProvider {
        /**
         * The numbers are stored with spaces and dashes, while the test expects only digits back.
         */
        private static final Object[][] ROWS = {{"1", "张三", "138 0000 0000", "2"}, {"2", "李四", "139-0000-0000", "2"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Rows are added under the caller's projection. MatrixCursor rejects a row whose
            // length differs from the column count, so a query must ask for exactly four columns,
            // in row order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                // The selection text itself is never parsed. Any non-null selection is treated as
                // a match of args[0] against the row id.
                if (selection == null || row[0].equals(args[0])) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        /**
         * Only query serves data. The other operations return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        PhonePlugin.init(app);
    }

    @Test
    public void nameAndSoundAlikeNameFindTheContactsNumber() {
        List<Phone> byName = PhonePlugin.get().queryContactFuzzy("张三", "zhang san");
        assertEquals(1, byName.size());
        assertEquals("张三", byName.get(0).getName());
        assertEquals("13800000000", byName.get(0).getNumber());

        // another character with the same sound: found by its pinyin
        List<Phone> bySound = PhonePlugin.get().queryContactFuzzy("章三", "zhang san");
        assertEquals("13800000000", bySound.get(0).getNumber());
    }

    @Test
    public void noContactMatches() {
        assertTrue(PhonePlugin.get().queryContactFuzzy("王五", "wang wu").isEmpty());
    }
}
