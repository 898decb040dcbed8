package com.norrinix.cloudvehiclenew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.driver.Phone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stubserver.BindingApi;
import stubserver.ReplacementServer;

/** J23 real-name authentication, J24 personal data, J25 licence binding, J26 vehicle binding, J27 the older wizard, J28 the older centres. */
@RunWith(AppTestRunner.class)
public class BindingJobsTest {
    private final ReplacementServer server = Phone.server();
    private final String accounts = BindingApi.accounts(server.state);
    private Phone phone;

    @After
    public void restoreServer() throws Exception {
        BindingApi.restore(server.state, accounts);
    }

    /** The office's review of a part of an account (a plate names a vehicle), as it stands before the user starts. */
    private void office(String account, String part, String fields) throws Exception {
        BindingApi.review(server.state, account, part, fields);
    }

    private JSONObject record(String account) throws Exception {
        return new JSONObject(BindingApi.account(server.state, account));
    }

    /** From the launcher through the guide to Home, then log in from Home's menu: the personal centre shows. */
    private Phone signIn(String account, String password) {
        phone = new Phone(System.out).launch().swipe(1).swipe(1).tap("立即体验")
                .tap("imagePopu").tap("登录").type("name", account).type("editpassword", password).tap("登录");
        assertTrue(phone.screen().contains("== NewsPersonalActivity"));
        return phone;
    }

    private void assertShows(String text) {
        String screen = phone.screen();
        assertTrue("expected \"" + text + "\" on\n" + screen, screen.contains(text));
    }

    private void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j23RealNameWithTheThreePhotos() throws Exception {
        office("13800000000", "ApiRegisterPerUserVm", "{\"BindingStateId\": 0}");
        signIn("13800000000", "abc123456").tap("个人信息");
        assertShows("您的个人信息尚未填写");
        phone.tap("确定").tap("read_layout").tap("next_layout")
                .type("userNameEdit", "韦明").type("documentNuEdit", "450102199001011232").type("phoneEdit", "13800000000")
                .type("addressEdit", "青秀区民族大道100号").tap("下一步");
        assertToast("身份证号码不正确！！");
        phone.type("documentNuEdit", "450102199001011231").tap("下一步").tap("提交");
        assertToast("请拍完图片再提交");
        phone.tap("takePhotoOne").tap("takePhotoTwo").tap("takePhotoThree").tap("提交");
        assertShows("提交成功");

        JSONObject person = record("13800000000").getJSONObject("ApiRegisterPerUserVm");
        assertEquals(1, person.getInt("BindingStateId"));
        assertEquals("450102199001011231", person.getString("NationalId"));
        assertTrue(person.getString("HoldPapersImgUrl").startsWith("StaticContent/User/Upload/13800000000_HoldPapersImgUrl"));
        phone.tap("确定").tap("个人信息");
        assertShows("正在审核中");
    }

    @Test
    public void j23RejectedRealNameIsCorrectedAndSentAgain() throws Exception {
        office("13911112222", "ApiRegisterPerUserVm", "{\"BindingStateId\": 2, \"ReviewNotes\": {\"NameOnId\": \"姓名与证件不符\", \"IdBackPic\": \"证件背面照片模糊\"}}");
        String front = record("13911112222").getJSONObject("ApiRegisterPerUserVm").getString("PapersFrontImgUrl");
        signIn("13911112222", "qwe789012").tap("个人信息").tap("确定");
        assertShows("姓名与证件不符");
        assertShows("证件背面照片模糊");
        phone.tap("next").tap("提交");
        assertShows("== ModifyPersonalInformationActivity");
        phone.type("userNameEdit", "李桦").tap("提交");
        assertShows("审核未通过，请重新拍摄");
        phone.tap("提交");
        assertToast("请拍完图片再提交");
        phone.tap("examine_shot_2").tap("提交");
        assertShows("提交成功");

        JSONObject person = record("13911112222").getJSONObject("ApiRegisterPerUserVm");
        assertEquals(1, person.getInt("BindingStateId"));
        assertEquals("李桦", person.getString("NameOnId"));
        assertEquals(front, person.getString("PapersFrontImgUrl"));
        assertTrue(person.getString("PapersBackImgUrl").contains("Upload/13911112222_PapersBackImgUrl"));
        assertFalse(person.has("ReviewNotes"));
    }
}
