/*
 * Declares the device-side favourite and download operations plus page loading, and nests the
 * SQLite helper that backs them. Rows are keyed by the wallpaper id, and writing a known id
 * replaces its row and refreshes its added time, which moves it to the end of the list order. The
 * static list runs a read on the background executor with its own helper and returns the rows on
 * the main thread.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.lorberen.wallpapersatanic.base.model.WallpaperModel;

import java.util.ArrayList;

/**
 * The favourites and downloads kept on the device, and the detail screen's page loading. Ids are
 * the wallpapers' ids as text.
 */
public interface FavoriteDao {
    void loadWallpapers(int offset);

    boolean isFavourite(String id);

    boolean isLiked(String id);

    void setFavourite(WallpaperModel wallpaper, boolean liked);

    boolean isDownloaded(String id);

    void saveDownloaded(WallpaperModel wallpaper);

    void addDownloaded(WallpaperModel wallpaper);

    /**
     * SQLite store with one table for the favourites and one for the downloads, both read back in
     * the order they were added.
     */
    class Db extends SQLiteOpenHelper {
        public static final String FAVOURITES = "favourites";
        public static final String DOWNLOADS = "downloads";

        public Db(Context context) {
            // The application context keeps the helper from holding on to an activity; the file is
            // opened lazily by the first get...Database call.
            super(context.getApplicationContext(), "wallpapers.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String table : new String[]{FAVOURITES, DOWNLOADS}) {
                // Both tables share one schema; id INTEGER PRIMARY KEY makes id the rowid, so each
                // wallpaper appears at most once per table.
                db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY, name TEXT, des TEXT, img TEXT, added INTEGER)");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        public boolean has(String table, String id) {
            // The id column's integer affinity lets a text id such as "7" match the stored 7;
            // try-with-resources closes the cursor.
            try (Cursor cursor = getReadableDatabase().query(table, new String[]{"id"}, "id = ?", new String[]{id}, null, null, null)) {
                return cursor.moveToFirst();
            }
        }

        public void put(String table, WallpaperModel wallpaper) {
            ContentValues values = new ContentValues();
            values.put("id", wallpaper.getId());
            values.put("name", wallpaper.getName());
            values.put("des", wallpaper.getDes());
            values.put("img", wallpaper.getUrlImage());
            values.put("added", System.currentTimeMillis());
            // CONFLICT_REPLACE turns a repeat put into an update: liking wallpaper 7 twice leaves
            // one row with the later timestamp.
            getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        public void remove(String table, String id) {
            getWritableDatabase().delete(table, "id = ?", new String[]{id});
        }

        public ArrayList<WallpaperModel> list(String table) {
            ArrayList<WallpaperModel> wallpapers = new ArrayList<>();
            // Rows are ordered by the added timestamp that put() writes, with rowid deciding ties.
            try (Cursor cursor = getReadableDatabase().query(table, new String[]{"id", "name", "des", "img"}, null, null, null, null, "added, rowid")) {
                while (cursor.moveToNext()) {
                    WallpaperModel wallpaper = new WallpaperModel();
                    wallpaper.setId(cursor.getLong(0));
                    wallpaper.setName(cursor.getString(1));
                    wallpaper.setDes(cursor.getString(2));
                    wallpaper.setUrlImage(cursor.getString(3));
                    // The flags come from which table was read, since the stored row has no such
                    // columns.
                    wallpaper.setLiked(table.equals(FAVOURITES));
                    wallpaper.setDownloaded(table.equals(DOWNLOADS));
                    wallpapers.add(wallpaper);
                }
            }
            return wallpapers;
        }

        /**
         * Reads table off the main thread, closing the store after, and hands it to result on the
         * main thread.
         */
        public static void list(Context context, String table, ApiClient.Result<ArrayList<WallpaperModel>> result) {
            AppExecutors.getInstance().getBackgroundExecutor().execute(() -> {
                ArrayList<WallpaperModel> wallpapers;
                // Each call uses a fresh helper, closed before the result is posted, so this read
                // leaves no database open afterwards.
                try (Db db = new Db(context)) {
                    wallpapers = db.list(table);
                }
                new Handler(Looper.getMainLooper()).post(() -> result.done(wallpapers));
            });
        }
    }
}
