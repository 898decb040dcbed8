/*
 * Drives the app's account screens end to end under Robolectric: each test taps and types through
 * a Phone, then checks the activity reached, the screen text, the latest toast, the name the
 * application reports as logged in, and the records in the stub server's state. Every test starts
 * from home(), and most reach the login form through the dash board tab. The server's users JSON
 * and smscodes table are captured when the test instance is built and restored after each test, so
 * accounts, passwords or codes written by one test do not reach the next. The PictureCanvas shadow
 * copies text drawn into a bitmap into that bitmap's description, for the picture-code step of the
 * older register flow.
 */
package com.norrinix.cloudvehiclenew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.activities.business.BussinessSmallTypeActivity;
import com.norrinix.cloudvehiclenew.activities.dashboard.LookUp_NewPersonInfoActivity;
import com.norrinix.cloudvehiclenew.activities.dashboard.NewsPersonalActivity;
import com.norrinix.cloudvehiclenew.activities.dashboard.UserLoginActivity;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.activities.settings.SettingsActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.BindingFrameInformationActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.RegistrationSuccessfulActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.UserRegisterActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.UserRegisterClauseActivity;
import com.norrinix.cloudvehiclenew.activity.simple.register.UserChangePhoeActivitry;
import com.norrinix.cloudvehiclenew.activity.simple.register.UserGetRegisterCodeActivity;
import com.norrinix.cloudvehiclenew.activity.simple.register.UserModifyPhoneActivity;
import com.norrinix.cloudvehiclenew.activity.simple.register.UserSimpleRegister;
import com.norrinix.cloudvehiclenew.activity.simple.register.UserSimpleRegisterSuccessActivity;
import com.norrinix.cloudvehiclenew.driver.Phone;
import com.norrinix.cloudvehiclenew.driver.PictureCanvas;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/** Log in, register, forgotten password, change password, phone, personal centre, settings, log out. */
@RunWith(AppTestRunner.class)
@Config(shadows = PictureCanvas.class)
public class AccountJobsTest {
    /**
     * The application instance is cast to GlobalStuff by loggedIn() and used for shared
     * preferences and intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server whose state the tests read back, and whose users and codes restoreServer resets.
     */
    private final ReplacementServer server = Phone.server();
    /**
     * JUnit 4 builds a new instance for each test method, so this snapshot is taken fresh before
     * every test.
     */
    private final String users = server.state.json("users");
    /**
     * The table is copied into a new map because restoreServer clears the live table; a plain
     * reference would be emptied by that clear and nothing would be restored.
     */
    private final Map<String, String> codes = new HashMap<>(server.state.table("smscodes"));

    /**
     * Runs even when the test fails, so a failed registration or password change cannot leave
     * altered users for later tests.
     */
    @After
    public void restoreServer() throws Exception {
        // Writes back the whole users JSON string, undoing added accounts and changed passwords or
        // mobiles.
        server.state.json("users", users);
        // Clearing before putAll drops codes issued during the test, not just the ones
        // overwritten; putAll alone would keep them.
        server.state.table("smscodes").clear();
        server.state.table("smscodes").putAll(codes);
    }

    /**
     * Launches the app, swipes twice and taps the button labelled 立即体验, giving each test the same
     * starting screen.
     */
    private Phone home() {
        return new Phone(System.out).launch().swipe(1).swipe(1).tap("立即体验");
    }

    /**
     * Types into the fields named name and editpassword and taps login; it returns what tap
     * returns so callers can keep chaining.
     */
    private Phone logIn(Phone phone, String account, String password) {
        return phone.type("name", account).type("editpassword", password).tap("login");
    }

    /**
     * Parses the users JSON again on each call, so it sees records the app's requests wrote during
     * the test. The match is on Account only and returns null when absent, so a chained
     * getJSONObject or getString then fails the test with a NullPointerException.
     */
    private JSONObject user(String account) throws Exception {
        JSONArray all = new JSONArray(server.state.json("users"));
        for (int i = 0; i < all.length(); i++)
            if (account.equals(all.getJSONObject(i).getString("Account"))) return all.getJSONObject(i);
        return null;
    }

    /**
     * Throws ClassCastException if the application is not a GlobalStuff.
     */
    private String loggedIn() {
        return ((GlobalStuff) app).getLoggedInUserName();
    }

