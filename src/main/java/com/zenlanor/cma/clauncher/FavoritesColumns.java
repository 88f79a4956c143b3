/*
 * Adds nothing beyond the _ID and _COUNT names from BaseColumns.
 */
package com.zenlanor.cma.clauncher;

import android.provider.BaseColumns;

abstract interface FavoritesColumns
  extends BaseColumns
{
}
