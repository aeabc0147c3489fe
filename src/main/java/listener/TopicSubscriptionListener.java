package listener;

import android.content.SharedPreferences;

import i6.j_2;

import java.util.function.Consumer;

public record TopicSubscriptionListener(SharedPreferences sharedPreferences, String topic) implements Consumer<j_2> {

    public void accept(j_2 task) {
        if (task.isSuccessful()) {
            sharedPreferences.edit().putBoolean(topic, true).apply();
        }
    }
}
