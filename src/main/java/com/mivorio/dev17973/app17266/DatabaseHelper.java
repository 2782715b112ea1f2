/*
 * Creates and upgrades the SQLite database that holds feed channels and their entries, and trims
 * old entries each time a helper is constructed. The constructor opens the database at once
 * through getWritableDatabase, which runs onCreate or onUpgrade before the trim starts. Trimming
 * deletes entry rows together with the files named in their _data column. A generic upgrade drops
 * both tables and empties the external-storage folder returned by cacheDir.
 */
package com.mivorio.dev17973.app17266;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;

final class DatabaseHelper extends SQLiteOpenHelper
{

    DatabaseHelper(Context context) {
        // Opens rssfeed.db at version 2 with the default cursor factory, so an existing version 1
        // file goes through onUpgrade on first open.
        super(context, "rssfeed.db", null, 2);
        // Runs inside the constructor, so every new helper opens the database for writing and may
        // delete rows and files before any caller uses it.
        trimOldEntries();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Title and link are UNIQUE, so inserting a channel whose title or link already exists
        // violates the constraint.
        String sql = "CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,"
                + "link TEXT UNIQUE,"
                + "last_update TEXT);";
        db.execSQL(sql);

        // channel_id holds the _id of the owning channel row, and _data holds a file path that
        // trimOldEntries deletes along with the row.
        sql = "CREATE TABLE rssfeed_entry ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id"
                + " INTEGER,title TEXT,description"
                + " TEXT,summary TEXT,content"
                + " TEXT,link TEXT,pubdate"
                + " TEXT,updated TEXT,author"
                + " TEXT,thumb TEXT,has_been_read"
                + " boolean,media_link TEXT,_data TEXT);";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Checked only when assertions are enabled; otherwise any pair other than 1 to 2 takes the
        // drop-and-recreate branch.
        assert newVersion == 2;

        if (oldVersion == 1 && newVersion == 2) { // Caso automatico
            // Adds media_link to a version 1 entries table. An SQLException, such as one for a
            // column that already exists, is swallowed so the upgrade still completes.
            try {
                db.execSQL(
                        "ALTER TABLE rssfeed_entry"
                        + " ADD COLUMN media_link TEXT"
                );
            } catch (SQLException ignored) {
            }
        } else { // Caso generico
            // Any other version pair loses all stored channels and entries, and the cache folder
            // is emptied so no files outlive their rows.
            db.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
            db.execSQL("DROP TABLE IF EXISTS rssfeed_entry");
            clearCache();
            onCreate(db);
        }
    }

    /**
     * Se borran todos los archivos del cache
     */
    private static void clearCache()
    {
        final File path = cacheDir();
        // A missing folder or a non-directory deletes nothing. Only direct children are removed,
        // and a non-empty subfolder fails to delete.
        if (path.isDirectory() ) {
            final String[] listado = path.list();
            for (int i = 0; i < listado.length; i++) {
                new File(path, listado[i]).delete();
            }
        }
    }

    /**
     * The folder of the entries' thumbnail files, named by their _data column.
     */
    static File cacheDir() {
        return new File(  Environment.getExternalStorageDirectory() + "/Android/data/com.mivorio.dev17973.app17266/cache");
    }

    private void trimOldEntries() {
        Cursor channelCursor = null;
        Cursor tooOldCursor = null;
        SQLiteDatabase db = getWritableDatabase();
        // En los canales con mas de 200 entradas se conservan solo las 100 mas recientes
        channelCursor = db.rawQuery("SELECT * FROM rssfeed_channel", null);
        // moveToFirst returns false on an empty channels table, so no entry is touched.
        if (channelCursor != null && channelCursor.moveToFirst()) {
            do {

                // Column 0 is _id because SELECT * follows the CREATE TABLE column order.
                final long channelId = channelCursor.getLong(0);

                final SQLiteStatement statement = db.compileStatement(
                        "SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id="
                                + channelId);

                // The statement is closed right after the count so none stays open across loop
                // iterations.
                final long cnt = statement.simpleQueryForLong();
                statement.close();

                // Trimming starts only above 200, so a channel with 201 entries keeps its newest
                // 100 and loses 101.
                if (cnt > 200L) {

                    // LIMIT -1 OFFSET 100 means no limit after skipping the first 100 by pubdate
                    // descending, so the subquery yields every older entry. pubdate is TEXT, so
                    // "newest" follows string sort order.
                    tooOldCursor = db.rawQuery("SELECT * FROM rssfeed_entry WHERE _id in( SELECT _id"
                                    + " FROM rssfeed_entry"
                                    + " WHERE channel_id=" + channelId
                                    + " ORDER BY pubdate DESC LIMIT -1 OFFSET 100"
                                    + ")", null
                    );

                    // When the _data column is absent, file deletion is skipped, but the rows are
                    // still deleted below.
                    final int nomPos = tooOldCursor.getColumnIndex("_data");
                    if (tooOldCursor.moveToFirst() && (nomPos != -1)) {
                        do {
                            String fileName = tooOldCursor.getString(nomPos);

                            final File f = new File(fileName);

                            if (f.exists()) {
                                //noinspection ResultOfMethodCallIgnored
                                f.delete();
                            }
                        } while (tooOldCursor.moveToNext());
                    }
                    tooOldCursor.close();
                    // Repeats the cursor's subquery to delete the rows whose files were removed
                    // above.
                    db.execSQL("DELETE FROM rssfeed_entry WHERE _id in( SELECT _id"
                            + " FROM rssfeed_entry WHERE channel_id=" + channelId
                            + " ORDER BY pubdate DESC LIMIT -1 OFFSET 100)");
                }
            } while (channelCursor.moveToNext());
        }
        if (channelCursor != null) {
            channelCursor.close();
        }

        // Holds only the last trimmed channel's cursor, which was already closed inside the loop.
        if (tooOldCursor != null) {
            tooOldCursor.close();
        }
    }
}
