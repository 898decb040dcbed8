package com.norrinix.cloudvehiclenew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.activities.dashboard.MyBussinessInfoChangeActivity;
import com.norrinix.cloudvehiclenew.driver.Phone;

import java.util.Map;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/** J29 the current booking flow, J30 the older one, J34 my bookings: from Home, through the replacement server. */
@RunWith(AppTestRunner.class)
public class BookingJobsTest {
    private static final String USER = "13911112222", PASSWORD = "qwe789012";
    private final ReplacementServer server = Phone.server();
    /** The server's records, seen from the phone's side (the server's org.json classes are not the phone's). */
    @SuppressWarnings("unchecked")
    private final Map<String, Object> records = (Map<String, Object>) (Map<?, ?>) server.state.records;
    private final String bookingsBefore = records.get("bookings").toString();

    @After
    public void restoreServer() throws Exception {
        Object bookings = records.get("bookings");
        records.put("bookings", bookings.getClass().getConstructor(String.class).newInstance(bookingsBefore));
        server.state.table("captcha").clear();
    }

    private JSONArray bookings() throws Exception {
        return new JSONArray(records.get("bookings").toString());
    }

    private Phone home() {
        // The phone's IMEI, which the app sends as MachineId and mixes into the check code's key.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("864209030000015");
        Phone phone = new Phone(System.out).launch();
        return phone.swipe(1).swipe(1).tap("立即体验");
    }

    private String captcha() {
        return server.state.table("captcha").get(USER);
    }

    /** The text on the screen that begins so (a line of Phone.screen). */
    private static String shown(Phone phone, String start) {
        for (String line : phone.screen().split("\n"))
            if (line.trim().startsWith(start)) return line.trim();
        throw new AssertionError("nothing beginning \"" + start + "\" on the screen:\n" + phone.screen());
    }

    private Phone login(Phone phone) {
        return phone.type("name", USER).type("editpassword", PASSWORD).tap("login");
    }

    /** The server's bookings of the user in this state. */
    private int bookingsOf(int stateId) throws Exception {
        int count = 0;
        JSONArray all = bookings();
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).getString("UserName").equals(USER) && all.getJSONObject(i).getInt("StateId") == stateId) count++;
        return count;
    }

    /** Home -> 预约服务 -> the electric-bike plate booking's form, filled in, with the account logged in on the way. */
    private Phone electricBikeForm(Phone phone, boolean logIn) {
        phone.tap("预约服务").tap("电动自行车业务");
        if (logIn) login(phone.tap("确定")).tap("电动自行车业务");
        phone.tap("电动自行车上牌").tap("linear").tap("linear");
        return phone.type("bookInvoiceNumber", "04519999").tap("book_Invoice_Date").tap("确定").tap("book_sumit");
    }

    @Test
    public void j29BooksAnElectricBikeSessionWithTheCaptchaAndShowsItsCheckCode() throws Exception {
        Phone phone = electricBikeForm(home(), true).tap("sumitbut");
        phone.tap("可预约数").tap("select_location").tap(shown(phone, "上午场"));
        String code = captcha();
        phone.type("booking_fill_code", code).tap("ok_btn");
        assertTrue(phone.screen(), phone.screen().contains("预约成功！"));
        phone.tap("确定");
        assertEquals(1, bookingsOf(2) - 1); // the seeded open booking of the learning session, and this one

        // A second booking of the same service is refused, and leads to my bookings, where this phone shows the code.
        electricBikeForm(phone, false);
        assertTrue(phone.screen(), phone.screen().contains("您已预约过该业务"));
        phone.tap("确定");
        assertTrue(phone.screen(), phone.screen().contains("验证码:" + code));
    }

    @Test
    public void j30BooksADriverLicenceTimeTheOlderWay() throws Exception {
        Phone phone = home().tap("预约服务").tap("驾驶证业务").tap("确定");
        login(phone).tap("驾驶证业务").tap("驾驶证期满换证").tap("linear").tap("linear");
        phone.tap("sumit");
        phone.tap("车管所本部").tap("choicetime");
        phone.tap("09:00-12:00").tap("linear");
        assertTrue(phone.screen(), phone.screen().contains("预约成功"));
        phone.tap("delete");
    }

    @Test
    public void j34ListsMyBookingsCancelsOneAndComments() throws Exception {
        Phone phone = login(home().tap("home_tab_dash_board")).tap("我的预约");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("电动自行车业务:电动自行车驾驶人学习") && screen.contains("电动自行车业务:电动自行车上牌"));
        assertTrue(screen, screen.contains("验证码:你不是用该手机预约无法显示验证码"));

        // The newest, still open, is cancelled from its row: its place is free again.
        phone.tap("电动自行车业务:电动自行车驾驶人学习").tap("取消预约").tap("确定");
        assertTrue(ShadowToast.showedToast("取消预约成功"));
        assertEquals(0, bookingsOf(2));
        assertEquals(1, bookingsOf(5));

        // The finished one is commented on from the other list of my bookings.
        phone.open(new Intent(RuntimeEnvironment.getApplication(), MyBussinessInfoChangeActivity.class)).tap("评价");
        phone.tap("comment_star4").type("comment_content", "办理很快，工作人员很耐心").tap("comment_submit");
        assertTrue(ShadowToast.showedToast("评价成功"));
        assertTrue(bookings().toString(), bookings().getJSONObject(0).getJSONArray("Comments").getJSONObject(0).getString("Content").startsWith("办理很快"));
    }

}
