/*
 * Hosts one fragment class named in its launch intent, under a toolbar whose custom title view and
 * action bar it exposes to that fragment. The static create methods pack the fragment class,
 * optional arguments and an optional theme into the intent, and the start methods launch it.
 * onCreate applies the theme, binds the views, and shows the fragment only on a first launch.
 * showFragment instantiates a class by reflection and replaces whatever is in R.id.content.
 */
package com.syrazo.microvideo.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrazo.microvideo.R;

public class FragmentActivity extends AppCompatActivity implements FragmentContainer, ActionBarController {

    private static final String EXTRA_FRAGMENT = "fragment";
    private static final String EXTRA_ARGS = "args";
    private static final String EXTRA_THEME = "theme";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.nav_title)
    TextView titleView;

    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 means no theme; it must be applied before setContentView to affect the inflated views.
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0)
            setTheme(theme);

        setContentView(R.layout.activity_fragment_layout);

        // Binding must come before setSupportActionBar, which needs mToolbar.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        // The toolbar's navigation icon acts as the back key.
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

        mFragmentManager = getSupportFragmentManager();

        // The activity must be started through create(); without EXTRA_FRAGMENT the class is null.
        // A null args Bundle is allowed. A recreated activity keeps the fragment it restored.
        if (savedInstanceState == null)
            showFragment((Class<? extends Fragment>) getIntent().getSerializableExtra(EXTRA_FRAGMENT), getIntent().getBundleExtra(EXTRA_ARGS));
    }

    /**
     * Every start and create overload ends in the four-argument create, with null args and theme 0
     * as defaults.
     */
    public static void start(Context context, Class<? extends Fragment> fragment) {
        start(context, fragment, null);
    }

    public static void start(Context context, Class<? extends Fragment> fragment, Bundle args) {
        context.startActivity(create(context, fragment, args));
    }

    public static void start(Context context, Class<? extends Fragment> fragment, int theme) {
        start(context, fragment, null, theme);
    }

    public static void start(Context context, Class<? extends Fragment> fragment, Bundle args, int theme) {
        context.startActivity(create(context, fragment, args, theme));
    }

    public static Intent create(Context context, Class<? extends Fragment> fragment) {
        return create(context, fragment, null);
    }

    public static Intent create(Context context, Class<? extends Fragment> fragment, Bundle args) {
        return create(context, fragment, args, 0);
    }

    public static Intent create(Context context, Class<? extends Fragment> fragment, Bundle args, int theme) {
        Intent intent = new Intent(context, FragmentActivity.class);
        // A Class is Serializable, so it travels as an extra and is read back with
        // getSerializableExtra.
        intent.putExtra(EXTRA_FRAGMENT, fragment);
        intent.putExtra(EXTRA_ARGS, args);
        intent.putExtra(EXTRA_THEME, theme);
        return intent;
    }

    public void showFragment(Class<? extends Fragment> fragment) {
        showFragment(fragment, null);
    }

    @Override
    public void showFragment(Class<? extends Fragment> fragment, boolean addToBackstack) {
        showFragment(fragment, null, addToBackstack);
    }

    public void showFragment(Class<? extends Fragment> fragment, Bundle args) {
        showFragment(fragment, args, false);
    }

    /**
     * newInstance needs a public no-argument constructor; if it fails with either caught
     * exception, the trace is printed and the current fragment stays.
     */
    @Override
    public void showFragment(Class<? extends Fragment> fragment, Bundle args, boolean addToBackstack) {
        try {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            Fragment f = fragment.newInstance();
            f.setArguments(args);
            ft.replace(R.id.content, f);
            // Only with this entry does back restore the replaced fragment.
            if (addToBackstack)
                ft.addToBackStack(null);
            // commit schedules the transaction; the new fragment is attached later, on the main
            // thread.
            ft.commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void setNavTitle(String title) {
        // Sets the custom nav_title view, not the action bar's own title.
        titleView.setText(title);
    }

    @Override
    public void setNavTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

    @Override
    public void hide() {
        // getSupportActionBar is null when no bar was set, so both hide and show check first.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
    }

    public void show() {
        if (getSupportActionBar() != null)
            getSupportActionBar().show();
    }
}
