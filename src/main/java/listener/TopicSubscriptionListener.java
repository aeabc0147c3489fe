/*
 * Records a successful topic subscription as a true preference under the topic's name; a failed
 * task records nothing.
 */
package listener;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public record TopicSubscriptionListener(SharedPreferences sharedPreferences, String topic) implements OnCompleteListener<Void> {

    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            sharedPreferences.edit().putBoolean(topic, true).apply();
        }
    }
}
