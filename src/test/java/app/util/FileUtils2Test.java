package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qq.e.comm.plugin.download.CacheFileHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** FileUtils2 keeps files under the SDK's base dir, where CacheFileHolder looks for them. */
@RunWith(RobolectricTestRunner.class)
public class FileUtils2Test {

    @Test
    public void keepsAFileUnderTheBaseDir() throws Exception {
        File base = FileUtils2.getBaseDir();
        assertTrue(base.isDirectory());
        assertTrue(base.getAbsolutePath().startsWith(RuntimeEnvironment.getApplication().getDataDir().getAbsolutePath()));
        File file = new File(base, FileUtils2.hashName("a.png")); // the digest's algorithm name is hidden: the name stays
        FileUtils2.writeText(file, "first");
        FileUtils2.writeText(file, "second"); // over a temporary sibling
        assertEquals("second", FileUtils2.readText(file));
        assertEquals(base, file.getParentFile());

        try {
            new CacheFileHolder();
            fail();
        } catch (NullPointerException e) {
            // its cache dir is the base dir; initCache's body after the settings is lost (throw null)
            assertEquals("initCache", e.getStackTrace()[0].getMethodName());
        }
    }
}
