package com.ts.owrenmeli;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ts.owrenmeli.connection.RestAdapter;
import com.ts.owrenmeli.connection.callbacks.CallbackInfo;
import com.ts.owrenmeli.home.HomeFragment;
import com.ts.owrenmeli.home.HomeFragment2;
import com.ts.owrenmeli.home.SettingsFragment;
import com.ts.owrenmeli.model.BottomItem;
import com.ts.owrenmeli.settings.PrefsManager;
import com.ts.owrenmeli.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main screen: Home, Feed and Settings behind a bottom bar, one shown at a time.
 */
public class ActivityMain extends AppCompatActivity {

    private final List<BottomItem> bottomItems = new ArrayList<>();
    private final int[] bottomTitles = {R.string.title_home, R.string.title_feed, R.string.title_settings};
    // Kept across switches, so a page comes back with the state it saved on pause.
    private final Fragment[] fragments = {new HomeFragment2(), new HomeFragment(), new SettingsFragment()};
    private LinearLayout bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bottomItems.add(new BottomItem(R.id.nav_home, R.drawable.ic_home, R.drawable.ic_home_fill, false));
        bottomItems.add(new BottomItem(R.id.nav_feed, R.drawable.ic_feed, R.drawable.ic_feed_fill, false));
        bottomItems.add(new BottomItem(R.id.nav_settings, R.drawable.ic_settings, R.drawable.ic_settings_fill, false));

        bottomBar = findViewById(R.id.bottom_bar);
        for (int i = 0; i < bottomItems.size(); i++) {
            final int position = i;
            View item = getLayoutInflater().inflate(R.layout.item_bottom_bar, bottomBar, false);
            item.setId(bottomItems.get(i).getItemId());
            ((TextView) item.findViewById(R.id.bottom_title)).setText(bottomTitles[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(position);
                }
            });
            bottomBar.addView(item);
        }
        // Recreated (e.g. by a night mode change): keep the page that the FragmentManager restored.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.main_container);
        int position = 0;
        for (int i = 0; restored != null && i < fragments.length; i++) {
            if (fragments[i].getClass() == restored.getClass()) {
                fragments[i] = restored;
                position = i;
            }
        }
        selectItem(position);

        String[] missingPermissions = PermissionUtils.getMissingPermissions(this);
        if (missingPermissions.length > 0) {
            ActivityCompat.requestPermissions(this, missingPermissions, 1);
        }

        fetchInfo();
    }

    private void selectItem(int position) {
        for (int i = 0; i < bottomItems.size(); i++) {
            BottomItem item = bottomItems.get(i);
            ((ImageView) bottomBar.getChildAt(i).findViewById(R.id.bottom_icon))
                    .setImageResource(i == position ? item.getItemFillIconId() : item.getItemIconId());
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragments[position])
                .commit();
    }

    /**
     * Stores the API's info, which tells whether comments can be sent from the app.
     */
    private void fetchInfo() {
        RestAdapter.createAPI().getInfo().enqueue(new Callback<CallbackInfo>() {
            @Override
            public void onResponse(Call<CallbackInfo> call, Response<CallbackInfo> response) {
                if (response.body() != null) {
                    new PrefsManager(ActivityMain.this).setCallbackInfo(response.body());
                }
            }

            @Override
            public void onFailure(Call<CallbackInfo> call, Throwable t) {
                Log.e("ActivityMain", "Info not loaded", t);
            }
        });
    }

}
