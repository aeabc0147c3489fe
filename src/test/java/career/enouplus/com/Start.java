package career.enouplus.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import career.enouplus.com.activity.SplashActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;

/**
 * The app's start (README), not a test: SplashActivity with -Dlink, or -DclickAction and -Ddata, and
 * -DloadMore=N; prints what run shows and saves the last screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static HttpServer server;
    public static Activity current;
    static String shown;

    @Test
    public void start() throws IOException {
        serve();
        String link = System.getProperty("link");
        System.out.println(run(new Intent().setData(link == null ? null : Uri.parse(link)).putExtra("clickAction",
                System.getProperty("clickAction")).putExtra("data", System.getProperty("data")), Integer.getInteger("loadMore", 0)));
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
    }

    /** Starts the splash with the intent and shows where it leads. */
    public static String run(Intent intent, int loadMore) {
        return show(Robolectric.buildActivity(SplashActivity.class, intent).setup().get(), loadMore);
    }

    /**
     * Follows the app's screens that the activity opens and scrolls the last one's list to its end
     * loadMore times; returns the other apps' screens started, then the last screen (current) and its texts.
     */
    public static String show(Activity activity, int loadMore) {
        shown = "";
        current = follow(activity);
        for (int i = 0; i < loadMore; i++) {
            find(current, RecyclerView.class).scrollBy(0, 100000);
            current = follow(current);
        }
        return shown + current.getLocalClassName() + texts(current.getWindow().getDecorView());
    }

    public static void serve() {
        try {
            // no pooled connections, so that a stopped stand-in fails requests at once
            System.setProperty("http.keepAlive", "false");
            server = server != null ? server : ApiServer.start(8080);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Lets the network and the main looper run. */
    public static <T extends Activity> T settle(T activity) {
        for (int i = 0; i < 25; i++) {
            LockSupport.parkNanos(10_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static Activity follow(Activity activity) {
        Intent next = shadowOf(settle(activity)).getNextStartedActivity();
        if (next == null) {
            return activity;
        } else if (next.getComponent() != null) {
            String name = next.getComponent().getClassName();
            return follow(Robolectric.buildActivity(ReflectionHelpers.loadClass(activity.getClassLoader(), name)
                    .asSubclass(Activity.class), next).setup().get());
        }
        shown += "Started " + Uri.decode((next.hasExtra(Intent.EXTRA_INTENT)
                ? next.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : next).toUri(0)) + "\n";
        return follow(activity);
    }

    /** The innermost view of the type on the screen: on Home, the list of the page shown. */
    public static <T extends View> T find(Object screen, Class<T> type) {
        View view = screen instanceof Activity activity ? activity.getWindow().getDecorView() : (View) screen;
        for (int i = 0; view instanceof ViewGroup group && i < group.getChildCount(); i++) {
            T found = find(group.getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) && view.isShown() ? type.cast(view) : null;
    }

    /** The texts on screen, a line each. */
    public static String texts(View view) {
        String texts = view instanceof TextView text && view.isShown() && text.length() > 0 ? "\n  " + text.getText() : "";
        for (int i = 0; view instanceof ViewGroup group && i < group.getChildCount(); i++) {
            texts += texts(group.getChildAt(i));
        }
        return texts;
    }
}
