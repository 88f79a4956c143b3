/*
 * Hosts one settings fragment, chosen by the "advanced_item" intent extra, and owns the managed
 * dialogs that its fragments and listeners open by id. onCreate builds the screen and commits the
 * fragment, then opens the shared preferences and loads the comma-separated white list into
 * whiteList. The white-list dialog, AppListCallback and WhiteListSaveThread read and rewrite that
 * list through the preferences field, so preferences must be set before any of them run.
 * onCreateDialog builds each dialog on its first show, onPrepareDialog sets the privacy dialog's
 * mode before each show, and onDestroy and releaseAppList drop the dialogs again.
 */
package com.zenlanor.cma.clauncher.settings;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlanor.cma.DialogBuilder;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.CmaFragmentSupportActivity;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.LauncherModel;
import com.zenlanor.cma.clauncher.SelectAppList;
import com.zenlanor.cma.clauncher.WallpaperUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.Collections;

public class AdvancedActivity extends CmaFragmentSupportActivity implements BooleanSetting {

    private Drawable background;

    /**
     * Item code from the intent: 1002, 1003 and 1004 select specific fragments, and any other
     * value selects EffectSettingsFragment. This includes 1001, which is used when there is no
     * intent or the extra is absent.
     */
    private int currentItem = -1;
    private TextView titleView;

    /**
     * Managed dialog ids for showDialog and removeDialog. They must stay distinct because
     * onCreateDialog and onPrepareDialog switch on them, and ResetConfirmListener shows 2006 by
     * its literal value.
     */
    private final int resetDialogId = 2001;
    private final int exitDialogId = 2002;
    private final int workspaceDialogId = 2003;
    private final int settingsDialogId = 2004;
    private final int settingsPromptDialogId = 2006;
    private final int appListDialogId = 2005;
    /**
     * Package names from the "clean_white_list" preference; loadWhiteList fills it,
     * AppListCallback clears it and WhiteListSaveThread refills it.
     */
    ArrayList<String> whiteList = new ArrayList();

    private final String effectsSettingsKey = "effects_settings";

