/*
 * Runs AppUpdateUtil's update check against a local StubServer, which is reached through the
 * standard http proxy properties; whichever callback fires is recorded in outcome. serve() writes
 * update.json with the requested version, starts the server, and starts the check; awaitOutcome()
 * then spins the main looper, because the workers post their results to it. expectPackage() primes
 * the shadow package manager so that the downloaded file parses as the served package and the
 * installed app has a chosen signature. The cases are: no newer version, an accepted update ending
 * in an install intent, a signature mismatch, and a server with no update.json.
 */
package com.syrazo.microvideo.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

import com.syrazo.microvideo.ui.Screens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.cert.Certificate;
import java.util.concurrent.Callable;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 19 as the settings screen runs it, AppUpdateUtil.create(ctx, cb).check(activity), against
 * the back-end stand-in, whose update package is this app's resource apk signed with the
 * stand-in's key (target/update/microvideo.apk, made by the build).
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateUtilTest {
    /**
     * Made by the build; the served package, its versionName and the final download size are all
     * compared against this file.
     */
    private static final File PACKAGE = new File("target/update/microvideo.apk");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * JUnit makes a new instance per test, so each test gets a new activity and package manager.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final PackageManager pm = activity.getPackageManager();
    private StubServer server;
    /**
     * Set by the callback; null means no answer has arrived yet, which is what awaitOutcome waits
     * on.
     */
    private String outcome;

    @After
    public void tearDown() {
        // The proxy properties are cleared so that later HTTP calls are not routed to a stopped
        // server.
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Starts the stand-in with its own data, update.json having the given Version (null: none). */
    private void serve(String version) throws Exception {
        File data = tmp.newFolder();
        Files.copy(new File("stubs/server/data/videos.json").toPath(), new File(data, "videos.json").toPath());
        if (version != null) {
            String json = new String(Files.readAllBytes(new File("stubs/server/data/update.json").toPath()), "UTF-8");
            // The regex swaps the Version value whatever spacing follows the colon; for example,
            // "Version": "9" becomes "Version": "1.0.1".
            Files.write(new File(data, "update.json").toPath(), json.replaceAll("\"Version\": *\"[^\"]*\"", "\"Version\": \"" + version + "\"").getBytes("UTF-8"));
        }
        server = new StubServer(data, tmp.newFolder());
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port that start(0) picks becomes the proxy port, so the app's requests reach this
        // server without any change to their URLs.
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        // The check starts only after the server is up, and each callback records one word that
        // the assertions compare.
        AppUpdateUtil.create(activity.getApplicationContext(), new AppUpdateUtil.UpdateCallback() {
            @Override
            public void onUpdateAvailable() {
                outcome = "available";
            }

            @Override
            public void onUpdateError(String msg) {
                outcome = "error: " + msg;
            }

            @Override
            public void onNoUpdate() {
                outcome = "none";
            }
        }).check(activity);
    }

    /** Runs the main looper until the condition holds (workers post to it from their threads). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 10 ms and idles the main looper each round, failing with "timed out" after
        // 20 s.
        for (long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void awaitOutcome() throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return outcome != null;
            }
        });
    }

    /**
     * Robolectric can't check APK signatures on the JVM (the v2/v3 verifier needs Android's
     * DirectByteBuffer, and targetSdk 34 refuses v1 alone), so getPackageArchiveInfo would answer
     * null: the download's archive info is the served package as Robolectric parses it, with the
     * certificates java.util.jar verifies in it. The installed app gets installedSignature.
     */
    private File expectPackage(Signature installedSignature) throws Exception {
        // This is where the app is expected to save the download; the archive info is registered
        // for this path, not for PACKAGE.
        File download = new File(new File(activity.getCacheDir(), "update"), "update.apk");
        PackageInfo archive = pm.getPackageArchiveInfo(PACKAGE.getPath(), 0);
        try (JarFile jar = new JarFile(PACKAGE)) {
            JarEntry manifest = jar.getJarEntry("AndroidManifest.xml");
            InputStream in = jar.getInputStream(manifest);
            while (in.read(new byte[4096]) != -1) ;
            Certificate[] certs = manifest.getCertificates();
            // Only the first certificate becomes the archive's signature.
            archive.signatures = new Signature[]{new Signature(certs[0].getEncoded())};
        }
        shadowOf(pm).setPackageArchiveInfo(download.getPath(), archive);
        shadowOf(pm).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[]{installedSignature == null ? archive.signatures[0] : installedSignature};
        return download;
    }

    @Test
    public void noUpdateWhenServerVersionIsNotNewer() throws Exception {
        serve("1.0.0");
        awaitOutcome();
        assertEquals("none", outcome);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void updateOfferedDownloadedCheckedAndInstalled() throws Exception {
        Screens.forgetFileProviderRoots();
        File download = expectPackage(null);
        serve("1.0.1");
        awaitOutcome();
        assertEquals("available", outcome);
        // The served package itself reports 1.0.1, the version written into update.json.
        assertEquals("1.0.1", pm.getPackageArchiveInfo(PACKAGE.getPath(), 0).versionName);
        Dialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The offer is showing and can be dismissed.
        assertTrue(offer.isShowing() && shadowOf(offer).isCancelable());
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The install intent is the last step, so waiting for it covers both the download and the
        // signature check.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Progress ends at 100, and the progress dialog is closed before the install starts.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI from the update FileProvider, under its update
        // path.
        assertEquals("content://com.syrazo.microvideo.update.fileprovider/update/update.apk", install.getData().toString());
        // The whole package was written to the download file.
        assertEquals(PACKAGE.length(), download.length());
    }

    @Test
    public void packageSignedByAnotherKeyIsRefused() throws Exception {
        // The installed app gets an arbitrary signature that cannot match the package's
        // certificate.
        File download = expectPackage(new Signature("0102"));
        serve("1.0.1");
        awaitOutcome();
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Cleared so that the second wait sees the callback fired after the download, not the
        // earlier "available".
        outcome = null;
        awaitOutcome();
        assertEquals("error: Downloaded APK does not match the installed application", outcome);
        // The refused file is deleted and no install is started.
        assertFalse(download.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serverErrorReported() throws Exception {
        // With no update.json written, the check must fail; only the prefix is fixed, because the
        // message comes from the failing request.
        serve(null);
        awaitOutcome();
        assertTrue(outcome, outcome.startsWith("error: "));
    }
}
