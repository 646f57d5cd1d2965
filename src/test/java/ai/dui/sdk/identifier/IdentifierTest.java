/*
 * Checks under Robolectric that Identifier.getInstallationId derives the id from the device's
 * ANDROID_ID and saves it in the app's files directory.
 */
package ai.dui.sdk.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdentifierTest {

    @Test
    public void installationIdComesFromAndroidIdAndIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        String id = Identifier.getInstallationId(app);
        // The expected value is the name-based UUID of the ANDROID_ID bytes, so a given ANDROID_ID
        // always yields the same id.
        assertEquals(UUID.nameUUIDFromBytes("a1b2c3d4".getBytes()).toString(), id);
        assertTrue(new File(app.getFilesDir(), ".DuiIdentifier").exists());
    }
}
