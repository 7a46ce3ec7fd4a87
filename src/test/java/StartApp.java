/*
 * Drives LoginActivity under Robolectric, with system properties choosing the steps: log in, open
 * an activity, fill fields and tap a view. The steps run in that fixed order, each on the screen
 * the previous one left in front. after() runs the looper, follows started activities and reports
 * the new screen or the newest dialog. show() prints the view tree and saves a PNG, and find()
 * locates a view by id name or text.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.quarotro.R;
import com.quarotro.activity.LoginActivity;
import support.ServerSupport;

/**
 * The start: runs the launcher under Robolectric against the replacement server and prints what
 * the screen holds (PNGs go to target/screenshots). With -Duser=... -Dpassword=... it fills them
 * in, presses login and prints the screen or dialog that follows; -Dtap=... then presses the view
 * with that id or text on the screen in front (a grid tile by its name) and prints what follows.
 * -Dopen=... starts that activity (by class name) from the screen in front with a plain intent, as
 * the system would, with -Dextra.key=value as string extras; -Dset.id=text fills that field first.
 *   mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Duser=9876543210 -Dpassword=shop@123
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ServerSupport {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        show(screen);
        Dialog before;
        // Login runs only with -Duser; a missing -Dpassword becomes empty, which LoginActivity
        // rejects without sending.
        if (System.getProperty("user") != null) {
            ((EditText) screen.findViewById(R.id.input_userid)).setText(System.getProperty("user"));
            ((EditText) screen.findViewById(R.id.input_password)).setText(System.getProperty("password", ""));
            // The newest dialog before the click is remembered so after() can tell a dialog raised
            // by this step from an older one.
            before = ShadowDialog.getLatestDialog();
            screen.findViewById(R.id.btn_login).performClick();
            screen = after(screen, before);
        }
        String open = System.getProperty("open");
        if (open != null) {
            Intent intent = new Intent();
            for (ActivityInfo activity : screen.getPackageManager().getPackageInfo(screen.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                // A declared activity matches by full name or by a dot-separated suffix; if
                // several match, the last one wins.
                if (activity.name.equals(open) || activity.name.endsWith("." + open)) {
                    intent.setClassName(screen, activity.name);
                }
            }
            for (String key : System.getProperties().stringPropertyNames()) {
                // Each -Dextra.key=value becomes a string extra named key, so -Dextra.type=DTH
                // gives extra "type" with value "DTH".
                if (key.startsWith("extra.")) {
                    intent.putExtra(key.substring("extra.".length()), System.getProperty(key));
                }
            }
            System.out.println(">>> open " + open);
            before = ShadowDialog.getLatestDialog();
            screen.startActivity(intent);
            screen = after(screen, before);
        }
        // Fields are filled on the screen in front after opening and before the tap, so the tap
        // sees the text.
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("set.")) {
                String id = key.substring("set.".length());
                System.out.println(">>> set " + id + " = " + System.getProperty(key));
                ((TextView) find(screen.getWindow().getDecorView(), id)).setText(System.getProperty(key));
            }
        }
        String tap = System.getProperty("tap");
        if (tap != null) {
            View target = find(screen.getWindow().getDecorView(), tap);
            System.out.println(">>> tap " + tap);
            before = ShadowDialog.getLatestDialog();
            View tile = target;
            // Climbs to the direct child of the nearest AdapterView, so a tap on a tile's label
            // clicks the whole grid item at its position. Outside any AdapterView the climb ends
            // at the root and the view itself is clicked.
            while (tile.getParent() instanceof View && !(tile.getParent() instanceof AdapterView)) {
                tile = (View) tile.getParent();
            }
            if (tile.getParent() instanceof AdapterView) {
                AdapterView<?> grid = (AdapterView<?>) tile.getParent();
                grid.performItemClick(tile, grid.getPositionForView(tile), 0);
            } else {
                target.performClick();
            }
            after(screen, before);
        }
    }

    /** Lets the replies land, then shows the screen in front and any new dialog; returns the screen. */
    private static Activity after(Activity from, Dialog before) throws Exception {
        // 100 rounds of idling the main looper with 20 ms sleeps give background replies about two
        // seconds to post back and run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A started activity is built from that very intent, and after() recurses on it, so a
        // chain of launches is followed to the last screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity screen = next == null ? from : Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        if (next != null) {
            after(screen, before);
            return screen;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When no dialog has ever shown, both values are null and the first test holds, so
        // isShowing is never called on null.
        if (dialog == before || !dialog.isShowing()) {
            show(screen);
        } else if (dialog instanceof SweetAlertDialog) {
            System.out.println("=== dialog: " + ((SweetAlertDialog) dialog).getTitleText() + " - " + ((SweetAlertDialog) dialog).getContentText());
        } else {
            System.out.println("=== dialog");
            print(dialog.getWindow().getDecorView());
        }
        return screen;
    }

    private static void show(Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        System.out.println("=== " + name + (screen.getIntent().getExtras() == null ? "" : " " + screen.getIntent().getExtras()));
        print(screen.findViewById(android.R.id.content));
        View root = screen.getWindow().getDecorView();
        // The bitmap uses the decor view's laid-out size; for the w360dp-h640dp xhdpi config that
        // is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named by the activity's simple name, so showing the same screen twice overwrites its
        // PNG.
        File png = new File("target/screenshots/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screenshot: " + png + ")");
    }

    private static String id(View view) {
        // A view whose id is not positive gets "", which print and find treat as having no id.
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = id(view).isEmpty() ? "" : " #" + id(view);
        // Text views print their text in quotes, or their hint in brackets when empty, plus any
        // error. Other views print only with an id or as images, but their children are walked
        // either way.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + id + ": "
                    + (text.getText().length() > 0 ? "\"" + text.getText() + "\"" : "[" + text.getHint() + "]")
                    + (text.getError() != null ? " error: " + text.getError() : ""));
        } else if (!id.isEmpty() || view instanceof ImageView) {
            System.out.println("  " + view.getClass().getSimpleName() + id);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static View find(View view, String idOrText) {
        // Searches depth first in child order and returns the first match, or null for none. An
        // empty idOrText matches the first view without an id.
        if (id(view).equals(idOrText) || view instanceof TextView && ((TextView) view).getText().toString().equals(idOrText)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), idOrText);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
