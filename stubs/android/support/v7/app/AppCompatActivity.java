package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity, which this build cannot put on its
 * classpath: a plain Activity, since the app calls nothing beyond Activity's own members.
 */
public class AppCompatActivity extends Activity {
}
