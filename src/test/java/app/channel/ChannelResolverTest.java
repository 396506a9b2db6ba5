/*
 * Builds small zip files whose archive comment carries a channel and checks
 * ChannelResolver.readApkChannel on them. A trailing underscore and number are stripped, a
 * non-numeric suffix is kept, and "channel_1234" gives an empty channel.
 */
package app.channel;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelResolverTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private File apk(String comment) throws Exception {
        File apk = dir.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.closeEntry();
            // The archive comment is written at the end of the file when the stream closes, so it
            // can be set after the entry.
            zip.setComment(comment);
        }
        return apk;
    }

    @Test
    public void theApksChannelLosesItsNumberAndALongOneIsNone() throws Exception {
        ChannelResolver resolver = new ChannelResolver();
        assertEquals("vivo", resolver.readApkChannel(apk("vivo_12")));
        assertEquals("vivo_12", resolver.rawChannel);
        assertEquals("vivo_x", resolver.readApkChannel(apk("vivo_x")));
        assertEquals("", resolver.readApkChannel(apk("channel_1234")));
        // The comment that gave an empty channel did not replace rawChannel, which still holds the
        // previous one.
        assertEquals("vivo_x", resolver.rawChannel);
    }
}
