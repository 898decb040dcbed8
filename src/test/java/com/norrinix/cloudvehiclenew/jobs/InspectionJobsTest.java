/*
 * Checks the annual-inspection booking flow, station complaints and vehicle violation views end to
 * end against the shared replacement server. Most tests reach a vehicle's screen through
 * toVehicle, which runs a fresh first start, logs in from the booking menu and picks a plate. The
 * tests then assert on toasts, screen text and the records the server stored. Bookings and
 * complaints append to server record lists and the captcha table holds codes by account, so all
 * three are cleared after every test.
 */
package com.norrinix.cloudvehiclenew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.activities.bookingyearcheck.BookingYearCheckSeeWeiZhangActivity;
import com.norrinix.cloudvehiclenew.activities.bookingyearcheck.BookingYearCheckVehicleInfoActivity;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.activities.query.QueryPeccancyActivity;
import com.norrinix.cloudvehiclenew.activities.query.QueryPeccancyDetailActivity;
import com.norrinix.cloudvehiclenew.activities.query.QueryPeccancyFormActivity;
import com.norrinix.cloudvehiclenew.driver.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;
import stubserver.State;

/** Booking the annual inspection, a complaint about a station, a vehicle's violations. */
@RunWith(AppTestRunner.class)
public class InspectionJobsTest {
    private final ReplacementServer server = Phone.server();
    private final State state = server.state;

    @After
    public void restoreServer() {
        // Removing the lists, rather than emptying them, lets the next test start with no bookings
        // or complaints recorded at all.
        state.records.remove("inspection_bookings");
        state.records.remove("inspection_complaints");
        // The captcha table holds codes by account; clearing it keeps one test's code from
        // answering another test's booking.
        state.table("captcha").clear();
    }

    /** A record list of the server, as its JSON text (its classes are the server's, not the app's). */
    private String records(String name) {
        Object records = state.records.get(name);
        // A missing list reads as "null", and callers search the text by substring because the
        // objects are not the app's JSON classes.
        return String.valueOf(records);
    }

    /** From the first start through Home, the booking menu, the log in it asks for and the gate, to the vehicle screen of a plate. */
    private Phone toVehicle(String account, String password, String plate) {
        // The guide swipes assume the launch shows the first-run guide; 确定 accepts the login
        // prompt from the booking menu, and after login the menu is entered again.
        Phone phone = new Phone(System.out).launch().swipe(1).swipe(1).tap("立即体验").tap("预约服务").tap("机动车年检").tap("确定")
                .type("name", account).type("editpassword", password).tap("login")
                .tap("机动车年检").tap("小型汽车年检").tap("同意并继续").tap("popContent").tap(plate).tap("确定");
        // Fails here at once if any step of the chain ended on another screen.
        assertEquals(BookingYearCheckVehicleInfoActivity.class, phone.current().getClass());
        return phone;
    }

    @Test
    public void bookingTheInspectionTakesAPlaceInTheChosenSession() {
        Phone phone = toVehicle("13800000000", "abc123456", "桂A12345").tap("下一步");
        String stations = phone.screen();
        assertTrue(stations, stations.contains("南宁市第一机动车检测站") && stations.contains("小型汽车年检套餐"));

        // Each session label carries its free places; a booking without a code is refused, and so
        // is a wrong code.
        phone.tap("南宁市第一机动车检测站").tap("popContent").tap("10:00-11:30（余20）").tap("提交");
        assertTrue(ShadowToast.showedToast("请输入验证码!"));
        phone.type("verityCode", "0000x").tap("提交");
        assertTrue(ShadowToast.showedToast("验证码错误，请重新输入"));

        // The right code is read from the server's captcha table under the account, and the stored
        // booking then records the plate, station 1 and the chosen session as slot 2.
        phone.type("verityCode", state.table("captcha").get("13800000000")).tap("提交");
        assertTrue(phone.screen(), phone.screen().contains("预约成功"));
        String booking = records("inspection_bookings");
        assertTrue(booking, booking.contains("\"PlateNo\":\"桂A12345\"") && booking.contains("\"StationId\":1")
                && booking.contains("\"TimeSlot\":\"2\""));
        phone.tap("确定");
        assertEquals(HomeActivity.class, phone.current().getClass());
    }

