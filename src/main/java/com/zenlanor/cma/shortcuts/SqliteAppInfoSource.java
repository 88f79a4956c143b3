/*
 * Loads app entries from a SQLite database for the device's manufacturer. It finds the
 * manufacturer's row id by a substring match on its name, then reads every app row linked to that
 * id. It returns null when the name matches no rows or several, or when a query throws; close
 * releases the database.
 */
package com.zenlanor.cma.shortcuts;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class SqliteAppInfoSource implements AppInfoSource
{
  private SQLiteDatabase database;
  
  public SqliteAppInfoSource(SQLiteDatabase database)
  {
    this.database = database;
  }
  

  public final List<AppInfo> loadAppInfos()
  {
    Cursor factoryCursor = null;
    Cursor appInfoCursor = null;
    try
    {
      // The manufacturer name is wrapped in % wildcards, so a factory name that merely contains it
      // also matches.
      factoryCursor = database.query("tb_factory", new String[] { "pk_fac_id" }, "fac_name like ?", new String[] { "%" + Build.MANUFACTURER + "%" }, null, null, null);
      // Exactly one match is required; zero or two matches skip the block and reach the final
      // null.
      if (factoryCursor.getCount() == 1)
      {
        factoryCursor.moveToFirst();
        int factoryId = factoryCursor.getInt(0);
        appInfoCursor = database.query("tb_appinfo", new String[] { "ai_code", "ai_pkg_name", "ai_clz_name" }, "fk_fac_id = ?", new String[] { String.valueOf(factoryId) }, null, null, null);
        // Columns are read by position in the requested order: the code becomes the name, then the
        // package, then the class name.
        appInfoCursor.moveToFirst();
        List<AppInfo> appInfos = new ArrayList<AppInfo>();
        while (!appInfoCursor.isAfterLast())
        {
          AppInfo info = new AppInfo();
          info.name = appInfoCursor.getString(0);
          info.packageName = appInfoCursor.getString(1);
          info.activityName = appInfoCursor.getString(2);
          appInfos.add(info);
          appInfoCursor.moveToNext();
        }
        // Cursors are closed and set to null here so the finally block, which still runs after the
        // return, does not close them a second time.
        if (factoryCursor != null)
        {
          factoryCursor.close();
          factoryCursor = null;
        }
        if (appInfoCursor != null)
        {
          appInfoCursor.close();
          appInfoCursor = null;
        }
        return appInfos;
      }
    }
    catch (Exception e)
    {
      // Any failure is only logged, and the method then falls through to return null.
      e.printStackTrace();
    }
    finally
    {
      if (factoryCursor != null) {
        factoryCursor.close();
      }
      if (appInfoCursor != null) {
        appInfoCursor.close();
      }
    }
    return null;
  }
  
  public final void close()
  {
    if (database != null) {
      database.close();
    }
  }
}
