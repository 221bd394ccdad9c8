package com.brameria.supercommunity.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.brameria.supercommunity.ui.activity.LoginActivity;
import com.brameria.supercommunity.ui.activity.MainActivity;
import com.huawei.hms.hmsscankit.RemoteView;
import com.luck.picture.lib.entity.LocalMedia;

import stubserver.StubServer;

/**
 * The host's part of running the app under Robolectric: it starts the activities that the app
 * asks for (with their results), lets the main looper and the network settle, finds, taps and
 * types into views, prints the screen and writes its screenshot.
 */
public class AppHost {
    private static StubServer server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> forResult = new ArrayList<>();
    /**
     * Every test's instrumentation: a static of the app may keep an earlier test's application, whose
     * activity starts that test's instrumentation records.
     */
    private static final List<Instrumentation> INSTRUMENTATIONS = new ArrayList<>();

    {
        if (!INSTRUMENTATIONS.contains(InstrumentationRegistry.getInstrumentation())) {
            INSTRUMENTATIONS.add(InstrumentationRegistry.getInstrumentation());
        }
    }

    /** Intents for other apps (dialer, browser, album, ...), in the order the app sent them. */
    public final List<Intent> outside = new ArrayList<>();

    /** Starts the replacement server once and points the app at it, unless a URL was given. */
    public static synchronized StubServer server() {
        if (server == null && System.getProperty("supercommunity.api.url") == null) {
            server = StubServer.start(0);
            System.setProperty("supercommunity.api.url", server.baseUrl());
        }
        return server;
    }

    /** Logs in through the real login screen and waits until the main screen has loaded its shop page. */
    public static AppHost login(String account, String password) {
        AppHost host = new AppHost().launch(LoginActivity.class).tap("check")
                .type("account_layout/edit", account).type("password_layout/edit", password).tap("submit_button");
        host.until(() -> host.top() instanceof MainActivity && shopPageSinceLogin() && host.quiet);
        if (!(host.top() instanceof MainActivity)) {
            throw new AssertionError("login as " + account + " failed:\n" + host.screen());
        }
        return host;
    }

    private static boolean shopPageSinceLogin() {
        if (server == null) {
            return true;
        }
        String calls = server.state().get("calls").toString();
        int login = calls.lastIndexOf("app/user/login.do");
        return login >= 0 && calls.indexOf("app/shop/shopPage.do", login) >= 0;
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Turns the device: the top screen gets the turned configuration, as Android hands it on. */
    public AppHost rotate() {
        Configuration c = new Configuration(top().getResources().getConfiguration());
        c.orientation = c.orientation == Configuration.ORIENTATION_LANDSCAPE ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        int w = c.screenWidthDp;
        c.screenWidthDp = c.screenHeightDp;
        c.screenHeightDp = w;
        stack.get(stack.size() - 1).configurationChange(c);
        return settle();
    }

    /** Starts the launcher activity, as the device's home screen would. */
    public AppHost launch(Class<? extends Activity> launcher) {
        start(new Intent(app(), launcher), null);
        return settle();
    }

    private void start(Intent intent, Intent requestRecord) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
            } else if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            forResult.add(requestRecord);
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the last settle ended quiet rather than out of time. */
    private boolean quiet;

