/*
 * Exposes the content URI for channel rows, with the _id and _count column names inherited from
 * BaseColumns.
 */
package com.mivorio.dev17973.app17266;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * RSSFeedProvider channels table columns
 */
public final class ChannelColumns implements BaseColumns
{

    public static final Uri channelsUri =  Uri.parse("content://com.mivorio.dev17973.app17266.provider.RSSFeed/channels");
}
