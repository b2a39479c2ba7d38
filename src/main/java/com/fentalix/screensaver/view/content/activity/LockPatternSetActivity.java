/*
 * Lets the user set a nine-point pattern lock. When launched with a "lock_has_password" extra, it
 * instead first checks the stored pattern and then switches to the lock type named by the
 * "lock_go" extra. The Keyboard view reports strokes through onSlideStart and onSlideOver, and a
 * new pattern of at least four points is kept in password until the confirm button saves it in
 * onClick. Settings are written to SettingsStore under "lock_password_group" plus the per-type
 * password keys. When a voice lock needs an outside setup step, pendingVoiceLock is set and
 * onResume finishes the switch on return.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.controler.tools.datacollect.EventReporter;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.StatisticsReporter;
import com.fentalix.screensaver.controler.content.VoicePasswordManager;
import com.fentalix.screensaver.view.content.activity.settings.LoadVoiceInstall;
import com.fentalix.screensaver.view.content.activity.settings.VoiceLock;
import com.fentalix.screensaver.view.tools.Keyboard;
import com.fentalix.screensaver.view.tools.Keyboard.DisplayMode;
import com.fentalix.screensaver.view.tools.SlideListener;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.settings.layout.BaseSettingActivity;
import com.tendcloud.tenddata.TCAgent;

public class LockPatternSetActivity extends BaseSettingActivity implements
        OnClickListener, SlideListener {
    private Context context;
    Keyboard keyboard;
    TextView notifyText;
    private Button confirmButton;
    private Button resetButton;
    private CheckBox showLineCheck;
    private TextView showLineDesc;
    /**
     * Last accepted new pattern. It is cleared at each stroke start, so confirm only saves a
     * pattern from the most recent stroke.
     */
    String password;
    /**
     * When set, the pattern is saved under this key instead of as the main lock; onClick handles
     * only "lock_second_nine".
     */
    private String key;
    /**
     * Only checked for null: any value puts the screen into verify-old-pattern mode.
     */
    private String hasPassword;
    /**
     * Lock type to switch to once the old pattern matches: "lock_password_number",
     * "lock_password_voice", "lock_password_no" or "lock_password_nine".
     */
    private String goTarget;
    /**
     * Holds 1 while the voice setup screen opened from onSlideOver is in front; onResume resets it
     * to 0 after acting.
     */
    private int pendingVoiceLock = 0;
    
    // current pattern, checked before it may be changed
    private String oldPassword = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the reporter's saved state before anything else; onSaveInstanceState saves the
        // matching state.
        StatisticsReporter.getInstance(this).restoreState(savedInstanceState);
        context = this;
        setContentView(ResourceHelper.getLayoutId(context,
                "activity_lock_pattern_set"));
        keyboard = (Keyboard) findViewById(ResourceHelper.getId(context,
                "lock_pattern_set_lock_pattern"));
        keyboard.setSlideListener(this);
        notifyText = (TextView) findViewById(ResourceHelper.getId(context,
                "lock_pattern_set_text_notify"));
        confirmButton = (Button) findViewById(ResourceHelper.getId(context,
                "lock_pattern_set_button_confirm"));
        confirmButton.setOnClickListener(this);
        resetButton = (Button) findViewById(ResourceHelper.getId(context,
                "lock_pattern_set_button_reset"));
        resetButton.setOnClickListener(new ResetClickListener(this));
        showLineCheck = (CheckBox) findViewById(ResourceHelper.getId(context,
                "lock_pattern_set_check_showline"));
        showLineDesc = (TextView) findViewById(ResourceHelper.getId(context,
                "lock_pattern_showlinedes"));
        // The checkbox mirrors the saved "lock_pattern_line" setting, and onClick writes it back.
        if (SettingsStore.getInstance(context).getBoolean(
                "lock_pattern_line")) {
            showLineCheck.setChecked(true);
        } else {
            showLineCheck.setChecked(false);
        }
        this.findViewById(ResourceHelper.getId(this, "lock_password_set_back"))
                .setOnClickListener(new BackClickListener(this));

        if (getIntent().getExtras() != null) {
            key = getIntent().getExtras().getString("key");
            hasPassword = getIntent().getExtras().getString(
                    "lock_has_password");
        }

        // In verify mode the line option and both buttons are hidden, so the only action left is
        // drawing the old pattern.
        if (hasPassword != null) {
            goTarget = getIntent().getExtras().getString("lock_go");
            // The old pattern is read from the stored nine-point password, and onSlideOver
            // compares strokes against it.
            oldPassword = SettingsStore.getInstance(context).getString(
                    "lock_password_nine");
            showLineCheck.setVisibility(View.GONE);
            showLineDesc.setVisibility(View.GONE);
            notifyText.setText(ResourceHelper.getStringId(this,
                    "password_type_oldnine_password"));
            confirmButton.setVisibility(View.INVISIBLE);
            resetButton.setVisibility(View.INVISIBLE);
        } else {
            notifyText.setText(ResourceHelper.getStringId(context,
                    "password_type_newnine_password"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (keyboard != null) {
            // Releases the keys held by the keyboard view when the screen is destroyed.
            keyboard.releaseKeys();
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
        // On return from voice setup, a successful import makes voice the active lock, clears the
        // number and nine-point passwords, and opens VoiceLock with "fromWenWen". A failed import
        // just closes the screen.
        if (pendingVoiceLock == 1) {
            if (VoicePasswordManager.getInstance(this).importPassword(this)) {
                SettingsStore.getInstance(this).putString(
                        "lock_password_group",
                        "lock_password_voice");
                SettingsStore.getInstance(this).setString(
                        "lock_password_number",
                        "");
                SettingsStore.getInstance(this).setString(
                        "lock_password_nine",
                        "");
                Intent intent = new Intent(this, VoiceLock.class);
                intent.putExtra("fromWenWen", true);
                startActivity(intent);
                pendingVoiceLock = 0;
                finish();
            } else {
                finish();
                pendingVoiceLock = 0;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        StatisticsReporter.getInstance(this).saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Nothing is saved until a stroke of four or more points has set password.
        if (password != null) {
            if (key != null) {
                // Any key other than "lock_second_nine" leaves the click with no effect.
                if (key.equals("lock_second_nine")) {
                    // Records which key holds the second password, then stores the pattern under
                    // that key.
                    SettingsStore.getInstance(context).putString(
                            "lock_voice_second_password",
                            key);
                    SettingsStore.getInstance(context).setString(key, password);
                    Toast.makeText(
                            this,
                            this.getResources().getString(
                                    ResourceHelper.getStringId(context,
                                            "toast_password_gridview_set_success")),
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                // On the main lock path this saves the line option and the pattern, clears the
                // number password, and makes the nine-point pattern the active lock group.
                SettingsStore.getInstance(context).putBoolean(
                        "lock_pattern_line",
                        showLineCheck.isChecked());
                SettingsStore.getInstance(context).setString(
                        "lock_password_nine", password);
                SettingsStore.getInstance(context).setString(
                        "lock_password_number",
                        "");
                SettingsStore.getInstance(context).putString(
                		"lock_password_group",
                        "lock_password_nine");
                Toast.makeText(
                        this,
                        this.getResources().getString(
                                ResourceHelper.getStringId(context,
                                        "toast_password_gridview_set_success")),
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onSlideStart() {
        notifyText.setText(ResourceHelper.getStringId(context,
                "leavefingure"));
        // Clears the previous pattern so a stroke still in progress cannot be confirmed.
        password = null;
    }

    @Override
    public void onSlideOver(String password, boolean isValid) {
        // All handling below runs only when isValid is false.
        if (!isValid) {
            // A non-empty old pattern means verify mode: the stroke must match it before goTarget
            // is acted on.
            if (oldPassword != null && oldPassword.length() != 0) {
                if (password.equals(oldPassword)) {
                    // With no goTarget, a match does nothing.
                    if (goTarget != null) {
                        if (goTarget
                                .equals("lock_password_number")) {
                            // Opens the number password screen with "father_change" set and closes
                            // this one.
                            Intent intent = new Intent(this,
                                    PasswordNumberActivity.class);
                            intent.putExtra("father_change", true);
                            startActivity(intent);
                            finish();
                        } else if (goTarget
                                .equals("lock_password_voice")) {
                            // For the voice target, if the voice app is missing, this reports
                            // "voice"/"notice_install" and opens the install screen instead.
                            if (VoicePasswordManager
                                    .getInstance(this)
                                    .isVoiceAppInstalled(this)) {
                                // A successful import opens VoiceLock directly. Failing that, an
                                // available setup screen is opened and onResume completes the
                                // switch. If neither works, VoiceLock opens anyway.
                                if (VoicePasswordManager.getInstance(this)
                                        .importPassword(this)) {
                                    Intent intent = new Intent(this,
                                            VoiceLock.class);
                                    intent.putExtra("lock_go",
                                            "lock_password_voice");
                                    startActivity(intent);
                                    finish();
                                } else if (VoicePasswordManager.getInstance(this)
                                        .isVoiceSetupAvailable(this)) {
                                    // This must be set before the setup opens, so onResume knows
                                    // to retry the import when this screen returns.
                                    pendingVoiceLock = 1;
                                    VoicePasswordManager.getInstance(this)
                                            .openVoiceSetup(this);
                                } else {
                                    Intent intent = new Intent(this,
                                            VoiceLock.class);
                                    intent.putExtra("lock_go",
                                            "lock_password_voice");
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                EventReporter.getInstance(this).report(this,
                                        "voice",
                                        "notice_install");
                                Intent intent = new Intent(this,
                                        LoadVoiceInstall.class);
                                startActivity(intent);
                                finish();
                            }
                        } else if (goTarget
                                .equals("lock_password_no")) {
                            // For the no-lock target, the group is set to "lock_password_no" and
                            // both stored passwords are cleared.
                            SettingsStore.getInstance(this).putString(
                                    "lock_password_group",
                                    "lock_password_no");
                            SettingsStore.getInstance(this).setString(
                                    "lock_password_number",
                                    "");
                            SettingsStore.getInstance(this).setString(
                                    "lock_password_nine",
                                    "");
                            finish();
                        } else if (goTarget
                                .equals("lock_password_nine")) {
                            // When re-setting the pattern, this shows the new-pattern controls,
                            // clears the drawn stroke, and drops oldPassword. The next stroke then
                            // takes the new-pattern branch below.
                            notifyText.setText(ResourceHelper.getStringId(
                    				context, "password_type_newnine_password"));
                            confirmButton.setVisibility(View.VISIBLE);
                            resetButton.setVisibility(View.VISIBLE);
                            showLineCheck.setVisibility(View.VISIBLE);
                            showLineDesc.setVisibility(View.VISIBLE);
                            keyboard.reset();
                            oldPassword = null;
                        }
                    }
                } else {
                    // A mismatch shows the error text and marks the drawn pattern as wrong; the
                    // user can draw again.
                    notifyText.setText(ResourceHelper.getStringId(context,
                            "password_passwordnotmatch"));
                    keyboard.setDisplayMode(DisplayMode.Wrong);
                }

            } else {
                // In new-pattern mode four points is the minimum. For example, a 3-point stroke
                // sets the wrong display and prompts again, while password stays null from
                // onSlideStart.
                if (password.length() >= 4) {
                    this.password = password;
                }

                if (password.length() < 4) {
                    keyboard.setDisplayMode(DisplayMode.Wrong);
                    notifyText.setText(ResourceHelper.getStringId(context,
                            "connectatleastfourpoint_tryagain"));
                }
            }
        }
    }
}