    /** Runs what the app has queued, for at most maxMs, until it has been quiet a while. */
    public AppHost settle(long maxMs) {
        long start = System.currentTimeMillis(), quietSince = start;
        while (System.currentTimeMillis() - start < maxMs && System.currentTimeMillis() - quietSince < 300) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || backgroundBusy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (routeActivities() || busy) {
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        quiet = System.currentTimeMillis() - quietSince >= 300;
        return this;
    }

    /** A network call under way (Rx io, OkHttp or OSS threads running), or a java.util.Timer task pending. */
    private static boolean backgroundBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String n = t.getName();
            Thread.State st = t.getState();
            if ((n.startsWith("RxCachedThreadScheduler") || n.startsWith("OkHttp") || n.startsWith("oss-android-api-thread")) && st == Thread.State.RUNNABLE
                    || n.startsWith("Timer-") && st == Thread.State.TIMED_WAITING) {
                return true;
            }
        }
        return false;
    }

    /** Lets the app run until the condition holds (replies and uploads may come after a quiet spell), at most about 30 s. */
    public AppHost until(BooleanSupplier done) {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            settle(500);
        }
        return this;
    }

    public AppHost settle() {
        settle(3000);
        if (lag > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lag));
            settle(3000);
        }
        return this;
    }

    /** Fake time that each settle also lets pass, for screens that act a while after a tap or typing. */
    private long lag;

    public AppHost lag(long ms) {
        lag = ms;
        return this;
    }

    /** Starts what was asked for, and closes what finished, handing results back. */
    private boolean routeActivities() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                ShadowActivity sa = shadowOf(a);
                Intent request = forResult.remove(i);
                ActivityController<? extends Activity> c = stack.remove(i);
                if (!a.isDestroyed()) {
                    c.pause().stop().destroy();
                }
                // a caller that is finishing too (log out, switch account) is not resumed
                if (i > 0 && i == stack.size() && !stack.get(i - 1).get().isFinishing()) {
                    Activity caller = stack.get(i - 1).get();
                    if (request != null) {
                        shadowOf(caller).receiveResult(request, sa.getResultCode(), sa.getResultIntent());
                    }
                    stack.get(i - 1).restart().resume();
                }
                changed = true;
            }
        }
        // Robolectric keeps every start twice: as an intent, and with its request code
        Intent next = shadowOf(app()).getNextStartedActivity();
        for (int i = 0; next == null && i < INSTRUMENTATIONS.size(); i++) {
            next = startedOn(INSTRUMENTATIONS.get(i));
        }
        ShadowActivity.IntentForResult ifr = top() == null ? null : shadowOf(top()).getNextStartedActivityForResult();
        if (next != null && next.getComponent() != null) {
            start(next, ifr != null && ifr.intent == next && ifr.requestCode >= 0 ? next : null);
            changed = true;
        } else if (next != null && !android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            // (the system's permission dialog is not another app's screen: see pendingPermissions)
            outside.add(next);
            if (ifr != null && ifr.intent == next && ifr.requestCode >= 0) {
                // another app's screen (album, camera) opens over the requester until it answers
                asked.put(next, stack.get(stack.size() - 1).pause().stop());
            }
        }
        return changed;
    }

    /** The next activity start that this instrumentation recorded (Robolectric keeps the reader to itself). */
    private static Method nextStarted;

    private static Intent startedOn(Instrumentation instrumentation) {
        try {
            if (nextStarted == null) {
                nextStarted = ShadowInstrumentation.class.getDeclaredMethod("getNextStartedActivity");
                nextStarted.setAccessible(true);
            }
            return (Intent) nextStarted.invoke(shadowOf(instrumentation));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The outside starts for a result that have not answered yet, with their requesters. */
    private final java.util.LinkedHashMap<Intent, ActivityController<? extends Activity>> asked = new java.util.LinkedHashMap<>();

    /** The newest outside start for a result that waits for its answer, or null. */
    private Intent open() {
        asked.values().removeIf(c -> c.get().isFinishing() || c.get().isDestroyed());
        Intent last = null;
        for (Intent i : asked.keySet()) {
            last = i;
        }
        return last;
    }

    /** Closes the open outside screen with this result, handed to its requester under its request code. */
    private AppHost answer(int resultCode, Intent data) {
        Intent request = open();
        ActivityController<? extends Activity> requester = asked.remove(request);
        shadowOf(requester.get()).receiveResult(request, resultCode, data);
        requester.restart().resume();
        return settle();
    }

    public AppHost back() {
        if (open() != null) {
            return answer(Activity.RESULT_CANCELED, null);
        }
        // the back key goes to the topmost window that takes keys: a dialog or focusable popup closes, else the screen goes back
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View w = roots.get(i);
            if ((((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                w.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                w.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                break;
            }
        }
        return settle();
    }

    /** The root views on screen, bottom first: activity windows, then dialogs and popups. */
    @SuppressWarnings("unchecked")
    public List<View> roots() {
        try {
            Field f = WindowManagerGlobal.class.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> all = new ArrayList<>((List<View>) f.get(WindowManagerGlobal.getInstance()));
            List<View> shown = new ArrayList<>();
            Activity top = top();
            View topDecor = top == null ? null : top.getWindow().getDecorView();
            for (View v : all) {
                boolean activityWindow = v.getLayoutParams() instanceof WindowManager.LayoutParams
                        && ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
                android.content.Context c = v.getContext();
                while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
                    c = ((android.content.ContextWrapper) c).getBaseContext();
                }
                // other activities' windows, their dialogs and popups included, are behind the top one; its own dialogs and popups lie over it
                if (v.isShown() && (activityWindow ? v == topDecor : !(c instanceof Activity) || c == top)) {
                    shown.add(v == topDecor ? 0 : shown.size(), v);
                }
            }
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Finds a shown view by id name or by its text (or hint), top window first; "a/b" finds b inside a. */
    public View find(String key) {
        int slash = key.indexOf('/');
        if (slash > 0) {
            View parent = find(key.substring(0, slash));
            return parent == null ? null : find(parent, key.substring(slash + 1));
        }
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), key);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * The view by id name or text (or hint) inside v, v itself included: the first in screen order
     * (views on screen top to bottom and left to right, then those out of sight), or the Nth if the
     * key ends in "#N".
     */
    public View find(View v, String key) {
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(key);
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        List<View> found = new ArrayList<>();
        collect(v, nth.matches() ? nth.group(1) : key, found);
        List<int[]> order = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) {
            Rect r = new Rect();
            boolean shown = found.get(i).getGlobalVisibleRect(r);
            order.add(shown ? new int[]{0, r.top, r.left, i} : new int[]{1, 0, 0, i});
        }
        order.sort(java.util.Comparator.<int[]>comparingInt(a -> a[0]).thenComparingInt(a -> a[1]).thenComparingInt(a -> a[2]).thenComparingInt(a -> a[3]));
        return n >= 1 && n <= order.size() ? found.get(order.get(n - 1)[3]) : null;
    }

    /** Every shown view by id name or text (or hint) inside v, v itself included, in tree order. */
    private static void collect(View v, String key, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (key.equals(idName(v))) {
            found.add(v);
        } else if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (key.equals(t.getText().toString().trim()) || (t.getText().length() == 0 && t.getHint() != null && key.equals(t.getHint().toString()))) {
                found.add(v);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), key, found);
            }
        }
    }

    /** The shown view by this key, waiting for it a while (replies may come late); fails if it never shows. */
    public View need(String key) {
        View v = until(() -> find(key) != null).find(key);
        if (v == null) {
            throw new AssertionError("no view \"" + key + "\" on screen:\n" + screen());
        }
        return v;
    }

    /** Touches the view's centre, or a link or a line of a shown text, as a finger does. */
    public AppHost tap(String key) {
        View v = find(key);
        if (v == null && tapText(key)) {
            return settle();
        }
        if (v == null) {
            v = need(key);
        }
        if (!touch(v, v.getWidth() / 2f, v.getHeight() / 2f, 0)) {
            // out of a finger's reach (another page of a pager): clicked as before
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            v.performClick();
        }
        return settle();
    }

    public AppHost type(String key, String text) {
        return type(need(key), text);
    }

    public AppHost type(View v, String text) {
        v.requestFocus();
        ((EditText) v).setText(text);
        return settle();
    }

    public String text(String key) {
        return ((TextView) need(key)).getText().toString();
    }

    /** Waits until the screen of this class is on top, and checks it. */
    public AppHost on(Class<?> screen) {
        until(() -> top() != null && top().getClass() == screen);
        org.junit.Assert.assertEquals(screen(), screen, top() == null ? null : top().getClass());
        return this;
    }

    /** Waits until the view by this key shows the text, and checks it. */
    public AppHost shows(String key, String text) {
        until(() -> find(key) instanceof TextView && text.equals(((TextView) find(key)).getText().toString()));
        org.junit.Assert.assertEquals(screen(), text, text(key));
        return this;
    }

    /** The view by this id name in the row (or panel) that shows the text. */
    public View in(String text, String id) {
        View v = need(text);
        int rid = v.getResources().getIdentifier(id, "id", v.getContext().getPackageName());
        while (v.findViewById(rid) == null && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v.findViewById(rid);
    }

    public AppHost tapIn(String text, String id) {
        in(text, id).performClick();
        return settle();
    }

    /** Waits until the latest toast says the text, and checks it. */
    public AppHost toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        org.junit.Assert.assertEquals(text, ShadowToast.getTextOfLatestToast());
        return this;
    }

    public static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() <= 0) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The view tree of every window on screen, with ids and texts. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity top = top();
        sb.append("== ").append(top == null ? "(no activity)" : top.getClass().getName()).append('\n');
        for (View root : roots()) {
            sb.append("-- window ").append(root.getClass().getSimpleName()).append('\n');
            dump(root, "", sb);
        }
        return sb.toString();
    }

    private void dump(View v, String indent, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        sb.append(indent).append(v.getClass().getSimpleName());
        if (id != null) {
            sb.append(" #").append(id);
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            sb.append(" \"").append(t.getText()).append('"');
            if (t.getText().length() == 0 && t.getHint() != null) {
                sb.append(" hint=\"").append(t.getHint()).append('"');
            }
        }
        if (v instanceof android.webkit.WebView) {
            // Robolectric draws no web page: the dump tells which one the view was given
            sb.append(" url=\"").append(shadowOf((android.webkit.WebView) v).getLastLoadedUrl()).append('"');
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ", sb);
            }
        }
    }

    /** A small plain picture in one visible colour. */
    private static Bitmap picture() {
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF4F86C6);
        return b;
    }

    /** A picked file under this name: a small plain picture; a video also gets its size in the media metadata, as a phone's file has. */
    private File file(String name, String mime) throws java.io.IOException {
        File f = new File(app().getCacheDir(), name);
        try (FileOutputStream os = new FileOutputStream(f)) {
            picture().compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        if (mime.startsWith("video/")) {
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(f.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "60");
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(f.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "40");
        }
        return f;
    }

    /** Hands files (small pictures under these names) back from the open picture selector, as it returns its selection. */
    public AppHost handBack(String mime, String... names) throws java.io.IOException {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String n : names) {
            File f = file(n, mime);
            LocalMedia m = LocalMedia.generateLocalMedia(f.getPath(), mime);
            m.setRealPath(f.getPath());
            picked.add(m);
        }
        until(() -> top() != null && top().getClass().getName().startsWith("com.luck.picture.lib"));
        Activity selector = top();
        org.junit.Assert.assertTrue(selector.getClass().getName(), selector.getClass().getName().startsWith("com.luck.picture.lib"));
        selector.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        selector.finish();
        return settle();
    }

    /**
     * Picks files in the open picture selector: small plain pictures, or a video by the first name's
     * extension. An open system picker gets the first file's Uri back, and an open camera its picture
     * where the app asked for it (EXTRA_OUTPUT), else only a small bitmap.
     */
    public AppHost pick(String... names) throws java.io.IOException {
        String mime = java.net.URLConnection.guessContentTypeFromName(names[0]);
        mime = mime == null ? "image/png" : mime;
        Intent request = open();
        if (request == null) {
            return handBack(mime, names);
        }
        android.net.Uri uri = request.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        if (!android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            return answer(Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file(names[0], mime))));
        }
        if (uri == null) {
            // a camera asked for no file hands back a small bitmap only, with no Uri
            return answer(Activity.RESULT_OK, new Intent().putExtra("data", picture()));
        }
        try (java.io.OutputStream os = app().getContentResolver().openOutputStream(uri)) {
            picture().compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return answer(Activity.RESULT_OK, new Intent());
    }

    /** Shows the code TEXT to the camera of the scan screen: its scan view hands it back as the scanned code. */
    public AppHost scan(String text) {
        for (View root : roots()) {
            RemoteView camera = scanView(root);
            if (camera != null) {
                camera.show(text);
                return settle();
            }
        }
        throw new AssertionError("no scan view on screen:\n" + screen());
    }

    private static RemoteView scanView(View v) {
        if (v instanceof RemoteView) {
            return (RemoteView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RemoteView r = scanView(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** Drags a finger on the view's centre by dy pixels (negative up), slowly enough that nothing flings. */
    public AppHost swipe(String key, float dy) {
        View v = need(key);
        if (!touch(v, v.getWidth() / 2f, v.getHeight() / 2f, dy)) {
            throw new AssertionError("\"" + key + "\" is out of sight");
        }
        // the display's frames, which run what scrolls on after the finger (here nothing draws by itself)
        View root = v.getRootView();
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            settle(100);
            root.draw(frame);
        }
        return settle();
    }

    /** A finger down at (x, y) on the view (scrolled into sight first, as a user does), moved by dy, then up after a still moment; false if out of sight. */
    private static boolean touch(View v, float x, float y, float dy) {
        v.requestRectangleOnScreen(new Rect((int) x, (int) y, (int) x + 1, (int) y + 1), true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        x += at[0];
        y += at[1];
        Rect shown = new Rect();
        if (!v.getGlobalVisibleRect(shown) || !shown.contains((int) x, (int) y)) {
            return false;
        }
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; dy != 0 && i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        long up = dy == 0 ? t + 50 : t + 600;
        if (dy != 0) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, up, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, up, MotionEvent.ACTION_UP, x, y + dy, 0));
        return true;
    }

    /** Touches a link's text or a line of a multi-line text, top window first; false if none shows the key. */
    private boolean tapText(String key) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView t = textWith(roots.get(i), key);
            if (t != null) {
                int[] r = range(t, key);
                Layout l = t.getLayout();
                int line = l.getLineForOffset(r[0]);
                float end = l.getLineForOffset(r[1]) == line ? l.getPrimaryHorizontal(r[1]) : l.getLineRight(line);
                touch(t, t.getTotalPaddingLeft() - t.getScrollX() + (l.getPrimaryHorizontal(r[0]) + end) / 2,
                        t.getTotalPaddingTop() - t.getScrollY() + (l.getLineTop(line) + l.getLineBottom(line)) / 2f, 0);
                return true;
            }
        }
        return false;
    }

    private static TextView textWith(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getLayout() != null && range((TextView) v, key) != null) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = textWith(((ViewGroup) v).getChildAt(i), key);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Where key stands in the text as a link's text or as a whole line: {start, end}, or null. */
    private static int[] range(TextView t, String key) {
        CharSequence s = t.getText();
        if (s instanceof Spanned) {
            Spanned sp = (Spanned) s;
            for (ClickableSpan c : sp.getSpans(0, s.length(), ClickableSpan.class)) {
                if (key.equals(s.subSequence(sp.getSpanStart(c), sp.getSpanEnd(c)).toString().trim())) {
                    return new int[]{sp.getSpanStart(c), sp.getSpanEnd(c)};
                }
            }
        }
        int start = 0;
        for (String line : s.toString().split("\n", -1)) {
            if (key.equals(line.trim())) {
                return new int[]{start, start + line.length()};
            }
            start += line.length() + 1;
        }
        return null;
    }

    private int toastsSeen;
    private final java.util.Set<ShadowActivity.PermissionsRequest> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** The runtime permission request that waits for the system's dialog, or null. */
    private ShadowActivity.PermissionsRequest pendingPermissions() {
        ShadowActivity.PermissionsRequest r = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
        return r == null || answered.contains(r) ? null : r;
    }

    /** Answers the pending permission request as the system's dialog does (the requester pauses meanwhile); allow grants it. */
    public AppHost answerPermissions(boolean allow) {
        ShadowActivity.PermissionsRequest r = pendingPermissions();
        if (r == null) {
            throw new AssertionError("no permission request pending");
        }
        answered.add(r);
        if (allow) {
            shadowOf(app()).grantPermissions(r.requestedPermissions);
        }
        int[] results = new int[r.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = app().checkSelfPermission(r.requestedPermissions[i]);
        }
        ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
        c.pause();
        // through the activity's own dispatch, as the system hands it back, which also ends its "one request at a time"
        shadowOf(c.get()).internalCallDispatchActivityResult("@android:requestPermissions:", r.requestCode, Activity.RESULT_OK, new Intent()
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, r.requestedPermissions).putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        c.resume();
        return settle();
    }

    /** What the screen dump adds below the windows: the toasts and other apps' starts since the last call, and a pending permission request. */
    public String news() {
        StringBuilder sb = new StringBuilder();
        List<Toast> shown = shadowOf(app()).getShownToasts();
        try {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            for (; toastsSeen < shown.size(); toastsSeen++) {
                sb.append("-- toast \"").append(text.get(Shadow.extract(shown.get(toastsSeen)))).append("\"\n");
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        int seenBefore = outsideSeen;
        for (; outsideSeen < outside.size(); outsideSeen++) {
            started(outside.get(outsideSeen), sb);
        }
        Intent open = open();
        if (open != null && outside.indexOf(open) < seenBefore) {
            started(open, sb);
        }
        ShadowActivity.PermissionsRequest r = pendingPermissions();
        if (r != null) {
            sb.append("-- permission request ").append(String.join(", ", r.requestedPermissions)).append(" (allow | deny)\n");
        }
        return sb.toString();
    }

    private int outsideSeen;

    /** A start of another app for the dump: its action and data (or type); an open one waits for pick or back. */
    private void started(Intent i, StringBuilder sb) {
        sb.append("-- started ").append(i.getAction());
        if (i.getData() != null) {
            sb.append(' ').append(i.getData());
        }
        if (i.getType() != null) {
            sb.append(' ').append(i.getType());
        }
        sb.append(asked.containsKey(i) ? " (pick NAME | back)\n" : "\n");
    }

    /** Draws every window on screen into one picture, each where its gravity and offset put it (over a dimmed screen if it dims what is behind). */
    public File screenshot(File out) throws java.io.IOException {
        List<View> roots = roots();
        int w = 1, h = 1;
        for (View r : roots) {
            w = Math.max(w, r.getWidth());
            h = Math.max(h, r.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View r : roots) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) r.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            android.view.Gravity.apply(lp.gravity, r.getWidth(), r.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            r.draw(canvas);
            canvas.restore();
        }
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
