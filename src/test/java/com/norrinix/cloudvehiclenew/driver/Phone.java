package com.norrinix.cloudvehiclenew.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/**
 * Runs the app as a phone would, under Robolectric: it starts the activity an intent names, runs started services,
 * lets broadcasts, loopers and time run, and prints each screen (activity, visible texts, dialogs, toasts). It takes
 * the user's steps (tap, type, choose a list item, back) and never calls the app's own methods in their place.
 * The start (Start) and the tests use it, against the replacement server in stubs/server.
 */
public class Phone {
    /**
     * Started by server() on first use and kept for the rest of the class's life.
     */
    private static ReplacementServer server;
    /** The packages of the app and of its library stand-ins: a thread running their code is the app at work. */
    private static final Pattern APP_CODE = Pattern.compile(
            "(com\\.(norrinix|talverel|talrevio|minephone|amap|umeng|handmark|widget|readystatesoftware|encrypt|secret)|org\\.taptwo|billing)\\..*");

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Entry> stack = new ArrayList<>();
    private final PrintStream out;
    private int toastsSeen;
    private int photosTaken;
    private String lastScreen = "";
    /** The intents the app sent to other apps (dialler, messages, camera), in order. */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * Threads alive when the Phone is made (JUnit's, Robolectric's and the JVM's) never count as
     * the app at work.
     */
    private final java.util.Set<Thread> phoneThreads = new java.util.HashSet<>(Thread.getAllStackTraces().keySet());

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /** The one replacement server of this JVM, started on first use. */
    public static synchronized ReplacementServer server() {
        // synchronized so that two callers cannot start two servers.
        if (server == null) {
            try {
                server = ReplacementServer.start();
            } catch (Exception e) {
                throw new IllegalStateException("the replacement server could not start", e);
            }
        }
        return server;
    }

    public Phone(PrintStream out) {
        this.out = out;
        server();
        // A phone with its storage card in, and background tasks that run when the phone lets its loopers run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A background task runs at once on the thread that hands it over, instead of on a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The phone's own identity (IMEI), which the app sends with its requests.
        shadowOf((android.telephony.TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("865123045678901");
        // The phone's own camera app, which answers ACTION_IMAGE_CAPTURE.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The camera app takes a picture: a plain scene, written where the intent asks (or handed back small), then OK. */
    private void takePhoto(Intent intent, int requestCode) {
        // The camera app answers a capture request: it writes the picture and returns RESULT_OK to
        // the activity that asked.
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // Each photo gets a different colour. The second is 0xFF4A7BB7 + 0x102030 = 0xFF5A9BE7.
        picture.eraseColor(0xFF4A7BB7 + (photosTaken++ * 0x102030));
        Intent result = new Intent();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            // The Uri's path is used as a file path, so EXTRA_OUTPUT has to be a file Uri in the
            // file system.
            try (java.io.OutputStream file = new java.io.FileOutputStream(output.getPath())) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, file);
            } catch (java.io.IOException e) {
                throw new IllegalStateException("the camera could not write " + output, e);
            }
        } else {
            // Without EXTRA_OUTPUT, only a 160 x 120 copy comes back, under "data".
            result.putExtra("data", Bitmap.createScaledBitmap(picture, 160, 120, false));
        }
        out.println("-- camera: photo taken" + (output == null ? "" : " into " + output.getPath()));
        // The camera's screen covered the app's, which comes back with the result.
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1).controller;
        // The result arrives between stop and restart, so onActivityResult runs before onResume,
        // as on a phone.
        top.pause().stop();
        shadowOf(current()).receiveResult(intent, Activity.RESULT_OK, result);
        top.restart().resume();
    }

    /** Taps the app's icon: starts the launcher activity of the manifest. */
    public Phone launch() {
        // The manifest must have a launcher activity. Without one, info is null and this throws.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setComponent(new ComponentName(app.getPackageName(), info.activityInfo.name));
        // -1: not started for a result.
        start(main, -1);
        return settle();
    }

    /** Opens the activity an intent names, as the system does for a notification or another app's intent. */
    public Phone open(Intent intent) {
        // The intent needs an explicit component, or getComponent() is null here.
        out.println("> open " + intent.getComponent().getShortClassName());
        start(intent, -1);
        return settle();
    }