    @Test
    public void aVehicleNotYetDueGoesNoFurtherAndFullSessionsCannotBeChosen() {
        // This plate is not yet due, so the screen names the earliest booking date and leaves the
        // next button disabled.
        Phone phone = toVehicle("13911112222", "qwe789012", "桂A66R88");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("请在") && screen.contains("之后预约年检"));
        assertFalse(phone.find("next_layout").isClickable());

        // The second plate is overdue and may go on; an empty station search is refused by toast.
        phone.back().tap("popContent").tap("桂B2C345").tap("确定");
        assertTrue(phone.screen().contains("检验有效期已过"));
        phone.tap("下一步").tap("seach").tap("searchImageView");
        assertTrue(ShadowToast.showedToast("请输入站点名称"));
        // Choosing a full session is refused and the picker keeps the session already shown, which
        // the screen dump lists with its view id.
        phone.type("seachEdit", "安吉").tap("searchImageView").tap("南宁市安吉机动车检测站").tap("popContent").tap("15:00-17:00（已满）");
        assertTrue(ShadowToast.showedToast("该场次名额已满，不能选择!"));
        assertTrue(phone.screen().contains("09:00-11:00（余10）  #popContent"));
    }

    @Test
    public void aComplaintIsCheckedThenFiledAgainstTheChosenStation() {
        Phone phone = toVehicle("13911112222", "qwe789012", "桂B2C345").tap("下一步").tap("举报");
        assertTrue(phone.screen().contains("有人反映该站代办人员在门口揽客"));

        // Validation runs in order: ID number, then station, then content. The first ID number
        // differs from the accepted one only in its last character.
        phone.tap("我要举报").type("report_name", "李华").type("reportDocumentNumber", "450103198505152047")
                .type("report_telNo", "13911112222").tap("sumitReprot");
        assertTrue(ShadowToast.showedToast("证件号码不正确"));
        phone.type("reportDocumentNumber", "450103198505152048").tap("sumitReprot");
        assertTrue(ShadowToast.showedToast("请选择站点名称"));
        phone.tap("relatView").tap("南宁市安吉机动车检测站").tap("sumitReprot");
        assertTrue(ShadowToast.showedToast("投诉内容不能为空"));

        phone.type("reportedit", "工作人员推荐指定的维修店").tap("sumitReprot");
        assertTrue(ShadowToast.showedToast("举报已提交，我们会尽快核实处理"));
        // The complaint is stored against the 安吉 station as id 2, with the text and the ID number
        // that were sent.
        String filed = records("inspection_complaints");
        assertTrue(filed, filed.contains("\"StationId\":2") && filed.contains("\"Content\":\"工作人员推荐指定的维修店\"")
                && filed.contains("\"PapersNumber\":\"450103198505152048\""));
    }

    @Test
    public void theViolationsOfThePlateComeFromItsPoliceRecord() {
        Phone phone = toVehicle("13800000000", "abc123456", "桂A12345");
        // The banner counts the unhandled violations, and the list shows each one with its place,
        // offence, fine, points and state.
        assertTrue(phone.screen().contains("该车有2条违章未处理"));
        phone.tap("查看违章");
        assertEquals(BookingYearCheckSeeWeiZhangActivity.class, phone.current().getClass());
        String screen = phone.screen();
        assertTrue(screen, screen.contains("民族大道与竹溪大道交叉口，机动车违反禁令标志指示，罚款200元，记3分，未处理"));
        assertTrue(screen, screen.contains("邕宾路，机动车超速不到20%，罚款100元，记3分，已处理"));
    }

    @Test
    public void theViolationQueryFormLeadsToTheResultsAndADetail() {
        // Opened directly, without the start flow; the result row is found by its date and opens
        // the detail screen.
        Phone phone = new Phone(System.out)
                .open(new Intent(RuntimeEnvironment.getApplication(), QueryPeccancyFormActivity.class)).tap("carTypeNode");
        phone.tap("小型汽车").tap("查询");
        assertEquals(QueryPeccancyActivity.class, phone.current().getClass());
        assertTrue(phone.screen().contains("2015-02-08"));
        phone.tap("2015-02-08");
        assertEquals(QueryPeccancyDetailActivity.class, phone.current().getClass());
    }
}
