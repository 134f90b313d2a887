/*
 * Checks that the about page is shown under its title in the toolbar, and that pressing the
 * toolbar's navigation button finishes the hosting activity.
 */
package com.syrazo.microvideo.ui.aboutus;

import android.widget.ImageButton;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.base.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syrazo.microvideo.ui.Screens.open;
import static com.syrazo.microvideo.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** About: the static page under its title; the toolbar's back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest {
    @Test
    public void showsThePageUnderItsTitle() {
        // open idles the main looper after setup, so the fragment's view is already laid out.
        FragmentActivity activity = open(AboutUsFragment.class);
        assertEquals(activity.getString(R.string.about_us), text(activity, R.id.nav_title));
        // findFragmentById on the content container returns the page hosted there; its view must
        // be visible.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content).getView().isShown());
        // The toolbar's navigation button has no id, so every ImageButton child is clicked; any
        // other ImageButton in the toolbar would be clicked too.
        for (int i = 0; i < activity.getToolbar().getChildCount(); i++)
            if (activity.getToolbar().getChildAt(i) instanceof ImageButton)
                activity.getToolbar().getChildAt(i).performClick(); // the navigation (back) button
        // The back button must finish the host activity.
        assertTrue(activity.isFinishing());
    }
}
