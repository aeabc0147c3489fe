package career.enouplus.com;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README), not a test: SplashActivity with -Dlink, or -DclickAction and -Ddata, and
 * -DloadMore=N, through JobsTest's run; prints what it shows and saves the last screen as target/screen.png.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends JobsTest {

    @Test
    public void start() throws IOException {
        String link = System.getProperty("link");
        System.out.println(run(new Intent().setData(link == null ? null : Uri.parse(link)).putExtra("clickAction",
                System.getProperty("clickAction")).putExtra("data", System.getProperty("data")), Integer.getInteger("loadMore", 0)));
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
    }
}
