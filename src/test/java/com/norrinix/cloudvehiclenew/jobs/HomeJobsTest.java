/*
 * Drives the app through a scripted Phone against a replacement server to check the home screen,
 * news and comments, the message inbox, feedback, sharing, insurance and several query screens.
 * Each test starts with a launch, either through home(), which passes the first-run guide when it
 * appears, or by opening an activity directly. The tests then assert on screen text, toasts,
 * outgoing intents and the server's request log or stored records. The server is shared across
 * tests, so the record lists named in STATE are saved as JSON text before each test and written
 * back after it, and failure mode is switched off again.
 */
package com.norrinix.cloudvehiclenew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.application.GuidePager;
import com.norrinix.cloudvehiclenew.activities.dadi.DadiDetailWebActivity;
import com.norrinix.cloudvehiclenew.activities.dashboard.InformationPush;
import com.norrinix.cloudvehiclenew.activities.dashboard.NewPersonInforActivity;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.activities.news.NewsCommentListActivity;
import com.norrinix.cloudvehiclenew.activities.query.QueryApplayUnlockActivity;
import com.norrinix.cloudvehiclenew.activities.query.QueryMyVehicleState;
import com.norrinix.cloudvehiclenew.activities.query.QueryMyVehicleStateList;
import com.norrinix.cloudvehiclenew.activities.query.QueryTheNoticeInformActivity;
import com.norrinix.cloudvehiclenew.activities.serviceguide.WorkGuideBigTypeActivity;
import com.norrinix.cloudvehiclenew.activities.socialnetwork.QrCodeShareActivity;
import com.norrinix.cloudvehiclenew.activities.usedcar.UsedCarClauseInfoActivity;
import com.norrinix.cloudvehiclenew.daos.InforPushDao;
import com.norrinix.cloudvehiclenew.driver.Phone;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/** Home, news and comments, the inbox, feedback, share, insurance, the screens with their own data. */
@RunWith(AppTestRunner.class)
public class HomeJobsTest {
    /**
     * Record lists that tests here overwrite or that the app appends to; each is saved before and
     * restored after every test.
     */
    private static final String[] STATE = {"articles", "messages", "feedback", "feedback_types"};
    private final Application app = RuntimeEnvironment.getApplication();
    private final ReplacementServer server = Phone.server();
    /**
     * List name to its JSON text as saved before the test; a list the server lacked is saved as
     * the text "null".
     */
    private final Map<String, String> saved = new HashMap<>();

    @Before
    public void saveServer() {
        for (String name : STATE) saved.put(name, records(name));
    }

    @After
    public void restoreServer() throws Exception {
        // Failure mode is turned off first, so the restored state and the next test face a working
        // server.
        server.setFailing(false);
        for (String name : STATE) setRecords(name, saved.get(name));
    }