    @Override
    protected void onCreate(Bundle bundle) {
        Fragment fragment;
        super.onCreate(bundle);
        LauncherUtils.setupWindow(this);
        setContentView(R.layout.desktop_setting_layout);
        titleView = (TextView) findViewById(R.id.title);
        findViewById(R.id.btn_left).setOnClickListener(new FinishClickListener(this));
        titleView.setText(R.string.desktop_setting_title);
        Intent intent = getIntent();
        currentItem = 1001;
        if (intent != null) {
            background = WallpaperUtils.getWallpaperDrawable(this);
            findViewById(R.id.desktop).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.desktop_setting_background)));
            currentItem = intent.getIntExtra("advanced_item", 1001);
        }
        switch (currentItem) {
            case 1004:
                // Only this case stores the fragment in effectsFragment, the field on which
                // WorkspaceConfirmListener calls applySelection; other items leave it unset.
                effectsFragment = new GridSettingsFragment(this, (byte) 0);
                fragment = effectsFragment;
                break;
            case 1003:
                fragment = new AppearanceSettingsFragment(this, (byte) 0);
                break;
            case 1002:
                fragment = new AdvancedSettingsFragment(this, (byte) 0);
                break;
            default:
                fragment = new EffectSettingsFragment(this, (byte) 0);
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        // Mode 4 is MODE_MULTI_PROCESS, and the name follows the default-preferences file naming.
        // This assignment must come before loadWhiteList, which reads preferences.
        preferences = getSharedPreferences(getApplication().getPackageName() + "_preferences", 4);
        loadWhiteList();
    }

    /**
     * Splits the stored string on commas, and a missing or empty value leaves whiteList empty.
     * Example: "a.b,c.d" gives [a.b, c.d], while "a.b,,c.d" also adds an empty entry between them.
     */
    private void loadWhiteList() {
        whiteList.clear();
        String string = preferences.getString("clean_white_list", "");
        if (string != null && string.length() > 0) {
            for (String add : string.split(",")) {
                whiteList.add(add);
            }
        }
    }

    GridSettingsFragment effectsFragment;

    /**
     * BooleanSetting callback that ends the screen: it sets RESULT_OK (-1), finishes the activity
     * and reports true.
     */
    @Override
    public final boolean isChecked() {
        setResult(-1);
        finish();
        return true;
    }

    /**
     * Resets and empties the list view, drops the reference and removes the dialog, so the next
     * showDialog for the list runs onCreateDialog again with fresh data. A repeat call only
     * repeats removeDialog.
     */
    final void releaseAppList() {
        if (selectAppList != null) {
            selectAppList.reset();
            selectAppList.removeAllViews();
            selectAppList = null;
        }
        removeDialog(appListDialogId);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        return super.onKeyUp(i, keyEvent);
    }

    @Override
    protected void onDestroy() {
        // Removes the exit, reset and both privacy dialogs, while releaseAppList handles the
        // app-list dialog and its view.
        super.onDestroy();
        removeDialog(exitDialogId);
        removeDialog(resetDialogId);
        removeDialog(settingsDialogId);
        removeDialog(settingsPromptDialogId);
        releaseAppList();
    }

    @Override
    protected Dialog onCreateDialog(int i, Bundle bundle) {
        switch (i) {
            case resetDialogId:
                // The message fills the shared format with the lowercased title. Confirming goes
                // to ResetConfirmListener, which may show the privacy prompt instead of finishing.
                return new DialogBuilder(this).setTitle(R.string.reset_desktop_title).setMessage(String.format(getString(R.string.desktop_setting_dialog_message), new Object[]{getString(R.string.reset_desktop_title).toLowerCase()})).setPositiveButton(new ResetConfirmListener(this)).setNegativeButton(R.string.str_cancel, new CancelResetListener(this)).create();
            case exitDialogId:
                return new DialogBuilder(this).setTitle(R.string.exit_desktop_title).setMessage(String.format(getString(R.string.desktop_setting_dialog_message), new Object[]{getString(R.string.exit_desktop_title).toLowerCase()})).setPositiveButton(new ExitConfirmListener(this)).setNegativeButton(R.string.str_cancel, new CancelExitListener(this)).create();
            case workspaceDialogId:
                return new DialogBuilder(this).setTitle(R.string.workspace_row_row5_2_row4_title).setMessage(R.string.workspace_row_row5_2_row4_content).setPositiveButton(new WorkspaceConfirmListener(this)).setNegativeButton(R.string.str_cancel, null).create();
            case settingsDialogId:
            // Both ids build the same PrivacyDialog class, and onPrepareDialog sets the mode that
            // matches the requested id.
            case settingsPromptDialogId:
                return new PrivacyDialog(this, (ViewGroup) findViewById(R.id.desktop));
            case appListDialogId:
                this.selectAppList = (SelectAppList) LayoutInflater.from(this).inflate(R.layout.privacy_applist, null);
                if (appList != null) {
                    this.appList.clear();
                }

                appList = (ArrayList) ((LauncherApplication) getApplication())
                        .model.appList.apps.clone();
                Collections.sort(appList, LauncherModel.APP_NAME_COMPARATOR);
                ArrayList<AppInfo> arrayList = new ArrayList<AppInfo>();
                // Drop the launcher's own apps and collect the white-listed ones.
                for (int i1 = 0; i1 < appList.size(); i1++) {
                    AppInfo appInfo = (AppInfo) appList.get(i1);
                    if (appInfo.getPackageName().equals(getPackageName())) {
                        appList.remove(i1);
                        // Step back so the element that shifted into slot i1 is still checked.
                        i1--;
                    }
                    if (whiteList.size() > 0 && whiteList.contains(appInfo.getPackageName())) {
                        arrayList.add(appInfo);
                    }
                }
                // Leaves appList holding only the apps that are not white-listed. For example, 10
                // apps with 3 white-listed end as 3 selected and 7 unselected.
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    if (appList.contains(arrayList.get(i2))) {
                        appList.remove(arrayList.get(i2));
                    }
                }
                String sizeString = getResources().getString(
                        R.string.white_list_title);
                // The title gets the selected count and the total, so 3 selected and 7 others give
                // 3 and 10. AppListCallback reuses this same format for later counts.
                String format = String.format(sizeString,
                        new Object[]{arrayList.size(),
                                arrayList.size() + appList.size()});
                selectAppList.setListTitle(format);
                selectAppList.showButtons();
                selectAppList.updateData(arrayList, appList);
                selectAppList
                        .setSelectAppListCallBack(new AppListCallback(this, sizeString));
                return new WhiteListDialog(this, this.selectAppList, (ViewGroup) findViewById(R.id.desktop));
            default:
                return super.onCreateDialog(i, bundle);
        }
    }

    private ArrayList<AppInfo> appList;
    SelectAppList selectAppList;

    SharedPreferences preferences;

    @Override
    protected void onPrepareDialog(int i, Dialog dialog, Bundle bundle) {
        super.onPrepareDialog(i, dialog, bundle);
        switch (i) {
            case settingsDialogId:
                ((PrivacyDialog) dialog).setRefreshMemoryMode();
                return;
            case settingsPromptDialogId:
                ((PrivacyDialog) dialog).setPrivacyMode(this);
                return;
            default:
                return;
        }
    }
}
