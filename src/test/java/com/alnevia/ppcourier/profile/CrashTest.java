/*
 * Checks the app's default uncaught-exception handler. It must write one crash log under the
 * external cache, end the process with status 0, and post the same log to the test server, which
 * serves it back under the file's name. A temporary SecurityManager turns the exit into an
 * exception so the test keeps running. The previous manager is restored in finally whatever
 * happens.
 */
package com.alnevia.ppcourier.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public class CrashTest extends ProfileTestBase {

    @Test
    public void aCrashWritesItsLogAndPostsItToTheServer() throws Exception {
        probe();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        File logs = new File(app.getExternalCacheDir(), "crash");
        SecurityManager before = System.getSecurityManager();
        // The handler ends the process at the end; here that ending is turned into an exception.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Allows every other permission check, so installing this manager blocks nothing but
            // the exit.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("the screen broke"));
            // Reached only if the handler returns without calling exit.
            fail("the app was not ended");
        } catch (SecurityException ended) {
            assertEquals("exit 0", ended.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        File[] written = logs.listFiles();
        // One crash must produce exactly one log file.
        assertEquals(1, written.length);
        String log = new String(Files.readAllBytes(written[0].toPath()), "UTF-8");
        assertTrue(log.contains("the screen broke"));

        // The server keeps the posted log under its file name.
        URL sent = new URL(server.httpUrlPrefix().replace("index.php", "files/") + URLEncoder.encode(written[0].getName(), "UTF-8"));
        // A one-element array lets the lambda hand the body back out.
        String[] got = new String[1];
        // Polls until the posted log can be fetched; any IOException, such as a not-found answer,
        // means it has not arrived yet.
        waitUntil(() -> {
            try (InputStream in = sent.openStream()) {
                got[0] = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return true;
            } catch (IOException notYet) {
                return false;
            }
        });
        assertEquals(log, got[0]);
    }
}
