package com.zenlanor.cma.clauncher;

import android.content.Intent;
import android.view.View;

import com.zenlanor.cma.appsearch.ActivityAppsSearch;

import java.util.ArrayList;

final class SearchMenuClickListener implements View.OnClickListener {
    final AppsCustomizeHost host;

    SearchMenuClickListener(AppsCustomizeHost AppsCustomizeHost) {
        super();
        this.host = AppsCustomizeHost;
    }

    /**
     * Each click hands the model's apps to the app search activity and starts it for its result from
     * the Launcher (the host's context).
     */
    public final void onClick(View view) {
        LauncherModel model = ((LauncherApplication) host.getContext().getApplicationContext()).model;
        ActivityAppsSearch.allApps = new ArrayList<AppInfo>(model.getApps());
        Intent intent = new Intent(host.getContext(), ActivityAppsSearch.class);
        // Started for a result: "locate" hands back the component whose icon the drawer shows.
        ((Launcher) host.getContext()).startActivityForResult(intent, Launcher.REQUEST_APP_SEARCH);
    }
}
