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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
    static String shown;
    public static Activity current;

    @Test
    public void start() throws Exception {
        String link = System.getProperty("link");
        System.out.println(run(new Intent().setData(link == null ? null : Uri.parse(link)).putExtra("clickAction",
                System.getProperty("clickAction")).putExtra("data", System.getProperty("data")), Integer.getInteger("loadMore", 0)));
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
    }

    /** Starts the splash with the intent, the API stand-in serving, and shows where it leads. */
    public static String run(Intent intent, int loadMore) throws Exception {
        serve();
        return show(Robolectric.buildActivity(SplashActivity.class, intent).setup().get(), loadMore);
    }

    /**
     * Follows the app's screens that the activity opens and scrolls the last one's list to its end
     * loadMore times; returns the other apps' screens started, then the last screen (current) and its texts.
     */
    public static String show(Activity activity, int loadMore) throws Exception {
        shown = "";
        current = follow(activity);
        for (int i = 0; i < loadMore; i++) {
            find(current.getWindow().getDecorView(), RecyclerView.class).scrollBy(0, 100000);
            current = follow(current);
        }
        return shown + current.getLocalClassName() + texts(current.getWindow().getDecorView());
    }

    public static void serve() throws Exception {
        if (server == null) {
            // no pooled connections, so that a stopped stand-in fails requests at once
            System.setProperty("http.keepAlive", "false");
            server = ApiServer.start(8080);
        }
    }

    /** Lets the network and the main looper run. */
    public static <T extends Activity> T settle(T activity) throws Exception {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static Activity follow(Activity activity) throws Exception {
        Intent next = shadowOf(settle(activity)).getNextStartedActivity();
        if (next == null) {
            return activity;
        } else if (next.getComponent() == null) {
            shown += "Started " + Uri.decode((next.hasExtra(Intent.EXTRA_INTENT)
                    ? next.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : next).toUri(0)) + "\n";
            return follow(activity);
        }
        return follow(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get());
    }

    /** The innermost view of the type on screen: on Home, the list of the page shown. */
    public static <T extends View> T find(View view, Class<T> type) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) && view.isShown() ? type.cast(view) : null;
    }

    /** The texts on screen, a line each. */
    public static String texts(View view) {
        String texts = view instanceof TextView && view.isShown() && ((TextView) view).length() > 0 ? "\n  " + ((TextView) view).getText() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
