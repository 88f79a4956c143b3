/*
 * Regroups apps into folders on a background thread and saves the new layout. It builds 17
 * built-in folders from FolderConfigLoader and copies the existing folders, with their apps, out
 * of ItemDatabase. Each loose app goes to the first built-in folder whose package list names it;
 * otherwise it goes to the first whose patterns match. A built-in folder with the same title as an
 * existing folder merges into it. AppLayoutSaver stores the folders and the leftover apps.
 * onPreExecute shows progress first, and onPostExecute reloads the model.
 */
package com.zenlanor.cma.allapp.bottom;

import android.content.Context;
import android.os.AsyncTask;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.BaseFolderItem;
import com.zenlanor.cma.clauncher.ContainerInfo;
import com.zenlanor.cma.clauncher.ItemDatabase;
import com.zenlanor.cma.clauncher.ItemInfo;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.LauncherModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

final class AppGroupingTask extends AsyncTask<Object, AppLayoutSaver, Object>
{
	final AllAppBottomMenu menu;
	
	AppGroupingTask(AllAppBottomMenu menu)
	{
		super();
		this.menu = menu;
	}
	
	@Override
	protected final Object doInBackground(Object[] arrayOfObject)
	{
		Launcher launcher = menu.launcher;
		FolderConfig[] folderConfigs = FolderConfigLoader.loadFolderConfigs(launcher);
		// The count of 17 is fixed, so the loaded configs must have at least 17 entries or this
		// loop throws.
		FolderInfo[] builtinFolders = new FolderInfo[17];
		
		for (int i = 0; i < 17; i++)
		{
			builtinFolders[i] = new FolderInfo();
			builtinFolders[i].title = folderConfigs[i].name;
			builtinFolders[i].folderType = folderConfigs[i].id;
			builtinFolders[i].isClassifyFolder = true;
		}
		
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>(launcher.getModel().getApps().size());
		ArrayList<FolderInfo> customFolders = new ArrayList<FolderInfo>(10);
		
		for (ItemInfo item : ItemDatabase.getItemMap().values())
		{
			if (item instanceof AppInfo)
			{
				apps.add((AppInfo) item);
			}
			else if (item instanceof BaseFolderItem)
			{
				BaseFolderItem folderItem = (BaseFolderItem) item;
				FolderInfo folder = new FolderInfo();
				// A null title becomes an empty string, so the title merge below never compares
				// against null.
				folder.title = folderItem.title == null ? "" : folderItem.title.toString();
				folder.isClassifyFolder = folderItem.isLocked;
				folder.order = folderItem.rank;
				
				// Model apps whose container equals this folder's id are appended to the folder
				// item's own items list and then copied into the new FolderInfo. For example,
				// folder id 42 takes each app with container 42.
				ArrayList<AppInfo> items = ((ContainerInfo) folderItem).items;
				ArrayList<AppInfo> allApps = launcher.getModel().getApps();
				int size = allApps.size();
				
				for (int i = 0; i < size; i++)
				{
					AppInfo info = allApps.get(i);
					if (info.container != -200L && info.container == folderItem.id)
					{
						items.add(info);
					}
				}
				
				folder.apps.addAll(items);
				Collections.sort(folder.apps, LauncherModel.APP_NAME_COMPARATOR);
				customFolders.add(folder);
			}
		}
		
		if (!customFolders.isEmpty())
		{
			customFolders.trimToSize();
			Collections.sort(customFolders, new FolderOrderComparator());
		}
		
		// 匹配包名
		for (int i = 0; i < 17; i++)
		{
			// The loop walks backwards so that apps.remove(j) never skips an element. A matched
			// app is removed, so it joins only the first config, in index order, that names it.
			for (int j = apps.size() - 1; j >= 0; j--)
			{
				AppInfo appInfo = apps.get(j);
				ArrayList<String> packages = folderConfigs[i].packages;
				if (!packages.isEmpty())
				{
					for (String pkg : packages)
					{
						if (pkg.equalsIgnoreCase(appInfo.getPackageName()))
						{
							builtinFolders[i].addApp(appInfo);
							apps.remove(j);
							break;
						}
					}
				}
			}
		}
		
		// 匹配正则表达式
		for (int i = 0; i < 17; i++)
		{
			// Only apps left after exact matching reach this pass, and matches() requires the
			// pattern to cover the whole package name.
			for (int j = apps.size() - 1; j >= 0; j--)
			{
				AppInfo appInfo = apps.get(j);
				ArrayList<String> extraPackages = folderConfigs[i].extraPackages;
				for (String extraPkg : extraPackages)
				{
					Pattern pattern = Pattern.compile(extraPkg);
					if (pattern.matcher(appInfo.getPackageName()).matches())
					{
						builtinFolders[i].addApp(appInfo);
						apps.remove(j);
						break;
					}
				}
			}
		}
		
		// 合并文件夹
		int count = customFolders.size();
		// A built-in folder whose title equals a custom folder's title, ignoring case, gives its
		// apps to that folder and is set to null. For example, built-in "games" merges into a
		// custom "Games", and the null check then skips it.
		for (int i = 0; i < count; i++)
		{
			for (int j = 0; j < 17; j++)
			{
				if (builtinFolders[j] != null && customFolders.get(i).title.equalsIgnoreCase(builtinFolders[j].title))
				{
					customFolders.get(i).apps.addAll(builtinFolders[j].apps);
					builtinFolders[j] = null;
				}
			}
		}
		
		ArrayList<FolderInfo> finalFolders = new ArrayList<FolderInfo>(customFolders.size() + 17);
		
		if (!customFolders.isEmpty())
		{
			for (FolderInfo folder : customFolders)
			{
				finalFolders.add(folder);
			}
		}
		
		// Custom folders come first, then built-in folders that kept at least one app; empty ones
		// are dropped.
		for (int i = 0; i < 17; i++)
		{
			if (builtinFolders[i] != null && !builtinFolders[i].apps.isEmpty())
			{
				finalFolders.add(builtinFolders[i]);
			}
		}
		
		// apps now holds only the apps no folder took, and they are sorted by name before being
		// saved beside the folders.
		Collections.sort(apps, LauncherModel.APP_NAME_COMPARATOR);
		finalFolders.trimToSize();
		AppLayoutSaver saver = new AppLayoutSaver(finalFolders, apps);
		saver.save(menu.launcher);
		((LauncherApplication) menu.launcher.getApplicationContext()).getProvider().notifyChange();
		return saver;
	}
	
	@Override
	protected final void onPostExecute(Object obj)
	{
		// Runs on the UI thread after the save and reloads the launcher model.
		menu.launcher.getModel().reload((Context) menu.launcher);
	}
	
	@Override
	protected final void onPreExecute()
	{
		// Runs on the UI thread before the background work starts.
		menu.launcher.getAppsHost().showProgressBar();
		menu.launcher.getAppsPanel().prepareReload();
	}
}
