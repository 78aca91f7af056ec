/*
 * Covers the password setup and login screens, whose state lives in the app's shared preferences
 * and carries from one screen to the next within a test. SetPass saves the host and a pbkdf2 hash
 * only when both password fields match and are not empty, then starts MainActivity with the task
 * cleared. Login_activity sends a first run to SetPass, checks a typed password against the stored
 * value, and on success with a plain stored password replaces it with a hash. fillSetPass and
 * login type into the fields and click the login button.
 */
package com.belnelia.video.kozawa;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belnelia.video.kozawa.Until.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetupLoginTest {

    private static SetPass fillSetPass(String newPass, String confirm, String host) {
        SetPass activity = Robolectric.buildActivity(SetPass.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_newpass)).setText(newPass);
        ((EditText) activity.findViewById(R.id.input_pass)).setText(confirm);
        ((EditText) activity.findViewById(R.id.input_url)).setText(host);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void matchingPasswordsSaveHostAndHashAndOpenMain() {
        SetPass activity = fillSetPass("secret", "secret", "example.org");

        assertEquals("example.org", SharedPrefUtils.getString(activity, SetPass.tag, ""));
        String stored = SharedPrefUtils.getString(activity, SharedPrefUtils.PASS, "");
        // The stored value is three $-separated fields starting with pbkdf2, and never the
        // password as typed.
        assertTrue(stored.matches("pbkdf2\\$[^$]+\\$[^$]+"));
        assertNotEquals("secret", stored);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void firstRunOpensSetPass() {
        // Fresh preferences hold no password, so setup alone starts SetPass.
        Login_activity login = Robolectric.buildActivity(Login_activity.class).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SetPass.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void setPassRejectsEmptyAndDifferentPasswords() {
        SetPass empty = fillSetPass("", "", "example.org");
        assertEquals("Password not null!", ((TextView) empty.findViewById(R.id.txt_log)).getText().toString());
        SetPass different = fillSetPass("one", "two", "example.org");
        assertEquals("Not the same password!", ((TextView) different.findViewById(R.id.txt_log)).getText().toString());

        // Neither rejected attempt writes the password or the host.
        assertEquals("", SharedPrefUtils.getString(different, SharedPrefUtils.PASS, ""));
        assertEquals("", SharedPrefUtils.getString(different, SetPass.tag, ""));
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertNull(shadowOf(different).getNextStartedActivity());
    }

    private static Login_activity login(String password) {
        Login_activity activity = Robolectric.buildActivity(Login_activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_pass)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    private static void assertOpensMain(Login_activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login clears the password field.
        assertEquals("", ((EditText) activity.findViewById(R.id.edit_pass)).getText().toString());
    }

    @Test
    public void loginChecksPasswordHashedBySetPass() {
        // Only the saved hash is wanted here; clearing the started intents leaves the preferences
        // for the logins below.
        shadowOf(fillSetPass("secret", "secret", "example.org")).clearNextStartedActivities();

        // "Secret" differs from the stored password only in case, so the check is case-sensitive;
        // a failure shows "false".
        Login_activity wrong = login("Secret");
        assertEquals("false", ((TextView) wrong.findViewById(R.id.txt_log)).getText().toString());
        assertNull(shadowOf(wrong).getNextStartedActivity());

        assertOpensMain(login("secret"));
    }

    @Test
    public void loginReplacesPlainTextPasswordWithHash() {
        // Writes a plain password straight into the preferences, as a value stored before hashing
        // would be.
        SharedPrefUtils.setString(RuntimeEnvironment.getApplication(), SharedPrefUtils.PASS, "old");

        Login_activity plain = login("old");
        assertOpensMain(plain);
        String stored = SharedPrefUtils.getString(plain, SharedPrefUtils.PASS, "");
        assertTrue(stored.startsWith("pbkdf2$"));

        // A second login with the same password must match the hash that replaced the plain value.
        assertOpensMain(login("old"));
    }
}
