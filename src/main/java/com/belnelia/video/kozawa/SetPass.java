/*
 * Setup screen that saves the site host and a new password, then opens MainActivity. onClick
 * accepts the password only when both fields are equal and not both empty. It stores the host text
 * under the key tag, and stores the password as 'pbkdf2$' plus a Base64 salt, '$' and a Base64
 * PBKDF2 hash. Each save uses a fresh 16-byte random salt, and this is the format Login_activity
 * checks.
 */
package com.belnelia.video.kozawa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belnelia.video.kozawa.Until.SharedPrefUtils;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class SetPass extends AppCompatActivity implements View.OnClickListener {
    /**
     * Preferences key for the site host; MainActivity reads it by the same name to build its page
     * URL.
     */
    public static String tag = "abc";
    private static final String HASH_PREFIX = "pbkdf2$";
    TextView log;
    EditText pass1, pass2, url;
    Button btnsave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setpass_activity);
        pass1 = findViewById(R.id.input_newpass);
        pass2 = findViewById(R.id.input_pass);
        url = findViewById(R.id.input_url);
        log = findViewById(R.id.txt_log);
        btnsave = findViewById(R.id.btn_login);
        btnsave.setOnClickListener(this);
    }

    private static String newHashedPassword(String password) throws GeneralSecurityException {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        // Same iteration count and key length as Login_activity.hashPassword. Changing either one
        // here makes saved passwords fail to match at login.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
        byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        return HASH_PREFIX + Base64.encodeToString(salt, Base64.NO_WRAP) + "$"
                + Base64.encodeToString(hash, Base64.NO_WRAP);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String newPass = pass1.getText().toString();
                String confirmPass = pass2.getText().toString();
                // Only the both-empty case is rejected here. If just one field is empty, the two
                // differ and the mismatch message is shown.
                if (newPass.equals("") && confirmPass.equals("")) {
                    log.setText("Password not null!");
                } else if (!newPass.equals(confirmPass)) {
                    log.setText("Not the same password!");
                } else {
                    String siteUrl = url.getText().toString();
                    SharedPrefUtils.setString(this, tag, siteUrl);
                    try {
                        SharedPrefUtils.setString(this, SharedPrefUtils.PASS, newHashedPassword(newPass));
                    } catch (GeneralSecurityException e) {
                        // A missing PBKDF2 algorithm is fatal. It is rethrown unchecked, so no
                        // password is saved and the screen does not move on, although the host is
                        // already stored.
                        throw new IllegalStateException(e);
                    }
                    Intent i = new Intent(this, MainActivity.class);
                    // Clears the existing task, so Back from the list returns to neither setup nor
                    // login.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }
                break;
        }
    }
}
