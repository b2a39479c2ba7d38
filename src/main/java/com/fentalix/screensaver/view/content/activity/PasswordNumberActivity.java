/*
 * Presses of the confirm button drive the screen through its steps. onClick reads and clears the
 * field, then either checks the stored current password or collects a new one of at least four
 * characters and compares a second entry with the first. Once the current password matches, goOn
 * writes or hands off to the lock type named by the intent. Choosing the voice lock can leave this
 * screen for the voice app's setup, and onResume finishes that step when the user comes back.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.controler.tools.datacollect.EventReporter;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.StatisticsReporter;
import com.fentalix.screensaver.controler.content.VoicePasswordManager;
import com.fentalix.screensaver.view.content.activity.settings.LoadVoiceInstall;
import com.fentalix.screensaver.view.content.activity.settings.VoiceLock;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.settings.layout.BaseSettingActivity;
import com.tendcloud.tenddata.TCAgent;

/**
 * Sets, checks and clears the number lock password, as LockPatternSetActivity does for the nine-grid. Without
 * lock_has_password it takes a new password twice and makes the number lock the lock type; with it, it first asks
 * for the current password and then goes on to the lock type lock_go names.
 */
public class PasswordNumberActivity extends BaseSettingActivity implements OnClickListener {
    private Context context;
    private TextView notifyText;
    private EditText passwordEdit;
    private String hasPassword;
    private String goTarget;
    /**
     * Set to 1 only while the voice setup opened from goOn is showing; onResume acts on it once
     * and puts it back to 0.
     */
    private int pendingVoiceLock = 0;

    // current password, checked before it may be changed
    private String oldPassword = null;
    // the new password as first entered, to be entered again
    private String firstPassword = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with saveState in onSaveInstanceState, so the statistics state survives the
        // activity being recreated.
        StatisticsReporter.getInstance(this).restoreState(savedInstanceState);
        context = this;
        setContentView(ResourceHelper.getLayoutId(context, "activity_password_number"));
        notifyText = (TextView) findViewById(ResourceHelper.getId(context,
                "password_number_text_notify"));
        passwordEdit = (EditText) findViewById(ResourceHelper.getId(context,
                "password_number_edit"));
        findViewById(ResourceHelper.getId(context, "password_number_button_confirm"))
                .setOnClickListener(this);
        findViewById(ResourceHelper.getId(context, "password_number_back"))
                .setOnClickListener(new BackClickListener(this));

        // Only whether lock_has_password is non-null matters; its value is never used.
        if (getIntent().getExtras() != null) {
            hasPassword = getIntent().getExtras().getString("lock_has_password");
        }

        // getExtras is known non-null here, since hasPassword came from it. If the stored number
        // password is empty, onClick skips the check and takes the entry as a new password, so
        // goOn is not reached.
        if (hasPassword != null) {
            goTarget = getIntent().getExtras().getString("lock_go");
            oldPassword = SettingsStore.getInstance(context).getString(
                    "lock_password_number");
            notifyText.setText(ResourceHelper.getStringId(context,
                    "password_type_oldnumber_password"));
        } else {
            notifyText.setText(ResourceHelper.getStringId(context,
                    "password_type_newnumber_password"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        // Returning from the voice setup: the flag is cleared first so a later resume does not
        // repeat this. On a successful import the voice lock becomes the lock group and both other
        // passwords are blanked; the screen finishes whether or not the import worked.
        if (pendingVoiceLock == 1) {
            pendingVoiceLock = 0;
            if (VoicePasswordManager.getInstance(this).importPassword(this)) {
                SettingsStore.getInstance(this).putString("lock_password_group",
                        "lock_password_voice");
                SettingsStore.getInstance(this).setString("lock_password_number", "");
                SettingsStore.getInstance(this).setString("lock_password_nine", "");
                Intent intent = new Intent(this, VoiceLock.class);
                intent.putExtra("fromWenWen", true);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        StatisticsReporter.getInstance(this).saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        String password = passwordEdit.getText().toString();
        // Clearing the field on every press means each step starts from an empty entry.
        passwordEdit.setText("");
        // The current-password check comes first and holds until a match; setting oldPassword to
        // null sends later presses to the new-password branches, e.g. after goOn meets an unknown
        // target.
        if (oldPassword != null && oldPassword.length() != 0) {
            if (password.equals(oldPassword)) {
                oldPassword = null;
                goOn();
            } else {
                notifyText.setText(ResourceHelper.getStringId(context,
                        "password_passwordnotmatch"));
            }
        } else if (password.length() < 4) {
            notifyText.setText(ResourceHelper.getStringId(context,
                    "password_number_atleastfour_tryagain"));
        } else if (firstPassword == null) {
            firstPassword = password;
            notifyText.setText(ResourceHelper.getStringId(context,
                    "password_type_number_again"));
        } else if (password.equals(firstPassword)) {
            // Saving a number password blanks the nine-grid one and makes number the lock group,
            // so at most one of the two stays stored.
            SettingsStore.getInstance(context).setString("lock_password_number", password);
            SettingsStore.getInstance(context).setString("lock_password_nine", "");
            SettingsStore.getInstance(context).putString("lock_password_group",
                    "lock_password_number");
            Toast.makeText(this, getString(ResourceHelper.getStringId(context,
                    "toast_password_number_set_success")), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // A mismatch drops the first entry, so the user starts over with two entries.
            firstPassword = null;
            notifyText.setText(ResourceHelper.getStringId(context,
                    "password_number_twice_notmatch"));
        }
    }

    // the current password was right: on to the lock type asked for
    private void goOn() {
        // No lock: the group becomes none and both stored passwords are blanked.
        if ("lock_password_no".equals(goTarget)) {
            SettingsStore.getInstance(this).putString("lock_password_group", "lock_password_no");
            SettingsStore.getInstance(this).setString("lock_password_number", "");
            SettingsStore.getInstance(this).setString("lock_password_nine", "");
            finish();
        } else if ("lock_password_nine".equals(goTarget)) {
            startActivity(new Intent(this, LockPatternSetActivity.class));
            finish();
        } else if ("lock_password_voice".equals(goTarget)) {
            // Three cases: app missing, which reports and opens the install screen; import failing
            // with setup available, which opens setup and waits for onResume without finishing;
            // otherwise VoiceLock opens. importPassword runs inside the condition, so a successful
            // import falls to the last case.
            if (!VoicePasswordManager.getInstance(this).isVoiceAppInstalled(this)) {
                EventReporter.getInstance(this).report(this, "voice", "notice_install");
                startActivity(new Intent(this, LoadVoiceInstall.class));
                finish();
            } else if (!VoicePasswordManager.getInstance(this).importPassword(this)
                    && VoicePasswordManager.getInstance(this).isVoiceSetupAvailable(this)) {
                pendingVoiceLock = 1;
                VoicePasswordManager.getInstance(this).openVoiceSetup(this);
            } else {
                Intent intent = new Intent(this, VoiceLock.class);
                intent.putExtra("lock_go", "lock_password_voice");
                startActivity(intent);
                finish();
            }
        } else {
            // Any other or missing target asks for a new number; oldPassword is already null, so
            // the two-entry path follows.
            notifyText.setText(ResourceHelper.getStringId(context,
                    "password_type_newnumber_password"));
        }
    }
}
