package com.alnevia.ppcourier.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public class CrashTest extends ProfileTestBase {

    @Test
    public void aCrashWritesItsLogWhichTheNextStartUploads() throws Exception {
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

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("the screen broke"));
            fail("the app was not ended");
        } catch (SecurityException ended) {
            assertEquals("exit 0", ended.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        File[] written = logs.listFiles();
        assertEquals(1, written.length);
        assertTrue(new String(Files.readAllBytes(written[0].toPath()), "UTF-8").contains("the screen broke"));

        app.onCreate();   // the next start
        waitUntil(() -> logs.listFiles().length == 0);
    }
}
