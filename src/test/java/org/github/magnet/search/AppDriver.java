package org.github.magnet.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric as a user would: the stand-in site, the launcher entries,
 * started intents, and the wait for background work.
 */
public final class AppDriver {
    /** The port the bundled data's site URLs name. */
    public static final int SITE_PORT = 8765;

    private AppDriver() {
    }

    /** Starts stubs/site/SearchSite.java unless something already answers on the port. */
    public static synchronized void ensureSite() throws Exception {
        if (siteAnswers()) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        final Process site = new ProcessBuilder(java, "stubs/site/SearchSite.java", String.valueOf(SITE_PORT))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(site::destroy));
        long end = System.currentTimeMillis() + 30000;
        while (!siteAnswers()) {
            if (!site.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("the stand-in site did not start");
            }
            Thread.sleep(100);
        }
    }

    private static boolean siteAnswers() {
        try (Socket socket = new Socket("localhost", SITE_PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The launcher activities of the manifest, in its order. */
    public static List<ResolveInfo> launchers() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return app.getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL);
    }

    /** Starts the activity the intent names, through its whole start-up. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the given one asked for last. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new IllegalStateException(from.getClass().getSimpleName() + " started nothing");
        }
        return start(intent);
    }

    /** A row of the list as its own adapter binds it, whether or not it is on screen. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** A tap on the toolbar's navigation button (back arrow or drawer toggle). */
    public static void tapNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** A pull on a SwipeRefreshLayout: what its gesture hands to the listener that is set on it. */
    public static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background work goes on; false on time-out. */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        return true;
    }

    /** Runs the main looper until the screen's text has not changed for a second. */
    public static void settle(Activity activity) throws InterruptedException {
        final String[] last = {""};
        final long[] since = {System.currentTimeMillis()};
        waitUntil(() -> {
            String now = screen(activity);
            if (!now.equals(last[0])) {
                last[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 1000;
        });
    }

    /** The texts of the visible views of the activity, in layout order, one a line. */
    public static String screen(Activity activity) {
        return screen(activity.getWindow().getDecorView());
    }

    /** The texts of the visible views under root, in layout order, one a line. */
    public static String screen(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
            if (shown != null && shown.toString().trim().length() > 0) {
                out.append(shown.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
