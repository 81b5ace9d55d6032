/*
 * A settings screen that ties rows of its layout to actions: toggling night mode, choosing lite
 * mode in a radio dialog, subscribing to push topics, showing an update prompt, opening web pages
 * in ActivityPrivacy, and an exit that clears app data. onCreate builds everything in a fixed
 * order. It creates PrefsManager and InterstitialAdManager first, then finds views and attaches
 * listeners, then starts a remote config fetch that compares a remote version number with the
 * installed version code, and it sets up the toolbar last. A night-mode change or a confirmed
 * lite-mode change stores a setting, starts ActivityMain with CLEAR_TOP and finishes this screen.
 * The notification and exit dialogs are created once in onCreate and get fresh content each time
 * they are shown.
 */
package com.ts.owrenmeli;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ts.owrenmeli.settings.AppConstants;

import java.util.HashMap;

public class ActivitySazlama
        extends AppCompatActivity {
    TextView backButton;
    TextView exitButton;
    TextView versionName;
    TextView updateStatus;
    TextView nightText;
    TextView liteTextSub;
    CheckBox newsCheck;
    CheckBox lentaCheck;
    CheckBox feedCheck;
    LinearLayout exitAppLayout;
    LinearLayout privacyLayout;
    LinearLayout helperLayout;
    LinearLayout termsLayout;
    LinearLayout updateAppButton;
    LinearLayout closeNotiLayout;
    Dialog notiDialog;
    Dialog exitDialog;
    View statusBadge;
    View liteBadge;
    RelativeLayout notiDialogLayout;
    RelativeLayout understandNotiLayout;
    RelativeLayout nightModeLayout;
    RelativeLayout liteModeLayout;
    SwitchCompat nightSwitch;
    /**
     * Lite mode picked in the theme dialog but not yet stored. onCreate seeds it from
     * adManager.isLiteMode(), and it reaches prefs only when OK is pressed.
     */
    boolean selectedLiteMode;
    private com.ts.owrenmeli.settings.PrefsManager prefs;
    /**
     * Remote config key read by the constructor and the fetch callback; onCreate gives it a
     * default of 43.
     */
    String latestVersionKey;
    /**
     * Latest published version code. The constructor first reads it from whatever remote values
     * are already active, and a successful fetch overwrites it.
     */
    int latestVersionCode;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Defaults map holding only latestVersionKey; onCreate builds a new one each time it runs.
     */
    private HashMap<String, Object> defaultsMap;
    private Toolbar toolbar;
    private ActionBar actionBar;

    /**
     * Supplies the current lite mode for the subtitle and night row in onCreate and for the
     * preselection in the theme dialog.
     */
    com.ts.owrenmeli.utils.InterstitialAdManager adManager;

    /**
     * Runs before onCreate, so no defaults are set yet and latestVersionCode reflects only remote
     * values activated earlier.
     */
    public ActivitySazlama() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        latestVersionKey = "latest_app_version";
        latestVersionCode = (int) remoteConfig.getLong(latestVersionKey);
    }

    /**
     * Runs the package manager's clear command for this app's own package as a separate process.
     * An exception from starting it is only printed, so the exit dialog stays on screen.
     */
    private void clearAppData() {
        try {
            // clearing app data
            Runtime runtime = Runtime.getRuntime();
            runtime.exec("pm clear " + getApplicationContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * exitDialog is reused, so each tap on the exit row sets the content view again and finds and
     * wires both buttons again. Back only dismisses, and Exit calls clearAppData.
     */
    private void showExitDialog() {

        exitDialog.setContentView(R.layout.exit_dialog);


        exitButton = exitDialog.findViewById(R.id.exit_btn);
        backButton = exitDialog.findViewById(R.id.back_btn);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAppData();
            }
        });


        // A transparent window background lets the layout draw its own shape instead of the
        // default dialog frame.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        exitDialog.show();


    }

    /**
     * Rebuilds the notification dialog on every open and syncs three checkboxes with stored flags.
     * Each box maps to one messaging topic named like its preference key, minus the _check suffix:
     * news, lenta and feed.
     */
    private void showNotiDialog() {

        notiDialog.setContentView(R.layout.rate_dialog);

        closeNotiLayout = notiDialog.findViewById(R.id.close_noti);
        understandNotiLayout = notiDialog.findViewById(R.id.understand_noti);

        newsCheck = notiDialog.findViewById(R.id.news_check);
        lentaCheck = notiDialog.findViewById(R.id.lenta_check);
        feedCheck = notiDialog.findViewById(R.id.feed_check);

        // All three listeners share one editor, and each one calls apply itself, so a change is
        // stored at the moment of the toggle rather than when the dialog closes.
        final SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor prefEditor = myPrefs.edit();

        // Firebase check
        if (myPrefs.contains("news_check") && myPrefs.getBoolean("news_check", true)) {
            newsCheck.setChecked(true);
        } else {
            newsCheck.setChecked(false);
        }
        // A key that was never written leaves the box unchecked, because contains fails before the
        // default of true matters. The setChecked calls run before the listener is attached, so
        // they neither subscribe nor write. A toggle subscribes to or unsubscribes from the topic
        // and stores the new state. The success listeners are empty, so the flag is written
        // whatever the network call returns.
        newsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // news
                if (newsCheck.isChecked()) {
                    FirebaseMessaging.getInstance()
                            .subscribeToTopic("news")
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                }
                            });
                    prefEditor.putBoolean("news_check", true);
                } else {
                    FirebaseMessaging.getInstance()
                            .unsubscribeFromTopic("news")
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                }
                            });
                    prefEditor.putBoolean("news_check", false);
                }
                prefEditor.apply();
            }
        }); // END news

        // Same rule for lenta: the box starts checked only if the key exists and holds true, and
        // the listener is attached after that.
        if (myPrefs.contains("lenta_check") && myPrefs.getBoolean("lenta_check", true)) {
            lentaCheck.setChecked(true);
        } else {
            lentaCheck.setChecked(false);
        }
        lentaCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // lenta
                if (lentaCheck.isChecked()) {
                    FirebaseMessaging.getInstance()
                            .subscribeToTopic("lenta")
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                }
                            });
                    prefEditor.putBoolean("lenta_check", true);
                } else {
                    FirebaseMessaging.getInstance()
                            .unsubscribeFromTopic("lenta")
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                }
                            });
                    prefEditor.putBoolean("lenta_check", false);
                }
                prefEditor.apply();
            }
        }); // END lenta


        // Same rule for feed; toggling it switches the feed topic and stores feed_check.
        if (myPrefs.contains("feed_check") && myPrefs.getBoolean("feed_check", true)) {
            feedCheck.setChecked(true);
        } else {
            feedCheck.setChecked(false);
        }
        feedCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // feed
                if (feedCheck.isChecked()) {
                    FirebaseMessaging.getInstance()
                            .subscribeToTopic("feed")
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                }
                            });
                    prefEditor.putBoolean("feed_check", true);
                } else {
                    FirebaseMessaging.getInstance()
                            .unsubscribeFromTopic("feed")
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                }
                            });
                    prefEditor.putBoolean("feed_check", false);
                }
                prefEditor.apply();
            }
        }); // END feed

        // Only dismisses and confirms; the toast can say saved because every toggle was already
        // applied.
        closeNotiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                notiDialog.dismiss();
                Toast.makeText(getApplicationContext(), getString(R.string.saved_any), Toast.LENGTH_LONG).show();
            }
        });
        // Opens the helper page in ActivityPrivacy on top of this screen, and the dialog is left
        // open behind it.
        understandNotiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ActivityPrivacy.newIntent(getApplicationContext(), "https://developer.example/owren-api/owrenmeli/helper.html");
                startActivity(intent);
            }
        });


        notiDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        notiDialog.show();
    }

    /**
     * Returns the installed versionCode, or -1 when the package lookup fails. With -1, any
     * positive remote value such as 43 counts as newer and shows the update prompt.
     */
    private int getVersionCode() {
        int versionCode = -1;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Must run after setContentView, because it looks up the toolbar in the inflated layout. It
     * tints the back icon black with SRC_ATOP and installs the toolbar as the action bar with up
     * navigation, which onOptionsItemSelected handles. It then sets the status bar color and
     * applies ActivityPrivacy.setLightStatusBar to this activity.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar
                .setNavigationIcon(R.drawable.ic_back);

        toolbar
                .getNavigationIcon()
                .setColorFilter(getResources()
                                .getColor(R.color.black),
                        PorterDuff.Mode.SRC_ATOP);

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        setStatusBarColor(this, "#cc3737");
        ActivityPrivacy.setLightStatusBar(this);
    }

    /**
     * Builds a new dialog on each call. The group is preselected from adManager before its
     * listener is attached, so the preselection does not write selectedLiteMode: child 0 is
     * checked when lite mode is off and child 1 when it is on.
     */
    private void showThemeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_theme);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup_them);
        LinearLayout textViewOk = dialog.findViewById(R.id.textView_ok_them);
        LinearLayout textViewCancel = dialog
                .findViewById(R.id.textView_cancel_them);

        boolean status = adManager
                .isLiteMode();
        if (status == AppConstants.liteModeOff) {
            radioGroup.check(
                    radioGroup
                            .getChildAt(0)
                            .getId());
        } else if (status == AppConstants.liteModeOn) {
            radioGroup.check(
                    radioGroup
                            .getChildAt(1)
                            .getId());
        }

        // A selection only changes the field. Nothing is saved until OK, and a later open
        // reselects from isLiteMode again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                MaterialRadioButton radioButton = group.findViewById(checkedId);
                // A cleared group reports -1, and the id may not belong to a radio button. Both
                // cases leave selectedLiteMode untouched.
                if (null != radioButton && checkedId > 0) {
                    switch (checkedId) {
                        // The light button means lite mode on and the dark button means lite mode
                        // off; any other id leaves the field unchanged.
                        case R.id.radioButton_light_them:
                            selectedLiteMode = AppConstants.liteModeOn;
                            break;
                        case R.id.radioButton_dark_them:
                            selectedLiteMode = AppConstants.liteModeOff;
                            break;
                    }
                }
            }
        });

        textViewOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stores the selection first, so the read-back below sees the new value.
                prefs.setLiteMode(selectedLiteMode);

                if (selectedLiteMode == AppConstants.liteModeOff) {
                    liteTextSub
                            .setText(getResources()
                                    .getString(R.string.normal));
                } else if (selectedLiteMode == AppConstants.liteModeOn) {
                    liteTextSub
                            .setText(getResources()
                                    .getString(R.string.title_lite));
                }

                dialog.dismiss();

                // The saved mode is read back from prefs and written again unchanged. A false
                // value or one equal to liteModeOn leads to ActivityMain. Any other value returns
                // with the dialog already closed and this screen still open.
                Intent intent;
                boolean status = prefs
                        .isLiteMode();
                if (status == false) {
                    prefs.setLiteMode(false);
                    intent = new Intent(getApplicationContext(), ActivityMain.class);
                } else {
                    if (status == AppConstants.liteModeOn) {
                        prefs.setLiteMode(true);
                        intent = new Intent(getApplicationContext(), ActivityMain.class);
                    } else {
                        return;
                    }
                }

                // Both flags are set before ActivityMain starts, and finish then closes this
                // screen, so the user lands back on ActivityMain after a change.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        // Cancel only closes the dialog; selectedLiteMode keeps whatever was last picked in it.
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Acts only on API 21 and up. Color.parseColor throws IllegalArgumentException for a string it
     * cannot parse; the only caller passes "#cc3737".
     */
    public void setStatusBarColor(Activity activity, String color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // draw system bar backgrounds and clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor has no visible effect unless the window draws system bar
            // backgrounds and the translucent status flag is cleared.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // set the status bar color
            window.setStatusBarColor(Color.parseColor(color));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below.
        setContentView(R.layout.activity_settings);

        // prefs and adManager must exist before the listeners and checks below use them.
        prefs = new com.ts.owrenmeli.settings.PrefsManager(this);

        adManager = new com.ts.owrenmeli.utils.InterstitialAdManager(this);
        // Seeding the field means OK, pressed without a new choice, stores the current mode
        // unchanged.
        selectedLiteMode = adManager
                .isLiteMode();

        liteTextSub = findViewById(R.id.lite_text_sub);

        nightModeLayout = findViewById(R.id.night_mode);
        nightText = findViewById(R.id.nigt_text);
        nightSwitch = findViewById(R.id.switch_night);


        liteModeLayout = findViewById(R.id.lite_mode);

        // The switch is set before its listener is attached, so restoring it to on does not start
        // a restart.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            nightSwitch.setChecked(true);
        }
        // Both branches build the same intent and differ only in the value passed to
        // ThisApplication.setNightMode. Every toggle starts ActivityMain and closes this screen.
        nightSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isNight) {
                        Intent intent;
                        if (isNight) {
                            ThisApplication.getInstance()
                                    .setNightMode(true);
                            intent = new Intent(getApplicationContext(), ActivityMain.class);
                        } else {
                            ThisApplication.getInstance()
                                    .setNightMode(false);
                            intent = new Intent(getApplicationContext(), ActivityMain.class);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
        // lite mode can't be chosen while night mode is on
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            liteModeLayout
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(
                                    ActivitySazlama.this,
                                    "Tyg\u015fytly tertibi ulanmak \u00fc\u00e7in g\u00fcndizki moda ge\u00e7i\u0148",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // Clears both first-open flags, so the badge stays hidden on later opens, hides it now
            // and opens the theme dialog. liteBadge is assigned further down in onCreate, but a
            // click can only arrive after onCreate returns.
            liteModeLayout
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            prefs.setFirstOpen1(false);
                            prefs.setFirstOpen3(false);
                            liteBadge.setVisibility(View.GONE);
                            showThemeDialog();
                        }
                    });
        }


        // With lite mode on, the night-mode row and its label are hidden, so night mode cannot be
        // switched. With it off, the row is shown.
        boolean status = adManager.isLiteMode();
        if (status == AppConstants.liteModeOff) {
            nightModeLayout.setVisibility(View.VISIBLE);
            liteTextSub
                    .setText(R.string.econom_mode_off);
        } else if (status == AppConstants.liteModeOn) {
            nightModeLayout.setVisibility(View.GONE);
            nightText.setVisibility(View.GONE);
            liteTextSub
                    .setText(R.string.econom_mode_on);
        }


        // SETTINGS
        updateAppButton = findViewById(R.id.update_app_btn);
        updateStatus = findViewById(R.id.update_status);

        statusBadge = findViewById(R.id.ic_status_badge);
        liteBadge = findViewById(R.id.ic_lite_badge);

        // The update row and status start hidden, and only the fetch callback below can show them.
        updateAppButton
                .setVisibility(View.GONE);
        updateStatus
                .setVisibility(View.GONE);

        // The badge shows until the lite mode row is tapped, which clears firstOpen1.
        if (prefs.getFirstOpen1()) {
            liteBadge
                    .setVisibility(View.VISIBLE);
        } else {
            liteBadge
                    .setVisibility(View.GONE);
        }


        // 43 is the value used for the key when no fetched value is active.
        defaultsMap = new HashMap<>();
        defaultsMap
                .put(latestVersionKey, 43);
        remoteConfig
                .setDefaultsAsync(defaultsMap);
        // The fetch is asynchronous, and its callback runs after onCreate returns. On success it
        // requests activation and compares the remote value with getVersionCode. For example, 45
        // against 43 shows the status text, the badge and a button that opens the app's store
        // page, while 43 or less hides all three. On failure only an error toast appears and the
        // rows stay as they are.
        remoteConfig
                .fetch()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task
                                .isSuccessful()) {
                            remoteConfig
                                    .activate();
                            latestVersionCode = (int) remoteConfig.getLong(latestVersionKey);
                            Log.d("fire", "Fetched value: " + remoteConfig
                                    .getString(latestVersionKey));

                            if (latestVersionCode > getVersionCode()) {
                                updateStatus
                                        .setText(R.string.update_app);
                                updateStatus
                                        .setVisibility(View.VISIBLE);

                                statusBadge
                                        .setVisibility(View.VISIBLE);
                                updateAppButton
                                        .setVisibility(View.VISIBLE);
                                updateAppButton
                                        .setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.ts.owrenmeli"));
                                                startActivity(intent);
                                            }
                                        });
                            } else {
                                updateAppButton
                                        .setVisibility(View.GONE);
                                updateStatus
                                        .setVisibility(View.GONE);

                                statusBadge
                                        .setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(ActivitySazlama.this, getString(R.string.any_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        // Read current value
        Log.d("fires", "Default value: " + remoteConfig
                .getString(latestVersionKey));

        // Created once and reused by showNotiDialog on every tap, so it must exist before the row
        // can be clicked.
        notiDialog = new Dialog(this);
        notiDialogLayout = findViewById(R.id.noti_dialog);
        notiDialogLayout
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showNotiDialog();
                    }
                });


        // Created once and reused by showExitDialog, which sets its content again on each open.
        exitDialog = new Dialog(this);
        exitAppLayout = findViewById(R.id.exit_app);
        exitAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });


        // The privacy, helper and terms rows each open a fixed web page in ActivityPrivacy through
        // its newIntent factory.
        privacyLayout = findViewById(R.id.privacy);
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ActivityPrivacy
                        .newIntent(getApplicationContext(), "https://developer.example/owren-api/owrenmeli/privacy-policy.html");
                startActivity(intent);
            }
        });

        helperLayout = findViewById(R.id.helper);
        helperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ActivityPrivacy
                        .newIntent(getApplicationContext(), "https://developer.example/owren-api/owrenmeli/helper.html");
                startActivity(intent);
            }
        });

        termsLayout = findViewById(R.id.terms);
        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = ActivityPrivacy
                        .newIntent(getApplicationContext(), "https://developer.example/owren-api/owrenmeli/terms.html");
                startActivity(intent);
            }
        });

        // Shows a fixed label set here, not the versionCode that getVersionCode reads from the
        // package.
        versionName = findViewById(R.id.version_name);
        versionName
                .setText("6.1.1");

        // Runs last, after every row has been wired.
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow installed by setupToolbar acts as back. The call still goes on to the
        // superclass, whose result is returned.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
