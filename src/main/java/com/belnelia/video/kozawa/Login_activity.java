/*
 * Lock screen that checks an entered password against the one saved in shared preferences and
 * opens MainActivity on a match. A saved value is either a salted PBKDF2 string, built as prefix,
 * Base64 salt, '$' and Base64 hash, or a plain string. A correct plain password is replaced by a
 * new hashed form during that login, so later checks take the hash path. If nothing is saved yet,
 * onCreate sends the user to SetPass to create a password.
 */
package com.belnelia.video.kozawa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.startapp.android.publish.StartAppSDK;
import com.belnelia.video.kozawa.Until.SharedPrefUtils;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class Login_activity extends AppCompatActivity {
    /**
     * Marks a stored value as hashed. It must match the prefix SetPass writes, or logins after
     * setup fall back to plain comparison.
     */
    private static final String HASH_PREFIX = "pbkdf2$";
    Button btn_login;
    TextView log;
    EditText pass;
    Context mContext;

    private static String hashPassword(String password, byte[] salt) throws GeneralSecurityException {
        // Uses 10000 iterations and a 256-bit key. These must equal SetPass's settings, because
        // matching recomputes the whole string and compares it.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
        byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        return HASH_PREFIX + Base64.encodeToString(salt, Base64.NO_WRAP) + "$"
                + Base64.encodeToString(hash, Base64.NO_WRAP);
    }

    private static String newHashedPassword(String password) throws GeneralSecurityException {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return hashPassword(password, salt);
    }

    private static boolean matchesPassword(String entered, String stored) {
        // Strips the prefix and splits the salt from the hash. For example, 'pbkdf2$AAA=$BBB='
        // gives ['AAA=', 'BBB=']. Any other part count counts as no match.
        String[] parts = stored.substring(HASH_PREFIX.length()).split("\\$");
        if (parts.length != 2) {
            return false;
        }
        try {
            String expected = hashPassword(entered, Base64.decode(parts[0], Base64.NO_WRAP));
            // Compares the full recomputed string, prefix and salt included, with the stored one.
            // MessageDigest.isEqual checks every byte, whatever position the first difference is
            // at.
            return MessageDigest.isEqual(expected.getBytes(), stored.getBytes());
        } catch (GeneralSecurityException e) {
            return false;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.login_acitivity);
        // Only an empty saved password leads to SetPass. onCreate keeps going and still builds
        // this screen behind it.
        if (SharedPrefUtils.getString(this, SharedPrefUtils.PASS, "").equals("")) {
            Intent intent = new Intent(this, SetPass.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        pass = findViewById(R.id.edit_pass);
        btn_login = findViewById(R.id.btn_login);
        log = findViewById(R.id.txt_log);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String entered = pass.getText().toString();
                String stored = SharedPrefUtils.getString(mContext, SharedPrefUtils.PASS, "");
                boolean matches;
                if (stored.startsWith(HASH_PREFIX)) {
                    matches = matchesPassword(entered, stored);
                } else {
                    matches = entered.equals(stored);
                    // Upgrades a plain-text match to the hashed format; an empty saved value is
                    // not rewritten. If hashing fails, the plain value stays and the login still
                    // goes ahead.
                    if (matches && !stored.equals("")) {
                        try {
                            SharedPrefUtils.setString(mContext, SharedPrefUtils.PASS, newHashedPassword(entered));
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (matches) {
                    Intent i = new Intent(mContext, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK clears the existing task, so Back from the list
                    // does not return to this lock screen.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    pass.setText("");
                } else {
                    // Shown on any failed match, whichever format is stored.
                    log.setText("false");
                }
            }
        });
    }
}
