/*
 * Full-screen screen that hosts PlayFragment and handles orientation for it. start packs the list,
 * position and tags into intent extras, which onCreate passes unchanged as the fragment's
 * arguments. Orientation requests arrive from local broadcasts while the screen is resumed, or
 * from the back key in landscape. Configuration changes toggle window full-screen flags and the
 * back button before forwarding the new orientation to the fragment.
 */
package com.syrazo.microvideo.ui.playlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.entity.MVInfo;
import com.syrazo.microvideo.util.OrientationUtil;

import java.util.ArrayList;

public class PlayListActivity extends AppCompatActivity {

    public static void start(Context context, ArrayList<MVInfo> list, int position) {
        start(context, list, position, null);
    }

    /**
     * tags may be null, which makes the presenter load the general list.
     */
    public static void start(Context context, ArrayList<MVInfo> list, int position, int[] tags) {
        Intent starter = new Intent(context, PlayListActivity.class);
        starter.putParcelableArrayListExtra(PlayFragment.EXTRA_LIST, list);
        starter.putExtra(PlayFragment.EXTRA_POS, position);
        starter.putExtra(PlayFragment.EXTRA_TAG, tags);
        context.startActivity(starter);
    }

    @BindView(R.id.back)
    View backView;
    private PlayFragment playFragment;
    private BroadcastReceiver switchScrrenReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        ButterKnife.bind(this);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        playFragment = new PlayFragment();
        Bundle extras = getIntent().getExtras();
        // The whole extras bundle becomes the fragment's arguments, so the fragment reads the same
        // keys written in start.
        playFragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, playFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created on each resume and unregistered in onPause, so orientation
        // broadcasts only take effect while this screen is in the foreground.
        switchScrrenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("SWITCH_TO_PORTRAIT")) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                else if (intent.getAction().equals("SWITCH_TO_LANDSCAPE")) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SWITCH_TO_LANDSCAPE");
        intentFilter.addAction("SWITCH_TO_PORTRAIT");
        LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(switchScrrenReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(switchScrrenReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back rotates to portrait and consumes the key instead of leaving the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && OrientationUtil.isLandscape(getApplicationContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientation changes without an active player view leave the window flags and fragment
        // untouched.
        if (playFragment.isPlaying()) {
            orientationChanged(newConfig.orientation);
        }
    }

    private void orientationChanged(int newConfigOrientation) {
        if (newConfigOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            backView.setVisibility(View.GONE);
            // The force-not-fullscreen flag is cleared before full-screen is set, since the two
            // flags conflict; the portrait branch does the reverse.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else {
            backView.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        playFragment.onChanged(newConfigOrientation);
    }
}
