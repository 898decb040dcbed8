/*
 * Drives the binding screens end to end: each test signs in through the launcher, guide and Home,
 * then taps and types through Phone. Afterwards it reads the replacement server's account JSON to
 * see what was submitted. office() sets the review state a test starts from. A snapshot of all
 * accounts, taken when the instance is built, is restored after each test, so tests may change
 * records freely. Screens are checked by the text of Phone.screen(), and toasts only by the latest
 * one. Some screens without an in-app caller are opened directly by intent, and review messages
 * are looked up in the local message table.
 */
package com.norrinix.cloudvehiclenew.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.activities.dashboard.MyCenterActivity;
import com.norrinix.cloudvehiclenew.activities.query.MyDrivingLicenseInfoActivity;
import com.norrinix.cloudvehiclenew.activities.query.MyVehicleLicenseInfoActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.BindingFrameInformationActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.BindingShowMessageActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.PersionCenterTurnToBindingActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.UserRegisterIdPicActivity;
import com.norrinix.cloudvehiclenew.daos.MessageInfoDao;
import com.norrinix.cloudvehiclenew.models.message.MessageBuilder;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.daos.VehicleLicenseBaseInfoDao;
import com.norrinix.cloudvehiclenew.driver.Phone;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BindingApi;
import stubserver.ReplacementServer;

