/*
 * Binds entry rows from a cursor to list rows, showing the title as HTML, a trimmed summary and a
 * relative or full publish date, plus an optional thumbnail. Thumbnails come from a static
 * soft-reference cache keyed by the entry's content URI. On a miss, bindView starts a
 * ThumbnailLoadTask, which fills the cache and updates the row only if the row still carries that
 * task as its tag. onContentChanged keeps the list anchored on the same entry id when the cursor
 * requeries.
 */
package com.mivorio.dev17973.app17266;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class RssEntryAdapter extends CursorAdapter {

  /**
   * Shared transparent drawable returned by PlaceholderImageGetter for images inside title HTML.
   */
  static ColorDrawable placeholder = new ColorDrawable(Color.TRANSPARENT);

  /**
   * Static, so every adapter instance shares it; values are soft references, and bindView removes
   * them once they have been cleared.
   */
  static final ConcurrentHashMap<String, SoftReference<Bitmap>> thumbnailCache =
      new ConcurrentHashMap<String, SoftReference<Bitmap>>(15);

  static Html.ImageGetter imageGetter = new PlaceholderImageGetter();
  private final LayoutInflater inflater;
  private int rowLayout;
  private boolean showThumbnails;
  /**
   * Column indexes are resolved once in the constructor from fixed column names; a missing column
   * makes getColumnIndexOrThrow throw.
   */
  private int idColumn;
  private int titleColumn;
  private int summaryColumn;
  private int linkColumn;
  private int contentColumn;
  private int pubDateColumn;
  private int thumbColumn;
  /**
   * View ids looked up in each inflated row; thumbnailId is set only by the first constructor.
   */
  private int titleId;
  private int descriptionId;
  private int dateId;
  private int thumbnailId;
  /**
   * Used by onContentChanged to read and restore the scroll position; when it is null, no restore
   * happens.
   */
  private ListView listView;
  private boolean restoreScroll;
  /**
   * Also read by ThumbnailLoadTask to reach its ContentResolver.
   */
  Context context;

  /**
   * Thumbnail variant: uses the media row layout and turns showThumbnails on once all fields are
   * set.
   */
  public RssEntryAdapter(Context context, Cursor cursor, ListView listView, boolean restoreScroll) {
    // autoRequery true makes content changes requery the cursor and call onContentChanged, which
    // the scroll restore relies on.
    super(context, cursor, true);
    this.showThumbnails = false;
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.rowLayout = R.layout.rss_media_entry_row;
    idColumn = cursor.getColumnIndexOrThrow("_id");
    titleColumn = cursor.getColumnIndexOrThrow("title");
    summaryColumn = cursor.getColumnIndexOrThrow("summary");
    linkColumn = cursor.getColumnIndexOrThrow("link");
    contentColumn = cursor.getColumnIndexOrThrow("content");
    pubDateColumn = cursor.getColumnIndexOrThrow("pubdate");
    thumbColumn = cursor.getColumnIndexOrThrow("thumb");
    titleId = R.id.entry_title;
    descriptionId = R.id.entry_description;
    dateId = R.id.entry_date;
    thumbnailId = R.id.thumbnail;
    this.showThumbnails = true;
    this.listView = listView;
    this.restoreScroll = restoreScroll;
  }

  /**
   * The byte argument only selects this overload. It uses the plain row layout and leaves
   * showThumbnails false, so thumbView stays null and no thumbnail is loaded.
   */
  public RssEntryAdapter(Context context, Cursor cursor, ListView listView, boolean restoreScroll, byte zero) {
    super(context, cursor, true);
    this.showThumbnails = false;
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.rowLayout = R.layout.rss_entry_row;
    idColumn = cursor.getColumnIndexOrThrow("_id");
    titleColumn = cursor.getColumnIndexOrThrow("title");
    summaryColumn = cursor.getColumnIndexOrThrow("summary");
    linkColumn = cursor.getColumnIndexOrThrow("link");
    contentColumn = cursor.getColumnIndexOrThrow("content");
    pubDateColumn = cursor.getColumnIndexOrThrow("pubdate");
    thumbColumn = cursor.getColumnIndexOrThrow("thumb");
    titleId = R.id.entry_title;
    descriptionId = R.id.entry_description;
    dateId = R.id.entry_date;
    this.listView = listView;
    this.restoreScroll = restoreScroll;
  }

  /**
   * Inflates a row and stores its child views in an ItemViewHolder set as the row's tag, which
   * bindView and onContentChanged read back.
   */
  public final View newView(Context context, Cursor cursor, ViewGroup parent) {
    View view = this.inflater.inflate(rowLayout, parent, false);
    if (view != null) {
      ItemViewHolder holder = new ItemViewHolder();
      holder.titleView = view.findViewById(titleId);
      holder.descriptionView = view.findViewById(descriptionId);
      holder.dateView = view.findViewById(dateId);
      if (showThumbnails) {
        holder.thumbView = view.findViewById(thumbnailId);
      } else {
        holder.thumbView = null;
      }
      view.setTag(holder);
    }

    return view;
  }

  public final void bindView(View view, Context context, Cursor cursor) {
    if ((view == null) || (cursor == null)) {
      return;
    }
    ItemViewHolder holder = (ItemViewHolder) view.getTag();
    if (holder != null) {
      // onContentChanged finds rows by the entry's _id.
      holder.entryId = cursor.getInt(this.idColumn);
      if (showThumbnails && holder.thumbView != null) {
        // Clearing the tag on a recycled row makes any older ThumbnailLoadTask fail its tag check,
        // so it cannot overwrite this entry's image.
        holder.thumbView.setTag(null);
        try {
          // The cache key is the entry's content URI string, for example the entries URI with /42
          // appended for _id 42; ThumbnailLoadTask caches under the same URI.
          Uri uri = ContentUris.withAppendedId(EntryColumns.entriesUri, cursor.getInt(this.idColumn));
          if (uri != null) {
            Bitmap bitmap = null;
            String key = uri.toString();
            SoftReference<Bitmap> cacheRef = thumbnailCache.get(key);
            if (cacheRef != null) {
              bitmap = cacheRef.get();
              // A cleared soft reference is removed, and the thumbnail then falls through to a
              // reload below.
              if (bitmap == null)
                thumbnailCache.remove(key);
            }
            if (bitmap != null) {
              holder.thumbView.setImageBitmap(bitmap);
              holder.thumbView.setTag(null);
            } else {
              String thumb = cursor.getString(this.thumbColumn);
              // An empty or null thumb gets the default feed icon. Otherwise the image is blanked
              // and loaded off the UI thread, with the task stored as the tag so only that task
              // can fill this row.
              if ((thumb == null) || (thumb.equals(""))) {
                holder.thumbView.setImageResource(R.drawable.rss_feed_default);
              } else {
                holder.thumbView.setImageBitmap(null);
                ThumbnailLoadTask loadTask = new ThumbnailLoadTask(this, holder.thumbView);
                holder.thumbView.setTag(loadTask);
                loadTask.execute(uri);
              }
            }
          }
        } catch (Exception e) {
        }
      }
      if (holder.titleView != null) {
        String title = cursor.getString(this.titleColumn);
        if (title != null) {
          // Titles are parsed as HTML, and any embedded image resolves to the shared transparent
          // placeholder.
          holder.titleView.setText(Html.fromHtml(title, imageGetter, null));
        } else {
          holder.titleView.setText("");
        }
      }
      if (holder.descriptionView != null) {
        String summary = cursor.getString(this.summaryColumn);
        // The summary is hidden when it is null, empty or identical to the title, so the same text
        // never shows twice.
        if ((summary == null) ||
          (summary.equals(cursor.getString(this.titleColumn))) ||
          (summary.equals(""))) {
          holder.descriptionView.setVisibility(View.GONE);
        } else {
          // Strips only leading whitespace; for example "\n  Text" becomes "Text".
          holder.descriptionView.setText(summary.replaceAll("^\\s+", ""));
          if (holder.descriptionView.getVisibility() != View.VISIBLE)
            holder.descriptionView.setVisibility(View.VISIBLE);
        }
      }
      if (holder.dateView != null) {
        String pubDate = cursor.getString(this.pubDateColumn);
        if ((pubDate != null) && (!pubDate.equals(""))) {
          // A null parse result leaves the date text empty.
          Date date = FeedUtils.parseDate(pubDate);
          Date nowDate = new Date();
          if (date != null) {
            String niceDate = "";
            // Recent entries get a relative time, older ones the full date
            if (this.context != null) {
              // A future date gives a negative diff, which skips every relative form and falls
              // back to the full date below.
              long diff = nowDate.getTime() - date.getTime();
              if (diff >= 0L) {
                // Each band divides by its unit and truncates: 45,000 ms gives 45 seconds, 90,000
                // ms gives 1 minute, and 2 h 59 min gives 2 hours.
                if (diff < DateUtils.MINUTE_IN_MILLIS) {
                  long amount = diff / DateUtils.SECOND_IN_MILLIS;
                  niceDate = this.context.getResources().getQuantityString(R.plurals.seconds_ago, (int) amount, amount);
                } else if (diff < DateUtils.HOUR_IN_MILLIS) {
                  long amount = diff / DateUtils.MINUTE_IN_MILLIS;
                  if (amount >= 0L)
                    niceDate = this.context.getResources().getQuantityString(R.plurals.minutes_ago, (int) amount, amount);
                } else if (diff < DateUtils.DAY_IN_MILLIS) {
                  long amount = diff / DateUtils.HOUR_IN_MILLIS;
                  if (amount >= 0L)
                    niceDate = this.context.getResources().getQuantityString(R.plurals.hours_ago, (int) amount, amount);
                } else if (diff < 259200000L) {
                  // Beyond a day but under the 259200000 ms limit, the day count is joined to the
                  // short time; for example, 30 hours gives 1 day plus the time.
                  long amount = diff / DateUtils.DAY_IN_MILLIS;
                  if (amount >= 0L)
                      niceDate = this.context.getResources().getQuantityString(R.plurals.days_ago, (int) amount, amount) + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
                }
              }
            }
            // Older entries, future dates, a null context and an empty relative string all get the
            // medium date plus the short time.
            if ((niceDate == null) || "".equals(niceDate))
                niceDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date) + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
            holder.dateView.setText(niceDate);
          } else {
            holder.dateView.setText("");
          }
        } else {
          holder.dateView.setText("");
        }
      }
    }
  }

  /**
   * Records the _id of the first visible row before super requeries. It then walks the new cursor
   * to find that _id and, if the row's index moved, shifts the selection by the same amount while
   * keeping the row's top offset.
   */
  protected final void onContentChanged() {
    int oldFirstId = -1;
    int scrollIndex = 0;
    // Remember the first visible entry so the scroll position survives the refresh
    if (listView != null) {
      scrollIndex = listView.getFirstVisiblePosition();
      // With restoreScroll, the index is one less than the first visible position; at position 0
      // it becomes -1, and the restore is skipped.
      if (restoreScroll) scrollIndex--;
      if (scrollIndex >= 0) {
        View firstItem = listView.getChildAt(0);
        if (firstItem != null) {
          ItemViewHolder fitHolder = (ItemViewHolder) firstItem.getTag();
          if (fitHolder != null) {
            oldFirstId = fitHolder.entryId;
          }
        }
      }
    }
    // super requeries and notifies the list, so the old first id must be read before this call.
    super.onContentChanged();
    if ((oldFirstId != -1) && (listView != null)) {
      Cursor cursor = getCursor();
      if ((cursor != null) && (!cursor.isClosed()) && (cursor.moveToFirst())) {
        int count = 0;
        do {
          if (cursor.getInt(this.idColumn) == oldFirstId) {
            if (count != scrollIndex) {
              // For example, scrollIndex 5, the entry now at count 8 and first visible 6 give
              // newPos 8 - 5 + 6 = 9, a shift of three rows.
              int newPos = count - scrollIndex + listView.getFirstVisiblePosition();
              View firstItem = listView.getChildAt(0);
              final int offset = firstItem != null ? firstItem.getTop() : 0;
              listView.setSelectionFromTop(newPos, offset);
            }
            break;
          }
          count++;
        } while (cursor.moveToNext());
      }
    }
  }

}
