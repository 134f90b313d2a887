package com.syrazo.microvideo.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syrazo.microvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentActivityTest {

    public static class TextFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ((ActionBarController) getActivity()).setNavTitle("title");
            TextView view = new TextView(getContext());
            view.setText(getArguments().getString("text"));
            return view;
        }
    }

    @Test
    public void showsTheFragmentAndGoesBack() {
        Bundle args = new Bundle();
        args.putString("text", "hello");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class,
                FragmentActivity.create(RuntimeEnvironment.getApplication(), TextFragment.class, args)).setup().get();
        ViewGroup content = activity.findViewById(R.id.content);
        assertEquals("hello", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("title", ((TextView) activity.findViewById(R.id.nav_title)).getText().toString());
        for (int i = 0; i < activity.getToolbar().getChildCount(); i++)
            if (activity.getToolbar().getChildAt(i) instanceof ImageButton)
                activity.getToolbar().getChildAt(i).performClick(); // the navigation (back) button
        assertTrue(activity.isFinishing());
    }
}
