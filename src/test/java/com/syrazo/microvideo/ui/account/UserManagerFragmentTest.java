/*
 * Drives the profile screen of a user who has just registered and logged in through the API. Each
 * test checks a change on both the screen and the server: gender chosen in a dialog, the nickname
 * edited on its own page with some characters dropped, an avatar picked through a content URI and
 * uploaded, and logout, which clears LoginCache, tells login subscribers and finishes the screen.
 */
package com.syrazo.microvideo.ui.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.entity.LoginInfo;
import com.syrazo.microvideo.ui.Screens;
import com.syrazo.microvideo.ui.account.usermanager.UserManagerFragment;
import com.syrazo.microvideo.util.LoginCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserManagerFragmentTest extends AccountTestBase {
    /**
     * Opened fresh before each test for the account registered in that test.
     */
    private Activity profile;

    /**
     * The stub server is new for each test, so registering here does not collide with an earlier
     * test.
     */
    @Before
    public void logIn() throws Exception {
        register("secret1");
        app().updateLogin(login("secret1"));
        profile = open(UserManagerFragment.class, null);
    }

    @Test
    public void showsProfileAndChangesGender() throws Exception {
        // A new account's nickname is 用户 plus the phone's last four digits; it is filled
        // asynchronously, so it is awaited.
        await(() -> text(profile, R.id.nickname).equals("用户5678"));
        assertEquals("保密", text(profile, R.id.gender));
        assertEquals("139****5678", text(profile, R.id.bindPhoneName));

        click(profile, R.id.gender_layout);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is shown as 男 after saving; the server then reports gender 10 for the account.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast(R.string.change_success);
        await(() -> text(profile, R.id.gender).equals("男"));
        assertEquals(10, login("secret1").getGender());
    }

    @Test
    public void changesNickname() throws Exception {
        click(profile, R.id.nickname_layout);
        await(() -> profile.findViewById(R.id.nickEdit) != null);
        assertEquals("用户5678", text(profile, R.id.nickEdit));
        type(profile, R.id.nickEdit, "新 名字_ab");
        // Spaces and the underscore are dropped as they are typed: 新 名字_ab becomes 新名字ab.
        assertEquals("新名字ab", text(profile, R.id.nickEdit));
        click(profile, R.id.confirm);
        // The profile page comes back after saving, so the nickname view may be missing for a
        // while.
        await(() -> profile.findViewById(R.id.nickname) != null && text(profile, R.id.nickname).equals("新名字ab"));
        assertEquals("新名字ab", login("secret1").getNickname());
        assertEquals("新名字ab", LoginCache.getLoginInfo().getNickname());
    }

    @Test
    public void changesAvatar() throws Exception {
        // Roots are resolved against this test's cache folder; without this getUriForFile would
        // use an earlier test's cached paths.
        Screens.forgetFileProviderRoots();
        File png = new File(app().getCacheDir(), "update/photo.png");
        png.getParentFile().mkdirs();
        // A 900 by 600 image, so the square result below shows the upload was resized.
        ImageIO.write(new BufferedImage(900, 600, BufferedImage.TYPE_INT_RGB), "png", png);
        click(profile, R.id.userHead);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picked image comes back as a content URI from the update file provider authority, as
        // a gallery result would.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(app(), "com.syrazo.microvideo.update.fileprovider", png)));
        // The upload runs asynchronously; the cached login gets the head URL once it is done.
        await(() -> LoginCache.getLoginInfo().getHeadUrl() != null);
        String url = LoginCache.getLoginInfo().getHeadUrl();
        assertEquals(url, login("secret1").getHeadUrl());
        BufferedImage served = ImageIO.read(new URL(url));
        // The served avatar is 400 by 400, whatever the source's 900 by 600 size.
        assertEquals(400, served.getWidth());
        assertEquals(400, served.getHeight());
    }

    @Test
    public void logsOut() throws Exception {
        AtomicReference<LoginInfo> provided = new AtomicReference<>();
        app().getLoginObservable().subscribe(provided::set);
        // The subscription first delivers the current login, so logout can be told apart from the
        // start.
        await(() -> provided.get() != null);
        click(profile, R.id.logout);
        // Logout hands null to subscribers, clears LoginCache and finishes the profile screen.
        await(() -> provided.get() == null);
        assertNull(LoginCache.getLoginInfo());
        assertTrue(profile.isFinishing());
    }
}
