/*
 * Walks the service guide, the service outlets and the route screen on a simulated phone against
 * the replacement server, checking screens, toasts, view states and intents that leave the app.
 * Everything the phone prints is also copied into a buffer, and dials() counts the DIAL intents
 * found there, so a test can tell whether tapping a number reached the dialler. After each test
 * the server's passports table is cut back to its earlier keys and the failing switch is turned
 * off, because the tests log in and put the server into failure.
 */
package com.norrinix.cloudvehiclenew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.booking.BookingReadmeActivity;
import com.norrinix.cloudvehiclenew.activities.centrenav.LicensingCentreListActivity;
import com.norrinix.cloudvehiclenew.activities.centrenav.ServicenetworkDriveLineActivity;
import com.norrinix.cloudvehiclenew.activities.centrenav.ServicenetworkGridViewActivity;
import com.norrinix.cloudvehiclenew.activities.centrenav.ServicenetworkInfoActivity;
import com.norrinix.cloudvehiclenew.activities.dashboard.UserLoginActivity;
import com.norrinix.cloudvehiclenew.activities.serviceguide.WorkGuideInstructionsActivity;
import com.norrinix.cloudvehiclenew.activities.serviceguide.WorkGuideSmallTypeActivity;
import com.norrinix.cloudvehiclenew.driver.Phone;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/** The service guide, the service outlets and the drive there. */
@RunWith(AppTestRunner.class)
public class GuideJobsTest {
    private final ReplacementServer server = Phone.server();
    /**
     * A live map from the server's state: changes to it change the server's table.
     */
    private final Map<String, String> passports = server.state.table("passports");
    /**
     * A copy of the keys, so later changes to passports do not alter the snapshot.
     */
    private final Set<String> passportsBefore = new HashSet<>(passports.keySet());
    /** What the phone printed, where the intents that leave the app show. */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @After
    public void restoreServer() {
        // retainAll on the live key set removes every passport added during the test, such as the
        // login's. Entries removed during a test are not brought back.
        passports.keySet().retainAll(passportsBefore);
        // Switched off here as well, so a test that stops midway does not leave the server failing
        // for the next test.
        server.setFailing(false);
    }

    private Phone home() {
        // Every byte goes to both the buffer and standard out; autoflush is on.
        PrintStream both = new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                printed.write(b);
                System.out.write(b);
            }
        }, true);
        return new Phone(both).launch().swipe(1).swipe(1).tap("立即体验");
    }

    private int dials() {
        // The limit of -1 keeps trailing empty parts, so N occurrences always split into N + 1
        // parts, e.g. "a X b X" gives "a ", " b ", "" and a count of 2.
        return printed.toString().split("outside the app: Intent \\{ act=android.intent.action.DIAL", -1).length - 1;
    }

    @Test
    public void guideLeadsThroughCategoriesToInstructionsOutletsAndBookingBehindLogin() {
        Phone phone = home().tap("办事指南");
        String categories = phone.screen();
        assertTrue(categories, categories.contains("驾驶证业务") && categories.contains("机动车业务") && categories.contains("交通违法处理"));

        phone.tap("交通违法处理");
        assertEquals(WorkGuideInstructionsActivity.class, phone.current().getClass());
        // This category leads straight to its instructions, and the booking button is hidden
        // there.
        assertEquals(View.GONE, phone.current().findViewById(R.id.booking_bnt).getVisibility());

        phone.back().tap("驾驶证业务");
        assertEquals(WorkGuideSmallTypeActivity.class, phone.current().getClass());
        phone.tap("驾驶证延期审验");
        // A guide item with no content shows a toast and hides its web view.
        assertTrue(ShadowToast.showedToast("内容为空"));
        assertEquals(View.GONE, phone.current().findViewById(R.id.guides_wv_content).getVisibility());

        phone.back().tap("驾驶证期满换证");
        WebView page = phone.current().findViewById(R.id.guides_wv_content);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("县级以上医疗机构出具的身体条件证明"));

        phone.tap("image_nav");
        String outlets = phone.screen();
        assertEquals(LicensingCentreListActivity.class, phone.current().getClass());
        // This category's list holds the centres only; 五一路考场 is not among them.
        assertTrue(outlets, outlets.contains("南宁市车管所") && outlets.contains("江南车管分所") && !outlets.contains("五一路考场"));

        phone.back().tap("image_booking");
        assertTrue(phone.screen().contains("该功能登录之后才能使用，现在去登录吗?"));
        // 登录 in the prompt opens the login screen, which is still current after typing and before
        // the second 登录.
        phone.tap("登录").type("name", "13800000000").type("editpassword", "abc123456");
        assertEquals(UserLoginActivity.class, phone.current().getClass());
        phone.tap("登录");
        assertEquals(BookingReadmeActivity.class, phone.current().getClass());
        // After login the booking readme opens, carrying the guide item's small category "11".
        assertEquals("11", phone.current().getIntent().getStringExtra("smallCategory"));
    }

    @Test
    public void outletsShowListMapAndDetailDialOnlyCheckedNumbersAndDriveThere() {
        Phone phone = home().tap("服务网点");
        String categories = phone.screen();
        assertTrue(categories, categories.contains("车管业务网点") && categories.contains("机动车登记服务站") && categories.contains("驾驶人考场"));

        phone.tap("车管业务网点").tap("displayMap");
        View map = phone.current().findViewById(R.id.map);
        assertTrue(map.isShown());
        phone.tap("南宁市车管所");
        assertEquals(ServicenetworkInfoActivity.class, phone.current().getClass());
        assertTrue(phone.screen(), phone.screen().contains("办公时间:周一至周六9:00-17:00"));
        phone.tap("phone");
        // The first outlet's number produces exactly one DIAL intent.
        assertEquals(1, dials());

        phone.back().tap("江南车管分所").tap("phone");
        assertTrue(phone.screen().contains("电话: 0771-5550202、0771-5550203"));
        // The second outlet shows two numbers, but tapping phone produces no new DIAL intent, so
        // the count stays at 1.
        assertEquals(1, dials());

        // Counted before the route screen opens, so the check after back shows whether its
        // receiver was unregistered.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        phone.tap("路线导航");
        assertEquals(ServicenetworkDriveLineActivity.class, phone.current().getClass());
        String route = phone.screen();
        assertTrue(route, route.contains("江南车管分所") && route.contains("当前位置") && route.contains("起点") && route.contains("终点"));

        // Leaving the route screen lets go of its network receiver and of the map it drew.
        ViewGroup routeMap = phone.current().findViewById(R.id.map);
        phone.back();
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        // The route map is held from before back, so its child count can be read after the screen
        // has closed.
        assertEquals(0, routeMap.getChildCount());
    }

    @Test
    public void withTheServerDownOutletCategoriesOfferARetryThatLoadsThemOnceItIsBack() {
        Phone phone = home();
        // Failure is switched on after Home has loaded, so only the outlet screen's request fails.
        server.setFailing(true);
        phone.tap("服务网点");
        assertEquals(ServicenetworkGridViewActivity.class, phone.current().getClass());
        assertTrue(phone.screen(), phone.screen().contains("网络错误  (点击重试)"));

        server.setFailing(false);
        phone.tap("网络错误  (点击重试)");
        // The retry row disappears once the request succeeds, and the categories are shown.
        assertFalse(phone.screen().contains("网络错误"));
        assertTrue(phone.screen().contains("驾驶人考场"));
    }
}
