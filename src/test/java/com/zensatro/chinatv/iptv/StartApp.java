package com.zensatro.chinatv.iptv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the real app in Robolectric as a user runs it on a phone. The application
 * comes from the manifest, the launcher activity opens, then one step a line (from the file named by
 * the first argument, or stdin):
 * <pre>
 *   tap ID [N]      tap the view with that id name (in a list: its Nth item, from 0; a button
 *                   repeated in a list's rows: its Nth copy)
 *   tap "TEXT"      tap the visible view showing that text
 *   type ID TEXT    type TEXT into a text field (\n in TEXT starts a new line)
 *   ime ID          press the keyboard's action key (search, done...) in a text field
 *   touch ID        touch the view with that id (a finger down and up in place)
 *   drag ID DX DY   put a finger on the view's middle and drag it DX, DY pixels (down, moves, up)
 *   back            press back (to the dialog on top when one shows)
 *   scroll ID [N]   drag the list with that id (up or down) until its Nth item (from 0) is at the top (a
 *                   scroll view jumps, undragged: the Nth child of its content; a view inside one: that view)
 *   allow           tap allow on the permission prompt the app showed
 *   scan TEXT       hold a QR code of TEXT before the open scan screen's camera
 *   wait [MS]       let the main looper and background work settle as the clock moves MS on (default 1500)
 *   print           print the texts visible on screen (and a toast shown since the last print)
 *   shot NAME       save a PNG of the screen to target/screenshots/NAME.png
 * </pre>
 * As a phone does, the display turns to the orientation the top screen asks for (upright unless
 * it asks for landscape), and a screen started with CLEAR_TOP (or single-task) that is already in
 * the stack comes forward. Lines starting with # are comments. Not a test: Surefire runs *Test classes only.
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        // The session runs in Robolectric's own class loader, where this class's statics are not
        // the ones set here: the script's path goes over as a system property.
        System.setProperty("start.steps", args.length > 0 && !args[0].isEmpty() ? args[0] : "-");
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @LooperMode(LooperMode.Mode.PAUSED)
    public static class Session {
        static BufferedReader steps;
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        private Bitmap frameBuffer;
        private android.widget.Toast shownToast;
        private org.robolectric.shadows.ShadowActivity.PermissionsRequest answered;

        @Test
        public void run() throws Exception {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            System.out.println("> app " + RuntimeEnvironment.getApplication().getClass().getName());
            // The clock moves only as the steps wait: a frame the app asks for does not move it on.
            org.robolectric.shadows.ShadowChoreographer.setPaused(true);
            bindDeclaredServices();
            try {
                open(launch);
            } catch (ClassNotFoundException e) {
                System.out.println("> the launcher " + launch.getComponent().getClassName() + " is not in the build yet (build-tools/out-of-build.txt)");
                return;
            }
            settle(1500);
            String path = System.getProperty("start.steps", "-");
            steps = path.equals("-") ? new BufferedReader(new InputStreamReader(System.in)) : new BufferedReader(new FileReader(path));
            String line;
            while ((line = steps.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                try {
                    step(line);
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
                follow();
                if (stack.isEmpty()) {
                    System.out.println("> the app has closed");
                    break;
                }
            }
        }

        /**
         * As the phone does, a bindService to a service the manifest declares reaches that service:
         * each is created and its binder handed to the connections that bind it.
         */
        @SuppressWarnings("unchecked")
        static void bindDeclaredServices() throws Exception {
            android.app.Application app = RuntimeEnvironment.getApplication();
            android.content.pm.PackageInfo info = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_SERVICES);
            if (info.services == null) return;
            for (android.content.pm.ServiceInfo s : info.services) {
                Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(s.name);
                Intent intent = new Intent(app, cls);
                android.app.Service service = Robolectric.buildService(cls, intent).create().get();
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                        new android.content.ComponentName(app, cls), service.onBind(intent));
            }
        }

        private void step(String line) throws Exception {
            String[] w = line.split("\\s+", 3);
            switch (w[0]) {
                case "tap":
                    View v = line.indexOf('"') > 0
                            ? findText(line.substring(line.indexOf('"') + 1, line.lastIndexOf('"')))
                            : findId(w[1]);
                    if (w.length > 2 && line.indexOf('"') < 0) v = item(v, Integer.parseInt(w[2].trim()));
                    click(v);
                    settle(300);
                    break;
                case "type":
                    EditText e = (EditText) findId(w[1]);
                    e.requestFocus();
                    e.setText(w.length > 2 ? w[2].replace("\\n", "\n") : "");
                    settle(100);
                    break;
                case "ime":
                    TextView t = (TextView) findId(w[1]);
                    int action = t.getImeOptions() & EditorInfo.IME_MASK_ACTION;
                    t.onEditorAction(action == 0 ? EditorInfo.IME_ACTION_DONE : action);
                    settle(300);
                    break;
                case "touch":
                    finger(findId(w[1]), 0, 0, 0);
                    settle(300);
                    break;
                case "drag":
                    String[] by = w[2].trim().split("\\s+");
                    finger(findId(w[1]), Float.parseFloat(by[0]), Float.parseFloat(by[1]), 10);
                    settle(300);
                    break;
                case "back":
                    // The back key, to the dialog on top (its key listener first) or else the screen.
                    android.view.Window.Callback to = topDialog() != null ? topDialog() : top();
                    to.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    to.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    settle(300);
                    break;
                case "allow":
                    org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
                    if (asked == null || asked == answered) {
                        System.out.println("> no permission prompt shows");
                        break;
                    }
                    answered = asked;
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                    // Every result PERMISSION_GRANTED (0).
                    top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                    settle(300);
                    break;
                case "scan":
                    ScanCamera.show(top(), line.substring(4).trim());
                    settle(800);
                    break;
                case "scroll":
                    scroll(findId(w[1]), w.length > 2 ? Integer.parseInt(w[2].trim()) : 0);
                    settle(300);
                    break;
                case "wait":
                    settle(w.length > 1 ? Long.parseLong(w[1]) : 1500);
                    break;
                case "print":
                    List<String> texts = new ArrayList<>();
                    for (View root : roots()) texts(root, texts);
                    System.out.println("screen " + top().getClass().getSimpleName() + ": " + String.join(" | ", texts));
                    android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
                    if (toast != null && toast != shownToast) {
                        shownToast = toast;
                        System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                    }
                    break;
                case "shot":
                    shot(w[1]);
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + w[0]);
            }
        }

        private void open(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityInfo info = new ActivityInfo();
            try {
                info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
            }
            // A new task (a restart of the app's screens) closes every screen of the old one.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && !stack.isEmpty()) {
                stack.pop().pause().stop().destroy();
                while (!stack.isEmpty()) stack.pop().destroy();
            }
            // Cleared to (or single-task) and already in the stack: the screens above it close and
            // it takes the intent (a standard one without SINGLE_TOP is made anew), on top again as on a finish.
            boolean shown = true;
            ActivityController<? extends Activity> old = null;
            for (ActivityController<? extends Activity> a : stack) {
                if (old == null && a.get().getClass() == cls) old = a;
            }
            if (old != null && ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK)) {
                boolean wasTop = stack.peek() == old;
                if (!wasTop) {
                    stack.pop().pause().stop().destroy();
                    while (stack.peek() != old) stack.pop().destroy();
                }
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
                    if (wasTop) old.pause().newIntent(intent).resume(); else old.newIntent(intent).restart().resume().configurationChange();
                    System.out.println("> brought forward " + cls.getSimpleName());
                    return;
                }
                stack.pop();
                (wasTop ? old.pause().stop() : old).destroy();
                shown = false;
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            if (shown && !stack.isEmpty()) stack.peek().pause().stop();
            stack.push(c);
            c.setup();
            System.out.println("> opened " + cls.getSimpleName());
        }

        /** Opens what the app started and closes what it finished. */
        private void follow() throws Exception {
            for (int i = 0; i < 20; i++) {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    open(next);
                    settle(500);
                    continue;
                }
                if (next != null && android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    System.out.println("> asks for " + String.join(", ", next.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
                    continue;
                }
                if (next != null) {
                    // Handed to another app (a share sheet, a browser): shown, not opened.
                    Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
                    Intent shown = inner != null ? inner : next;
                    System.out.println("> handed to the phone: " + next.getAction() + " " + shown.getType() + " "
                            + (shown.getData() != null ? shown.getData() : shown.getStringExtra(Intent.EXTRA_TEXT)));
                    continue;
                }
                if (!stack.isEmpty() && top().isFinishing()) {
                    ActivityController<? extends Activity> done = stack.pop().pause();
                    System.out.println("> closed, now " + (stack.isEmpty() ? "nothing" : top().getClass().getSimpleName()));
                    // On top again at the display as it now is (its window kept the size of a turn made
                    // while it was covered); the turn below gives it what it asks for. restart() starts it.
                    if (!stack.isEmpty()) stack.peek().restart().resume().configurationChange();
                    // As on a phone, the finished screen is stopped and destroyed only once the one below
                    // shows: what is due runs first, the last 20 ms a frame, so no message the finished
                    // screen queued behind a layout pass is left to run after it is gone.
                    settle(280);
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                    done.stop().destroy();
                    continue;
                }
                if (!stack.isEmpty() && turn(stack.peek())) {
                    settle(300);
                    continue;
                }
                return;
            }
        }

        /** Turns the display as the phone does to the orientation the screen asks for (upright unless landscape). */
        private boolean turn(ActivityController<? extends Activity> c) {
            int asked = c.get().getRequestedOrientation();
            boolean land = ActivityInfo.isFixedOrientationLandscape(asked);
            int want = land ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
            if (RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation == want
                    && c.get().getResources().getConfiguration().orientation == want) return false;
            RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
            Activity before = c.get();
            c.configurationChange();
            if (c.get() != before) {
                // Made anew (it does not handle the change itself): shown, and keeping what it asked for.
                c.visible();
                c.get().setRequestedOrientation(asked);
            }
            Configuration now = c.get().getResources().getConfiguration();
            System.out.println("> turned to " + (land ? "landscape " : "portrait ") + now.screenWidthDp + "x" + now.screenHeightDp + " dp");
            return true;
        }

        private Activity top() {
            return stack.peek().get();
        }

        private Dialog topDialog() {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing()) return shown.get(i);
            }
            return null;
        }

        /** Topmost window first. */
        private List<View> roots() {
            List<View> roots = new ArrayList<>();
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && shown.get(i).getWindow() != null) roots.add(shown.get(i).getWindow().getDecorView());
            }
            roots.add(top().getWindow().getDecorView());
            return roots;
        }

        private View findId(String name) {
            int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
            for (boolean strict : new boolean[] {true, false}) {
                for (View root : roots()) {
                    View v = visible(root, id, strict);
                    if (v != null) return v;
                }
            }
            throw new IllegalStateException("no visible view with id " + name);
        }

        /** Shown and at least partly inside the window (not a pager's page beside the current one). */
        private static boolean onScreen(View v) {
            return v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect());
        }

        /** strict: on screen; else shown anywhere (a tab scrolled out of its strip, as a finger would bring it in). */
        private View visible(View v, int id, boolean strict) {
            if (strict ? !onScreen(v) : !v.isShown()) return null;
            if (v.getId() == id) return v;
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = g.getChildCount() - 1; i >= 0; i--) {
                    View f = visible(g.getChildAt(i), id, strict);
                    if (f != null) return f;
                }
            }
            return null;
        }

        private View findText(String text) {
            for (boolean strict : new boolean[] {true, false}) {
                for (View root : roots()) {
                    View v = withText(root, text, strict);
                    if (v != null) return v;
                }
            }
            throw new IllegalStateException("no visible view showing \"" + text + "\"");
        }

        private View withText(View v, String text, boolean strict) {
            if (strict ? !onScreen(v) : !v.isShown()) return null;
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View f = withText(g.getChildAt(i), text, strict);
                    if (f != null) return f;
                }
            }
            return null;
        }

        private View item(View list, int n) {
            if (list instanceof RecyclerView) {
                RecyclerView.ViewHolder h = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
                if (h == null) throw new IllegalStateException("item " + n + " is not on screen");
                return h.itemView;
            }
            if (list instanceof AdapterView) {
                AdapterView<?> a = (AdapterView<?>) list;
                View child = a.getChildAt(n - a.getFirstVisiblePosition());
                a.performItemClick(child, n, a.getItemIdAtPosition(n));
                return null;
            }
            if (!(list instanceof ViewGroup)) {
                // A button repeated in each row of a list: its Nth visible copy, top to bottom.
                List<View> all = new ArrayList<>();
                for (View root : roots()) withId(root, list.getId(), all);
                return all.get(n);
            }
            return ((ViewGroup) list).getChildAt(n);
        }

        private void withId(View v, int id, List<View> out) {
            if (!v.isShown()) return;
            if (v.getId() == id) out.add(v);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) withId(g.getChildAt(i), id, out);
            }
        }

        /** Drags a list up or down (as a finger does, step by step) until its Nth item reaches the top. */
        private void scroll(View list, int n) {
            if (!(list instanceof RecyclerView)) {
                // A scroll view's content's Nth child, or a view inside a scroll view, to its top.
                View v = list instanceof ScrollView || list instanceof NestedScrollView ? ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(n) : list;
                View sv = v;
                while (sv != null && !(sv instanceof ScrollView || sv instanceof NestedScrollView)) sv = sv.getParent() instanceof View ? (View) sv.getParent() : null;
                if (sv == null) throw new IllegalStateException("not a list");
                int[] at = new int[2], top = new int[2];
                v.getLocationInWindow(at);
                sv.getLocationInWindow(top);
                sv.scrollBy(0, at[1] - top[1] - sv.getPaddingTop());
                return;
            }
            RecyclerView rv = (RecyclerView) list;
            for (int i = 0; i < 100; i++) {
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
                if (h != null && h.itemView.getTop() == rv.getPaddingTop()) return;
                int before = rv.computeVerticalScrollOffset();
                // Not laid out: half a list towards it, back when it lies above the first row shown.
                boolean above = h == null && rv.getChildCount() > 0 && n < rv.getChildAdapterPosition(rv.getChildAt(0));
                rv.scrollBy(0, h != null ? h.itemView.getTop() - rv.getPaddingTop() : above ? -rv.getHeight() / 2 : rv.getHeight() / 2);
                shadowOf(Looper.getMainLooper()).idle();
                if (rv.computeVerticalScrollOffset() == before) return;
            }
        }

        /** A finger down on the view's middle, moved by (dx, dy) in n moves, then up: through its window, as on a phone. */
        static void finger(View v, float dx, float dy, int n) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= n; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
                v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / n, y + dy * i / n, 0));
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        }

        private void click(View v) {
            if (v == null) return;
            View c = v;
            while (c != null && !c.isClickable()) {
                if (c.getParent() instanceof AdapterView) {
                    // A row of a list: the list's item click, as a finger gives.
                    AdapterView<?> a = (AdapterView<?>) c.getParent();
                    int n = a.getPositionForView(c);
                    a.performItemClick(c, n, a.getItemIdAtPosition(n));
                    return;
                }
                c = c.getParent() instanceof View ? (View) c.getParent() : null;
            }
            (c != null ? c : v).performClick();
        }

        private void texts(View v, List<String> out) {
            if (!onScreen(v)) return;
            if (v instanceof TextView) {
                CharSequence s = ((TextView) v).getText();
                if (s.length() == 0 && v instanceof EditText) s = ((EditText) v).getHint();
                if (s != null && s.toString().trim().length() > 0) out.add(s.toString().trim());
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
            }
        }

        /** Runs the main looper while background threads (network, database) finish their work. */
        private void settle(long ms) throws InterruptedException {
            long start = System.currentTimeMillis(), moved = 0;
            do {
                Thread.sleep(20);
                // The paused main looper's clock moves as the time waited goes by, a frame at a time, so delayed posts run.
                for (; moved < Math.min(System.currentTimeMillis() - start, ms); moved += 20) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                }
                frame();
            } while (moved < ms);
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** Draws the screen as a phone does each frame, so what moves on as it is drawn (a poster fading in) does. */
        private void frame() {
            if (stack.isEmpty()) return;
            for (View root : roots()) {
                if (root.getWidth() > 0 && root.getHeight() > 0) {
                    // One frame buffer, made anew only when a window outgrows it (a turn of the display).
                    if (frameBuffer == null || frameBuffer.getWidth() < root.getWidth() || frameBuffer.getHeight() < root.getHeight()) {
                        int w = Math.max(root.getWidth(), frameBuffer == null ? 0 : frameBuffer.getWidth());
                        int h = Math.max(root.getHeight(), frameBuffer == null ? 0 : frameBuffer.getHeight());
                        frameBuffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    }
                    root.draw(new Canvas(frameBuffer));
                }
            }
        }

        private void shot(String name) throws Exception {
            View decor = top().getWindow().getDecorView();
            int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            List<View> roots = roots();
            for (int i = roots.size() - 2; i >= 0; i--) {
                View d = roots.get(i);
                canvas.save();
                canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
                d.draw(canvas);
                canvas.restore();
            }
            File file = new File("target/screenshots/" + name + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("> saved " + file);
        }
    }
}
