/*
 * Launches the tapped app from the installed-apps grid. It builds an explicit intent from the
 * app's component name and then closes the grid screen.
 */
package com.zenlanor.cma.clauncher.latestinstalled;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zenlanor.cma.clauncher.AppInfo;

final class LatestInstalledItemClickListener implements OnItemClickListener {
	final LatestInstalledActivity activity;

    LatestInstalledItemClickListener(LatestInstalledActivity accord) {
        activity = accord;
    }
    
    @Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        final AppInfo appInfo= (AppInfo)activity.apps.get(position);
        final ComponentName componentName= appInfo.getComponentName();
        final Intent intent = new Intent();
        intent.setComponent(componentName);
        activity.startActivity(intent);
        // Finishing right after startActivity closes the grid, so it is not left open behind the
        // launched app.
        activity.finish();
    }

}
