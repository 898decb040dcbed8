/*
 * Robolectric tests drive the app's query hub through a Phone helper against an in-process
 * ReplacementServer, editing the server's records between taps to steer which branch the app
 * takes. keepAccounts snapshots the users and querystations records as text before each test, and
 * restoreServer writes them back and clears failure mode afterwards, so one test's edits never
 * reach the next. Records move as JSON text because the server holds its own JSON classes.
 * loggedInHub signs in through the licence query, and most tests then tap through screens and
 * check toasts, screen text or the current activity.
 */
package com.norrinix.cloudvehiclenew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.activities.centrenav.ServicenetworkInfoActivity;
import com.norrinix.cloudvehiclenew.activities.dashboard.PerSonInfortErrorInfoDisplay;
import com.norrinix.cloudvehiclenew.activities.query.QueryDriverInfoActivity;
import com.norrinix.cloudvehiclenew.activities.query.QueryListActivity;
import com.norrinix.cloudvehiclenew.activities.query.QueryResultsActivity;
import com.norrinix.cloudvehiclenew.driver.Phone;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/** The query hub with the licence and vehicle queries, plate pickup, weekend sites, mortgage, queues. */
@RunWith(AppTestRunner.class)
public class QueryJobsTest {
    /**
     * Every test reads the request log, toggles failure and edits records through this one
     * reference.
     */
    private final ReplacementServer server = Phone.server();
    private String users, stations;

    @Before
    public void keepAccounts() {
        // Taken before any edit, so restoreServer puts back exactly what the test started with.
        users = records("users");
        stations = records("querystations");
    }

    @After
    public void restoreServer() throws Exception {
        setRecords("users", users);
        setRecords("querystations", stations);
        // Cleared even when a test fails after setFailing(true), so later tests don't start
        // against a failing server.
        server.setFailing(false);
    }

    /** The server's records as text (its org.json is not the app's). */
    @SuppressWarnings("rawtypes")
    private String records(String file) {
        // String.valueOf turns a missing entry into the text "null" rather than throwing.
        return String.valueOf(((Map) server.state.records).get(file));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void setRecords(String file, String json) throws Exception {
        Map records = server.state.records;
        // Builds the new value with the String constructor of the class already stored, so the
        // server reads it as it did before; a missing entry makes get return null and this line
        // throws.
        records.put(file, records.get(file).getClass().getConstructor(String.class).newInstance(json));
    }

    /** Changes the first account's record on the server, as the office would. */
    private void editAccount(Change change) throws Exception {
        // Parses a copy, changes only index 0 in place and writes the whole array back.
        JSONArray all = new JSONArray(records("users"));
        change.apply(all.getJSONObject(0));
        setRecords("users", all.toString());
    }

    private interface Change {
        void apply(JSONObject account) throws Exception;
    }

    private Phone hub() {
        // Two swipes and two taps from launch reach the query hub.
        return new Phone(System.out).launch().swipe(1).swipe(1).tap("立即体验").tap("信息查询");
    }

    private Phone loggedInHub() {
        // Signs in as the first stored account; the assertion makes any later failure point at the
        // login, not the test's own step.
        Phone phone = hub().tap("驾驶证信息查询").tap("确定").type("name", "13800000000").type("editpassword", "abc123456").tap("登录");
        assertEquals(QueryListActivity.class, phone.current().getClass());
        return phone;
    }

    @Test
    public void licenceQueryGoesThroughLoginAndShowsTheNamedAccountsLicenceAndItsTroubles() throws Exception {
        Phone phone = loggedInHub().tap("驾驶证信息查询");

        assertEquals(QueryDriverInfoActivity.class, phone.current().getClass());
        String screen = phone.screen();
        assertTrue(screen, screen.contains("韦明") && screen.contains("450102199001011231") && screen.contains("正常"));
        assertTrue(server.log.contains("GET www.vehicle-service.example/api/PublicSecurityInfoApi/GetDriverLicenceInfo -> 200"));

        // Cancelling the licence should show the abnormal-status message; removing Status entirely
        // should give the not-on-record toast instead.
        editAccount(u -> u.optJSONObject("DriverLicence").put("Status", "注销"));
        phone.back().tap("驾驶证信息查询");
        assertTrue(phone.screen().contains("您的驾驶证状态异常，请到车管所处理"));

        editAccount(u -> u.optJSONObject("DriverLicence").remove("Status"));
        phone.back().tap("驾驶证信息查询");
        assertTrue(ShadowToast.showedToast("您的驾驶证信息车管所备案不存在！"));
    }

    @Test
    public void vehicleQueryStopsAtTheBindingGates() throws Exception {
        Phone phone = loggedInHub();

        // Pending binding on the first vehicle gives the under-review dialog; binding state 2 on
        // the account itself sends the user to the error display instead.
        editAccount(u -> u.optJSONArray("ApiVehicleVms").optJSONObject(0).put("BindingStateId", 1));
        phone.tap("机动车信息查询");
        assertTrue(phone.screen().contains("信息正在审核中，请您耐心等待！"));

        editAccount(u -> u.optJSONObject("ApiRegisterPerUserVm").put("BindingStateId", 2));
        // The dialog has to be dismissed before the button can be tapped again.
        phone.tap("取消").tap("机动车信息查询");
        assertEquals(PerSonInfortErrorInfoDisplay.class, phone.current().getClass());
    }

    @Test
    public void vehicleQueryAsksAboutTheAccountSignedIn() throws Exception {
        // The first account is edited but a different one signs in, so the under-review text must
        // not appear: the app has to ask about the signed-in account.
        editAccount(u -> u.optJSONArray("ApiVehicleVms").optJSONObject(0).put("BindingStateId", 1));
        Phone phone = hub().tap("驾驶证信息查询").tap("确定").type("name", "13911112222").type("editpassword", "qwe789012").tap("登录");
        phone.tap("机动车信息查询");
        assertFalse(phone.screen().contains("信息正在审核中，请您耐心等待！"));
    }

    @Test
    public void platePickupNeedsADateTellsWhenItIsReadyAndWhereToCollect() {
        Phone phone = hub().tap("号牌领取查询").tap("query_ok");
        assertTrue(ShadowToast.showedToast("请选择业务办理时间"));

        phone.tap("licenceNumber").tap("确定").tap("query_ok");
        assertEquals(QueryResultsActivity.class, phone.current().getClass());
        // A date this year yields a plate still being made, ready three days from today.
        assertTrue(phone.screen(), phone.screen().contains("正在制作中，请于" + LocalDate.now().plusDays(3) + "后领取"));

        LocalDate lastYear = LocalDate.now().minusYears(1);
        // Typing last year over the current year in the date field picks a date a year back, whose
        // plate is ready at two sites.
        phone.back().tap("licenceNumber").type(String.valueOf(LocalDate.now().getYear()), String.valueOf(lastYear.getYear())).tap("确定").tap("query_ok");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("可到以下2个地点领取") && screen.contains("江南车管分所"));
        phone.tap("南宁市车管所总所");
        assertEquals(ServicenetworkInfoActivity.class, phone.current().getClass());
        assertTrue(phone.screen().contains("0771-0000001"));
    }

