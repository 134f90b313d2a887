/*
 * Opens the share screen before each test and taps its list rows by position. With no share apps
 * installed, each of the first four rows shows an install prompt as a toast and starts no
 * activity, while the fifth row copies the link to the clipboard. With the packages for the third
 * and fourth rows installed, tapping those rows starts an activity aimed at that package, carrying
 * the link.
 */
package com.syrazo.microvideo.ui.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.base.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syrazo.microvideo.ui.Screens.idle;
import static com.syrazo.microvideo.ui.Screens.open;
import static com.syrazo.microvideo.ui.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share the app: the five targets of the share screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareFragmentTest {
    /**
     * This is the link the screen shares; the clipboard text and the intent extras must match it
     * exactly.
     */
    private static final String LINK = "http://v.videoshare.example";
    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = open(ShareFragment.class);
    }

    @Test
    public void missingAppsAskForInstallAndCopyLinkFillsTheClipboard() {
        assertEquals(5, list().getAdapter().getItemCount());
        // Rows 0 and 1 expect the same install message; the array order must follow the adapter
        // order.
        int[] messages = {R.string.please_install_weixin, R.string.please_install_weixin,
                R.string.please_install_qq, R.string.please_install_sina_weibo};
        for (int i = 0; i < messages.length; i++) {
            tap(i);
            assertEquals(activity.getString(messages[i]), toast());
        }
        // None of the four taps may have started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(4);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item holds the bare link.
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_success), toast());
    }

    @Test
    public void installedQqAndWeiboGetTheLinkAsAnIntent() {
        // Registered with the shadow package manager so that the screen finds these packages
        // installed.
        install("com.tencent.mobileqq");
        install("com.sina.weibo");

        tap(2);
        Intent qq = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertEquals(LINK, qq.getStringExtra("targetUrl"));
        // The title extra is the app's name.
        assertEquals(activity.getString(R.string.app_name), qq.getStringExtra("title"));

        tap(3);
        Intent weibo = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sina.weibo", weibo.getPackage());
        // The text only has to contain the link, and a non-empty thumbnail byte array must be
        // attached.
        assertTrue(weibo.getStringExtra(Intent.EXTRA_TEXT).contains(LINK));
        assertTrue(weibo.getByteArrayExtra("thumbData").length > 0);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.list);
    }

    private void tap(int position) {
        // findViewByPosition only returns rows that are laid out, so only positions visible on
        // screen can be tapped.
        list().getLayoutManager().findViewByPosition(position).performClick();
        idle();
    }

    private void install(String packageName) {
        // A PackageInfo that holds only a package name is enough for the screen to treat the
        // package as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }
}
