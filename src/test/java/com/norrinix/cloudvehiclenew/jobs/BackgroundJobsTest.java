/*
 * Tests the app's background profile sync and its single-file download service against the
 * replacement server from Phone.server(). The sync test fetches the deep-fetch reply over HTTP
 * itself and broadcasts it to the app. After the phone settles, it checks the stored user record,
 * the picture bytes on external storage against the server's files, and the completion broadcast.
 * The download test starts FileDownloadService with a URL and compares the saved file with the
 * served one.
 */
package com.norrinix.cloudvehiclenew.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.driver.Phone;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.services.FileDownloadService;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

/** The background profile sync (deep fetch, then the pictures), the single-file download service. */
@RunWith(AppTestRunner.class)
public class BackgroundJobsTest {
    /**
     * Paths under this host match paths under server.state.files: the download of HOST +
     * "StaticContent/Ad/welcome_ad.png" is compared with
     * served("StaticContent/Ad/welcome_ad.png").
     */
    private static final String HOST = "http://www.vehicle-service.example/";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ReplacementServer server = Phone.server();

    /**
     * Takes a path relative to the server's file root, such as
     * "StaticContent/User/13800000000_front.png".
     */
    private byte[] served(String path) throws Exception {
        return Files.readAllBytes(new File(server.state.files, path).toPath());
    }

    /**
     * Takes a path relative to external storage; the callers build it from a vConstants prefix.
     */
    private byte[] onCard(String path) throws Exception {
        return Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), path).toPath());
    }

    /** The deep-fetch reply as the server gives it, handed to the receiver as the request layer would. */
    private void deliverDeepFetch(Phone phone, String account) throws Exception {
        String reply;
        try (InputStream in = new URL(HOST + "api/AccountApi/DeepFetchUser?userName=" + account).openStream()) {
            reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // setPackage limits delivery to the app's own receivers, and the reply goes in the same
        // extra the request layer uses.
        app.sendBroadcast(new Intent(vConstants.DEEP_FETCH_USER_INTENT).setPackage(app.getPackageName())
                .putExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE, reply));
        // Lets the receiver's work, including the picture downloads, finish before the caller
        // asserts.
        phone.settle();
    }

    private Intent lastCompletion() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Scans from the newest broadcast back, so the second sync in the test sees its own failed
        // completion and not the first one's success.
        for (int i = sent.size() - 1; i >= 0; i--)
            if (vConstants.DEEP_FETCH_USER_COMPLETE.equals(sent.get(i).getAction())) return sent.get(i);
        throw new AssertionError("no completion broadcast");
    }

    @Test
    public void profileSyncStoresTheAccountAndItsPictures() throws Exception {
        Phone phone = new Phone(System.out).launch();
        UserInformation signedIn = new UserInformation();
        signedIn.setAccount("13800000000");
        signedIn.setIsAutoLogin(1);
        // The account row must exist before the reply arrives, because the sync's result is read
        // back by this account.
        new UserInformationDao(app).add(signedIn);

        deliverDeepFetch(phone, "13800000000");

        UserInformation stored = new UserInformationDao(app).getUserByAccount("13800000000");
        assertEquals("450102199001011231", stored.getCredentialsNumber());
        // The front ID picture is saved under a fixed name, while the vehicle picture's name
        // starts with its plate.
        assertTrue(stored.getFrontphoto().endsWith(vConstants.USER_IMAGE_PATH_PREFIX + "/IdFrontImg.png"));
        assertArrayEquals(served("StaticContent/User/13800000000_front.png"), onCard(vConstants.USER_IMAGE_PATH_PREFIX + "/IdFrontImg.png"));
        assertArrayEquals(served("StaticContent/User/13800000000_vehicle.png"), onCard(vConstants.USER_IMAGE_PATH_PREFIX + "/桂A12345VehicleLicenseImg.png"));
        // With a default of false, a missing flag fails this check.
        assertTrue(lastCompletion().getBooleanExtra("IS_DEEP_FETCH_USER_SUCCESSFUL", false));

        // The server does not know this account, so the default of true makes only an explicit
        // false pass.
        deliverDeepFetch(phone, "13700000000");
        assertFalse(lastCompletion().getBooleanExtra("IS_DEEP_FETCH_USER_SUCCESSFUL", true));
        assertEquals("用户不存在", lastCompletion().getStringExtra("DEEP_FETCH_USER_COMPLETE_MESSAGE"));
    }

    @Test
    public void downloadServiceSavesTheFileOnTheCard() throws Exception {
        // The phone is not launched here: the service is started directly and needs no screen.
        Phone phone = new Phone(System.out);
        app.startService(new Intent(app, FileDownloadService.class)
                .putExtra(vConstants.EXTRA_KEY_API_URL, HOST + "StaticContent/Ad/welcome_ad.png"));
        phone.settle();

        // The name on the card differs from the served file's name, so only the bytes are
        // compared.
        assertArrayEquals(served("StaticContent/Ad/welcome_ad.png"),
                onCard(vConstants.AD_IMAGE_IN_WELCOMEPAGE_PATH_PREFIX + "/1451125_7584036c2183bfae1fe880298582a28d_1411973285.jpg"));
    }
}
