/*
 * Opens a full-screen video screen. The start methods pack the title, video URI and optional
 * poster URI into intent extras under the fragment's keys. onCreate reads these back and places a
 * FullScreenPlayerFragment built from them into R.id.content.
 */
package com.syrazo.microvideo.ui.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.syrazo.microvideo.R;

public class FullScreenPlayerActivity extends AppCompatActivity {


    /**
     * Without a poster, a null poster extra is stored, so the fragment receives a null poster URI.
     */
    public static void start(Context context, String title, Uri playUri) {
        start(context, title, playUri, null);
    }

    public static void start(Context context, String title, Uri playUri, Uri posterUri) {
        Intent intent = new Intent(context, FullScreenPlayerActivity.class);
        intent.putExtra(FullScreenPlayerFragment.TITLE, title);
        intent.putExtra(FullScreenPlayerFragment.URI_VIDEO, playUri);
        intent.putExtra(FullScreenPlayerFragment.URI_POSTER, posterUri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_fragment);
        // Only on the first create: on recreation the restored fragment keeps its saved position.
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, FullScreenPlayerFragment.getInstance(
                            getIntent().getStringExtra(FullScreenPlayerFragment.TITLE),
                            getIntent().getParcelableExtra(FullScreenPlayerFragment.URI_VIDEO),
                            getIntent().getParcelableExtra(FullScreenPlayerFragment.URI_POSTER)))
                    .commitAllowingStateLoss();
        }
    }
}