    @Test
    public void weekendSitesAreListedForTheChosenDay() throws Exception {
        Phone phone = hub().tap("周末年审网点查询").tap("查询");
        assertTrue(ShadowToast.showedToast("请选择日期!"));

        // Starts from the 14th, so the Saturday falls on the 14th–20th and its Sunday on the
        // 15th–21st, in the same month and shown as a day label; if the 14th is a Wednesday,
        // Saturday is the 17th and Sunday the 18th.
        LocalDate saturday = LocalDate.now().withDayOfMonth(14);
        while (saturday.getDayOfWeek() != DayOfWeek.SATURDAY) saturday = saturday.plusDays(1);
        phone.tap(String.valueOf(saturday.getDayOfMonth())).tap("查询");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("南宁市车管所总所") && screen.contains("西乡塘车管服务站"));
        phone.tap("江南车管分所");
        assertEquals(ServicenetworkInfoActivity.class, phone.current().getClass());

        // The Sunday after it, once no site works on Sundays any more: the Saturday's sites don't stay listed.
        phone.back();
        // replace matches the stored text exactly; if the snapshot writes the array differently,
        // nothing changes.
        setRecords("querystations", stations.replace("\"WeekendDays\":[6,7]", "\"WeekendDays\":[6]"));
        phone.tap("date").tap(String.valueOf(saturday.getDayOfMonth() + 1)).tap("查询");
        screen = phone.screen();
        assertTrue(screen, screen.contains(saturday.plusDays(1).toString()) && !screen.contains("南宁市车管所总所") && !screen.contains("江南车管分所"));
    }

    @Test
    public void mortgageAndReleaseAreLookedUpByACheckedPlate() {
        Phone phone = hub().tap("抵押登记查询").tap("查询");
        assertTrue(ShadowToast.showedToast("请选择号牌类型!"));

        phone.tap("号牌类型：").tap("小型汽车").type("plate", "A12").tap("查询");
        // A three-character plate is rejected before any lookup.
        assertTrue(ShadowToast.showedToast("车牌号码填写错误!"));
        // A lower-case plate is accepted and shown upper-cased with the province prefix.
        phone.type("plate", "a12345").tap("查询");
        assertTrue(phone.screen(), phone.screen().contains("桂A12345（小型汽车）已于" + LocalDate.now().minusDays(400) + "办理抵押登记"));

        phone.back().tap("解押登记查询").tap("号牌类型：").tap("小型汽车").type("plate", "A6B789").tap("查询");
        assertTrue(phone.screen().contains("已于" + LocalDate.now().minusDays(30) + "办理解除抵押登记"));
        // This plate is mortgaged but has no release, so the release query answers with a toast.
        phone.type("plate", "A12345").tap("查询");
        assertTrue(ShadowToast.showedToast("桂A12345（小型汽车）尚未办理解除抵押登记"));
    }

    @Test
    public void queueSituationShowsEachCentreAndRefreshesAfterAFailure() {
        Phone phone = hub();
        // Failing before the screen opens makes its first load fail; the refresh after clearing
        // must fetch again.
        server.setFailing(true);
        phone.tap("排队情况查询");
        assertTrue(ShadowToast.showedToast("无法获取服务器数据!"));
        server.setFailing(false);
        phone.tap("刷新");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("南宁市车管所总所") && screen.contains("江南车管分所") && screen.contains("排队人数："));
        // A second refresh must still list the centres.
        phone.tap("刷新");
        assertTrue(phone.screen().contains("江南车管分所"));
    }
}
