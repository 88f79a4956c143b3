/*
 * Turns a content URI plus an optional selection into the table, where clause and arguments a
 * database call needs; it holds no behaviour beyond its two constructors.
 */
package com.zenlanor.cma.clauncher;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Splits a provider URI into table, where clause and arguments: content://AUTHORITY/table for the
 * whole table (with the caller's selection), content://AUTHORITY/table/id for one row.
 */
final class QueryParams {
    final String table;
    final String where;
    final String[] args;

    QueryParams(Uri uri, String where, String[] args) {
        if (uri.getPathSegments().size() == 1) {
            this.table = uri.getPathSegments().get(0);
            this.where = where;
            this.args = args;
        } else if (uri.getPathSegments().size() != 2) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        } else if (!TextUtils.isEmpty(where)) {
            throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
        } else {
            this.table = uri.getPathSegments().get(0);
            this.where = "_id=" + android.content.ContentUris.parseId(uri);
            this.args = null;
        }
    }

    QueryParams(Uri uri) {
        // This form accepts only the whole-table path; any id segment is refused, and it never has
        // a selection.
        if (uri.getPathSegments().size() != 1) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        this.table = uri.getPathSegments().get(0);
        this.where = null;
        this.args = null;
    }

}
