package com.telritro.sorry4.english;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, with a sample greeting, and prints what the
 * main screen shows. Run by the README's start command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        Greeting.put("ann SMITH", "Bob Jones", Greeting.appCode(false));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TextView to = activity.findViewById(R.id.TheMainText);
        System.out.println("To: " + to.getText());
        System.out.println("Music playing: " + MainActivity.sr_sound.isPlaying());
    }
}