/** Real-name authentication, personal data, licence binding, vehicle binding, the older wizard, the older centres. */
@RunWith(AppTestRunner.class)
public class BindingJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ReplacementServer server = Phone.server();
    /**
     * JUnit builds a new instance for each test, so this snapshot is taken fresh before every test
     * and reflects any earlier restore.
     */
    private final String accounts = BindingApi.accounts(server.state);
    /**
     * Set by signIn, or directly in the profile-sync test; openReviewMessage and assertShows use
     * it, so they need one of these first.
     */
    private Phone phone;

    @After
    public void restoreServer() throws Exception {
        // Runs after failing tests too, so a half-finished flow doesn't leak its changes into the
        // next test.
        BindingApi.restore(server.state, accounts);
    }

    /** The office's review of a part of an account (a plate names a vehicle), as it stands before the user starts. */
    private void office(String account, String part, String fields) throws Exception {
        // part is a section name such as "DriverLicence" or "Examinee", or a plate for a vehicle.
        // fields is a JSON string, and the tests also pass null.
        BindingApi.review(server.state, account, part, fields);
    }

    private JSONObject record(String account) throws Exception {
        // Parsed anew on each call, so a read after a UI step sees the server's current record.
        return new JSONObject(BindingApi.account(server.state, account));
    }

    /** From the launcher through the guide to Home, then log in from Home's menu: the personal centre shows. */
    private Phone signIn(String account, String password) {
        // The two swipes pass the guide pages and "立即体验" reaches Home. The first "登录" opens the
        // log-in form from the menu, and the second submits it.
        phone = new Phone(System.out).launch().swipe(1).swipe(1).tap("立即体验")
                .tap("imagePopu").tap("登录").type("name", account).type("editpassword", password).tap("登录");
        // Screen dumps name the current activity on a line starting "== ".
        assertTrue(phone.screen().contains("== NewsPersonalActivity"));
        return phone;
    }

    /** The newest review message the app keeps for a part (1 ID, 2 licence, 3 examinee), opened as the centre's row opens it. */
    private void openReviewMessage(String account, int part) {
        // The message id is what BindingShowMessageActivity expects in its "id" extra; the part
        // follows the numbering given above.
        int message = new MessageInfoDao(app).getMessageIdFromDataBase(app, account, 2, part, 0);
        phone.open(new Intent(app, BindingShowMessageActivity.class).putExtra("id", message));
    }

    private void assertShows(String text) {
        String screen = phone.screen();
        // The failure message carries the whole screen dump, so a wrong screen is visible in the
        // report.
        assertTrue("expected \"" + text + "\" on\n" + screen, screen.contains(text));
    }

    private void assertToast(String text) {
        // Only the newest toast counts, so earlier toasts in the same flow don't affect the check.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameWithTheThreePhotos() throws Exception {
        // State 0 makes the centre ask for the personal data first.
        office("13800000000", "ApiRegisterPerUserVm", "{\"BindingStateId\": 0}");
        signIn("13800000000", "abc123456").tap("个人信息");
        assertShows("您的个人信息尚未填写");
        phone.tap("确定").tap("read_layout").tap("next_layout")
                .type("userNameEdit", "韦明").type("documentNuEdit", "450102199001011232").type("phoneEdit", "13800000000")
                .type("addressEdit", "青秀区民族大道100号").tap("下一步");
        // This number and the accepted one below differ only in their last digit.
        assertToast("身份证号码不正确！！");
        // A 15-digit number passes the check and leads on to the photo screen.
        phone.type("documentNuEdit", "450102900101123").tap("下一步");
        assertShows("== PersonCenterInfoPicBindingActivity");
        // Going back keeps the other typed fields, and only the number is replaced with the valid
        // 18-digit one.
        phone.back().type("documentNuEdit", "450102199001011231").tap("下一步").tap("提交");
        assertToast("请拍完图片再提交");
        // All three photos are needed; submitting with none gave the toast just above.
        phone.tap("takePhotoOne").tap("takePhotoTwo").tap("takePhotoThree").tap("提交");
        assertShows("提交成功");

        JSONObject person = record("13800000000").getJSONObject("ApiRegisterPerUserVm");
        assertEquals(1, person.getInt("BindingStateId"));
        assertEquals("450102199001011231", person.getString("NationalId"));
        // Uploaded photos are named by account and field, under StaticContent/User/Upload.
        assertTrue(person.getString("HoldPapersImgUrl").startsWith("StaticContent/User/Upload/13800000000_HoldPapersImgUrl"));
        phone.tap("确定").tap("个人信息");
        // Opening the entry again reads the new state 1 and shows the in-review notice.
        assertShows("正在审核中");
    }

    @Test
    public void rejectedRealNameIsCorrectedAndSentAgain() throws Exception {
        // The ReviewNotes keys name the rejected fields, and each note's text is shown to the
        // user.
        office("13911112222", "ApiRegisterPerUserVm", "{\"BindingStateId\": 2, \"ReviewNotes\": {\"NameOnId\": \"姓名与证件不符\", \"IdBackPic\": \"证件背面照片模糊\"}}");
        // Saved before the flow so the test can prove an unrejected photo is kept.
        String front = record("13911112222").getJSONObject("ApiRegisterPerUserVm").getString("PapersFrontImgUrl");
        signIn("13911112222", "qwe789012").tap("个人信息").tap("确定");
        assertShows("姓名与证件不符");
        assertShows("证件背面照片模糊");
        phone.tap("next").tap("提交");
        assertShows("== ModifyPersonalInformationActivity");
        phone.type("userNameEdit", "李桦").tap("提交");
        // Only the rejected back photo is asked for again, and submitting without it is refused.
        assertShows("审核未通过，请重新拍摄");
        phone.tap("提交");
        assertToast("请拍完图片再提交");
        phone.tap("examine_shot_2").tap("提交");
        assertShows("提交成功");

        JSONObject person = record("13911112222").getJSONObject("ApiRegisterPerUserVm");
        assertEquals(1, person.getInt("BindingStateId"));
        assertEquals("李桦", person.getString("NameOnId"));
        // The front photo stays as it was, while the back one becomes a new upload.
        assertEquals(front, person.getString("PapersFrontImgUrl"));
        assertTrue(person.getString("PapersBackImgUrl").contains("Upload/13911112222_PapersBackImgUrl"));
        // Resubmitting clears the notes along with moving the state back to 1.
        assertFalse(person.has("ReviewNotes"));
    }

    @Test
    public void personalDataIsShownAndItsContactPartEdited() throws Exception {
        // No office() call: the account's record is used as the server holds it.
        signIn("13800000000", "abc123456").tap("个人资料");
        assertShows("450102199001011231");
        phone.tap("修改资料").type("urgentcontactphoneEdit", "1390000").tap("button_layout");
        // Seven digits are refused as a phone number.
        assertToast("手机号码格式不正确！");
        phone.type("urgentcontactphoneEdit", "13977776666").type("zipCodeEdit", "530022").tap("button_layout");
        assertShows("== LookUp_NewPersonInfoActivity");
        // The dump shows a view's id in brackets followed by its text.
        assertShows("[urgentcontactphoneEdit] 13977776666");

        JSONObject person = record("13800000000").getJSONObject("ApiRegisterPerUserVm");
        assertEquals("13977776666", person.getString("Telephone"));
        assertEquals("530022", person.getString("PostCode"));
        // The name is left untouched; only the contact fields change.
        assertEquals("韦明", person.getString("NameOnId"));
    }

    @Test
    public void licenceIsBoundThenInReviewThenApprovedAndShown() throws Exception {
        office("13800000000", "DriverLicence", null);
        signIn("13800000000", "abc123456").tap("我的驾驶证").tap("read_layout").tap("next_layout")
                .type("dirverNumber", "450102199001011231").type("fileNumber", "4501001234").tap("sumit_layout");
        // A 10-digit file number is refused, and the 12-digit one next is accepted.
        assertToast("档案编号不正确");
        phone.type("fileNumber", "450100123456").tap("readyDriver").tap("C1").tap("effectiveDate").tap("确定").tap("sumit_layout");
        assertToast("请拍照后再提交");
        phone.tap("takePhoto").tap("sumit_layout");
        assertShows("提交成功");
        JSONObject licence = record("13800000000").getJSONObject("DriverLicence");
        assertEquals(1, licence.getInt("BindingStateId"));
        // The chosen class is sent as TypeId1.
        assertEquals("C1", licence.getString("TypeId1"));

        phone.tap("确定").tap("我的驾驶证");
        assertShows("驾驶证信息正在审核中");
        // The approval lands while the app is open. Opening the entry again shows the approved
        // details, so the state is not cached from the first opening.
        office("13800000000", "DriverLicence", "{\"BindingStateId\": 3}");
        phone.back().tap("我的驾驶证");
        assertShows("== LookUp_DriverInfoActivity");
        assertShows("450100123456");
    }

    @Test
    public void rejectedLicenceIsCorrectedWithANewPhoto() throws Exception {
        office("13911112222", "DriverLicence", "{\"BindingStateId\": 2, \"ReviewNotes\": {\"DocId\": \"档案编号与驾驶证不符\", \"Pic\": \"照片不清晰\"}}");
        signIn("13911112222", "qwe789012").tap("我的驾驶证");
        assertShows("档案编号与驾驶证不符");
        phone.tap("next").tap("next_layout");
        assertToast("请修改档案编号");
        phone.type("fileNumber", "450100777777").tap("next_layout").tap("提交");
        assertToast("请拍照后再提交");
        phone.tap("reTakePhoto").tap("提交");
        assertShows("提交成功");

        JSONObject licence = record("13911112222").getJSONObject("DriverLicence");
        assertEquals(1, licence.getInt("BindingStateId"));
        assertEquals("450100777777", licence.getString("DocId"));
        assertTrue(licence.getString("DriverImgUrl").contains("Upload/13911112222_DriverImgUrl"));
    }

    @Test
    public void vehicleIsBoundUpToTheLimit() throws Exception {
        signIn("13800000000", "abc123456").tap("我的机动车");
        // Plates are shown with a dot between the region and the rest.
        assertShows("桂A•12345");
        phone.tap("buttonVehicle").tap("read_layout").tap("next_layout")
                .tap("cartype").tap("小型汽车").type("licenceNumber", "a1234").tap("next");
        assertToast("车牌号错误");
        phone.type("licenceNumber", "B67890").tap("useProperty").tap("非运营").type("brandModelEditText", "小型轿车")
                .type("engineEditText", "E998877").type("carmark", "LSVCD2180F2654321").tap("registerdate").tap("确定")
                .tap("next").tap("picture").tap("sumit");
        assertToast("请拍摄完照片再提交");
        phone.tap("picture1").tap("sumit");
        assertShows("感谢您的申请");
        // The new vehicle follows the account's first one in the array.
        JSONObject vehicle = record("13800000000").getJSONArray("ApiVehicleVms").getJSONObject(1);
        assertEquals("桂B67890", vehicle.getString("PlateNumber"));
        assertEquals(1, vehicle.getInt("BindingStateId"));
        assertEquals("非运营", vehicle.getString("UseNature"));

        phone.tap("确定").tap("我的机动车");
        assertShows("桂B•67890");
        phone.tap("桂B•67890");
        assertShows("正在审核中");
        // With two vehicles bound, the add button opens the list with a prompt window instead of
        // the form.
        phone.tap("确定").tap("buttonVehicle");
        assertShows("== MyVehicleList");
        assertShows("-- window --\n  提示\n  确定");
        // The approved vehicle opens its details, shown by its VIN.
        phone.tap("确定").tap("桂A•12345");
        assertShows("== PerSonVehicleInformation");
        assertShows("LSVAB2180E2123456");
    }

    @Test
    public void rejectedVehicleIsCorrected() throws Exception {
        // The vehicle is addressed by its plate. The notes reject the VIN and the back photo of
        // the licence page.
        office("13911112222", "桂B2C345", "{\"BindingStateId\": 2, \"ReviewNotes\": {\"Vin\": \"车辆识别代号有误\", \"VehiclePic34\": \"背面照片不清晰\"}}");
        signIn("13911112222", "qwe789012").tap("我的机动车");
        assertShows("未通过审核");
        phone.tap("桂B•2C345");
        assertShows("车辆识别代号有误");
        // Pressing on with the VIN unchanged is refused.
        phone.tap("next").tap("next");
        assertToast("请修改车辆识别代号");
        phone.type("carmark", "LGBH52E05JY654321").tap("next").tap("sumit");
        // Only the rejected back photo must be taken again.
        assertToast("请重拍行驶证户主页背面后再提交");
        phone.tap("shotcarpriture1").tap("sumit");
        assertShows("感谢您的申请");

        JSONObject vehicle = record("13911112222").getJSONArray("ApiVehicleVms").getJSONObject(1);
        assertEquals(1, vehicle.getInt("BindingStateId"));
        assertEquals("LGBH52E05JY654321", vehicle.getString("Vin"));
        // The front image keeps its served path, and only the backup image is a new upload.
        assertEquals("StaticContent/User/13911112222_vehicle2.png", vehicle.getString("VehicleLicenseImgUrl"));
        assertTrue(vehicle.getString("VehicleLicenseBackupImgUrl").contains("Upload/13911112222_VehicleLicenseBackupImgUrl"));
    }

    @Test
    public void profileSyncGivesEachOfTwoVehiclesItsOwnPictures() throws Exception {
        // The first vehicle's plate sorts after the second's, so a plate compared by order would take the other's pictures.
        office("13911112222", "桂A66R88", "{\"PlateNumber\": \"桂C11111\"}");
        // Repeats the deep-fetch delivery from BackgroundJobsTest for the second account.
        phone = new Phone(System.out).launch();
        UserInformation signedIn = new UserInformation();
        signedIn.setAccount("13911112222");
        signedIn.setIsAutoLogin(1);
        new UserInformationDao(app).add(signedIn);
        String reply;
        try (InputStream in = new URL("http://www.vehicle-service.example/api/AccountApi/DeepFetchUser?userName=13911112222").openStream()) {
            reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        app.sendBroadcast(new Intent(vConstants.DEEP_FETCH_USER_INTENT).setPackage(app.getPackageName())
                .putExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE, reply));
        phone.settle();

        List<VehicleLicenseBaseInfo> vehicles = new VehicleLicenseBaseInfoDao(app).getVehicleLicenseBaseInfosByAccount("13911112222");
        // One local row for each of the account's two vehicles.
        assertEquals(2, vehicles.size());
        for (VehicleLicenseBaseInfo vehicle : vehicles) {
            String plate = vehicle.getPlateNumber();
            // Each vehicle's photo names must come from its own plate, for example
            // "桂C11111VehicleLicenseImg.png"; the path is the failure message.
            assertTrue(vehicle.getVehicleFronPhoto(), vehicle.getVehicleFronPhoto().endsWith("/" + plate + "VehicleLicenseImg.png"));
            assertTrue(vehicle.getVehicleNegativePhoto(), vehicle.getVehicleNegativePhoto().endsWith("/" + plate + "VehicleLicenseBackupImg.png"));
        }
        // Pairs the server's first vehicle with the first local row, so the check assumes both
        // lists keep the same order.
        String served = record("13911112222").getJSONArray("ApiVehicleVms").getJSONObject(0).getString("VehicleLicenseImgUrl");
        assertArrayEquals(Files.readAllBytes(new File(server.state.files, served).toPath()),
                Files.readAllBytes(new File(vehicles.get(0).getVehicleFronPhoto()).toPath()));
    }

    /** The older wizard's summary has no caller left in the app: it opens from outside; a vehicle is bound with its two photos. */
    @Test
    public void olderWizardBindsAVehicleWithItsPhotos() throws Exception {
        // tapItem picks a list row by index: row 1 for the vehicle type and row 0 for the use.
        signIn("13800000000", "abc123456").open(new Intent().setClassName(app, BindingFrameInformationActivity.class.getName()))
                .tap("vehicle_information").tap("agree_layout").tap("linear").tap("cartypeRelat").tapItem("listView", 1)
                .type("licenceNumber", "B77777").tap("useRelat").tapItem("listView", 0).type("brandModelEditText", "大众FV7160")
                .type("carmark", "LFV2A21K5A3000001").type("engineEditText", "E123456")
                .tap("registerdate").tap("确定").tap("testDateEditText").tap("确定").tap("next").tap("sumit");
        assertToast("请拍摄完照片再提交");
        // Back is pressed after each photo tap before going on.
        phone.tap("picture").back().tap("picture1").back().tap("sumit");
        assertToast("提交信息成功！");

        org.json.JSONArray vehicles = record("13800000000").getJSONArray("ApiVehicleVms");
        // The newly bound vehicle is the last one in the array.
        JSONObject vehicle = vehicles.getJSONObject(vehicles.length() - 1);
        assertEquals("桂B77777", vehicle.getString("PlateNumber"));
        assertEquals(1, vehicle.getInt("BindingStateId"));
        assertEquals("LFV2A21K5A3000001", vehicle.getString("Vin"));
        // This screen names its upload Vehicle3And4Img instead of after the field.
        assertTrue(vehicle.getString("VehicleLicenseBackupImgUrl").contains("Upload/13800000000_Vehicle3And4Img"));
    }

    @Test
    public void olderWizardBindsALicenceAndCorrectsItWhenSentBack() throws Exception {
        office("13800000000", "DriverLicence", null);
        signIn("13800000000", "abc123456").open(new Intent().setClassName(app, BindingFrameInformationActivity.class.getName()))
                .tap("driver_information").tap("agree_layout").tap("linear").type("datelimit", "450102199001011232").tap("next");
        assertToast("驾驶证号不正确！！");
        phone.type("datelimit", "450102199001011231").type("filenumber", "450100123456").tap("parent").tap("C1")
                .tap("onedate").tap("确定").tap("closeDate").tap("确定").tap("next");
        // Submitting without the photo is refused.
        assertToast("请拍摄上传驾驶证相片");
        phone.tap("photo_pic").back().tap("next");
        assertToast("提交信息成功！");

        JSONObject licence = record("13800000000").getJSONObject("DriverLicence");
        assertEquals(1, licence.getInt("BindingStateId"));
        assertEquals("C1", licence.getString("TypeId1"));
        // The upload is named DriverLicenceImg here.
        assertTrue(licence.getString("DriverImgUrl").contains("Upload/13800000000_DriverLicenceImg"));

        // Sent back with a note; the message the licence screen left opens.
        office("13800000000", "DriverLicence", "{\"BindingStateId\": 2, \"ReviewNotes\": {\"DocId\": \"档案编号与驾驶证不符\"}}");
        // relat1 leaves the licence screen, and the review message it left is then opened.
        phone.tap("relat1");
        openReviewMessage("13800000000", 2);
        assertShows("档案编号与驾驶证不符");
        phone.tap("next").tap("next");
        // Resubmitting with the rejected file number unchanged is refused.
        assertToast("请把审核不过的信息修改后再提交");
        phone.type("filenumber", "450100777777").tap("next");
        assertToast("提交信息成功！");
        licence = record("13800000000").getJSONObject("DriverLicence");
        assertEquals(1, licence.getInt("BindingStateId"));
        assertEquals("450100777777", licence.getString("DocId"));
    }

    @Test
    public void olderWizardBindsAnExamineeAndCorrectsItWhenSentBack() throws Exception {
        // The wizard as the centre opens it for what isn't bound yet.
        signIn("13911112222", "qwe789012").open(new Intent().setClassName(app, PersionCenterTurnToBindingActivity.class.getName()))
                .tap("examinee_information").tap("agree_layout").tap("linear").tap("applyZhunRelat").tap("C1")
                .tap("eddate").tap("确定").tap("shcoolRelat").tap("南宁市邕江驾驶员培训学校").tap("next");
        // Submitting without the photo is refused.
        assertToast("请拍摄上传驾驶证相片");
        phone.tap("photo").back().tap("next");
        assertToast("提交信息成功！");

        JSONObject examinee = record("13911112222").getJSONObject("Examinee");
        assertEquals(1, examinee.getInt("BindingStateId"));
        assertEquals("C1", examinee.getString("UpgrateDriverType"));
        assertEquals("南宁市邕江驾驶员培训学校", examinee.getString("DrivingSchool"));
        assertTrue(examinee.getString("ExamineeImgUrl").contains("Upload/13911112222_ExamineeImg"));

        // The user closes the screen; the office sends the examinee back later.
        phone.back().back();
        office("13911112222", "Examinee", "{\"BindingStateId\": 2, \"ReviewNotes\": {\"DrivingSchool\": \"驾校与报名记录不符\"}}");
        // Part 3 picks the examinee's review message.
        openReviewMessage("13911112222", 3);
        assertShows("驾校与报名记录不符");
        phone.tap("next").tap("next");
        // Keeping the rejected school is refused.
        assertToast("错误驾校信息请修改后再提交");
        phone.tap("shcoolRelat").tap("南宁市青秀驾驶员培训学校").tap("next");
        assertToast("提交信息成功！");
        examinee = record("13911112222").getJSONObject("Examinee");
        assertEquals(1, examinee.getInt("BindingStateId"));
        assertEquals("南宁市青秀驾驶员培训学校", examinee.getString("DrivingSchool"));
    }

    @Test
    public void rejectedIdIsCorrectedOnTheOlderResubmissionScreen() throws Exception {
        office("13911112222", "ApiRegisterPerUserVm", "{\"BindingStateId\": 2, \"ReviewNotes\": {\"Mobile\": \"手机号码无法接通\"}}");
        signIn("13911112222", "qwe789012");
        // The message that the approval-status check leaves when the office sends the ID back.
        MessageBuilder.buildMessage(app, "13911112222", 2, 1, 0, null, 2);
        // The message built just above is the newest one for part 1, so it is the one that opens.
        openReviewMessage("13911112222", 1);
        assertShows("手机号码无法接通");
        // The type read back from the current log-in is its name, which this screen shows as its number: the user picks it again.
        phone.tap("next").tap("documentTypeRelat").tap("居民身份证").tap("提交");
        // The phone number named in the note must change first.
        assertToast("请修改手机号后再提交");
        // The new number is sent as Mobile.
        phone.type("telEdit", "13911113333").tap("提交");
        JSONObject person = record("13911112222").getJSONObject("ApiRegisterPerUserVm");
        assertEquals(1, person.getInt("BindingStateId"));
        assertEquals("13911113333", person.getString("Mobile"));
    }

    /** The wizard's ID step opens only on a phone that keeps no user; it opens here by its intent. */
    @Test
    public void olderWizardSendsTheThreeIdPhotos() throws Exception {
        // State 0 leaves the ID part unbound before the wizard step opens.
        office("13800000000", "ApiRegisterPerUserVm", "{\"BindingStateId\": 0}");
        signIn("13800000000", "abc123456").open(new Intent().setClassName(app, UserRegisterIdPicActivity.class.getName()))
                .tap("frontphoto").tap("sample_image").tap("nofrontphoto").tap("sample_image").tap("next");
        assertToast("请拍身份证正反面和人拿身份的照片再提交");
        phone.tap("peoplephoto").tap("sample_image").tap("next");
        // The third photo, of the person holding the ID, completes the set.
        assertToast("提交信息成功！");
        JSONObject person = record("13800000000").getJSONObject("ApiRegisterPerUserVm");
        assertEquals(1, person.getInt("BindingStateId"));
        // This step names its upload IdAndPersonImg.
        assertTrue(person.getString("HoldPapersImgUrl").contains("Upload/13800000000_IdAndPersonImg"));
    }

    /** The older personal centre has no caller left in the app; the status screens open as its messages open them. */
    @Test
    public void olderCentreAndTheLiveLicenceAndVehicleStatus() throws Exception {
        // The licence and vehicle entries are opened and left first, then the centre is opened and
        // its message entry tapped.
        signIn("13800000000", "abc123456").tap("我的驾驶证").back().tap("我的机动车").back()
                .open(new Intent(app, MyCenterActivity.class)).tap("to_msg_center");
        assertShows("== MessageCenterActivity");
        // Opened with no extras, this screen still shows the licence number and its expiry date.
        phone.open(new Intent(app, MyDrivingLicenseInfoActivity.class));
        assertShows("450102199001011231");
        assertShows("2026-05-20");
        // The plate is passed without the dot that the lists show.
        phone.back().open(new Intent(app, MyVehicleLicenseInfoActivity.class).putExtra("plateNumber", "桂A12345"));
        assertShows("LSVAB2180E2123456");
        assertShows("2027-03-31");
    }
}
