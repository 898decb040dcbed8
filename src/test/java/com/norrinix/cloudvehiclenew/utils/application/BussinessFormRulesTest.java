/*
 * Runs the form checks of a new application and of a corrected one, one field row at a time. Each
 * row goes to the matching isNullBoolean with real Robolectric views for the holder, agent and
 * insurance fields. The outcome is read from the return value and from the text of the latest
 * toast via ShadowToast. The new-form check takes its rows nested one list deeper than the
 * corrected-form check.
 */
package com.norrinix.cloudvehiclenew.utils.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.AppTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The checks of a new application's form (Bussiness_initSpinnerListData) and of a corrected one (Bussiness_modfiy_pubicMethod). */
@RunWith(AppTestRunner.class)
public class BussinessFormRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test method, so these views start empty in every test.
     * The first assertion of anAgentIsGivenWholeOrNotAtAll relies on this.
     */
    private final EditText name = new EditText(context), number = new EditText(context), phone = new EditText(context);
    private final EditText agentName = new EditText(context), agentNumber = new EditText(context), agentPhone = new EditText(context);
    private final TextView safeStart = new TextView(context);

    /**
     * Builds a required row (IsMust "true", NatureId "1") for the given Key, then adds the extra
     * key/value pairs in order. For example, row("Telephone", "IsYes", "false") gives
     * {Key=Telephone, NatureId=1, IsMust=true, IsYes=false}. An odd count of extras throws at
     * more[i + 1].
     */
    private static HashMap<String, String> row(String key, String... more) {
        HashMap<String, String> row = new HashMap<>();
        row.put("Key", key);
        row.put("NatureId", "1");
        row.put("IsMust", "true");
        for (int i = 0; i < more.length; i += 2) row.put(more[i], more[i + 1]);
        return row;
    }

    /**
     * Only the views for the keys tested here are passed; every other view argument is null. Each
     * row's Key must therefore be one whose view is given.
     */
    private boolean newForm(HashMap<String, String> row) {
        ArrayList<HashMap<String, String>> fields = new ArrayList<>();
        fields.add(row);
        ArrayList<ArrayList<HashMap<String, String>>> data = new ArrayList<>();
        data.add(fields);
        return Bussiness_initSpinnerListData.isNullBoolean(context, data, 1, "否", null, name, number, null, phone, agentName, agentNumber,
                agentPhone, null, null, null, null, null, null, null, null, null, null, null, null, null, null, safeStart, null, null, null,
                null, null, null, null, null, null, null, null, null, 0, 1, new ArrayList<HashMap<String, String>>(), null, null, 0, null,
                null, null);
    }

    /**
     * The corrected form takes a flat list of rows, with no outer list of groups.
     */
    private boolean correctedForm(HashMap<String, String> row) {
        ArrayList<HashMap<String, String>> fields = new ArrayList<>();
        fields.add(row);
        return Bussiness_modfiy_pubicMethod.isNullBoolean(context, fields, 1, "否", null, name, number, null, phone, agentName, agentNumber,
                agentPhone, null, null, null, null, null, null, null, null, null, null, null, null, null, null, safeStart, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null,
                null, null, null, null);
    }

    /**
     * The long literal keeps the arithmetic in long. For -400 days the offset is -34,560,000,000
     * ms, far beyond int range. The date is formatted in the default time zone.
     */
    private static String daysFromToday(int days) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    @Test
    public void idNumbersMustCarryTheirCheckDigit() {
        // This number and the accepted one share their first 17 digits and differ only in the last
        // digit. The 17-digit string is refused too.
        number.setText("450102199001011236");
        assertFalse(newForm(row("HolderNumber")));
        assertEquals("证件号码不正确", ShadowToast.getTextOfLatestToast());
        number.setText("45010219900101123");
        assertFalse(newForm(row("HolderNumber")));
        number.setText("450102199001011231");
        assertTrue(newForm(row("HolderNumber")));
    }

    @Test
    public void theInsuranceMustHaveStartedWithinTheLastYear() {
        // The cases are: 400 days back (more than a year) counts as expired, 2 days ahead as not
        // yet started, and 100 days back passes. An empty date gets its own message.
        safeStart.setText(daysFromToday(-400));
        assertFalse(newForm(row("SafeStartTime")));
        assertEquals("保险已经过期", ShadowToast.getTextOfLatestToast());
        safeStart.setText(daysFromToday(2));
        assertFalse(newForm(row("SafeStartTime")));
        assertEquals("保险尚未生效", ShadowToast.getTextOfLatestToast());
        safeStart.setText(daysFromToday(-100));
        assertTrue(newForm(row("SafeStartTime")));
        safeStart.setText("");
        assertFalse(newForm(row("SafeStartTime")));
        assertEquals("保险生效日期不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAgentIsGivenWholeOrNotAtAll() {
        // All three agent fields empty passes, a name alone is refused, and all three filled
        // passes.
        assertTrue(newForm(row("AgentName")));
        agentName.setText("韦芳");
        assertFalse(newForm(row("AgentName")));
        assertEquals("代理人姓名、身份证号和联系电话只能同时为空或同时不为空", ShadowToast.getTextOfLatestToast());
        agentNumber.setText("450102198506152043");
        agentPhone.setText("13900000000");
        assertTrue(newForm(row("AgentName")));
    }

    @Test
    public void aRejectedItemMustBeChangedAndValidBeforeResubmitting() {
        // A rejected row carries the old Value and the reviewer's Reason. Resubmitting the same
        // value is refused first; a changed but malformed phone is refused next; a changed, valid
        // phone passes.
        HashMap<String, String> rejected = row("Telephone", "IsYes", "false", "Value", "13800000001", "Reason", "联系电话无法接通");
        phone.setText("13800000001");
        assertFalse(correctedForm(rejected));
        assertEquals("请修改联系电话后再提交", ShadowToast.getTextOfLatestToast());
        phone.setText("1380000");
        assertFalse(correctedForm(rejected));
        assertEquals("联系电话格式不正确", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000000");
        assertTrue(correctedForm(rejected));
        // An item the reviewer passed is taken as it stands.
        phone.setText("13800000001");
        assertTrue(correctedForm(row("Telephone", "IsYes", "true", "Value", "13800000001")));
    }
}
