/*
 * Robolectric tests of the main menu that drive its views by click and read results back through a
 * fresh DBAdapter. buka builds and starts a MainActivity. db opens a new adapter on the same
 * application, so assertions see what the activity wrote. berikutnya takes the next intent the
 * activity started. jawabDialog is also used by the other test classes to answer confirmation
 * dialogs.
 */
package com.obralor.kuisjutawan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity buka() {
        // setup runs create through resume, so the activity's startup work has finished before a
        // test reads anything.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private DBAdapter db() {
        return new DBAdapter(app).open();
    }

    private Intent berikutnya(MainActivity main) {
        // Each call consumes one started intent; null means nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Clicks a button of the latest dialog after checking its message. */
    static void jawabDialog(String pesan, int tombol) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is checked before the click so the test fails if an unexpected dialog is
        // showing.
        assertEquals(pesan, shadowOf(dialog).getMessage().toString());
        dialog.getButton(tombol).performClick();
        // Idling the main looper runs work posted by the click before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchSeedsRowsAndShowsScore() {
        MainActivity main = buka();
        assertEquals("- My Score : 0 M -", ((TextView) main.findViewById(R.id.txtMyScore)).getText().toString());
        DBAdapter db = db();
        // Seeded rows: user 1 has an empty name, quiz 1100 has category 1 at index 3, and setting
        // 5 has value 0 at index 2.
        assertEquals("", db.getUser(1).getString(1));
        assertEquals(1, db.getQuis(1100).getInt(3));
        assertEquals(0, db.getSetting(5).getInt(2));
    }

    @Test
    public void playNeedsNameSavesItUpperCaseAndStartsSoal() {
        MainActivity main = buka();
        EditText nama = main.findViewById(R.id.edNama);
        main.findViewById(R.id.btnPlay).performClick();
        assertEquals("isikan nama anda", ShadowToast.getTextOfLatestToast());
        // Without a name the button only shows a toast and starts nothing.
        assertEquals(null, berikutnya(main));

        nama.setText("budi");
        main.findViewById(R.id.btnPlay).performClick();
        // The typed "budi" is stored upper-cased in user row 1, and the field is locked.
        assertEquals("BUDI", db().getUser(1).getString(1));
        assertFalse(nama.isEnabled());
        assertEquals(Soal.class.getName(), berikutnya(main).getComponent().getClassName());

        // A new main menu reloads the saved name and keeps the field locked.
        EditText lagi = buka().findViewById(R.id.edNama);
        assertEquals("BUDI", lagi.getText().toString());
        assertFalse(lagi.isEnabled());
    }

    @Test
    public void soundTogglesSettingAndIcon() {
        MainActivity main = buka();
        ImageView sound = main.findViewById(R.id.btnSound);
        sound.performClick();
        // Setting row 2 holds the sound state: 1 with the sound-off icon, 0 with the sound-on
        // icon.
        assertEquals(1, db().getSetting(2).getInt(2));
        assertEquals(R.drawable.ic_sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertEquals(0, db().getSetting(2).getInt(2));
        assertEquals(R.drawable.ic_sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void resetYaClearsAndReseedsTidakKeepsAll() {
        MainActivity main = buka();
        EditText nama = main.findViewById(R.id.edNama);
        nama.setText("budi");
        main.findViewById(R.id.btnPlay).performClick();
        main.findViewById(R.id.btnSound).performClick();
        // Quiz row 1001 gets score 3 so the reset's effect on it is visible.
        db().updateQuis(1001, "kuis", 3, 1);

        main.findViewById(R.id.btnReset).performClick();
        // The negative button keeps everything: the name row and the locked field are unchanged.
        jawabDialog("yakin ingin mereset game?", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("BUDI", db().getUser(1).getString(1));
        assertFalse(nama.isEnabled());

        main.findViewById(R.id.btnReset).performClick();
        jawabDialog("yakin ingin mereset game?", AlertDialog.BUTTON_POSITIVE);
        assertEquals("", nama.getText().toString());
        assertTrue(nama.isEnabled());
        DBAdapter db = db();
        assertEquals("", db.getUser(1).getString(1));
        // After the positive button the rows are seeded again: score 0, sound setting 0, an empty
        // unlocked name and the sound-on icon.
        assertEquals(0, db.getQuis(1001).getInt(2));
        assertEquals(0, db.getSetting(2).getInt(2));
        ImageView sound = main.findViewById(R.id.btnSound);
        assertEquals(R.drawable.ic_sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = buka();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        jawabDialog("yakin ingin keluar?", AlertDialog.BUTTON_NEGATIVE);
        // Refusing leaves the activity running; accepting finishes it.
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        jawabDialog("yakin ingin keluar?", AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void socialLinksOpenTheirAddresses() {
        MainActivity main = buka();
        main.findViewById(R.id.btnFb).performClick();
        assertEquals("https://www.facebook.com/sampleapps", berikutnya(main).getDataString());
        main.findViewById(R.id.btnLine).performClick();
        assertEquals("http://line.me/ti/p/%40sampleapps", berikutnya(main).getDataString());
        main.findViewById(R.id.btnIg).performClick();
        Intent ig = berikutnya(main);
        assertEquals("http://instagram.com/_u/sampleapps", ig.getDataString());
        // The Instagram button first targets the Instagram app's package with a profile address.
        assertEquals("com.instagram.android", ig.getPackage());
    }

    @Test
    public void instagramFallsBackToWebAndRateToToastWithoutTheirApps() {
        MainActivity main = buka();
        // With activity checks on, only intents that some registered activity resolves can start.
        // Only the web form of the Instagram address has a handler, so the app-targeted intent
        // fails and the web fallback starts.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/sampleapps")), browser);

        main.findViewById(R.id.btnIg).performClick();
        Intent web = berikutnya(main);
        assertEquals("http://instagram.com/sampleapps", web.getDataString());
        assertEquals(null, web.getPackage());

        main.findViewById(R.id.btnRate).performClick();
        // No store app resolves, so Rate shows a toast and starts nothing.
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, berikutnya(main));
    }

    @Test
    public void shareOpensChooserWithText() {
        MainActivity main = buka();
        main.findViewById(R.id.btnShare).performClick();
        Intent chooser = berikutnya(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, which is read from EXTRA_INTENT.
        Intent kirim = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", kirim.getType());
        assertEquals("Kuis Jutawan - https://play.google.com/store/apps/details?id=com.obralor.kuisjutawan",
                kirim.getStringExtra(Intent.EXTRA_TEXT));
    }
}
