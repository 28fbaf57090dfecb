/*
 * Owns the video_download_info.db schema at version 7: a fresh install creates the full table, and
 * an upgrade adds the columns that each older version lacked, one step per version.
 */
package com.misadex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoDownloadDbHelper extends SQLiteOpenHelper {
    public VideoDownloadDbHelper(Context context) {
        // Raising 7 without a matching onUpgrade step would leave upgraded tables without the new
        // columns.
        super(context, "video_download_info.db", (SQLiteDatabase.CursorFactory) null, 7);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps are cumulative and run in order: from version 3 the upgrade adds group_name, then
        // cid and episode, then type and create_time; from version 1 every step runs.
        if (oldVersion <= 1) {
            addCoverColumns(db);
        }
        if (oldVersion <= 2) {
            addVideoTitleColumn(db);
        }
        if (oldVersion <= 3) {
            addGroupNameColumn(db);
        }
        if (oldVersion <= 4) {
            addCidEpisodeColumns(db);
        }
        if (oldVersion <= 5) {
            addTypeColumn(db);
        }
        if (oldVersion <= 6) {
            db.execSQL("ALTER TABLE video_download_info ADD COLUMN create_time BIGINT");
        }
    }

    /**
     * The empty override lets a downgrade keep the existing table while only the stored version
     * changes, instead of SQLiteOpenHelper's default exception.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final void createTable(SQLiteDatabase db) {
        // Dropping first lets createTable rebuild the table even when one already exists.
        db.execSQL("DROP TABLE IF EXISTS video_download_info");
        // Must list every column the upgrade steps add, so new and upgraded databases match;
        // file_name defaults to 0.
        db.execSQL("CREATE TABLE video_download_info(_id INTEGER PRIMARY KEY AUTOINCREMENT, video_url TEXT, mime_type TEXT, download_time BIGINT, percent REAL, task_state TEXT, video_type TINYINT, cached_length BIGINT, total_length BIGINT, cached_ts INTEGER, total_ts INTEGER , completed TINYINT, file_name TEXT Default 0, file_path TEXT, cover_url TEXT, cover_path TEXT,video_title TEXT,group_name TEXT,cid INTEGER,episode INTEGER,type TEXT,create_time BIGINT);");
    }

    public final void addCoverColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE video_download_info ADD COLUMN cover_url TEXT");
        db.execSQL("ALTER TABLE video_download_info ADD COLUMN cover_path TEXT");
    }

    public final void addVideoTitleColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE video_download_info ADD COLUMN video_title TEXT");
    }

    public final void addGroupNameColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE video_download_info ADD COLUMN group_name TEXT");
    }

    public final void addCidEpisodeColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE video_download_info ADD COLUMN cid INTEGER");
        db.execSQL("ALTER TABLE video_download_info ADD COLUMN episode INTEGER");
    }

    public final void addTypeColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE video_download_info ADD COLUMN type TEXT");
    }
}
