/*
 * Checks where LogUtils.log output goes once logging is switched on: to logcat under the tag
 * "V_GAME " followed by the call's tag, to each registered ILogListener, and to the in-memory
 * logsCache. It then checks that LogUtils.Disk.log writes a formatted line to a file in the
 * lg_logs folder of the external files directory. The file is written asynchronously, so the test
 * polls for it.
 */
package com.ss.union.game.sdk.common.util.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ss.union.game.sdk.common.callback.ILogListener;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsOutputTest {

    @Test
    public void logGoesToLogcatLiveFeedAndDisk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalApplicationUtils.init(app);
        final List<String> feed = new ArrayList<>();
        // only this test's tag: work an earlier test left running may still log
        ILogListener listener = (tag, msg, formatted) -> {
            if ("login".equals(tag)) {
                feed.add(tag + "|" + msg);
            }
        };
        LogUtils.registerLogListener(listener);
        LogUtils.updateLogSwitch(true);

        LogUtils.log("login", "user 42");
        // Runs posted main-looper work before any of the three outputs is read.
        shadowOf(Looper.getMainLooper()).idle();

        boolean inLogcat = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            inLogcat |= item.tag.equals("V_GAME login") && item.msg.contains("user 42");
        }
        assertTrue(inLogcat);
        assertEquals("[login|user 42]", feed.toString());
        // The cached line wraps the tag in 【】 and puts a full-width colon before the message.
        assertTrue(LogUtils.logsCache.getLast().contains("【login】：user 42"));
        LogUtils.unRegisterLogListener(listener);

        // The arguments are formatted printf-style: "order %d done" with 7 gives "order 7 done".
        LogUtils.Disk.log("order %d done", 7);
        File dir = new File(app.getExternalFilesDir(null), "lg_logs");
        String written = "";
        // Polls up to 100 times, 50 ms apart (about 5 s), rereading the first file in the folder
        // until the line appears.
        for (int i = 0; i < 100 && !written.contains("order 7 done"); i++) {
            Thread.sleep(50);
            File[] files = dir.listFiles();
            written = files == null || files.length == 0 ? "" : new String(Files.readAllBytes(files[0].toPath()));
        }
        // In the file, the line is "V_GAME: " followed by the message and a newline.
        assertTrue(written, written.contains("V_GAME: order 7 done\n"));
    }
}
