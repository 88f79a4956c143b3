/*
 * Lists fixed settings entries and opens one activity per row; three rows open AdvancedActivity
 * with different advanced_item extras. Only the row at position 4 waits for a result, under
 * REQUEST_ADVANCED, and RESULT_OK from it starts a ResetSettingsThread that holds this activity.
 * onResetFinished then closes the launcher's activities, starts Launcher in a new cleared task and
 * ends the process.
 */
package com.zenlanor.cma.clauncher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.menu.SettingsShortcutMenu;
import com.zenlanor.cma.clauncher.settings.AdvancedActivity;
import com.zenlanor.cma.clauncher.settings.AppearanceActivity;
import android.app.ProgressDialog;

/**
 * The desktop settings: quick settings, appearance, transition effect, workspace rows, the
 * advanced settings and About. A reset confirmed in the advanced settings (RESULT_OK) wipes the
 * launcher's data on a ResetSettingsThread and starts the home screen afresh.
 */
public class DesktopSettings extends CmaActivity implements AdapterView.OnItemClickListener {
    /**
     * Request code that onActivityResult matches to recognise the reset row's answer.
     */
    static final int REQUEST_ADVANCED = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.setupWindow(this);
        setContentView(R.layout.desktop_settings);
        ((TextView) findViewById(R.id.title)).setText(R.string.desktop_setting_title);
        // The left title button closes this screen.
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = (ListView) findViewById(R.id.desktop_settings_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.desktop_settings_entries)));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of desktop_settings_entries, so reordering that array changes
        // which screen a row opens. Position 5 and any later rows open AboutDesktop.
        switch (position) {
            case 0:
                startActivity(new Intent(this, SettingsShortcutMenu.class));
                break;
            case 1:
                startActivity(new Intent(this, AppearanceActivity.class));
                break;
            case 2:
                startActivity(advanced(1001));
                break;
            case 3:
                startActivity(advanced(1004));
                break;
            case 4:
                // The only row started for a result, so it is the only one that can lead to a
                // reset.
                startActivityForResult(advanced(1002), REQUEST_ADVANCED);
                break;
            default:
                startActivity(new Intent(this, AboutDesktop.class));
                break;
        }
    }

    private Intent advanced(int item) {
        // The item code travels unchanged in the advanced_item extra.
        return new Intent(this, AdvancedActivity.class).putExtra("advanced_item", item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancel, does nothing.
        if (requestCode == REQUEST_ADVANCED && resultCode == Activity.RESULT_OK) {
            new ResetSettingsThread(this).start();
        }
    }

    /**
     * The reset has wiped the data: every screen of the launcher closes and the home screen starts
     * again, loading its default layout.
     */
    static void onResetFinished(DesktopSettings settings) {
        // resetProgress is null when the reset came through onActivityResult, which shows no
        // dialog.
        if (settings.resetProgress != null) {
            settings.resetProgress.dismiss();
        }
        ((LauncherApplication) settings.getApplication()).finishActivities();
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK;
        // together they replace the task with a fresh Launcher.
        settings.startActivity(new Intent(settings, Launcher.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // The process still holds the wiped state in memory: it ends, and home comes up anew.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private ProgressDialog resetProgress;

    /**
     * Resets the desktop: favorites, drawer, preferences and caches go, off the UI thread.
     */
    void resetSettings() {
        // Indeterminate and not cancelable, so the dialog stays until onResetFinished dismisses
        // it.
        resetProgress = ProgressDialog.show(this, null, getString(R.string.reset_in_progress),
                true, false);
        new ResetSettingsThread(this).start();
    }
}
