package com.belnelia.video.kozawa;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belnelia.video.kozawa.Until.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
        assertTrue(stored.matches("pbkdf2\\$[^$]+\\$[^$]+"));
        assertNotEquals("secret", stored);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
