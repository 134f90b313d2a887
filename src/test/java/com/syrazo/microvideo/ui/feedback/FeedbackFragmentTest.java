/*
 * Exercises FeedbackFragment inside FragmentActivity against StubServerRule. A complete submit
 * must reach the rule's stored file and close the screen. The form must trim and filter what is
 * typed, enable submit only when there is a message, and reject a bad contact or a missing
 * network. The typed message must also survive recreation.
 */
package com.syrazo.microvideo.ui.feedback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.StubServerRule;
import com.syrazo.microvideo.ui.base.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.syrazo.microvideo.ui.Screens.idle;
import static com.syrazo.microvideo.ui.Screens.open;
import static com.syrazo.microvideo.ui.Screens.screen;
import static com.syrazo.microvideo.ui.Screens.text;
import static com.syrazo.microvideo.ui.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback: the form's checks, and a submit kept by the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void submitIsKeptByTheServer() throws Exception {
        FragmentActivity activity = open(FeedbackFragment.class);
        field(activity, R.id.message).setText("Plays well");
        field(activity, R.id.yijian_contact).setText("me@mail.example");
        commit(activity);
        // The submit completes off the main thread, so the loop sleeps in real time and idles
        // until the activity finishes; if 10 s pass first, the toast check below fails.
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("提交成功", toast());
        String kept = server.read("feedback.txt");
        assertTrue(kept, kept.contains("Plays well") && kept.contains("me@mail.example"));
    }

    @Test
    public void formChecksMessageContactAndNetwork() {
        FragmentActivity activity = open(FeedbackFragment.class);
        EditText message = field(activity, R.id.message);
        EditText contact = field(activity, R.id.yijian_contact);
        assertFalse(activity.findViewById(R.id.yijian_commit).isEnabled());

        // Leading spaces are dropped as the text is typed, so the counter reads 4 of 200 and
        // submit becomes enabled.
        message.setText("  Nice");
        assertEquals("Nice", message.getText().toString());
        assertEquals("4/200", text(activity, R.id.yijian_content_count));
        assertTrue(activity.findViewById(R.id.yijian_commit).isEnabled());
        // The trailing emoji, a surrogate pair, is removed, leaving the same four characters.
        message.setText("Nice\uD83D\uDE00");
        assertEquals("Nice", message.getText().toString());
        contact.setText(" 13912345678");
        assertEquals("13912345678", contact.getText().toString());

        contact.setText("not a contact");
        commit(activity);
        assertEquals(activity.getString(R.string.check_contact), toast());

        contact.setText("13912345678");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the submit stops at the network check and the screen stays open
        // even though message and contact are valid.
        shadowOf(cm).setActiveNetworkInfo(null);
        commit(activity);
        assertEquals(activity.getString(R.string.please_check_network), toast());
        assertFalse(activity.isFinishing());

        // Clearing the message disables submit again.
        message.setText("");
        assertFalse(activity.findViewById(R.id.yijian_commit).isEnabled());
    }

    @Test
    public void recreatedScreenKeepsTheTypedMessage() {
        ActivityController<FragmentActivity> screen = screen(FeedbackFragment.class, null);
        field(screen.get(), R.id.message).setText("Plays well");
        // recreate rebuilds the activity and its fragment, so the text has to come back through
        // saved state.
        screen.recreate();
        assertEquals("Plays well", field(screen.get(), R.id.message).getText().toString());
    }

    private static EditText field(FragmentActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Clicks submit and idles so the resulting toast or finish is posted before the asserts.
     */
    private static void commit(FragmentActivity activity) {
        ((TextView) activity.findViewById(R.id.yijian_commit)).performClick();
        idle();
    }
}
