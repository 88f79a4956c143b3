/*
 * Applies one package event to the model's app list, then passes the resulting changes to the
 * launcher callbacks. run() picks the list operation from opCode: 1 and 5 add, 2 updates, 3 and 4
 * remove. It then takes the list's newApps, removedApps and updatedApps batches, leaving fresh
 * empty lists in their place, and posts bind tasks on the model's main handler. Each posted task
 * carries the callbacks captured here and checks them again on the main thread before binding.
 */
package com.zenlanor.cma.clauncher;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import com.zenlanor.cma.LauncherUtils;

final class PackageChangeTask implements Runnable
{
    final LauncherModel model;
    /**
     * Picks the list operation; a value outside 1 to 5 skips the list calls but still drains and
     * dispatches any pending batches.
     */
    int opCode;
    String[] packageNames;

    public PackageChangeTask(LauncherModel model, int i, String as[])
    {
        this.model = model;
        opCode = i;
        packageNames = as;
    }

    public final void run()
    {
        LauncherApplication launcherapp = model.application;
        String as[] = packageNames;
        // A null or empty array turns the whole run into a no-op, including the draining of
        // batches.
        if(as != null && as.length > 0)
        {
            int i = as.length;
            LauncherCallbacks launchercallbacks;
            switch(opCode)
            {
            default:
                break;

            case 1:
            case 5:
                for(int j = 0; j < i; j++)
                    if(!LauncherUtils.isExcludedComponent(as[j], null))
                    {
                        Log.d("Launcher.Model", (new StringBuilder("mAllAppsList.addPackage ")).append(as[j]).toString());
                        // The third argument is true only for op code 1, so op code 5 adds through
                        // the same path with false.
                        model.appList.addPackage(launcherapp, as[j], opCode == 1);
                    }

                break;

            case 2:
                for(int k = 0; k < i; k++)
                    if(!LauncherUtils.isExcludedComponent(as[k], null))
                    {
                        Log.d("Launcher.Model", (new StringBuilder("mAllAppsList.updatePackage ")).append(as[k]).toString());
                        model.appList.updatePackage(launcherapp, as[k]);
                    }

                break;

            case 3:
            case 4:
                for(int l = 0; l < i; l++)
                {
                    if(opCode == 4)
                        Log.d("app", (new StringBuilder("OP_UNAVAILABLE-->removePackage ")).append(as[l]).toString());
                    Log.d("Launcher.Model", (new StringBuilder("mAllAppsList.removePackage ")).append(as[l]).toString());
                    model.appList.removePackage(launcherapp, as[l]);
                }

                break;
            }
            Iterator iterator;
            ArrayList arraylist;
            ArrayList arraylist1;
            ArrayList arraylist2;
            // Each non-empty batch is replaced by a new list, so the list handed to the main
            // thread is not the one the app list keeps filling.
            if(model.appList.newApps.size() > 0)
            {
                arraylist = model.appList.newApps;
                model.appList.newApps = new ArrayList();
            } else
            {
                arraylist = null;
            }
            if(model.appList.removedApps.size() > 0)
            {
                arraylist1 = model.appList.removedApps;
                model.appList.removedApps = new ArrayList();
                // Icons of removed components are dropped from the cache here, before the
                // callbacks check, so this happens even when nothing gets bound.
                iterator = arraylist1.iterator();
                while(iterator.hasNext()) 
                {
                    AppInfo appinfo = (AppInfo)iterator.next();
                    model.iconCache.removeIcon(appinfo.componentName);
                }
            } else
            {
                arraylist1 = null;
            }
            if(model.appList.updatedApps.size() > 0)
            {
                arraylist2 = model.appList.updatedApps;
                model.appList.updatedApps = new ArrayList();
            } else
            {
                arraylist2 = null;
            }
            if(model.callbacks != null)
                launchercallbacks = (LauncherCallbacks)model.callbacks.get();
            else
                launchercallbacks = null;
            // With no callbacks, the detached batches are simply discarded and not kept for later.
            if(launchercallbacks == null)
            {
                Log.w("Launcher.Model", "Nobody to tell about the new app.  Launcher is probably loading.");
            } else
            {
                // Posts go out in the order added, updated, removed, finished, and the handler
                // runs them in that order.
                if(arraylist != null)
                    model.mainHandler.post(new BindAddedAppsTask(this, launchercallbacks, arraylist));
                if(arraylist2 != null)
                    model.mainHandler.post(new BindUpdatedAppsTask(this, launchercallbacks, arraylist2));
                if(arraylist1 != null)
                {
                    boolean flag1;
                    // bindAll is false only for op code 4; e.g. op code 3 removing a package posts
                    // BindAppsTask with true.
                    if(opCode != 4)
                        flag1 = true;
                    else
                        flag1 = false;
                    model.mainHandler.post(new BindAppsTask(this, launchercallbacks, arraylist1, flag1));
                }
                // Read here on the calling thread; BindFinishedTask resets the flag when it runs.
                if(model.appList.changed)
                    model.mainHandler.post(new BindFinishedTask(this, launchercallbacks));
            }
        }
    }
}
