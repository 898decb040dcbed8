package com.norrinix.cloudvehiclenew;

import com.norrinix.cloudvehiclenew.driver.Phone;
import com.norrinix.cloudvehiclenew.driver.PictureCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The start: runs the app from its launcher activity against the replacement server, then takes the user's steps
 * from -Dsteps, separated by ';': tap:ID-OR-TEXT, type:FIELD=TEXT (TEXT {table.key}: a code the server keeps), sms:FIELD=NUMBER
 * (the code sent to it), picture:FIELD=IMAGE (the text a drawn picture shows), scroll:LIST-ROW, swipe[:PAGES], back, wait:MILLIS,
 * pull:up|down, item:LIST=POSITION, open:ACTIVITY-CLASS (an intent from outside, for a screen nothing in the app opens). Each screen is printed.
 * mvn -B test -Dtest=Start -Dsteps='tap:...;back'   (not part of the normal test run)
 */
@RunWith(AppTestRunner.class)
@Config(shadows = PictureCanvas.class)
public class Start {
    /**
     * Starts from the launcher activity, then runs each step in order. At the end it lists every
     * request the replacement server answered.
     */
    @Test
    public void run() {
        Phone phone = new Phone(System.out).launch();
        // An unset or empty -Dsteps gives a single empty step, which is skipped. The run then only
        // launches the app and prints the screen.
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            // Only the first ':' splits, so the argument may itself hold ':'. type, sms, picture
            // and item split at the first '='. A step without '=' makes substring throw.
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("tap:")) phone.tap(arg);
            else if (step.startsWith("type:")) phone.type(arg.substring(0, arg.indexOf('=')), kept(arg.substring(arg.indexOf('=') + 1)));
            else if (step.startsWith("sms:")) phone.typeSmsCode(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            else if (step.startsWith("picture:")) phone.typePicture(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            else if (step.startsWith("scroll:")) phone.scrollTo(arg);
            else if (step.equals("back")) phone.back();
            else if (step.startsWith("open:")) phone.open(new android.content.Intent().setClassName(org.robolectric.RuntimeEnvironment.getApplication(), arg));
            else if (step.startsWith("swipe")) phone.swipe(arg.isEmpty() ? 1 : Integer.parseInt(arg));
            else if (step.startsWith("wait:")) phone.waitFor(Long.parseLong(arg));
            else if (step.startsWith("pull:")) phone.pull(arg.equals("up"));
            else if (step.startsWith("item:")) phone.tapItem(arg.substring(0, arg.indexOf('=')), Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
            else if (!step.isEmpty()) throw new IllegalArgumentException("unknown step: " + step);
        }
        System.out.println("-- requests the replacement server answered:");
        for (String line : Phone.server().log) System.out.println("   " + line);
    }

    /** {table.key} in a typed text stands for what the replacement server keeps there (a code it gave), as the user read it. */
    private static String kept(String text) {
        // The pattern must match the whole text. "{smscodes.13911112222}" types key 13911112222
        // from table smscodes. In "{a.b.c}" the table is a and the key is b.c. "x{a.b}" is typed
        // as it stands.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{(\\w+)\\.([^}]+)}").matcher(text);
        return m.matches() ? Phone.server().state.table(m.group(1)).get(m.group(2)) : text;
    }
}
