/*
 * Keeps the workspace grid in the workspace_row_column preferences, opened in multi-process mode.
 * The row is stored as the string "4" or "5" and the column is fixed at 4. autoAdjustRowCount
 * picks the row once from the measured screen, getGridSize and getRowSetting read it back, and
 * saveRowSetting writes a new row and restarts the launcher on it.
 */
package com.zenlanor.cma.clauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.zenlanor.cma.PreferencesManager;

public final class WorkspaceLayoutPrefs
{
	public static boolean autoAdjustRowCount(Context context)
	{
		final String PREF_NAME = "workspace_row_column";
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
		// After the first run, the stored row decides the result: it is true only when the row
		// reads 5.
		if (sp.getBoolean("is_has_auto_adjust", false))
		{
			if (getGridSize(context)[1] >= Integer.parseInt("5"))
				return true;
			return false;
		}

		boolean useLargeGrid = false;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int row = 5;
		int column = 4;
		int grid[] = AppsCustomizePagedView.computeGridSize(context, metrics.widthPixels, metrics.heightPixels);
		// If grid[1] of the computed size is below 5, a row of 4 is stored and false is returned.
		// Otherwise a row of 5 is stored, and the result is true only when the provider is
		// initialized or the preferences report a reset.
		if (grid[1] < row)
		{
			row = 4;
		}
		else
		{
			PreferencesManager m = PreferencesManager.getInstance();
			if (LauncherProviderNew.isInitialized() || m.isReset())
				useLargeGrid = true;
		}

		SharedPreferences.Editor ed = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS).edit();
		ed.putBoolean("is_has_auto_adjust", true);
		ed.putString("row", String.valueOf(row));
		ed.putString("column", String.valueOf(column));
		ed.commit();

		return useLargeGrid;
	}

	public static int[] getGridSize(Context context)
	{
		final String PREF_NAME = "workspace_row_column";
		String strRow = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS).getString("row", "4");
		int row = 5;
		int column = 4;
		// Any stored value other than "5", including a missing one, gives 4 rows. The array is
		// ordered column first, so index 1 holds the row.
		if (!"5".equalsIgnoreCase(strRow))
			row = 4;
		return (new int[] {
			column, row
		});
	}

	public static String getRowSetting(Context context)
	{
		final String PREF_NAME = "workspace_row_column";
		return context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS).getString("row", "4");
	}

	/**
	 * The column is always stored as "4" whatever row is given. The home screen then starts
	 * afresh on the new grid.
	 */
	public static void saveRowSetting(Activity activity, String row)
	{
		final String PREF_NAME = "workspace_row_column";
		SharedPreferences.Editor ed = activity.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS).edit();
		ed.putString("row", row);
		ed.putString("column", "4");
		ed.commit();
		// commit has already written the row, so getGridSize here returns the new grid for the
		// model's cell counts before the activities restart.
		LauncherModel.cellCountX = getGridSize(activity)[0];
		LauncherModel.cellCountY = getGridSize(activity)[1];
		((LauncherApplication) activity.getApplication()).finishActivities();
		activity.startActivity(new Intent(activity, Launcher.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}
}