    /** A records file of the server as text, and back: the server keeps its JSON in the outer class loader's org.json. */
    private String records(String name) {
        // String.valueOf turns a missing list into "null", which setRecords reads back as a
        // request to remove the list.
        return String.valueOf(((Map<?, ?>) server.state.records).get(name));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void setRecords(String name, String json) throws Exception {
        Map<String, Object> records = (Map) server.state.records;
        // The text "null" removes the list, so a list absent before the test is absent again after
        // it. Any other text is parsed by the JSONArray class loaded through the server's class
        // loader, because an instance of the test's own org.json class would be a different type
        // to the server's code.
        if ("null".equals(json)) records.remove(name);
        else records.put(name, ReplacementServer.class.getClassLoader().loadClass("org.json.JSONArray").getConstructor(String.class).newInstance(json));
    }

    private Phone home() {
        Phone phone = new Phone(System.out).launch();
        // Only a first launch shows the guide and later launches land straight on Home, so the two
        // swipes and the start button are taken only when the guide is current.
        if (phone.current() instanceof GuidePager) phone.swipe(1).swipe(1).tap("立即体验");
        return phone;
    }

    private Phone logIn(Phone phone) {
        // Fills the login form with the account used across these tests and submits it, returning
        // the Phone so calls can chain from wherever the login leaves it.
        return phone.type("name", "13800000000").type("editpassword", "abc123456").tap("login");
    }

    private String text(Phone phone, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) phone.current().findViewById(id)).getText().toString();
    }

    /** The banner shows one of the two headlines at a time. */
    private boolean showsHeadline(Phone phone) {
        // Either headline counts, because which one the banner shows at the moment of the check is
        // not fixed.
        return phone.screen().contains("车管所周末照常办理业务") || phone.screen().contains("新增两处自助拍照点");
    }

    @Test
    public void homeShowsWeatherAndHeadlinesOpensItsTilesDialsAndExitsOnSecondBack() {
        Phone phone = home();
        String screen = phone.screen();
        assertTrue(screen, screen.contains("24℃~16℃") && screen.contains("较适宜洗车") && showsHeadline(phone));

        phone.tap("办事指南");
        assertEquals(WorkGuideBigTypeActivity.class, phone.current().getClass());
        phone.back().tap("车管热线");
        // outside collects the intents the app sends out of itself; the hotline tile's dial of the
        // configured number is the first.
        assertEquals("tel:0123456789", phone.outside.get(0).getDataString());
        phone.tap("VIP专区");
        assertTrue(ShadowToast.showedToast("功能开发中,敬请期待！"));
        phone.tap("大地保险");
        // Insurance is behind login, so a logged-out tap only raises the confirmation dialog; 取消
        // dismisses it before the grid's sixth tile (index 5) is tapped.
        assertTrue(phone.screen().contains("该功能登录之后才能使用，现在去登录吗?"));
        phone.tap("取消").tapItem("advert_gridview", 5);
        assertEquals(UsedCarClauseInfoActivity.class, phone.current().getClass());

        // The first back leaves the clause screen; the second, on Home, only shows the toast and
        // leaves Home running; the next back closes it, so no activity remains current.
        phone.back().back();
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(phone.current().isFinishing());
        phone.back();
        assertEquals(null, phone.current());
    }

    @Test
    public void withTheServerDownHomeShowsDateAndWeekdayThenTheConfigRefetchBringsTheNews() {
        // With every request failing, Home falls back to two two-digit numbers joined by a dash
        // and the weekday, in place of the temperature and the car-wash advice.
        server.setFailing(true);
        Phone phone = new Phone(System.out).launch();
        assertTrue(text(phone, R.id.weather_temperature).matches("\\d\\d-\\d\\d"));
        assertTrue(text(phone, R.id.weather_car).matches("星期[一二三四五六日]"));
        phone.tap("home_tab_news");
        assertTrue(ShadowToast.showedToast("新闻初始化数据失败"));

        server.setFailing(false);
        // Only log lines written after this index count, so requests from the failed start cannot
        // satisfy the check.
        int before = server.log.size();
        // Reopening Home with agineFlag set to baseUrl makes it fetch the service config again,
        // now answered with 200, after which the headlines load.
        phone.open(new Intent(app, HomeActivity.class).putExtra("agineFlag", "baseUrl"));
        assertTrue(server.log.subList(before, server.log.size()).contains("GET 203.0.113.10/api/ServiceConfigApi/GetServiceConfigByType -> 200"));
        assertTrue(showsHeadline(phone));
    }

    @Test
    public void withoutHeadlinesHomeOffersARetryThatLoadsThem() throws Exception {
        // An empty article list leaves the banner with nothing to show, so Home offers the retry
        // prompt instead.
        setRecords("articles", "[]");
        Phone phone = home();
        assertTrue(phone.screen().contains("数据获取失败，点击重试"));

        setRecords("articles", saved.get("articles"));
        phone.tap("fetch_data_failed_layout");
        assertTrue(showsHeadline(phone));
    }

    @Test
    public void newsByCategoryPagesOnPullAndCommentsNeedLogin() throws Exception {
        JSONArray articles = new JSONArray(saved.get("articles"));
        // Adds 21 copies of the fourth article in category 3, with ids 301 to 321; CreateOn goes
        // back one day per copy, so copy 1 is the newest and copy 21 the oldest.
        for (int i = 1; i <= 21; i++)
            articles.put(new JSONObject(articles.getJSONObject(3).toString()).put("Id", 300 + i).put("CategoryId", 3)
                    .put("Title", "安全提示第" + i + "期").put("CreateOn", String.format("2026-11-%02d 08:00:00", 30 - i)));
        setRecords("articles", articles.toString());
        Phone phone = home().tap("home_tab_news");
        assertTrue(phone.screen().contains("冬季行车注意事项") && phone.screen().contains("网上预约服务升级"));

        // The first load holds copy 20 but not copy 21; one upward pull loads the next page with
        // the oldest copy, and a further pull finds nothing more and says so by toast.
        phone.tap("my_image").tap("安全提示");
        assertTrue(phone.screen().contains("安全提示第20期") && !phone.screen().contains("安全提示第21期"));
        phone.pull(true);
        assertTrue(phone.screen().contains("安全提示第21期") && phone.screen().contains("安全提示第20期"));
        phone.pull(true);
        assertTrue(ShadowToast.showedToast("暂无更多新闻资讯"));

        phone.tap("my_image").tap("交管动态").tap("冬季行车注意事项");
        // The first article offers no comment field, while the second shows its body in the web
        // view and its comment button asks for login.
        assertFalse(phone.screen().contains("news_detail_et_comment"));
        phone.back().tap("网上预约服务升级");
        WebView page = phone.current().findViewById(R.id.news_detail_webview_content);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("网上预约新增电动车登记"));
        phone.tap("news_detail_btn_comment").tap("登录");
        logIn(phone);
        // After login the app continues to the comment list rather than back to the article; the
        // list holds the approved comments but not the one awaiting review.
        assertEquals(NewsCommentListActivity.class, phone.current().getClass());
        String screen = phone.screen();
        assertTrue(screen, screen.contains("电动车也能预约了，很方便") && screen.contains("摩托车什么时候能预约？") && !screen.contains("待审核的留言"));

        // Submitting the dialog empty is refused by toast, while a typed comment is accepted and
        // shown at once in the list.
        phone.tap("news_comment_et_comment").tap("news_comment_dialog_btn_commit");
        assertTrue(ShadowToast.showedToast("评论内容不能为空"));
        phone.type("news_comment_dialog_et_content", "已经约上了").tap("news_comment_dialog_btn_commit");
        assertTrue(ShadowToast.showedToast("评论成功"));
        assertTrue(phone.screen().contains("已经约上了"));
    }

    @Test
    public void inboxOpensBehindLoginListsTheMessagesAndHomeCountsTheUnread() {
        // Opening the inbox while logged out goes to login first, and logging in lands back in the
        // inbox.
        Phone phone = home().open(new Intent(app, InformationPush.class));
        logIn(phone);
        assertEquals(InformationPush.class, phone.current().getClass());
        assertTrue(phone.screen().contains("预约成功提醒") && phone.screen().contains("驾驶证换证提醒"));

        phone.tap("驾驶证换证提醒");
        // Reading one of the two messages leaves one unread for the account in the local store,
        // and Home's badge shows that count.
        List<?> unread = new InforPushDao(app).getInforPushList("13800000000");
        assertEquals(1, unread.size());
        phone.back();
        assertEquals(HomeActivity.class, phone.current().getClass());
        assertEquals("1", text(phone, R.id.imfort_icon));
    }

    @Test
    public void anEarlierHomeLeftOpenNeitherFailsNorStoresTheMessagesAgain() {
        // The log-in screen's back button starts a new Home over the first, which stays open underneath.
        Phone phone = logIn(home().tap("home_tab_dash_board").tap("back").tap("home_tab_dash_board")).back();
        // Both messages are still unread for the account, so the badge reads 2 even with a second
        // Home stacked over the first.
        assertEquals(HomeActivity.class, phone.current().getClass());
        assertEquals("2", text(phone, R.id.imfort_icon));

        phone.tap("home_tab_dash_board").scrollTo("消息中心").tap("消息中心");
        String screen = phone.screen();
        assertEquals(InformationPush.class, phone.current().getClass());
        // Splitting with limit -1 keeps trailing empty parts, so a title at the very end still
        // counts: "aXbX" split on X gives three parts, two occurrences. Exactly one of each proves
        // the messages were not stored twice.
        assertEquals(screen, 1, screen.split("预约成功提醒", -1).length - 1);
        assertEquals(screen, 1, screen.split("驾驶证换证提醒", -1).length - 1);
    }

    @Test
    public void feedbackGoesWithItsTypeAnonymouslyOrSignedInAndEmptyTextIsRefused() throws Exception {
        // The popup menu's feedback entry works without login, and an empty text is refused before
        // any request is made.
        Phone phone = home().tap("imagePopu").tap("意见反馈");
        assertTrue(phone.screen().contains("功能建议"));
        phone.tap("submit");
        assertTrue(ShadowToast.showedToast("请填写反馈内容以后提交"));
        phone.tap("feedBack_spinner_layout_rootView").tap("业务咨询");
        // With the type list emptied after 业务咨询 was chosen, the server rejects the submission and
        // its message is shown in a dialog.
        setRecords("feedback_types", "[]");
        phone.type("feddback_editText", "希望增加夜间办理").tap("submit");
        assertTrue(phone.screen().contains("反馈类型不存在"));
        setRecords("feedback_types", saved.get("feedback_types"));
        // After the types are restored, 确定 closes the dialog and the same text is typed and sent
        // again.
        phone.tap("确定").type("feddback_editText", "希望增加夜间办理").tap("submit");
        assertTrue(phone.screen().contains("信息提交成功，感谢您的反馈。"));

        // A second submission, made after logging in through the popup menu.
        phone.tap("确定").back().tap("imagePopu").tap("登录");
        logIn(phone).back().tap("imagePopu").tap("意见反馈").type("feddback_editText", "预约很方便").tap("submit");
        // The server's feedback list holds both sends in order: the first without UserName and
        // with type id 2 for 业务咨询, the second carrying the account.
        JSONArray sent = new JSONArray(records("feedback"));
        assertEquals(2, sent.length());
        assertFalse(sent.getJSONObject(0).has("UserName"));
        assertEquals(2, sent.getJSONObject(0).getInt("FeedBackTypeId"));
        assertEquals("13800000000", sent.getJSONObject(1).getString("UserName"));
    }

    @Test
    public void shareShowsTheQrCodeAndTextsTheSharingUrl() {
        Phone phone = home().tap("home_tab_share");
        assertEquals(QrCodeShareActivity.class, phone.current().getClass());
        phone.tap("message_but");
        // The message button sends the first outgoing intent, an SMS compose whose body ends with
        // the share address from the server's config table.
        Intent sms = phone.outside.get(0);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").endsWith(server.state.table("config").get("fenxiang")));
    }

    @Test
    public void insuranceAfterLoginListsTheProductAndOpensTheInsurersPage() {
        // 确定 on the login dialog opens the login screen; after logging in, back returns to Home,
        // where the tile now opens the insurance list.
        Phone phone = home().tap("大地保险").tap("确定");
        logIn(phone).back().tap("大地保险");
        assertTrue(phone.screen().contains("网上投保") && phone.screen().contains("大地车险"));
        phone.tap("大地车险");
        assertEquals(DadiDetailWebActivity.class, phone.current().getClass());
        WebView page = phone.current().findViewById(R.id.dadi_webview);
        // The product page loads the address stored under dadi in the server's config table.
        assertEquals(server.state.table("config").get("dadi"), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void screensWithTheirOwnDataShowIt() {
        // Each screen here is opened directly over Home and checked only for what it shows or does
        // by itself.
        Phone phone = home().open(new Intent(app, QueryApplayUnlockActivity.class));
        assertTrue(phone.screen().contains("违法时间：") && phone.screen().contains("右江区城东路由东向西2.2公里处"));
        phone.tap("callphone");
        assertEquals("tel:0000000000", phone.outside.get(0).getDataString());

        int before = server.log.size();
        // The notice screen's chain of taps fetches articles from a second host, found in the log
        // among the requests made after this point.
        phone.open(new Intent(app, QueryTheNoticeInformActivity.class)).tap("驾驶人").tap("bnt_frist").tap("bh_layout");
        assertTrue(server.log.subList(before, server.log.size()).contains("GET www.vehicle-service.example//api/article -> 200"));
        assertTrue(phone.screen().contains("警告！"));
        phone.open(new Intent(app, QueryMyVehicleState.class)).tap("inturnt_bnt");
        assertTrue(ShadowToast.showedToast("想点你就点呗！"));
        phone.open(new Intent(app, QueryMyVehicleStateList.class)).tap("chack_bnt");
        assertTrue(ShadowToast.showedToast("你来打我啊！~"));
        // The personal info screen lists the message centre among its entries.
        phone.open(new Intent(app, NewPersonInforActivity.class));
        assertTrue(phone.screen().contains("消息中心"));
    }
}
