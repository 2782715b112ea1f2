/*
 * Content URIs for entry rows. entriesUri is where EntryBuilder.save inserts each item;
 * entriesListUri is a second path under the same authority.
 */
package com.mivorio.dev17973.app17266;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntryColumns implements BaseColumns
{

    public static final Uri entriesUri =  Uri.parse("content://com.mivorio.dev17973.app17266.provider.RSSFeed/entries");
    public static final Uri entriesListUri =  Uri.parse("content://com.mivorio.dev17973.app17266.provider.RSSFeed/entrieslist");
}
