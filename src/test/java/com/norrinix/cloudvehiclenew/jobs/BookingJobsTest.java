package com.norrinix.cloudvehiclenew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.content.Intent;

import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.activities.booking.Book_ElectricCar_FillToActivity;
import com.norrinix.cloudvehiclenew.activities.booking.ReservationTypeActivity;
import com.norrinix.cloudvehiclenew.activities.booking.SelectBookingTimeActivity;
import com.norrinix.cloudvehiclenew.activities.dashboard.MyBussinessInfoChangeActivity;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.driver.Phone;
import com.norrinix.cloudvehiclenew.models.message.MessageInfo;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/** The current booking flow, the older one, my bookings: from Home, through the replacement server. */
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

    /** A booking put straight into the server's state, as another user's phone would have made it. */
    private void addBooking(String json) throws Exception {
        Object bookings = records.get("bookings");
        Class<?> jsonObject = Class.forName("org.json.JSONObject", true, bookings.getClass().getClassLoader());
        bookings.getClass().getMethod("put", Object.class).invoke(bookings, jsonObject.getConstructor(String.class).newInstance(json));
    }

    /** A day the centres work (Monday to Friday, not a holiday of the server's list). */
    private boolean workday(LocalDate day) {
        return day.getDayOfWeek().getValue() <= 5
                && !server.state.table("booking").get("holidays").contains(day.format(DateTimeFormatter.ofPattern("MM-dd")));
    }

    private LocalDate firstWorkdayAfter(LocalDate day) {
        for (day = day.plusDays(1); !workday(day); day = day.plusDays(1)) { }
        return day;
    }

    @Test
    public void booksAnElectricBikeSessionWithTheCaptchaAndShowsItsCheckCode() throws Exception {
        Phone phone = electricBikeForm(home(), true).tap("sumitbut");
        phone.tap("可预约数").tap("select_location").tap(shown(phone, "上午场"));
        String code = captcha();
        phone.type("booking_fill_code", code).tap("ok_btn");
        assertTrue(phone.screen(), phone.screen().contains("预约成功！"));
        phone.tap("确定");
        assertEquals(2, bookingsOf(2)); // the seeded one and this

        // A second booking of the same service is refused, and leads to my bookings, where this phone shows the code.
        electricBikeForm(phone, false);
        assertTrue(phone.screen(), phone.screen().contains("您已预约过该业务"));
        phone.tap("确定");
        assertTrue(phone.screen(), phone.screen().contains("验证码:" + code));
    }

    @Test
    public void refusesAFullSessionNoSessionAndAWrongCaptcha() throws Exception {
        LocalDate day = firstWorkdayAfter(LocalDate.now());
        for (int i = 0; i < 5; i++) // the morning of the first open day at the first centre is taken
            addBooking("{BookingId: " + (2001 + i) + ", UserName: '13900000000', ServiceTypeId: 54, LicensingCentreId: 1, DateBooked: '" + day
                    + "', TimeSlot: '1', StateId: 2, CustomerName: '韦芳', CreateTime: '" + LocalDate.now() + " 09:00:00'}");
        Phone phone = electricBikeForm(home(), true).tap("sumitbut").tap("可预约数");
        assertTrue(phone.screen(), phone.screen().contains(day + " 还可预约5个"));

        phone.tap("select_location").tap("上午场（09:00-12:00）剩余0个").type("booking_fill_code", captcha()).tap("ok_btn");
        assertTrue(ShadowToast.showedToast("请选择学习场次后再提交"));
        String wrong = captcha().equals("0000") ? "1111" : "0000";
        phone.tap("select_location").tap("下午场（13:00-17:00）剩余5个").type("booking_fill_code", wrong).tap("ok_btn");
        assertTrue(phone.screen(), phone.screen().contains("验证码错误，请重新输入"));
        assertEquals(1, bookingsOf(2)); // the seeded one only
    }

    @Test
    public void theElectricBikeFormWaitsForItsDataBeforeItSubmits() {
        Phone phone = home().tap("预约服务").tap("电动自行车业务");
        login(phone.tap("确定")).tap("电动自行车业务").tap("电动自行车上牌").tap("linear");
        server.setFailing(true);
        phone.tap("linear");
        server.setFailing(false);
        phone.tap("book_sumit");
        assertEquals(Book_ElectricCar_FillToActivity.class, phone.current().getClass());
    }

    @Test
    public void showsTheFreightSubsidyListOfASession() {
        Phone phone = home().tap("预约服务").tap("电动自行车业务");
        login(phone.tap("确定")).tap("电动自行车业务").tap("运费补贴名单公示");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("车管所本部") && screen.contains(LocalDate.now() + " 上午场（09:00-12:00）"));
        assertTrue(screen, screen.contains("韦*") && screen.contains("139****0000") && screen.contains("已预约"));
    }

    @Test
    public void booksTwoTimesTheOlderWayWithTheLocalMessage() throws Exception {
        // The phone's rule: no booking for tomorrow on a Friday or Saturday, none for the day after on a Thursday or Friday.
        LocalDate today = LocalDate.now();
        int weekday = today.getDayOfWeek().getValue();
        boolean tomorrow = weekday != 5 && weekday != 6 && workday(today.plusDays(1));
        boolean dayAfter = weekday != 4 && weekday != 5 && workday(today.plusDays(2));
        String day = today.plusDays(tomorrow ? 1 : 2).toString();
        Phone phone = home().tap("预约服务").tap("驾驶证业务").tap("确定");
        login(phone).tap("驾驶证业务").tap("驾驶证期满换证").tap("linear").tap("linear");
        assertTrue(phone.screen(), phone.screen().contains("李华") && phone.screen().contains("450103198505152048"));
        phone.tap("sumit").tap("车管所本部").tap("choicetime");
        if (!tomorrow) phone.tap("afterday");
        if (!tomorrow && !dayAfter) { // a Friday, or the days before holidays: nothing to choose
            assertTrue(phone.screen(), !phone.screen().contains("09:00-12:00"));
            return;
        }
        phone.tap("09:00-12:00").tap("linear");
        assertTrue(phone.screen(), phone.screen().contains("2、时间：" + day + "  09:00-12:00"));
        phone.tap("delete");
        boolean messaged = false;
        for (MessageInfo message : OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DbHelper.class).getDao(MessageInfo.class).queryForAll())
            messaged |= (message.getMessageContent() + message.getRemark()).contains("您已成功预约车管所本部办理驾驶证期满换证业务，办事时间为：" + day);
        assertTrue(messaged);

        // The annual inspection's types, from the three tiles.
        phone.open(new Intent(RuntimeEnvironment.getApplication(), ReservationTypeActivity.class)).tap("linear3");
        assertTrue(phone.screen(), phone.screen().contains("免检车辆申领检验标志"));
        phone.tap("机动车上线检验").tap("linear").tap("linear").tap("sumit").tap("金桥站").tap("choicetime");
        if (!tomorrow) phone.tap("afterday");
        phone.tap("13:00-17:00").tap("linear");
        assertTrue(phone.screen(), phone.screen().contains("3、业务：机动车上线检验"));
        assertEquals(3, bookingsOf(2)); // the seeded one and these two
    }

    @Test
    public void takesNoBookingForTheWeekendNoneWithoutATimeAndTheTimeTapped() throws Exception {
        LocalDate today = LocalDate.now();
        int weekday = today.getDayOfWeek().getValue();
        for (int i = 0; i < 5; i++) // tomorrow morning at the centre is taken: tomorrow's times and the day after's differ
            addBooking("{BookingId: " + (2001 + i) + ", UserName: '13900000000', ServiceTypeId: 3, LicensingCentreId: 1, DateBooked: '"
                    + today.plusDays(1) + "', TimeSlot: '1', StateId: 2, CustomerName: '韦芳', CreateTime: '" + today + " 09:00:00'}");
        Phone phone = home();
        phone.open(new Intent(RuntimeEnvironment.getApplication(), SelectBookingTimeActivity.class).putExtra("stationId", 1)
                .putExtra("smallCategory", "3").putExtra("bigCategory", "47").putExtra("serviceName", "车管所本部").putExtra("telephone", "966122")
                .putExtra("lat1", 22.797878).putExtra("lng1", 108.288065).putExtra("worksmalltypeName", "驾驶证期满换证"));
        phone.tap("choicetime");
        assertEquals(weekday == 5 || weekday == 6, ShadowToast.showedToast(" 节假日不受理预约业务"));
        phone.back().tap("linear");
        assertEquals("请选择你要预约的时间！", ShadowToast.getTextOfLatestToast());

        int toasts = ShadowToast.shownToastCount();
        phone.tap("choicetime").tap("afterday");
        // On a Friday neither of the two days has times, and the popup says so before it gets to the weekend.
        String refusal = weekday == 5 ? "预约时间段已被选完,请重新选择" : " 节假日不受理预约业务";
        boolean refused = ShadowToast.shownToastCount() > toasts && refusal.equals(ShadowToast.getTextOfLatestToast());
        assertEquals(weekday == 4 || weekday == 5, refused);
        if (!refused && workday(today.plusDays(2))) {
            phone.tap("09:00-12:00");
            assertTrue(phone.screen(), phone.screen().contains("后天\n  09:00-12:00"));
        }
    }

    @Test
    public void listsMyBookingsCancelsOneAndComments() throws Exception {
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
