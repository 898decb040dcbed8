package com.norrinix.cloudvehiclenew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.driver.Phone;

import java.util.Map;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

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

    @Test
    public void j29BooksAnElectricBikeSessionWithTheCaptcha() {
        Phone phone = home().tap("预约服务").tap("电动自行车业务").tap("确定");
        phone.type("name", USER).type("editpassword", PASSWORD).tap("login");
        phone.tap("电动自行车业务").tap("电动自行车上牌").tap("linear").tap("linear");
        phone.type("bookInvoiceNumber", "04519999").tap("book_Invoice_Date").tap("确定").tap("book_sumit").tap("sumitbut");
        phone.tap("可预约数");
        phone.tap("select_location");
        phone.tap(shown(phone, "上午场"));
        phone.type("booking_fill_code", captcha()).tap("ok_btn");
        phone.tap("确定");
    }
}
