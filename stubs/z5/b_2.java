// Stand-in for in-app updates (app store): "no update" unless a test sets one.
package z5;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class b_2 {

    public static boolean updateAvailable;
    public static boolean updateDownloaded;
    public final List<Consumer<Boolean>> listeners = new ArrayList<>();

    public Task<UpdateInfo> c() {
        return Tasks.forResult(new UpdateInfo(updateAvailable, updateDownloaded));
    }

    public void registerListener(Consumer<Boolean> listener) {
        listeners.add(listener);
    }

    public void d(Consumer<Boolean> listener) {
        listeners.remove(listener);
    }

    public void startUpdateFlowForResult(UpdateInfo updateInfo, Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent("z5.FLEXIBLE_UPDATE"), requestCode);
    }

    public void completeUpdate() {
        updateAvailable = false;
        updateDownloaded = false;
    }

    public record UpdateInfo(boolean updateAvailable, boolean downloaded) {
    }
}