    @Test
    public void logInKeepsThePassportAndOpensThePersonalCentre() {
        Phone phone = logIn(home().tap("home_tab_dash_board"), "13911112222", "qwe789012");

        assertEquals(NewsPersonalActivity.class, phone.current().getClass());
        assertTrue(phone.screen().contains("李华，欢迎回来！"));
        assertEquals("13911112222", loggedIn());
        // Mode 0 is Context.MODE_PRIVATE; the null default means a missing passport is looked up
        // as null in the server's passports table and the assertion fails.
        String passport = app.getSharedPreferences("device_token", 0).getString("PASSPORT", null);
        // The passports table maps each passport to its account, so this proves the stored
        // passport belongs to this login.
        assertEquals("13911112222", server.state.table("passports").get(passport));

        phone.tap("个人资料");
        assertEquals(LookUp_NewPersonInfoActivity.class, phone.current().getClass());
        assertTrue(phone.screen().contains("450103198505152048"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndTheThirdAsksForTheIdNumber() {
        // The first failed login shows the server's message on screen.
        Phone phone = logIn(home().tap("home_tab_dash_board"), "13800000000", "wrong1234");
        assertTrue(phone.screen().contains("用户名或密码错误"));
        // Two more taps with the same wrong password make three failures, after which the form
        // asks for the ID number.
        phone.tap("login").tap("login");
        assertTrue(phone.screen().contains("请使用身份证号登陆！"));

        // Logging in with the ID number still ends with the phone number as the logged-in name, as
        // checked below.
        logIn(phone, "450102199001011231", "abc123456");
        assertEquals(NewsPersonalActivity.class, phone.current().getClass());
        assertEquals("13800000000", loggedIn());
    }

    @Test
    public void logInGoesOnToTheScreenThatAskedForIt() {
        // targetClassName names the screen to open after login, here SettingsActivity.
        Phone phone = home().open(new Intent(app, UserLoginActivity.class).putExtra("targetClassName", SettingsActivity.class.getName()));
        logIn(phone, "13800000000", "abc123456");
        assertEquals(SettingsActivity.class, phone.current().getClass());
    }

    @Test
    public void registerWithRealNameSmsCodeAndThreePhotos() throws Exception {
        Phone phone = home().tap("home_tab_dash_board").tap("register").tap("我已阅读并同意绑定条款").tap("下一步")
                .type("register_name", "张伟").type("register_documentnumber", "450105199203154513")
                .type("register_telepone", "13700001111").tap("smsCodeText").type("smsCodeEdit", "000000")
                .type("register_email", "zw@example.com").type("register_password", "abc12345").type("register_againpassword", "abc12345")
                .tap("下一步");
        // The first ID number differs from the later one only in its last digit and is refused
        // with a toast; the code 000000 is not reached yet.
        assertEquals("身份证号码不正确！！", ShadowToast.getTextOfLatestToast());
        // With the ID accepted, the next check is the SMS code, and 000000 is refused on screen.
        phone.type("register_documentnumber", "450105199203154512").tap("下一步");
        assertTrue(phone.screen().contains("验证码错误"));

        // typeSmsCode is given the phone number the code was sent to, not a code.
        phone.typeSmsCode("smsCodeEdit", "13700001111").tap("下一步").tap("takePhotoOne").tap("takePhotoTwo").tap("takePhotoThree").tap("提交");
        assertEquals(UserSimpleRegisterSuccessActivity.class, phone.current().getClass());
        JSONObject person = user("13700001111").getJSONObject("ApiRegisterPerUserVm");
        assertEquals("450105199203154512", person.getString("NationalId"));
        assertEquals(1, person.getInt("BindingStateId"));
        // HoldPapersImgUrl is relative, so it is appended to the base from the config table before
        // the image is fetched.
        byte[] hold = new URL(server.state.table("config").get("base") + person.getString("HoldPapersImgUrl")).openStream().readAllBytes();
        // Bytes are signed, so each is masked with 0xFF before combining: bytes 0xFF and 0xD8 give
        // 0xFF00 | 0xD8 = 0xFFD8; without the mask the first byte would sign-extend to -1.
        assertEquals(0xFFD8, (hold[0] & 0xFF) << 8 | hold[1] & 0xFF); // the phone's JPEG, as uploaded

        // In review, so log in leads to the personal centre and not to the screen asked for.
        phone.open(new Intent(app, UserLoginActivity.class).putExtra("targetClassName", SettingsActivity.class.getName()));
        logIn(phone, "13700001111", "abc12345");
        assertEquals(NewsPersonalActivity.class, phone.current().getClass());
        phone.tap("个人信息");
        assertTrue(phone.screen().contains("您提交的个人信息正在审核中,请您耐心等待！"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        Phone phone = home().tap("home_tab_dash_board").tap("forgetPassword")
                .type("forget_tel_edit", "13911112222").type("forget_papers_edit", "lihua@example.com").tap("next_layout")
                .tap("smsCodeText").typeSmsCode("codeEdit", "13911112222")
                .type("passWordEdit", "12345678").type("againPassWordEdit", "12345678").tap("next_layout");
        // 12345678 has digits only, so it is refused even though it has eight characters.
        assertEquals("输入8-16位英文及数字组成的密码！", ShadowToast.getTextOfLatestToast());

        phone.type("passWordEdit", "newpass99").type("againPassWordEdit", "newpass99").tap("next_layout");
        assertEquals(UserLoginActivity.class, phone.current().getClass());
        assertEquals("newpass99", user("13911112222").getString("Password"));
    }

    @Test
    public void changePasswordThenLogInAgain() throws Exception {
        Phone phone = logIn(home().tap("home_tab_dash_board"), "13800000000", "abc123456").scrollTo("设置").tap("设置")
                .tap("change_passwrod").type("oldEditPW", "abc123456").type("newEditPW", "12345").type("newEditRepeatPW", "12345").tap("sumbit");
        // Five characters are refused by the six-character minimum before any request is checked.
        assertEquals("新密码必须大于等于6位", ShadowToast.getTextOfLatestToast());

        phone.type("newEditPW", "xyz987654").type("newEditRepeatPW", "xyz987654").tap("sumbit");
        assertEquals(UserLoginActivity.class, phone.current().getClass());
        assertEquals("xyz987654", user("13800000000").getString("Password"));
        // Either null or an empty name counts as logged out.
        assertTrue(loggedIn() == null || loggedIn().isEmpty());
    }

    @Test
    public void bindAnotherPhoneWithItsSmsCode() throws Exception {
        Phone phone = logIn(home().tap("home_tab_dash_board"), "13800000000", "abc123456").scrollTo("设置").tap("设置")
                .tap("modify_phone").type("phoneEdit", "13911112222").tap("smsCodeText").typeSmsCode("codeEdit", "13911112222").tap("post_layout");
        // 13911112222 is already the Mobile of another seeded account, so the binding is refused.
        assertEquals("该手机号已被其他账号绑定", ShadowToast.getTextOfLatestToast());

        // The code button stays disabled through its 60-second countdown.
        phone.type("phoneEdit", "13655556666").waitFor(60000).tap("smsCodeText").typeSmsCode("codeEdit", "13655556666").tap("post_layout");
        assertEquals(HomeActivity.class, phone.current().getClass());
        // The record is still found by its Account, 13800000000; only the nested Mobile changes.
        assertEquals("13655556666", user("13800000000").getJSONObject("ApiRegisterPerUserVm").getString("Mobile"));
    }

    @Test
    public void settingsChecksForAnUpdateAndLogsOut() {
        Phone phone = logIn(home().tap("home_tab_dash_board"), "13800000000", "abc123456").scrollTo("设置").tap("设置").tap("version");
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());

        phone.tap("cancellation_current_account");
        assertTrue(phone.screen().contains("是否真要退出当前账号"));
        phone.tap("确定");
        assertEquals(UserLoginActivity.class, phone.current().getClass());
        assertEquals("已成功登出！", ShadowToast.getTextOfLatestToast());
        assertTrue(loggedIn() == null || loggedIn().isEmpty());
    }

    @Test
    public void simpleRegisterIsActivatedWithTheSmsCode() throws Exception {
        Phone phone = home().open(new Intent(app, UserSimpleRegister.class))
                .type("accountEdit", "13800000000").type("passWordEdit", "pass123").type("emailEdit", "new@example.com").tap("next").tap("确定");
        // The account already exists, so the flow stays on this screen and shows the server's
        // message after the dialog.
        assertEquals(UserSimpleRegister.class, phone.current().getClass());
        assertTrue(phone.screen().contains("用户名已经存在"));

        // back() dismisses the message before the account field is retyped; the password and email
        // typed earlier are reused.
        phone.back().type("accountEdit", "13722223333").tap("next").tap("确定");
        assertEquals(UserGetRegisterCodeActivity.class, phone.current().getClass());
        // The account is created inactive and stays so until the SMS code is accepted.
        assertFalse(user("13722223333").getBoolean("Active"));
        phone.type("registerCode", "000000").tap("sumit");
        assertEquals("验证码错误请重新输入", ShadowToast.getTextOfLatestToast());

        phone.typeSmsCode("registerCode", "13722223333").tap("sumit");
        assertEquals(UserSimpleRegisterSuccessActivity.class, phone.current().getClass());
        assertTrue(user("13722223333").getBoolean("Active"));
        assertEquals("13722223333", loggedIn());
    }

    @Test
    public void changePhoneAfterThePasswordWithTheSmsCode() throws Exception {
        Phone phone = logIn(home().tap("home_tab_dash_board"), "13911112222", "qwe789012").open(new Intent(app, UserModifyPhoneActivity.class))
                .type("newPhoneEdit", "13644445555").type("passWordEdit", "wrongpass").tap("next").tap("确定");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        phone.type("passWordEdit", "qwe789012").tap("next").tap("确定");
        assertEquals(UserChangePhoeActivitry.class, phone.current().getClass());
        phone.typeSmsCode("registerCode", "13644445555").tap("sumit");
        assertTrue(phone.screen().contains("修改成功"));
        assertEquals("13644445555", user("13911112222").getJSONObject("ApiRegisterPerUserVm").getString("Mobile"));
    }

    @Test
    public void olderRegisterChecksTheAccountAndThePictureCode() throws Exception {
        Phone phone = home().open(new Intent(app, UserRegisterClauseActivity.class)).tap("agree_btn").tap("ok_next")
                .type("phone", "weiming88").type("password", "abc123456").type("RepeatPassword", "abc123456").type("code", "0000").tap("register");
        assertEquals("验证码输入不正确！！", ShadowToast.getTextOfLatestToast());

        // typePicture fills the code field from the image view veriCodeImgView, which goes through
        // the bitmap description that PictureCanvas builds.
        phone.typePicture("code", "veriCodeImgView").tap("register").tap("documentTypeRelat").tap("居民身份证")
                .type("nameEdit", "王芳").type("documentNEdit", "450102198808083629").type("telEdit", "13533334444")
                .type("emailEdit", "wf@example.com").type("addressEdit", "青秀区民族大道8号").tap("register")
                .tap("frontphoto").tap("sample_image").tap("nofrontphoto").tap("sample_image").tap("peoplephoto").tap("sample_image").tap("next");
        assertEquals(BindingFrameInformationActivity.class, phone.current().getClass());
        JSONObject person = user("weiming88").getJSONObject("ApiRegisterPerUserVm");
        assertEquals("450102198808083629", person.getString("NationalId"));
        assertEquals("wf@example.com", person.getString("Email"));
        assertEquals("weiming88", loggedIn());
    }

    @Test
    public void olderRegisterFormPostsTheRealNameRecord() throws Exception {
        Phone phone = home().open(new Intent(app, UserRegisterActivity.class).putExtra("userName", "wangfang1").putExtra("password", "abc123456")
                .putExtra("email", "wf@example.com")).tap("documentTypeRelat").tap("居民身份证")
                .type("nameEdit", "王芳").type("documentNEdit", "450102198808083629").type("telEdit", "13533334444")
                .type("addressEdit", "青秀区民族大道8号").tap("register");
        assertEquals(RegistrationSuccessfulActivity.class, phone.current().getClass());
        // The record is looked up by Account 王芳, the real name typed into nameEdit, not the
        // userName extra.
        assertEquals("450102198808083629", user("王芳").getJSONObject("ApiRegisterPerUserVm").getString("NationalId"));
    }

    @Test
    public void olderRegisterFormTakesAnOfficersCard() throws Exception {
        Phone phone = home().open(new Intent(app, UserRegisterActivity.class).putExtra("userName", "liqiang1").putExtra("password", "abc123456")
                .putExtra("email", "lq@example.com")).tap("documentTypeRelat").tap("军官证")
                .type("nameEdit", "李强").type("documentNEdit", "军字第2008001号").type("telEdit", "13522223333")
                .type("addressEdit", "青秀区民族大道9号").tap("register");
        assertEquals(RegistrationSuccessfulActivity.class, phone.current().getClass());
    }

    @Test
    public void theRealNameGateAnswersForTheLoggedInAccount() {
        // One intent is built and opened twice: before and after login.
        Intent driverBusiness = new Intent(app, BussinessSmallTypeActivity.class).putExtra("typeCode", "11").putExtra("typeName", "驾驶证业务");
        Phone phone = home().open(driverBusiness);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        logIn(phone.back().tap("home_tab_dash_board"), "13911112222", "qwe789012");
        // The log size is remembered so that only the requests made by the second open are
        // examined.
        int seen = server.log.size();
        phone.open(driverBusiness);
        String asked = String.join("\n", server.log.subList(seen, server.log.size()));
        // (?s) lets .* span the joined lines; the pattern requires GetIsAudit returning 200 to be
        // logged before BusinessApi/GetType, and the joined log is the failure message.
        assertTrue(asked, asked.matches("(?s).*GetIsAudit -> 200.*BusinessApi/GetType.*"));
    }
}
