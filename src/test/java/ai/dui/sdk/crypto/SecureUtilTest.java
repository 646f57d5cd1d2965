/*
 * Checks that SecureUtil.md5 gives the same lowercase hex digest for a string and for a file
 * holding that string's UTF-8 bytes, here "abc". The temporary folder rule removes the file after
 * the test.
 */
package ai.dui.sdk.crypto;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SecureUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void md5OfTextAndFile() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SecureUtil.md5("abc"));
        File f = tmp.newFile("a.bin");
        Files.write(f.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SecureUtil.md5(f));
    }
}
