/*
 * Checks that AppMessage banners queue through AnimatedViewQueue: a second show waits while the
 * first is on screen, each banner leaves after its duration, and removing the showing banner
 * brings on the next. Time moves only when the test runs Robolectric's paused main looper, with
 * idle for pending work and idleFor to skip a duration.
 */
package com.ralbetec.gamesdk.v4.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppMessageTest {

    @Test
    public void queuedMessagesShowOneAfterAnother() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> clicks = new ArrayList<String>();
        AppMessage saved = AppMessage.makeText(activity, "Saved", AppMessage.STYLE_SUCCESS, view -> clicks.add("saved"));
        // A null click listener is accepted.
        AppMessage failed = AppMessage.makeText(activity, "Failed", AppMessage.STYLE_ERROR, null);
        saved.show();
        failed.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(saved.isShowing());
        assertFalse(failed.isShowing());
        assertEquals("Saved", ((TextView) activity.findViewById(android.R.id.message)).getText().toString());
        // The success style is expected to give the banner this solid background color.
        assertEquals(0xff009900, ((ColorDrawable) saved.getView().getBackground()).getColor());
        saved.getView().performClick();
        assertEquals(1, clicks.size());

        // Advancing by exactly DURATION_SHORT is expected to remove the first banner and show the
        // queued one in the same message view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppMessage.DURATION_SHORT));
        assertFalse(saved.isShowing());
        assertTrue(failed.isShowing());
        assertEquals("Failed", ((TextView) activity.findViewById(android.R.id.message)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppMessage.DURATION_LONG));
        assertFalse(failed.isShowing());

        AppMessage removed = AppMessage.makeText(activity, "Removed", AppMessage.STYLE_WARNING, null);
        AppMessage next = AppMessage.makeText(activity, "Next", AppMessage.STYLE_WARNING, null);
        removed.show();
        next.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the banner on screen is expected to end it early and, once the looper runs,
        // bring on the next.
        AnimatedViewQueue.getInstance().removeMessage(removed);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(removed.isShowing());
        assertTrue(next.isShowing());
    }
}
