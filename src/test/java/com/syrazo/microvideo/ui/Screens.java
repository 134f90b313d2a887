package com.syrazo.microvideo.ui;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.syrazo.microvideo.ui.base.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Opens a screen the way the app does (FragmentActivity with the fragment) and reads its toasts. */
public final class Screens {
    private Screens() {
    }

    public static FragmentActivity open(Class<? extends Fragment> fragment) {
        FragmentActivity activity = screen(fragment, null).get();
        idle();
        return activity;
    }

    /** The set-up screen's controller, for tests that recreate or destroy it. */
    public static ActivityController<FragmentActivity> screen(Class<? extends Fragment> fragment, Bundle args) {
        return Robolectric.buildActivity(FragmentActivity.class,
                FragmentActivity.create(RuntimeEnvironment.getApplication(), fragment, args)).setup();
    }

    /** FileProvider keeps each authority's roots in a static map, and every test has a new data folder. */
    public static void forgetFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    public static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
