package com.zenvivio.electric;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvivio.electric.activity.LoginActivity;
import com.zenvivio.electric.activity.MainActivity;
import com.zenvivio.electric.config.AppConstants;
import com.zenvivio.electric.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The version checks: CheckVersionV2 on the login screen, CheckVersion on the main screen. The test plays
 * the device's part: the platform DownloadManager fetches the file and reports it done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateTest.LegacyStorageRequest.class)
public class UpdateTest {

    /**
     * The device's download request for this app. The app targets SDK 25, so a device keeps its legacy
     * external storage and makes the public directory FILE_PATH names ("acme") as asked; Robolectric's
     * stand-in accepts only the standard directories, as for apps targeting SDK 29 and later.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        DownloadManager.Request real;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            return real;
        }
    }

    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.serverUrl();
        // one external storage, as on a device: its public directories lie in it
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // each test has a storage of its own, but FileProvider keeps the roots it first saw (a device's
        // storage does not move): let it read them again
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
        if (server != null) {
            server.stop();
        }
    }

    /** The server's data with every version raised to 1.1.20 (1120), one more than the app's 1119. */
    private void newerServer() throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        JsonObject db = new JsonParser().parse(text).getAsJsonObject();
        JsonArray files = db.getAsJsonArray("files");
        for (JsonElement e : db.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            String file = v.get("file").getAsString().replace("1.1.19", "1.1.20");
            v.addProperty("currVersion", "1.1.20");
            v.addProperty("currVersionCode", "1120");
            v.addProperty("file", file);
            files.add(file);
        }
        Path data = Files.createTempFile("newer", ".json");
        data.toFile().deleteOnExit();
        Files.write(data, db.toString().getBytes(StandardCharsets.UTF_8));
        server = MainTest.ownServer(data.toString());
    }

    /** The preferences a login leaves for admin. */
    private void signedIn() {
        SharedPreferenceUtils.putString(app, "userId", "1");
        SharedPreferenceUtils.putString(app, "loginName", "admin");
        SharedPreferenceUtils.putString(app, "realName", "管理员");
        SharedPreferenceUtils.putString(app, "link", AppConstants.SERVER_URL.replaceAll("/+$", ""));
    }

    /** The update prompt, when it is shown. */
    private static AlertDialog prompt() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && "版本升级".equals(String.valueOf(shadowOf((AlertDialog) shown).getTitle()))) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }

    private static AlertDialog waitForPrompt() throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return prompt() != null;
            }
        });
        AlertDialog prompt = prompt();
        assertTrue(shadowOf(prompt).getMessage().toString().startsWith("发现最新版本"));
        assertTrue(prompt.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());  // not a forced update
        return prompt;
    }

    /** The DownloadManager's part: fetch the enqueued file from the server into its destination, report it done. */
    private File download() throws Exception {
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        long id = firstId(dm);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
        assertTrue(request.getUri().toString().endsWith("/files/tmes-1.1.20.apk")
                || request.getUri().toString().endsWith("/files/tmes-client1-1.1.20.apk"));
        File file = new File(request.getDestination().getPath());
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    /** The installer is handed the downloaded file through the app's FileProvider. */
    private void assertInstallerGets(File apk) throws Exception {
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("com.zenvivio.electric.updateFileProvider", uri.getAuthority());
        // the provider's "external" root is the external storage
        String inStorage = apk.getPath().substring(Environment.getExternalStorageDirectory().getPath().length());
        assertEquals("/external" + inStorage, uri.getPath());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void loginScreenOffersANewerVersionAndInstallsIt() throws Exception {
        newerServer();
        MainTest.start(LoginActivity.class, null);
        waitForPrompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在更新，请稍后...", ShadowToast.getTextOfLatestToast());
        assertInstallerGets(download());
    }

    /** MainActivity's check finds the newer version; the user accepts; returns where the file will be. */
    private File acceptOnMainScreen() throws Exception {
        newerServer();
        signedIn();
        MainTest.start(MainActivity.class, null);
        waitForPrompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在更新，请稍后...", ShadowToast.getTextOfLatestToast());
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        return new File(shadowOf(shadowOf(dm).getRequest(firstId(dm))).getDestination().getPath());
    }

    @Test
    public void mainScreenOffersANewerVersionAndInstallsIt() throws Exception {
        File apk = acceptOnMainScreen();
        // the device reads the archive: this app's package, signed as the installed app
        Signature signer = new Signature("0a0b0c");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{signer};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{signer};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        assertInstallerGets(download());
    }

    @Test
    public void mainScreenInstallsNoFileThatIsNotThisAppsPackage() throws Exception {
        acceptOnMainScreen();
        // the stand-in's file is no package the device can read
        download();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static long firstId(DownloadManager dm) {
        long id = 0;
        while (shadowOf(dm).getRequest(id) == null) {
            id++;
        }
        return id;
    }

    /** Runs the screen's version check to its end: the check says so on the console when there is nothing newer. */
    private static void checkOn(Class<? extends android.app.Activity> screen, final ByteArrayOutputStream console,
            final int checksDone) throws Exception {
        MainTest.start(screen, null);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return console.toString().split("没有新版本需要更新", -1).length - 1 == checksDone;
            }
        });
    }

    @Test
    public void theSameVersionShowsNothing() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            checkOn(LoginActivity.class, console, 1);
            signedIn();
            checkOn(MainActivity.class, console, 2);
        } finally {
            System.setOut(out);
        }
        assertNull(prompt());
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(dm).getRequestCount());
    }
}
