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
 * The app's start (README), not a test: the API stand-in, then SplashActivity with -Dlink, or
 * -DclickAction and -Ddata, following the app's screens it opens and printing the other intents;
 * -DloadMore=N scrolls the list to its end N times. Prints the last screen and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static HttpServer server;

    @Test
    public void start() throws Exception {
        serve();
        String link = System.getProperty("link");
        Intent intent = new Intent().setData(link == null ? null : Uri.parse(link))
                .putExtra("clickAction", System.getProperty("clickAction")).putExtra("data", System.getProperty("data"));
        Activity activity = follow(Robolectric.buildActivity(SplashActivity.class, intent).setup().get());
        for (int i = 0; i < Integer.getInteger("loadMore", 0); i++) {
            find(activity.getWindow().getDecorView(), RecyclerView.class).scrollBy(0, 100000);
            activity = follow(activity);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println(activity.getLocalClassName() + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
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
            System.out.println("Started " + (next.hasExtra(Intent.EXTRA_INTENT)
                    ? next.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : next).toUri(0));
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
        String texts = view instanceof TextView && view.isShown() ? "\n  " + ((TextView) view).getText() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