    /**
     * null when no activity is open.
     */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Lets the phone run until nothing more happens: loopers, time, services, started and finished activities. */
    public Phone settle() {
        // Stops after 80 quiet rounds in a row, or after 3000 rounds in all. A quiet round sleeps
        // 10 ms and moves the looper clock on 100 ms, so 80 quiet rounds take at least 0.8 s and
        // move the clock 8 s.
        for (int quiet = 0, round = 0; quiet < 80 && round < 3000; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The non-short-circuit | runs all three every round. With ||, a round that ran a
            // service would skip starting and finishing activities.
            if (runServices() | startActivities() | finishActivities()) {
                quiet = 0;
                continue;
            }
            // A thread still in app code restarts the quiet count.
            quiet = appWorking() ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Moving the clock on lets delayed messages (timers, splash delays) fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        show();
        return this;
    }

    /** Whether a thread of the app's own is still in the middle of its work (an idle worker or looper thread is not). */
    private boolean appWorking() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            Thread thread = t.getKey();
            // The test's own thread, the threads that were already there, and the server's threads
            // are left out.
            if (thread == Thread.currentThread() || phoneThreads.contains(thread) || thread.getName().startsWith("replacement-server")) continue;
            for (StackTraceElement frame : t.getValue())
                if (APP_CODE.matcher(frame.getClassName()).matches())
                    return true;
        }
        return false;
    }

    /**
     * Runs every started service until none is left. A service whose class is not found is skipped
     * but still counts as work done.
     */
    private boolean runServices() {
        boolean ran = false;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ran = true) {
            Class<?> cls = classOf(intent);
            if (cls == null) continue;
            out.println("-- service " + cls.getSimpleName());
            if (IntentService.class.isAssignableFrom(cls)) {
                // The service is only created and started, with flags 0 and startId 1, and is
                // never destroyed.
                Robolectric.buildIntentService(cls.asSubclass(IntentService.class), intent).create().startCommand(0, 1);
            } else if (Service.class.isAssignableFrom(cls)) {
                Robolectric.buildService(cls.asSubclass(Service.class), intent).create().startCommand(0, 1);
            }
        }
        return ran;
    }

    private boolean startActivities() {
        boolean started = false;
        // A request code is taken only when the top activity's next for-result start matches this
        // intent under filterEquals, which ignores extras. Otherwise it is -1.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; started = true) {
            int requestCode = -1;
            Activity top = current();
            if (top != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(top).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(intent)) {
                    requestCode = shadowOf(top).getNextStartedActivityForResult().requestCode;
                }
            }
            if (classOf(intent) == null) {
                out.println("-- outside the app: " + intent);
                outside.add(intent);
                // Only a capture started for a result gets a photo. Other outside intents are just
                // recorded.
                if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) && requestCode >= 0) takePhoto(intent, requestCode);
                continue;
            }
            start(intent, requestCode);
        }
        return started;
    }

    /**
     * Clears the top first, so that `top` is the activity left after the clearing.
     */
    private void start(Intent intent, int requestCode) {
        clearTop(intent);
        Activity top = current();
        // The old top pauses before the new one is created. It is stopped only once the new one is
        // resumed, as on a phone.
        if (top != null) stack.get(stack.size() - 1).controller.pause();
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(classOf(intent).asSubclass(Activity.class), intent);
        // The activity is pushed and the task list updated before onCreate, so onCreate already
        // sees itself as the top.
        stack.add(new Entry(controller, intent, requestCode));
        tellTasks();
        controller.create();
        if (controller.get().isFinishing()) {
            // An activity that finishes in onCreate is destroyed at once, never started or shown.
            stack.remove(stack.size() - 1);
            tellTasks();
            controller.destroy();
            // The one below resumes only when it is not finishing and onCreate started nothing
            // else. Otherwise the next settle round handles it.
            if (top != null && !top.isFinishing() && shadowOf(app).peekNextStartedActivity() == null) stack.get(stack.size() - 1).controller.resume();
            return;
        }
        // Shown, the window gets the input focus, as a phone gives it.
        controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
        // size - 2 is the old top.
        if (top != null && !top.isFinishing()) stack.get(stack.size() - 2).controller.stop();
        show();
    }

    /** FLAG_ACTIVITY_CLEAR_TOP: an open instance of the class and the activities above it close (it starts anew). */
    private void clearTop(Intent intent) {
        // Searches from the top, so the topmost instance of the class is the one cleared. Only the
        // very top was resumed, so only it is paused and stopped. The others were stopped when
        // they were covered. With no instance open, nothing happens.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) return;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).controller.get().getClass().getName().equals(intent.getComponent().getClassName())) continue;
            for (boolean top = true; stack.size() > i; top = false) {
                Entry entry = stack.remove(stack.size() - 1);
                entry.controller.get().finish();
                if (top) entry.controller.pause().stop();
                entry.controller.destroy();
            }
            tellTasks();
            return;
        }
    }

    /**
     * Finishes and destroys every finishing activity. Walking from the top down keeps the indices
     * below i valid after a removal.
     */
    private boolean finishActivities() {
        boolean finished = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            Activity activity = entry.controller.get();
            if (!activity.isFinishing()) continue;
            finished = true;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            tellTasks();
            // A phone pauses an activity once: one that went to the back when another started is already paused.
            if (activity.isResumed()) entry.controller.pause();
            entry.controller.stop().destroy();
            if (wasTop && !stack.isEmpty()) {
                Entry back = stack.get(stack.size() - 1);
                // A result goes back only when the finished activity was the top and was started
                // for a result. It arrives before restart and resume.
                if (entry.requestCode >= 0) {
                    ShadowActivity child = shadowOf(activity);
                    shadowOf(back.controller.get()).receiveResult(entry.intent, child.getResultCode(), child.getResultIntent());
                }
                back.controller.restart().resume();
            }
        }
        return finished;
    }

    /** What the phone's task list tells the app about the top activity. */
    private void tellTasks() {
        // With an empty stack, the task list is empty.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        if (!stack.isEmpty()) {
            Activity top = current();
            task.topActivity = new ComponentName(app, top.getClass());
            task.baseActivity = new ComponentName(app, stack.get(0).controller.get().getClass());
            task.numActivities = stack.size();
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(stack.isEmpty() ? Collections.emptyList() : Collections.singletonList(task));
    }

    private Class<?> classOf(Intent intent) {
        ComponentName component = intent.getComponent();
        // An implicit intent is resolved through the manifest. If it resolves outside the app's
        // package, or not at all, the result is null and the intent counts as going outside. The
        // resolved component is written back into the intent.
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) return null;
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        try {
            return Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    // ---- what the user sees ----

    /** The windows of the top activity, back to front: its own, then the dialogs and pop-ups opened over it. */
    @SuppressWarnings("unchecked")
    private List<View> windows() {
        // WindowManagerGlobal.mViews holds the root views in the order they were added. Windows
        // added before the top activity's decor belong to covered activities and are skipped. The
        // list is copied before it is walked.
        List<View> result = new ArrayList<>();
        if (current() == null) return result;
        View decor = current().getWindow().getDecorView();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            boolean above = false;
            for (View root : new ArrayList<>((List<View>) views.get(instance))) {
                above |= root == decor;
                if (above && root.getVisibility() == View.VISIBLE) result.add(root);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A decor that is not among them, because it is not attached yet, stands in as the only
        // window.
        if (result.isEmpty()) result.add(decor);
        return result;
    }

    /** The screen as text: the activity, each window's visible texts, and toasts shown since the last look. */
    public String screen() {
        StringBuilder s = new StringBuilder();
        Activity top = current();
        s.append("== ").append(top == null ? "(no activity)" : top.getClass().getSimpleName()).append('\n');
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            if (i > 0) s.append("  -- window --\n");
            describe(windows.get(i), s);
        }
        int toasts = shadowOf(app).getShownToasts().size();
        // Only the latest toast's text is printed, however many were shown since the last look.
        if (toasts > toastsSeen) s.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        toastsSeen = toasts;
        return s.toString();
    }

    private void describe(View view, StringBuilder s) {
        // A view that is not shown is skipped together with its children. A view without a parent
        // (an unattached decor) is still walked.
        if (!view.isShown() && view.getParent() != null) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            String name = idName(view);
            String text = t.getText().toString().trim();
            if (view instanceof EditText) {
                // An empty field shows its hint in parentheses.
                s.append("  [").append(name).append("] ").append(text.isEmpty() && t.getHint() != null ? "(" + t.getHint() + ")" : text).append('\n');
            } else if (view instanceof CompoundButton) {
                s.append("  ").append(((CompoundButton) view).isChecked() ? "[x] " : "[ ] ").append(text).append(name.isEmpty() ? "" : "  #" + name).append('\n');
            } else if (!text.isEmpty()) {
                // The id name is shown only on clickable views, so a step can tap them by name.
                s.append("  ").append(text.replace('\n', ' ')).append(view.isClickable() && !name.isEmpty() ? "  #" + name : "").append('\n');
            }
        } else if (view.getContentDescription() != null && view.isClickable()) {
            s.append("  <").append(view.getContentDescription()).append(">  #").append(idName(view)).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), s);
        }
    }

    private String idName(View view) {
        // A view without an id, or with an id that is not in the resources, gives "".
        if (view.getId() == View.NO_ID) return "";
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Prints the screen when it changed since it was last printed. */
    public Phone show() {
        String now = screen();
        // A screen with a toast is always printed, so the same toast shown twice is seen twice.
        if (!now.equals(lastScreen) || now.contains("toast:")) out.print(now);
        lastScreen = now;
        return this;
    }

    // ---- what the user does ----

    /** The frontmost visible view with this id name or text. */
    public View find(String target) {
        // "ID@N": the N-th (from 1) of the shown views with that id or text, as on a screen that repeats a row.
        java.util.regex.Matcher nth = Pattern.compile("(.+)@(\\d+)").matcher(target);
        // For "ID@N", every window is counted from back to front, in tree order within each
        // window. Otherwise the front window is searched first, so a dialog's view wins over the
        // same name behind it.
        if (nth.matches()) return nth(nth.group(1), Integer.parseInt(nth.group(2)));
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), target);
            if (found != null) return found;
        }
        throw new AssertionError("no view \"" + target + "\" on the screen:\n" + screen());
    }

    private View nth(String target, int n) {
        List<View> found = new ArrayList<>();
        for (View window : windows()) collect(window, target, found);
        if (found.size() < n) throw new AssertionError("no view \"" + target + "\" number " + n + " on the screen:\n" + screen());
        return found.get(n - 1);
    }

    private void collect(View view, String target, List<View> found) {
        if (!view.isShown() && view.getParent() != null) return;
        if (target.equals(idName(view)) || view instanceof TextView && target.equals(((TextView) view).getText().toString().trim())) found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), target, found);
    }

    /**
     * Depth-first, matching the id name before the text at each view.
     */
    private View find(View view, String target) {
        if (!view.isShown() && view.getParent() != null) return null;
        if (target.equals(idName(view))) return view;
        if (view instanceof TextView && target.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), target);
                if (found != null) return found;
            }
        }
        return null;
    }

    public Phone tap(String target) {
        out.println("> tap " + target);
        View view = find(target);
        // A list row is chosen through its list, as a finger on the row would (unless the row takes its own taps).
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return settle();
            }
            if (v.isClickable()) {
                view = v;
                break;
            }
        }
        // A finger can't press a disabled view.
        if (view.isEnabled()) view.performClick();
        else out.println("-- " + target + " is disabled");
        return settle();
    }

    /** Taps the row or tile at this position of the list or grid with this id name (one that shows no text). */
    public Phone tapItem(String list, int position) {
        out.println("> tap " + list + "[" + position + "]");
        AdapterView<?> view = (AdapterView<?>) find(list);
        // getChildAt works on the rows laid out on screen. A position that is not laid out gives a
        // null row.
        view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position, view.getItemIdAtPosition(position));
        return settle();
    }

    public Phone type(String field, String text) {
        out.println("> type " + field + " = " + text);
        View view = find(field);
        // The field takes the focus before its text changes, so focus listeners run before text
        // watchers. The target must be an EditText.
        view.requestFocus();
        ((EditText) view).setText(text);
        return settle();
    }

    public Phone back() {
        out.println("> back");
        List<View> windows = windows();
        // When a dialog or pop-up is open, the front one gets the back key. Otherwise the top
        // activity does.
        if (windows.size() > 1) {
            View front = windows.get(windows.size() - 1);
            front.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            front.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else if (current() != null) {
            current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        }
        return settle();
    }

    /** Drags a finger over the front window, down (refresh) or up (more), once the lists are scrolled to that end. */
    public Phone pull(boolean up) {
        out.println("> pull " + (up ? "up" : "down"));
        List<View> windows = windows();
        View root = windows.get(windows.size() - 1);
        scrollToEnd(root, up);
        // Starts at the centre and moves a third of the height. With a height of 900 it goes from
        // 450 to 750 (down) or to 150 (up).
        float x = root.getWidth() / 2f, from = root.getHeight() / 2f, by = (up ? -1 : 1) * root.getHeight() / 3f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            // Seven events 20 ms apart: DOWN, five MOVEs of a fifth of the distance each, then UP
            // at the last MOVE's point.
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 6 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 20, action, x, from + by * Math.min(i, 5) / 5, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        return settle();
    }

    private static void scrollToEnd(View view, boolean end) {
        // "up" scrolls to the bottom first and "down" to the top. 1 << 20 = 1048576 px is past any
        // content, and the ScrollView clamps it.
        if (view instanceof android.widget.AbsListView) ((android.widget.AbsListView) view).setSelection(end ? ((android.widget.AbsListView) view).getCount() - 1 : 0);
        else if (view instanceof android.widget.ScrollView) view.scrollTo(0, end ? 1 << 20 : 0);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scrollToEnd(((ViewGroup) view).getChildAt(i), end);
    }

    /** Swipes the front pager one page on (to the next page, or back with -1), as a finger's fling would. */
    public Phone swipe(int pages) {
        out.println("> swipe " + pages);
        List<View> windows = windows();
        ViewPager pager = pagerIn(windows.get(windows.size() - 1));
        if (pager == null) throw new AssertionError("nothing to swipe on the screen:\n" + screen());
        // smoothScroll true. The pager keeps an out-of-range page within its first and last page.
        pager.setCurrentItem(pager.getCurrentItem() + pages, true);
        return settle();
    }

    private static ViewPager pagerIn(View view) {
        // The first shown pager in tree order.
        if (view instanceof ViewPager && view.isShown()) return (ViewPager) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pagerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** Lets the phone's clock run on for this long, as a user waiting would. */
    public Phone waitFor(long millis) {
        out.println("> wait " + millis + " ms");
        // Moves the looper clock on before settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return settle();
    }

    /** Scrolls the front list that holds this row until the row shows, as a finger scrolling the list would. */
    public Phone scrollTo(String row) {
        out.println("> scroll to " + row);
        List<View> windows = windows();
        AdapterView<?> list = listWith(windows.get(windows.size() - 1), row);
        if (list == null) throw new AssertionError("no list with \"" + row + "\" on the screen:\n" + screen());
        for (int i = 0; i < list.getCount(); i++)
            if (row.equals(String.valueOf(list.getItemAtPosition(i)))) list.setSelection(i);
        return settle();
    }

    private static AdapterView<?> listWith(View view, String row) {
        if (view instanceof AdapterView && view.isShown())
            for (int i = 0; i < ((AdapterView<?>) view).getCount(); i++)
                if (row.equals(String.valueOf(((AdapterView<?>) view).getItemAtPosition(i)))) return (AdapterView<?>) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = listWith(((ViewGroup) view).getChildAt(i), row);
                if (found != null) return found;
            }
        return null;
    }

    /** Types into a field the text a picture on the screen shows (one the app drew, see PictureCanvas), as the user reads it. */
    public Phone typePicture(String field, String picture) {
        // The picture must be an ImageView holding a BitmapDrawable.
        android.graphics.drawable.Drawable drawable = ((android.widget.ImageView) find(picture)).getDrawable();
        StringBuilder text = new StringBuilder();
        // The lines of the bitmap's Robolectric description that start with "text: " are joined in
        // order, with no separator.
        for (String line : shadowOf(((android.graphics.drawable.BitmapDrawable) drawable).getBitmap()).getDescription().split("\n"))
            if (line.startsWith("text: ")) text.append(line.substring(6));
        return type(field, text.toString());
    }

    /** Types into a field the SMS code the replacement last "sent" to this number, as the user reads it off the phone. */
    public Phone typeSmsCode(String field, String number) {
        // The smscodes table is keyed by phone number.
        return type(field, server().state.table("smscodes").get(number));
    }
}
