/*
 * Tests the number-lock screen reached from the settings rows. Entering a password twice stores it
 * under "lock_password_number", with "lock_password_group" naming the number lock. A short or
 * mismatched entry starts the entry over and stores nothing. Leaving the number lock first asks
 * for the stored password. The helpers type into the edit field, press confirm and read the prompt
 * the screen shows after each step.
 */
package com.fentalix.screensaver.view.content.activity;

import static com.fentalix.screensaver.view.content.activity.SettingsActivityTest.button;
import static com.fentalix.screensaver.view.content.activity.SettingsActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.tool.ResourceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The number lock from the settings screen: set by entering it twice, refused when the entries differ, and asked for before it is dropped. */
@RunWith(RobolectricTestRunner.class)
public class PasswordNumberActivityTest {

    /**
     * The same store the activity writes, so the tests read back what it saved.
     */
    private SettingsStore settings;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        settings = SettingsStore.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Sets the text and then clicks confirm. Each call is one submitted entry.
     */
    private static void enter(PasswordNumberActivity activity, String password) {
        ((EditText) activity.findViewById(ResourceHelper.getId(activity, "password_number_edit"))).setText(password);
        activity.findViewById(ResourceHelper.getId(activity, "password_number_button_confirm")).performClick();
    }

    private static String prompt(PasswordNumberActivity activity) {
        return ((TextView) activity.findViewById(ResourceHelper.getId(activity, "password_number_text_notify"))).getText().toString();
    }

    /** Taps the settings row and opens the screen it starts. */
    private static ActivityController<PasswordNumberActivity> open(SettingsActivity settings, String rowId) {
        row(settings, rowId).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // Checks that the row starts this screen, then builds the screen from that intent so its
        // extras reach it.
        assertEquals(PasswordNumberActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PasswordNumberActivity.class, intent).setup();
    }

    @Test
    public void choosingTheNumberLockStoresAPasswordEnteredTwice() {
        SettingsActivity settingsScreen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ActivityController<PasswordNumberActivity> controller = open(settingsScreen, "setting_lock_number");
        PasswordNumberActivity activity = controller.get();
        // With no password stored, the row sends no "lock_has_password" extra.
        assertNull(activity.getIntent().getStringExtra("lock_has_password"));

        enter(activity, "1234");
        // A first entry of four digits only moves on to the confirm prompt.
        assertEquals("请再输入一次", prompt(activity));
        enter(activity, "1234");
        assertEquals("1234", settings.getString("lock_password_number"));
        assertEquals("lock_password_number", settings.getString("lock_password_group"));
        assertTrue(activity.isFinishing());

        // Taking the lock screen through its lifecycle and idling the looper gives the settings
        // screen time to refresh its rows from the stored group.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertTrue(button(row(settingsScreen, "setting_lock_number")).isChecked());
        assertFalse(button(row(settingsScreen, "setting_lock_no")).isChecked());
    }

    @Test
    public void aShortOrMismatchedPasswordIsRefusedAndTheEntryStartsOver() {
        PasswordNumberActivity activity = Robolectric.buildActivity(PasswordNumberActivity.class).setup().get();
        // Three digits are under the four-digit minimum, so the entry is refused before any
        // confirmation.
        enter(activity, "123");
        assertEquals("至少输入4位数字，请重试", prompt(activity));
        enter(activity, "1234");
        enter(activity, "4321");
        assertEquals("两次输入的密码不一致，请重新输入", prompt(activity));
        // Nothing is stored on a mismatch: the number stays empty and the group still names no
        // lock.
        assertEquals("", settings.getString("lock_password_number"));
        assertEquals("lock_password_no", settings.getString("lock_password_group"));
        assertFalse(activity.isFinishing());

        // The mismatch started the entry over, so 4321 counts as a first entry again and has to be
        // given twice.
        enter(activity, "4321");
        enter(activity, "4321");
        assertEquals("4321", settings.getString("lock_password_number"));
    }

    @Test
    public void goingBackToNoLockAsksForTheOldPasswordFirst() {
        // A number lock is stored before the settings screen is built, so the screen starts with
        // the number lock chosen.
        settings.putString("lock_password_number", "1234");
        settings.putString("lock_password_group", "lock_password_number");
        SettingsActivity settingsScreen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PasswordNumberActivity activity = open(settingsScreen, "setting_lock_no").get();
        assertEquals("请输入原来的数字密码", prompt(activity));

        enter(activity, "9999");
        assertEquals("密码不正确，请重试", prompt(activity));
        // A wrong old password leaves the lock in place and keeps the screen open.
        assertEquals("lock_password_number", settings.getString("lock_password_group"));
        assertFalse(activity.isFinishing());

        enter(activity, "1234");
        // The right password switches the group to no lock and clears the stored number.
        assertEquals("lock_password_no", settings.getString("lock_password_group"));
        assertEquals("", settings.getString("lock_password_number"));
        assertTrue(activity.isFinishing());
    }
}
