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
 * The app's start (README): the API stand-in, then SplashActivity with -Dlink or -DclickAction and
 * -Ddata, following the screens it opens; -DloadMore=N scrolls the final list to its end N times.
 * It prints the final screen's texts and saves it as target/screen.png. The tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        serve();
        Intent intent = new Intent().putExtra("clickAction", System.getProperty("clickAction"))
                .putExtra("data", System.getProperty("data"));
        if (System.getProperty("link") != null) {
            intent.setData(Uri.parse(System.getProperty("link")));
        }
        Activity activity = follow(Robolectric.buildActivity(SplashActivity.class, intent).setup().get());
        for (int i = 0; i < Integer.getInteger("loadMore", 0); i++) {
            RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            activity = follow(activity);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
    }

    public static HttpServer server;

    /** Starts the API stand-in unless it runs. */
    public static void serve() throws Exception {
        if (server == null) {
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

    /** Settles, then opens the app's screens that were started and prints the other intents. */
    public static Activity follow(Activity activity) throws Exception {
        Intent next = shadowOf(settle(activity)).getNextStartedActivity();
        if (next == null) {
            return activity;
        }
        if (next.getComponent() == null) {
            Intent chosen = next.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("Started " + (chosen == null ? next : chosen) + " " + next.getData()
                    + " " + (chosen == null ? next : chosen).getExtras());
            return follow(activity);
        }
        return follow(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get());
    }

    /** The innermost view of that type on screen: on Home, the list of the page shown. */
    public static <T extends View> T find(View view, Class<T> type) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) && view.isShown() ? type.cast(view) : null;
    }

    static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
