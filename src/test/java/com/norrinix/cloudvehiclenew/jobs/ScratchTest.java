package com.norrinix.cloudvehiclenew.jobs;

import android.app.Application;
import android.content.Intent;
import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.driver.Phone;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ScratchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Test
    public void explore() throws Exception {
        Phone phone = new Phone(System.out).launch().swipe(1).swipe(1).tap("立即体验");
        UserInformation u = new UserInformation();
        u.setAccount(System.getProperty("acct", "13800000000"));
        String patch = System.getProperty("patch", "");
        if (patch.contains("=")) stubserver.BindingApi.review(Phone.server().state, u.getAccount(), patch.substring(0, patch.indexOf('=')), patch.substring(patch.indexOf('=') + 1));
        if (!System.getProperty("patchnull", "").isEmpty()) stubserver.BindingApi.review(Phone.server().state, u.getAccount(), System.getProperty("patchnull"), null);
        phone.tap("imagePopu").tap("登录").type("name", u.getAccount())
                .type("editpassword", u.getAccount().equals("13800000000") ? "abc123456" : "qwe789012").tap("登录");
        Intent i = System.getProperty("cls", "").isEmpty() ? null : new Intent(app, Class.forName(System.getProperty("cls")));
        if (i != null) for (String kv : System.getProperty("extras", "").split(",")) if (kv.contains("=")) i.putExtra(kv.split("=")[0], kv.split("=")[1]);
        if (i != null) phone.open(i);
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("tap:")) phone.tap(arg);
            else if (step.startsWith("type:")) phone.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            else if (step.equals("back")) phone.back();
            else if (step.startsWith("open:")) { String[] a = arg.split("\\|"); Intent o = new Intent(app, Class.forName(a[0])); if (a.length > 1) { if (a[2].startsWith("i")) o.putExtra(a[1], Integer.parseInt(a[2].substring(1))); else o.putExtra(a[1], a[2]); } phone.open(o); }
            else if (step.startsWith("wait:")) phone.waitFor(Long.parseLong(arg));
        }
        for (String line : Phone.server().log) System.out.println("   " + line);
    }
}
