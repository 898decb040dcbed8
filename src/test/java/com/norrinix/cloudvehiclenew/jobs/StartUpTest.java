/*
 * Covers what happens at launch: the first-run guide, the config and welcome image fetched from
 * the replacement server, the local tables seeded at first start, the version check with its
 * download, and the fallback when the server fails. The served version number is captured when
 * each test instance is built. It is put back after the test, together with failure mode, since
 * some tests raise it to 9.9 to force an update offer. Downloaded files are compared byte for byte
 * between the server's file tree and the emulated external storage.
 */
package com.norrinix.cloudvehiclenew.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.activities.application.GuidePager;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.activities.message.MessageForApkUpdateActivity;
import com.norrinix.cloudvehiclenew.daos.BaseConfigInfoDao;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.daos.initinsert.InitPod;
import com.norrinix.cloudvehiclenew.driver.Phone;
import com.norrinix.cloudvehiclenew.models.licensingcentre.Pod;
import com.norrinix.cloudvehiclenew.models.query.VehicleLicenseStatus;
import com.norrinix.cloudvehiclenew.models.userstuff.Role;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

/** App start, first-run guide, the seeded tables, the update check and download. */
@RunWith(AppTestRunner.class)
public class StartUpTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ReplacementServer server = Phone.server();
    private final Map<String, String> version = server.state.table("version");
    /**
     * Read when the instance is built, so it holds the value the server served before this test
     * changed it.
     */
    private final String servedVersion = version.get("VersionNumber");

    @After
    public void restoreServer() {
        version.put("VersionNumber", servedVersion);
        server.setFailing(false);
    }

    private File sdFile(String path) {
        // Paths are relative to the emulated external storage root, where the app writes its
        // downloads.
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    private byte[] served(String path) throws Exception {
        // Paths are relative to the directory the server serves its static files from.
        return Files.readAllBytes(new File(server.state.files, path).toPath());
    }

    @Test
    public void firstStartStoresTheConfigAndGuidesOnceThenGoesHome() throws Exception {
        Phone phone = new Phone(System.out).launch();

        assertEquals(GuidePager.class, phone.current().getClass());
        // The first start stores the base address from the server's config and copies the welcome
        // image to external storage unchanged.
        assertEquals(server.state.table("config").get("base"), new BaseConfigInfoDao(app).getBaseConfigInfo().getBaseUrl());
        assertArrayEquals(served("StaticContent/Ad/welcome_ad.png"), Files.readAllBytes(sdFile("CloudVehicle/Picture/Ad_Images/welcome_ad.png").toPath()));

        phone.swipe(1).swipe(1).tap("立即体验");
        assertEquals(HomeActivity.class, phone.current().getClass());

        // A second launch on the same device goes straight to Home, so the guide appears only
        // once.
        Phone nextStart = new Phone(System.out).launch();
        assertEquals(HomeActivity.class, nextStart.current().getClass());
    }

    @Test
    public void startSeedsTheLookupTables() {
        new Phone(System.out).launch();

        DbHelper helper = OpenHelperManager.getHelper(app, DbHelper.class);
        // The pod table holds exactly the seed list's entries, the role table four rows, and
        // status id 2 is named 转出.
        assertEquals(InitPod.fillPodList().size(), helper.getRuntimeDao(Pod.class).countOf());
        assertEquals(4, helper.getRuntimeDao(Role.class).countOf());
        RuntimeExceptionDao<VehicleLicenseStatus, Integer> statuses = helper.getRuntimeDao(VehicleLicenseStatus.class);
        assertEquals("转出", statuses.queryForId(2).getStatusName());
        // Releases the helper taken above so ORMLite's use count for it stays balanced.
        OpenHelperManager.releaseHelper();
        // The start also records in the app's shared preferences that seeding is done.
        assertTrue(app.getSharedPreferences(vConstants.SHARED_PREFS_FILE, 0).getBoolean("IsDbInited", false));
    }

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsThePackage() throws Exception {
        // A served version of 9.9 makes the start show the update notice with the server's
        // description.
        version.put("VersionNumber", "9.9");
        Phone phone = new Phone(System.out).launch();

        String screen = phone.screen();
        assertTrue(screen, screen.contains("行易通更新了！") && screen.contains(version.get("Description")));
        phone.tap("downloadButton");
        // The package is saved at the root of external storage and matches the served file byte
        // for byte.
        assertArrayEquals(served("StaticContent/Android/xingyitong.apk"), Files.readAllBytes(sdFile("xingyitong.apk").toPath()));
    }

    @Test
    public void manualCheckTellsTheVersionIsCurrentOrOffersTheNewOne() {
        Phone phone = new Phone(System.out).launch();
        Intent notice = new Intent(app, MessageForApkUpdateActivity.class);

        // With the served version unchanged, the manual check reports that the app is current;
        // after the version is raised, the same button on the same screen offers the update, so
        // each tap asks the server again.
        phone.open(notice).tap("download");
        assertTrue(phone.screen(), org.robolectric.shadows.ShadowToast.showedToast("当前已经是最新版本"));

        version.put("VersionNumber", "9.9");
        phone.tap("download");
        assertTrue(phone.screen().contains("行易通更新了！"));
    }

    @Test
    public void withTheServerDownTheStartFallsBackWithoutLeavingTheMachine() {
        server.setFailing(true);
        int before = server.log.size();
        Phone phone = new Phone(System.out).launch();

        assertEquals(HomeActivity.class, phone.current().getClass());
        // With every request answered 503, the app still reaches Home and uses a fixed base
        // address.
        assertEquals("https://203.0.113.10:44306/", ((GlobalStuff) app).getBaseUrl());
        List<String> answered = server.log.subList(before, server.log.size());
        // At least one request was made, and every one since the launch was answered 503 by the
        // failing server.
        assertTrue(answered.toString(), answered.size() > 0 && answered.stream().allMatch(line -> line.endsWith("-> 503")));
    }
}
