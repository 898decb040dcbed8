/*
 * Drives the app end to end on a simulated phone against the replacement server, covering business
 * applications, the six-year and environmental label applications, and the signed-in user's
 * business orders. Each test reaches Home through the launcher, signs in, taps and types through
 * screens by text or view id, then checks toasts, screen text and the server's JSON tables. The
 * tests change server state that the next test would otherwise see, so keepOrders copies the
 * business orders and types before each test, and restoreOrders writes them back afterwards and
 * empties the label applications.
 */
package com.norrinix.cloudvehiclenew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.driver.Phone;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/** Apply for a business, the two labels, my business orders, fix a rejected application. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "zh-rCN-h1600dp")
public class BusinessJobsTest {
    /**
     * The same server the app talks to, so the JSON tables read and written below are the ones the
     * app's requests change.
     */
    private final ReplacementServer server = Phone.server();
    /**
     * Snapshots taken before each test. aRejectedFreightNatureIsSentAsNewlyChosen also builds its
     * altered tables from them, so restoring them afterwards removes its changes as well.
     */
    private String orders, types;

    @Before
    public void keepOrders() {
        // Kept as a String, so later changes to the server's table cannot reach the snapshot.
        orders = server.state.json("businessorders");
        types = server.state.json("businesstypes");
    }

    @After
    public void restoreOrders() throws Exception {
        // Writing both tables back undoes submitted orders, state changes such as paid, refunded
        // or resubmitted, and the field added to type 11.
        server.state.json("businessorders", orders);
        server.state.json("businesstypes", types);
        // The label tests read the application at index 0 as the one they just submitted. That
        // only holds while this table starts every test empty.
        server.state.json("labelapplications", "[]");
    }

    private static String screen(Phone phone) {
        return phone.screen();
    }

    /**
     * Only the latest toast is returned. After several taps, a check sees whichever toast came
     * last.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** From the launcher to Home, then signs in where the app asks for it. */
    private Phone home() {
        // Two swipes page through the launcher and 立即体验 enters Home. No sign-in happens here;
        // callers chain signIn where the app shows its login fields.
        return new Phone(System.out).launch().swipe(1).swipe(1).tap("立即体验");
    }

    private static Phone signIn(Phone phone) {
        // The current screen must already show the name and editpassword fields, for example after
        // the dashboard tab or a login prompt's 确定.
        return phone.type("name", "13800000000").type("editpassword", "abc123456").tap("login");
    }

    /**
     * Parses a fresh copy of the table on each call, so it sees whatever the app changed since the
     * last read. Returns null when no order has that Id.
     */
    private JSONObject order(String id) throws Exception {
        JSONArray all = new JSONArray(server.state.json("businessorders"));
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).getString("Id").equals(id)) return all.getJSONObject(i);
        return null;
    }

    /**
     * Takes the last element as the order just submitted, which holds only if new orders are
     * appended to the end. On an empty table getJSONObject(-1) throws a JSONException.
     */
    private JSONObject newestOrder() throws Exception {
        JSONArray all = new JSONArray(server.state.json("businessorders"));
        return all.getJSONObject(all.length() - 1);
    }

    @Test
    public void applyForAVehicleBusinessWithInsuranceCheckAndPhotos() throws Exception {
        Phone phone = home().tap("业务办理").tap("机动车业务").tap("确定");
        // The first next_layout tap comes before check_layout ticks the terms, so the form refuses
        // it with the toast checked below.
        signIn(phone).tap("机动车业务").tap("补领机动车行驶证").tap("next_layout");
        assertEquals("请认真阅读条款", toast());
        phone.tap("check_layout").tap("next_layout")
                .type("nameText", "韦明").type("documentNumberEdit", "450102199001011231").type("contact_phoneText", "13800000000")
                .type("plate_number", "A12345").type("frameEdit", "123456").type("engineEdit", "123456");
        // The year comes from the device clock, so with the current year Y the picker is given Y -
        // 2, an insurance start old enough to have expired.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // An insurance that started two years ago has expired: the picker says so, and so does the form.
        phone.tap("policy_inception_date").type("numberpicker_input@1", String.valueOf(year - 2)).tap("确定");
        assertEquals("保险已经过期", toast());
        // Counting toasts proves that next_layout raised a new toast, rather than the picker's
        // toast simply still being the latest.
        int shown = ShadowToast.shownToastCount();
        phone.tap("next_layout");
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("保险已经过期", toast());
        // Typing the current year makes the policy current, which lets the form go on to the photo
        // step.
        phone.tap("policy_inception_date").type("numberpicker_input@1", String.valueOf(year)).tap("确定").tap("next_layout");
        // The insurer knows the car as insured: no photo of the policy is asked for.
        String photos = screen(phone);
        assertTrue(photos.contains("居民身份证背面"));
        assertFalse(photos.contains("交强险"));
        // Only picture@1 is taken before the first 提交, so the back of the ID card is still
        // missing; picture@2 then completes the set.
        phone.tap("picture@1").tap("提交");
        assertEquals("请拍摄居民身份证背面照片之后再提交", toast());
        phone.tap("picture@2").tap("提交");
        assertTrue(screen(phone).contains("补领机动车行驶证申请已提交成功"));
        JSONObject order = newestOrder();
        assertEquals(16, order.getInt("TypeId"));
        // Two pictures were taken, so the order's photo count is 2. The frame number typed on the
        // form is stored under Fields.FrameNumber.
        assertEquals(2, order.getInt("Photos"));
        assertEquals("13800000000", order.getString("UserName"));
        assertEquals("123456", order.getJSONObject("Fields").getString("FrameNumber"));
    }

    @Test
    public void applyForALicenceBusinessWithItsFormOnly() throws Exception {
        Phone phone = home().tap("业务办理").tap("驾驶证业务").tap("确定");
        // This licence business has no photo step, so the form's last next_layout submits the
        // application directly.
        signIn(phone).tap("驾驶证业务").tap("驾驶证期满换证").tap("check_layout").tap("next_layout")
                .type("nameText", "韦明").type("documentNumberEdit", "450102199001011231").type("contact_phoneText", "13800000002")
                .tap("next_layout");
        assertTrue(screen(phone).contains("驾驶证期满换证申请已提交成功"));
        JSONObject order = newestOrder();
        assertEquals(11, order.getInt("TypeId"));
        assertEquals("13800000002", order.getJSONObject("Fields").getString("Telephone"));
    }

    /**
     * Rewrites the whole table with StateId 4 on each order whose Id matches. An unknown id
     * changes nothing, but the table is still written back.
     */
    private void markPaid(String id) throws Exception {
        JSONArray all = new JSONArray(server.state.json("businessorders"));
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).getString("Id").equals(id)) all.getJSONObject(i).put("StateId", 4);
        server.state.json("businessorders", all.toString());
    }

    @Test
    public void myOrdersPayCourierWithdrawAndRefund() throws Exception {
        Phone phone = signIn(home().tap("home_tab_dash_board")).tap("我的业务");
        String list = screen(phone);
        // The signed-in user's list already holds one approved order awaiting payment and one
        // rejected order awaiting changes.
        assertTrue(list.contains("审核通过，待支付"));
        assertTrue(list.contains("审核不通过，请修改"));
        // Paying goes to the payment service, which charges nothing: the order stays unpaid.
        phone.tap("支付");
        // The payment screen shows the order's number before 去支付 is tapped.
        assertTrue(screen(phone).contains("YW202612010001"));
        phone.tap("去支付");
        assertTrue(screen(phone).contains("支付未完成，订单尚未支付"));
        // Once the office has the order as paid, the list shows it so.
        markPaid("1001");
        // After going back, firstBtn shows the list again, now read after markPaid set order 1001
        // to state 4.
        phone.back().tap("firstBtn");
        assertFalse(screen(phone).contains("未支付"));
        // The documents go by courier: a short number is refused, a full one is kept and shown in the detail.
        phone.tap("填写单号@1");
        // A number of this length is refused with a toast; the longer one after it is accepted and
        // stored.
        phone.type("number", "SF12345").tap("确定");
        assertEquals("快递单号输入错误", toast());
        phone.type("number", "SF1234567890").tap("确定");
        assertTrue(screen(phone).contains("SF1234567890"));
        assertEquals("SF1234567890", order("1003").getString("ExpressNumber"));
        // Withdrawing a paid order leads on to its refund.
        phone.tap("退办").tap("确定");
        // The withdrawal screen shows the amount to be refunded, 15.00元.
        assertTrue(screen(phone).contains("15.00元"));
        phone.tap("申请退款@2");
        assertTrue(screen(phone).contains("退款申请已提交"));
        // After the refund request, order 1003's state on the server is 17.
        assertEquals(17, order("1003").getInt("StateId"));
    }

    @Test
    public void fixAndResubmitARejectedApplication() throws Exception {
        // 修改 opens the rejected order; the checks at the end read order 1002.
        Phone phone = signIn(home().tap("home_tab_dash_board")).tap("我的业务").tap("修改");
        // The rejected item carries the reviewer's note; it has to be changed before the application goes back.
        assertTrue(screen(phone).contains("联系电话无法接通，请填写本人手机号码"));
        // Resubmitting unchanged is refused, because the field the reviewer flagged, the
        // telephone, still holds its old value.
        phone.tap("next_layout");
        assertEquals("请修改联系电话后再提交", toast());
        phone.type("contact_phoneText", "13800000000").tap("next_layout");
        assertTrue(screen(phone).contains("修改后的资料已提交成功"));
        JSONObject order = order("1002");
        // A resubmitted order goes back to state 1, and its reviewer notes are cleared.
        assertEquals(1, order.getInt("StateId"));
        assertEquals(0, order.getJSONObject("Reviews").length());
        assertEquals("13800000000", order.getJSONObject("Fields").getString("Telephone"));
    }

    @Test
    public void aRejectedFreightNatureIsSentAsNewlyChosen() throws Exception {
        // The business asks whether the vehicle is used commercially, and the reviewer sent that answer back.
        JSONArray all = new JSONArray(types);
        // optInt returns 0 for a type without an Id instead of throwing. Only type 11 gains the
        // required TransportNature field.
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).optInt("Id") == 11)
                all.getJSONObject(i).getJSONArray("Fields").put(new JSONObject().put("Key", "TransportNature").put("Title", "车辆是否营运").put("NatureId", "1").put("IsMust", "true"));
        server.state.json("businesstypes", all.toString());
        all = new JSONArray(orders);
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).getString("Id").equals("1002")) {
                // Order 1002 answers 是, and a reviewer note on that same key marks it for change.
                all.getJSONObject(i).getJSONObject("Fields").put("TransportNature", "是");
                all.getJSONObject(i).getJSONObject("Reviews").put("TransportNature", "该车登记为非营运");
            }
        server.state.json("businessorders", all.toString());

        Phone phone = signIn(home().tap("home_tab_dash_board")).tap("我的业务").tap("修改");
        // noNature picks the other answer. The telephone is retyped too, because order 1002's
        // reviews also flag it, as fixAndResubmitARejectedApplication shows.
        phone.tap("noNature").type("contact_phoneText", "13800000000").tap("next_layout");
        assertTrue(screen(phone).contains("修改后的资料已提交成功"));
        // The stored answer is the newly chosen 否, not the earlier 是.
        assertEquals("否", order("1002").getJSONObject("Fields").getString("TransportNature"));
    }

    /** Signed in on Home, then the screen that nothing in the app opens, by its intent. */
    private Phone openSignedIn(Class<?> screen) {
        // The dashboard tab leads to the login fields, which signIn fills before the target screen
        // is opened by its intent.
        Phone phone = signIn(home().tap("home_tab_dash_board"));
        return phone.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The other business menus: the type tree leads to a business's form, the label menu lists the labels the config turns on. */
    @Test
    public void theOtherMenusOpenedByTheirIntents() throws Exception {
        Phone phone = openSignedIn(com.norrinix.cloudvehiclenew.activities.business.BusinessHeaderActivity.class)
                .tap("驾驶证业务").tap("驾驶证补领").tap("check_layout").tap("next_layout");
        // Phone.screen carries this line for the current activity, so the check shows that the
        // type tree reached this fill-in form.
        assertTrue(screen(phone).contains("== BussinesslFillInTotalInfoActivity"));
        // Four backs unwind the screens opened from the header menu before the label menu is
        // opened.
        phone.back().back().back().back().open(new Intent(RuntimeEnvironment.getApplication(),
                com.norrinix.cloudvehiclenew.activities.business.BusinessMainActivity.class));
        assertTrue(screen(phone).contains("六年免检标志申领"));
        assertTrue(screen(phone).contains("环保标志申领"));
    }

    /** The label menu's rows open the business form under their function keys, and the order is listed in 我的业务. */
    @Test
    public void labelMenuOpensTheLabelsFormAndItsOrderIsListed() throws Exception {
        Phone phone = openSignedIn(com.norrinix.cloudvehiclenew.activities.business.BusinessMainActivity.class).tap("环保标志申领");
        // The form shows the plate field by its id, so plate_number can be typed into below.
        assertTrue(screen(phone).contains("[plate_number]"));
        phone.tap("next_layout");
        // An empty form is refused first on the name.
        assertEquals("姓名不能为空", toast());
        phone.type("nameText", "韦明").type("documentNumberEdit", "450102199001011231").type("contact_phoneText", "13800000000")
                .type("plate_number", "A12345").tap("next_layout");
        // Four pictures are taken before isok_bnt, matching the photo count of 4 checked below.
        phone.tap("picture@1").tap("picture@2").tap("picture@3").tap("picture@4").tap("isok_bnt");
        assertTrue(screen(phone).contains("环保标志申领申请已提交成功"));
        JSONObject order = newestOrder();
        assertEquals("yewubanli_huanbao", order.getString("TypeId"));
        assertEquals(4, order.getInt("Photos"));
        // The plate was typed as A12345 and is stored with the 桂 prefix.
        assertEquals("桂A12345", order.getJSONObject("Fields").getString("PlateNumber"));
        phone.tap("确定").tap("我的业务");
        assertTrue(screen(phone).contains("环保标志申领"));
    }

    /** Fills the six-year label's owner form (frame and engine number alike, the policy from today) and goes on. */
    private static Phone sixYearOwner(Phone phone, String name, String id, String tel, String plate, String frameAndEngine, String address, String zip) {
        // The policy date is whatever the picker offers when 确定 is tapped straight away. Both
        // addresses and both postcodes get the same values.
        return phone.type("name", name).type("ID_number", id).type("contact_number", tel)
                .type("plate_number", plate).type("chejia", frameAndEngine).type("engine_code", frameAndEngine)
                .tap("policy_inception_date").tap("确定")
                .type("address", address).type("Zip_code", zip).type("address2", address).type("Zip_code2", zip)
                .tap("next_layout");
    }

    @Test
    public void sixYearInspectionExemptLabel() throws Exception {
        Phone phone = openSignedIn(com.norrinix.cloudvehiclenew.activities.business.SixYearVehicleIssuedInfoActivity.class);
        phone.tap("next_layout");
        // An empty form is refused first on the plate number.
        assertEquals("号牌号码不能为空", toast());
        sixYearOwner(phone, "韦明1", "450102199001011231", "13800000000", "A12345", "123456", "民族大道100号", "530000");
        // The name containing a digit is refused; the next call repeats the form with a valid name
        // and goes on.
        assertEquals("姓名格式不正确", toast());
        sixYearOwner(phone, "韦明", "450102199001011231", "13800000000", "A12345", "123456", "民族大道100号", "530000");
        // Insured, tax paid: the ID card, then the driving licence and policy, and the application goes.
        phone.tap("frontphoto").tap("peoplephoto").tap("next");
        phone.tap("frontphoto").tap("peoplephoto").tap("next");
        assertTrue(screen(phone).contains("提交成功"));
        JSONObject label = new JSONArray(server.state.json("labelapplications")).getJSONObject(0);
        assertEquals("桂A12345", label.getString("PlateNumber"));
        assertEquals("六年免检标志", label.getString("Label"));
        assertEquals(4, label.getInt("Photos"));
    }

    @Test
    public void sixYearLabelUninsuredGoesOnToPolicyAndTaxPhotos() throws Exception {
        Phone phone = openSignedIn(com.norrinix.cloudvehiclenew.activities.business.SixYearVehicleIssuedInfoActivity.class);
        // Per the check below, this plate leads to the policy upload page, the uninsured path.
        sixYearOwner(phone, "韦明", "450102199001011231", "13800000000", "A67890", "678901", "民族大道100号", "530000");
        phone.tap("frontphoto").tap("peoplephoto").tap("next");
        phone.tap("frontphoto").tap("peoplephoto").tap("next");
        // Uninsured: the policy, then the vehicle and vessel tax, and the application goes.
        assertTrue(screen(phone).contains("上传交强险"));
        // The policy photo and the tax photo are added to the first four, giving 6.
        phone.tap("frontphoto").tap("继续上传车船税凭证").tap("next").tap("frontphoto").tap("next");
        assertTrue(phone.settle().screen().contains("提交成功"));
        JSONObject label = new JSONArray(server.state.json("labelapplications")).getJSONObject(0);
        assertEquals("桂A67890", label.getString("PlateNumber"));
        assertEquals(6, label.getInt("Photos"));
        assertTrue(label.getJSONObject("Fields").has("InsuranceImg"));
        assertTrue(label.getJSONObject("Fields").has("TravelTaxImg"));
    }

    @Test
    public void sixYearLabelInsuredWithTheTaxUnpaidGoesOnToTheTaxPhoto() throws Exception {
        // Signs in with the other test account inline; with this plate the flow asks only for the
        // tax photo, giving 5 photos.
        Phone phone = home().tap("home_tab_dash_board").type("name", "13911112222").type("editpassword", "qwe789012").tap("login")
                .open(new Intent(RuntimeEnvironment.getApplication(), com.norrinix.cloudvehiclenew.activities.business.SixYearVehicleIssuedInfoActivity.class));
        sixYearOwner(phone, "李华", "450103198505152048", "13911112222", "B54321", "654321", "朝阳路8号", "530012");
        phone.tap("frontphoto").tap("peoplephoto").tap("next");
        phone.tap("frontphoto").tap("peoplephoto").tap("next");
        // Insured, but the tax unpaid: the vehicle and vessel tax photo, and the application goes.
        phone.tap("frontphoto").tap("next");
        assertTrue(phone.settle().screen().contains("提交成功"));
        JSONObject label = new JSONArray(server.state.json("labelapplications")).getJSONObject(0);
        assertEquals("桂B54321", label.getString("PlateNumber"));
        assertEquals(5, label.getInt("Photos"));
        assertEquals("李华", label.getJSONObject("Fields").getString("Name"));
        assertTrue(label.getJSONObject("Fields").has("TravelTaxImg"));
    }

    @Test
    public void environmentalLabel() throws Exception {
        // The environmental form has no frame, engine or policy fields, and it refuses an empty
        // form on the owner's name.
        Phone phone = openSignedIn(com.norrinix.cloudvehiclenew.activities.business.SixYearVehicleEnvironmentalActivity.class);
        phone.tap("next_layout");
        assertEquals("机动车所有人姓名不能为空", toast());
        phone.type("name", "韦明").type("ID_number", "450102199001011231").type("contact_number", "13800000000").type("plate_number", "A12345")
                .type("address", "民族大道100号").type("Zip_code", "530000").type("address2", "民族大道100号").type("Zip_code2", "530000")
                .tap("next_layout");
        phone.tap("frontphoto").tap("peoplephoto").tap("next");
        phone.tap("frontphoto").tap("peoplephoto").tap("next");
        assertTrue(phone.settle().screen().contains("提交成功"));
        JSONObject label = new JSONArray(server.state.json("labelapplications")).getJSONObject(0);
        assertEquals("环保标志", label.getString("Label"));
        assertEquals(4, label.getInt("Photos"));
    }

    @Test
    public void environmentalLabelForACompanyGoesOnToTheTaxPhoto() throws Exception {
        Phone phone = openSignedIn(com.norrinix.cloudvehiclenew.activities.business.SixYearVehicleEnvironmentalActivity.class);
        // group switches the form to a company owner, so ID_number takes an organisation code. The
        // first next_layout is refused until the agent is filled in.
        phone.tap("group").type("name", "南宁市运通运输有限公司").type("ID_number", "MA5KX1234").type("contact_number", "13800000000")
                .type("plate_number", "A67890")
                .type("address", "民族大道100号").type("Zip_code", "530000").type("address2", "民族大道100号").type("Zip_code2", "530000")
                .tap("next_layout");
        // A company's application needs its agent.
        assertEquals("代理人姓名、身份证号和联系电话不能为空", toast());
        // click_open shows the agent fields that a company application requires.
        phone.tap("click_open").type("operator_name", "韦明").type("operator_number", "450102199001011231")
                .type("agent_contact_number", "13800000000").tap("next_layout");
        phone.tap("frontphoto").tap("peoplephoto").tap("next");
        phone.tap("frontphoto").tap("peoplephoto").tap("next");
        // The organisation code certificate: the photo is shown large, and back leads to the upload.
        phone.tap("frontphoto").back().tap("next");
        assertTrue(phone.settle().screen().contains("提交成功"));
        JSONObject label = new JSONArray(server.state.json("labelapplications")).getJSONObject(0);
        assertEquals("桂A67890", label.getString("PlateNumber"));
        assertEquals(5, label.getInt("Photos"));
        // A company application is recorded with CheckTypeId "2", and the agent's name is stored
        // among its fields.
        assertEquals("2", label.getJSONObject("Fields").getString("CheckTypeId"));
        assertEquals("韦明", label.getJSONObject("Fields").getString("AgentName"));
        assertTrue(label.getJSONObject("Fields").has("OrganizationImg"));
    }
}
