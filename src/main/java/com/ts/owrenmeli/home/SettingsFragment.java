/*
 * Builds the settings screen. onCreateView inflates the layout, wires each row to a dialog or
 * another screen, and sets the toggles from stored state. Lite mode is read through
 * InterstitialAdManager and written through PrefsManager. The theme dialog's OK button and the
 * night switch both change a stored mode and then restart ActivityMain. The notification dialog
 * mirrors three default SharedPreferences keys onto Firebase Messaging topic subscriptions. A
 * Remote Config fetch compares a remote version code with the installed one to decide whether the
 * update row is shown.
 */
package com.ts.owrenmeli.home;

import static com.ts.owrenmeli.settings.AppConstants.liteModeOff;
import static com.ts.owrenmeli.settings.AppConstants.liteModeOn;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ts.owrenmeli.ActivityMain;
import com.ts.owrenmeli.R;
import com.ts.owrenmeli.ThisApplication;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public class SettingsFragment extends Fragment {
    View rootView;
    /**
     * These three boxes are looked up again from notiDialog each time it opens, so they always
     * point at the views of the latest layout set on that dialog.
     */
    CheckBox newsCheck, lentaCheck, feedCheck;
    RelativeLayout nightModeRow, liteModeRow, notiRow;
    TextView versionName, backButton, exitButton, nightText, liteText, updateStatus;
    View statusBadge, liteBadge;
    LinearLayout privacyRow, termsRow, exitAppRow, changeLanguageRow, helperRow,
            updateAppButton, closeNotiButton;
    /**
     * Both dialogs are created once in onCreateView and then reused. Each show method calls
     * setContentView again and rebinds its buttons, so the views and listeners from an earlier
     * opening are replaced.
     */
    Dialog exitDialog, notiDialog;
    private com.ts.owrenmeli.settings.PrefsManager settings;
    /**
     * Holds the theme dialog's pending choice. onCreateView seeds it from adManager.isLiteMode(),
     * and it reaches PrefsManager only when OK is pressed. Cancel writes nothing, but this field
     * keeps any radio change made before cancelling.
     */
    boolean selectedLiteMode;
    com.ts.owrenmeli.utils.InterstitialAdManager adManager;
    RelativeLayout understandNotiButton;
    SwitchCompat nightSwitch;

    /**
     * Declared above latestVersionCode because field initializers run in textual order. Placed
     * below it, that initializer would read a null reference.
     */
    private FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    private HashMap<String, Object> defaultsMap;
    /**
     * Set when the fragment is constructed, and read again once a fetch has been activated, so the
     * comparison after the fetch uses the fetched value.
     */
    int latestVersionCode = (int) remoteConfig.getLong("latest_app_version");
    /**
     * The same key is used for the defaults map and for the read after a fetch. The initializer
     * above spells it out literally, so renaming only this value would make the two read different
     * entries.
     */
    String latestVersionKey = "latest_app_version";

    public SettingsFragment() {
    }

    /**
     * Starts a shell process that runs the package manager's clear command on this app's own
     * package. The process is not waited on. Any exception is printed and swallowed, including one
     * raised when getActivity() returns null inside the try.
     */
    private void clearAppData() {
        try {
            // clearing app data
            String packageName = getActivity()
                    .getApplicationContext()
                    .getPackageName();
            Runtime runtime = Runtime.getRuntime();
            runtime.exec("pm clear "+packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs exitDialog, which onCreateView creates. Back only dismisses the dialog. Exit calls
     * clearAppData without dismissing it. The transparent window background replaces the dialog's
     * default frame, so only the layout's own drawing shows.
     */
    private void showExitDialog() {
        exitDialog.setContentView(R.layout.exit_dialog);
        exitButton = exitDialog.findViewById(R.id.exit_btn);
        backButton = exitDialog.findViewById(R.id.back_btn);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearAppData();
            }
        });
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();
    }

    private void showNotiDialog() {
        notiDialog.setContentView(R.layout.rate_dialog);
        closeNotiButton = notiDialog.findViewById(R.id.close_noti);
        understandNotiButton = notiDialog.findViewById(R.id.understand_noti);
        newsCheck =  notiDialog.findViewById(R.id.news_check);
        lentaCheck =  notiDialog.findViewById(R.id.lenta_check);
        feedCheck =  notiDialog.findViewById(R.id.feed_check);

        // One editor is shared by all three checkbox listeners, and each put is followed by its
        // own apply(), so every toggle is queued for saving as it happens.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        SharedPreferences.Editor editor = prefs.edit();
        // A key that was never written counts as unchecked. contains() is false, the &&
        // short-circuits, and the getBoolean default of true is never reached, so on a first open
        // the box starts unchecked.
        boolean boolNews = prefs.contains("news_check") &&  prefs.getBoolean("news_check", true);
        if (boolNews) {
            // setChecked runs before the listener is attached. Restoring the saved state therefore
            // triggers no subscribe or unsubscribe call and does not rewrite the preference.
            newsCheck.setChecked(true);
        } else {
            newsCheck.setChecked(false);
        }
        newsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isChecked() already holds the new state inside this callback, the same as b. The
                // preference is written at once, whatever the Firebase task later reports, and the
                // empty success listener does nothing with the result.
                if (newsCheck.isChecked()) {
                    FirebaseMessaging.getInstance().subscribeToTopic("news").addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                        }
                    });
                    editor.putBoolean("news_check", true);
                    editor.apply();
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("news").addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                        }
                    });
                    editor.putBoolean("news_check", false);
                    editor.apply();
                }
            }
        });

        // Same restore-then-listen sequence as the news box, with its own key and topic. The key
        // and topic strings are written out separately in each branch, so they must be kept
        // matching by hand.
        boolean boolLenta = prefs.contains("lenta_check") &&  prefs.getBoolean("lenta_check", true);
        if (boolLenta) {
            lentaCheck.setChecked(true);
        } else {
            lentaCheck.setChecked(false);
        }
        lentaCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (lentaCheck.isChecked()) {
                    FirebaseMessaging.getInstance().subscribeToTopic("lenta").addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                        }
                    });
                    editor.putBoolean("lenta_check", true);
                    editor.apply();
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("lenta").addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                        }
                    });
                    editor.putBoolean("lenta_check", false);
                    editor.apply();
                }
            }
        });

        // Same sequence again for the feed key and topic.
        boolean boolFeed = prefs.contains("feed_check") &&  prefs.getBoolean("feed_check", true);
        if (boolFeed) {
            feedCheck.setChecked(true);
        } else {
            feedCheck.setChecked(false);
        }
        feedCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (feedCheck.isChecked()) {
                    FirebaseMessaging.getInstance().subscribeToTopic("feed").addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                        }
                    });
                    editor.putBoolean("feed_check", true);
                    editor.apply();
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("feed").addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                        }
                    });
                    editor.putBoolean("feed_check", false);
                    editor.apply();
                }
            }
        });

        // Closing writes nothing, because each checkbox listener has already saved its own change.
        // The toast only confirms that.
        closeNotiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notiDialog.dismiss();
                Toast.makeText(requireContext(), getString(R.string.saved_any), Toast.LENGTH_LONG).show();

            }
        });

        // Opens the same help page as helperRow, shown inside ActivityPrivacy.
        understandNotiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://app-docs.example/api/helper.html";
                Intent intent = com.ts.owrenmeli.ActivityPrivacy.newIntent(requireContext(), url);
                startActivity(intent);
            }
        });
        notiDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        notiDialog.show();
    }

    /**
     * Returns the installed package's versionCode from PackageManager, or -1 when the package
     * cannot be found. With -1, any non-negative remote value, for example the default 43, counts
     * as newer and brings up the update row.
     */
    private int getAppVersionCode() {
        try {
            return requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    private void showThemeDialog() {
        // A new dialog is built on every call, so no listeners carry over between openings. It has
        // no title bar, fills the width and wraps its height.
        final Dialog dialogTheme = new Dialog(requireContext());
        dialogTheme.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogTheme.setContentView(R.layout.layout_dialog_theme);
        dialogTheme.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogTheme.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        RadioGroup radio = dialogTheme.findViewById(R.id.radioGroup_them);
        LinearLayout buttonOk = dialogTheme.findViewById(R.id.textView_ok_them);
        LinearLayout buttonCancel = dialogTheme.findViewById(R.id.textView_cancel_them);

        // Preselection depends on child order in the radio group. Index 0 is checked for liteModeOff
        // and index 1 for liteModeOn.
        boolean theme = adManager.isLiteMode();

        if (theme == liteModeOff) {
            View child = radio.getChildAt(0);
            radio.check(child.getId());
        } else if (theme == liteModeOn) {
            View child = radio.getChildAt(1);
            radio.check(child.getId());
        }


        // radio.check above runs before this listener is attached. The preselection therefore
        // leaves selectedLiteMode as it is.
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                MaterialRadioButton checkedRadioButton = group.findViewById(checkedId);
                if (checkedRadioButton != null)
                {
                    // RadioGroup reports -1 when the selection is cleared. That case is skipped
                    // and selectedLiteMode keeps its last value.
                    if (checkedId > 0) {
                        // Only the two known radio ids change the field: the light button maps to
                        // liteModeOn and the dark button to liteModeOff. Any other id leaves it
                        // unchanged.
                        switch (checkedId) {
                            case R.id.radioButton_light_them:
                                // selectedLiteMode changes only through this listener. Pressing OK
                                // without touching the radios keeps the value read in onCreateView.
                                selectedLiteMode = liteModeOn;
                                break;
                            case R.id.radioButton_dark_them:
                                selectedLiteMode = liteModeOff;
                                break;
                        }
                    }
                }
            }



        });

        // Saves the pending choice, sets the subtitle from the normal or title_lite strings and
        // dismisses the dialog. It then reads the stored value back to choose a restart branch.
        // Each branch writes back the value it just read and starts ActivityMain with CLEAR_TOP,
        // which finishes any activities above an existing ActivityMain in the task.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.setLiteMode(selectedLiteMode);
                if (selectedLiteMode == liteModeOff) {
                    liteText.setText(getResources().getString(R.string.normal));
                } else if (selectedLiteMode == liteModeOn) {
                    liteText.setText(getResources().getString(R.string.title_lite));
                }

                dialogTheme.dismiss();
                // restart the main screen so the chosen mode takes effect
                boolean liteMode = settings.isLiteMode();
                if (!liteMode) {
                    settings.setLiteMode(false);

                    Intent restart = new Intent(requireContext(), ActivityMain.class);
                    restart.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(restart);
                } else if (liteMode == liteModeOn) {

                    settings.setLiteMode(true);
                    Intent restart = new Intent(requireContext(), ActivityMain.class);
                    restart.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(restart);
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogTheme.dismiss();
            }
        });
        dialogTheme.show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with a null parent, so the view is not attached here and the root's layout
        // params are not resolved against container. The fragment attaches the returned view.
        rootView = inflater.inflate(R.layout.fragmebnt_settings, null);
        settings =  new com.ts.owrenmeli.settings.PrefsManager(requireContext());
        adManager = new com.ts.owrenmeli.utils.InterstitialAdManager(requireContext());
        selectedLiteMode = adManager.isLiteMode();
        changeLanguageRow = rootView.findViewById(R.id.change_language);




        changeLanguageRow.setVisibility(View.GONE);

        liteText = rootView.findViewById(R.id.lite_text_sub);
        nightModeRow = rootView.findViewById(R.id.night_mode);
        nightText = rootView.findViewById(R.id.nigt_text);
        nightSwitch =  rootView.findViewById(R.id.switch_night);
        liteModeRow = rootView.findViewById(R.id.lite_mode);
        // getDefaultNightMode reads the app-wide AppCompat setting, not the system's own theme.
        // Only MODE_NIGHT_YES checks the switch, so a follow-system or unset mode leaves it
        // unchecked.
        int deviceTheme = AppCompatDelegate.getDefaultNightMode();
        if(deviceTheme == AppCompatDelegate.MODE_NIGHT_YES){
            nightSwitch.setChecked(true);
        }
        // Attached after the initial setChecked, so restoring the switch does not restart
        // anything. Every later toggle stores the mode through ThisApplication and then restarts
        // ActivityMain with the same flags as the theme dialog.
        nightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ThisApplication.getInstance().setNightMode(true);
                    Intent restart = new Intent(requireContext(), ActivityMain.class);
                    restart.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(restart);
                } else {
                    ThisApplication.getInstance().setNightMode(false);
                    Intent restart = new Intent(requireContext(), ActivityMain.class);
                    restart.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(restart);
                }
            }
        });

        // The lite row's behaviour is chosen once here from deviceTheme. While night mode is the
        // default, a tap only shows a toast, and this does not follow later switch changes until
        // the view is built again.
        if(deviceTheme == AppCompatDelegate.MODE_NIGHT_YES) {
            liteModeRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(requireContext(), "Tygşytly tertibi ulanmak üçin gündizki moda geçiň", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            liteModeRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // liteBadge is assigned further down in this method, but clicks arrive only
                    // after onCreateView returns, so it is set by then. Clearing the first-open
                    // flags keeps the badge hidden later, since it is shown only while
                    // getFirstOpen1() is true.
                    settings.setFirstOpen1(false);
                    settings.setFirstOpen3(false);
                    liteBadge.setVisibility(View.GONE);
                    showThemeDialog();
                }
            });
        }


        boolean liteMode = adManager.isLiteMode();
        // The light or dark row and the lite subtitle follow the same isLiteMode value as
        // selectedLiteMode.
        // With liteModeOn the night row and its label are hidden.
        if (liteMode == liteModeOff) {
            nightModeRow.setVisibility(View.VISIBLE);
            liteText.setText(R.string.econom_mode_off);

        } else if (liteMode == liteModeOn) {
            nightModeRow.setVisibility(View.GONE);
            nightText.setVisibility(View.GONE);
            liteText.setText(R.string.econom_mode_on);
        }

        updateAppButton = rootView.findViewById(R.id.update_app_btn);
        updateStatus = rootView.findViewById(R.id.update_status);
        statusBadge = rootView.findViewById(R.id.ic_status_badge);
        liteBadge = rootView.findViewById(R.id.ic_lite_badge);

        // The update button and status text start hidden, and only a successful fetch whose remote
        // version is higher shows them. A failed fetch leaves them hidden.
        updateAppButton.setVisibility(View.GONE);
        updateStatus.setVisibility(View.GONE);
        if (settings.getFirstOpen1()){
            liteBadge.setVisibility(View.VISIBLE);
        } else {
            liteBadge.setVisibility(View.GONE);
        }

        // Until anything is fetched, the key falls back to 43. setDefaultsAsync and fetch are both
        // started here without waiting for each other.
        defaultsMap = new HashMap<>();
        defaultsMap.put(latestVersionKey, 43);
        remoteConfig.setDefaultsAsync(defaultsMap);
        // On success the fetched config is activated and the version is read. For example, with a
        // fetched 50 and an installed 45, 50 > 45, so the status, badge and button appear. With a
        // fetched 45 the values are equal, not greater, and all three are hidden. On failure a
        // toast appears, built from rootView's context.
        remoteConfig.fetch().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activate();
                    latestVersionCode = (int) remoteConfig.getLong(latestVersionKey);
                    Log.d("fire", "Fetched value: " + remoteConfig.getString(latestVersionKey));

                    if (latestVersionCode > getAppVersionCode()) {
                        updateStatus.setText(R.string.update_app);
                        updateStatus.setVisibility(View.VISIBLE);
                        statusBadge.setVisibility(View.VISIBLE);
                        updateAppButton.setVisibility(View.VISIBLE);

                        updateAppButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A plain VIEW intent on the store address, so the system picks
                                // which app handles it.
                                Intent LaunchIntent = new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.ts.owrenmeli"));
                                startActivity(LaunchIntent);
                            }
                        });

                    } else {
                        updateAppButton.setVisibility(View.GONE);
                        updateStatus.setVisibility(View.GONE);
                        statusBadge.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(rootView.getContext(), R.string.any_error,Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Runs before the fetch callback, so it logs whatever value is active at this moment, not
        // the fetched one.
        Log.d("fires", "Default value: " + remoteConfig.getString(latestVersionKey));

        notiDialog = new Dialog(requireContext());
        notiRow = rootView.findViewById(R.id.noti_dialog);
        notiRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNotiDialog();
            }
        });

        exitDialog = new Dialog(requireContext());
        exitAppRow = rootView.findViewById(R.id.exit_app);
        exitAppRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });

        // Privacy, help and terms each open a fixed page inside ActivityPrivacy through its
        // newIntent factory. They differ only in the URL passed.
        privacyRow = rootView.findViewById(R.id.privacy);
        privacyRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://app-docs.example/api/privacy-policy.html";
                Intent intent2 = com.ts.owrenmeli.ActivityPrivacy.newIntent(requireContext(), url);
                startActivity(intent2);
            }
        });

        helperRow = rootView.findViewById(R.id.helper);
        helperRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://app-docs.example/api/helper.html";
                Intent intent2 = com.ts.owrenmeli.ActivityPrivacy.newIntent(requireContext(), url);
                startActivity(intent2);
            }
        });

        termsRow = rootView.findViewById(R.id.terms);
        termsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://app-docs.example/api/terms.html";
                Intent intent = com.ts.owrenmeli.ActivityPrivacy.newIntent(requireContext(), url);
                startActivity(intent);
            }
        });



        versionName = rootView.findViewById(R.id.version_name);
        // The label is a fixed string. It is not read from the package, unlike getAppVersionCode,
        // which the update check uses.
        versionName.setText("6.1.1");

        return rootView;
    }
}
