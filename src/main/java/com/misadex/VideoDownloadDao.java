/*
 * Stores download task records in the video_download_info table, one row per video_url, through a
 * VideoDownloadDbHelper. saveDownloadInfo adds only new records, while upsertDownloadInfo inserts
 * or updates. Both first check the item's in-database flag and then query the table by url;
 * insertDownloadInfo sets that flag. getDownloadInfos rebuilds VideoTaskItem objects ordered by
 * episode, and the delete methods remove every row or the rows for one url. Each write runs in its
 * own transaction, and its exceptions are logged and not rethrown.
 */
package com.misadex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jeffmony.downloader.model.VideoTaskItem;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloadDao {
    public VideoDownloadDbHelper dbHelper;

    /**
     * A null context leaves dbHelper null.
     */
    public VideoDownloadDao(Context context) {
        if (context == null) {
            return;
        }
        dbHelper = new VideoDownloadDbHelper(context);
    }

    public void saveDownloadInfo(VideoTaskItem info) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db == null) {
            return;
        }
        // Check and insert run under this instance's lock, so two saveDownloadInfo calls on the
        // same DAO cannot both find the url missing and insert it twice.
        synchronized (this) {
            // The in-database flag short-circuits the table query; an item already flagged is
            // never inserted again here.
            if (!info.isInDatabase() && !isDownloadInfoExist(db, info)) {
                insertDownloadInfo(db, info);
            }
        }
    }

    public void upsertDownloadInfo(VideoTaskItem downloadInfo) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db == null) {
            return;
        }

        // A flagged item goes straight to update without a query; otherwise a missing url row
        // leads to insert and an existing one to update.
        if (!downloadInfo.isInDatabase() && !isDownloadInfoExist(db, downloadInfo)) {
            insertDownloadInfo(db, downloadInfo);
        } else {
            updateDownloadInfo(db, downloadInfo);
        }
    }

    /**
     * Matches rows by video_url. Unlike insert, it writes file_name and file_path; it leaves
     * video_url and download_time as they were.
     */
    public void updateDownloadInfo(SQLiteDatabase db, VideoTaskItem downloadInfo) {
        if (db == null) {
            return;
        }
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("mime_type", downloadInfo.getMimeType());
            values.put("task_state", downloadInfo.getTaskState());
            values.put("video_type", downloadInfo.getVideoType());
            values.put("percent", downloadInfo.getPercent());
            values.put("cached_length", downloadInfo.getDownloadSize());
            values.put("total_length", downloadInfo.getTotalSize());
            values.put("cached_ts", downloadInfo.getCurTs());
            values.put("total_ts", downloadInfo.getTotalTs());
            // The boolean is stored so that getDownloadInfos reads true back as the integer 1.
            values.put("completed", downloadInfo.isCompleted());
            values.put("file_name", downloadInfo.getFileName());
            values.put("file_path", downloadInfo.getFilePath());
            values.put("cover_url", downloadInfo.getCoverUrl());
            values.put("cover_path", downloadInfo.getCoverPath());
            values.put("video_title", downloadInfo.getTitle());

            values.put("group_name", downloadInfo.getGroupName());
            values.put("cid", downloadInfo.getCid());
            values.put("episode", downloadInfo.getEpisode());
            values.put("type", downloadInfo.getType());
            values.put("create_time", downloadInfo.getCreateTime());
            String where = "video_url = ?";
            String[] whereArgs = {downloadInfo.getUrl()};
            // If no row has this url, nothing changes and the transaction still commits.
            db.update("video_download_info", values, where, whereArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger6.e("video_downloader", "updateVideoDownloadInfo failed, exception = " + e.getMessage());
        } finally {
            // Ending without setTransactionSuccessful rolls the update back, so a failed put or
            // update leaves the row unchanged.
            db.endTransaction();
        }
    }

    /**
     * Writes a full row keyed by the item's url, including download_time. file_name and file_path
     * are left for a later update.
     */
    public final void insertDownloadInfo(SQLiteDatabase db, VideoTaskItem downloadInfo) {
        if (db == null) {
            return;
        }
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("video_url", downloadInfo.getUrl());
            values.put("mime_type", downloadInfo.getMimeType());
            values.put("download_time", downloadInfo.getDownloadCreateTime());
            values.put("percent", downloadInfo.getPercent());
            values.put("task_state", downloadInfo.getTaskState());
            values.put("video_type", downloadInfo.getVideoType());
            values.put("cached_length", downloadInfo.getDownloadSize());
            values.put("total_length", downloadInfo.getTotalSize());
            values.put("cached_ts", downloadInfo.getCurTs());
            values.put("total_ts", downloadInfo.getTotalTs());
            values.put("completed", downloadInfo.isCompleted());
            values.put("cover_url", downloadInfo.getCoverUrl());
            values.put("cover_path", downloadInfo.getCoverPath());
            values.put("video_title", downloadInfo.getTitle());
            values.put("group_name", downloadInfo.getGroupName());
            values.put("cid", downloadInfo.getCid());
            values.put("episode", downloadInfo.getEpisode());
            values.put("type", downloadInfo.getType());
            values.put("create_time", downloadInfo.getCreateTime());
            db.insert("video_download_info", null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger6.e("video_downloader", "insertVideoDownloadInfo failed, exception = " + e.getMessage());
        } finally {
            db.endTransaction();
            // Runs in finally, so the item is flagged whether or not the insert committed, and
            // later save or upsert calls skip the lookup for it.
            downloadInfo.setIsInDatabase(true);
        }
    }

    public final boolean isDownloadInfoExist(SQLiteDatabase db, VideoTaskItem info) {
        if (db == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            String selection = "video_url = ?";
            // Concatenating with "" turns a null url into the text "null" instead of a null
            // argument.
            String[] selectionArgs = new String[]{"" + info.getUrl()};
            cursor = db.query("video_download_info", null, selection, selectionArgs, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Reads column 0 of the first matching row as a number and treats a value above
                // zero as existing. No row, a query error or a null db all give false.
                long count = cursor.getLong(0);
                return count > 0;
            }
        } catch (Exception e) {
            Logger6.e("video_downloader", "isTaskInfoExistInTable query failed, exception = " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Returns null when the database is unavailable or any read fails, and an empty list when the
     * table has no rows.
     */
    public List<VideoTaskItem> getDownloadInfos() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db == null) {
            return null;
        }
        List<VideoTaskItem> downloadInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows come back in ascending episode order.
            cursor = db.query("video_download_info", null, null, null, null, null, "episode", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String url = cursor.getString(cursor.getColumnIndex("video_url"));
                    VideoTaskItem downloadInfo = new VideoTaskItem(url);
                    downloadInfo.setMimeType(cursor.getString(cursor.getColumnIndex("mime_type")));
                    downloadInfo.setDownloadCreateTime(cursor.getLong(cursor.getColumnIndex("download_time")));
                    downloadInfo.setPercent(cursor.getFloat(cursor.getColumnIndex("percent")));
                    downloadInfo.setTaskState(cursor.getInt(cursor.getColumnIndex("task_state")));
                    downloadInfo.setVideoType(cursor.getInt(cursor.getColumnIndex("video_type")));
                    downloadInfo.setDownloadSize(cursor.getLong(cursor.getColumnIndex("cached_length")));
                    downloadInfo.setTotalSize(cursor.getLong(cursor.getColumnIndex("total_length")));
                    downloadInfo.setCurTs(cursor.getInt(cursor.getColumnIndex("cached_ts")));
                    downloadInfo.setTotalTs(cursor.getInt(cursor.getColumnIndex("total_ts")));
                    int complete = cursor.getInt(cursor.getColumnIndex("completed"));
                    // Only a stored 1 counts as completed; any other value restores false.
                    downloadInfo.setIsCompleted(complete == 1);
                    downloadInfo.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
                    downloadInfo.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
                    downloadInfo.setCoverUrl(cursor.getString(cursor.getColumnIndex("cover_url")));
                    downloadInfo.setCoverPath(cursor.getString(cursor.getColumnIndex("cover_path")));
                    downloadInfo.setTitle(cursor.getString(cursor.getColumnIndex("video_title")));
                    downloadInfo.setGroupName(cursor.getString(cursor.getColumnIndex("group_name")));
                    downloadInfo.setCid(cursor.getLong(cursor.getColumnIndex("cid")));
                    downloadInfo.setEpisode(cursor.getInt(cursor.getColumnIndex("episode")));
                    downloadInfo.setType(cursor.getString(cursor.getColumnIndex("type")));
                    downloadInfo.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));

                    // A task restored in a running state whose speed is under 0.0001 in magnitude
                    // is set to task state 7. Speed is not among the columns read above.
                    if (downloadInfo.isRunningTask() && Math.abs(downloadInfo.getSpeed()) < 0.0001F) {
                        downloadInfo.setTaskState(7);
                    }
                    downloadInfos.add(downloadInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Logger6.e("video_downloader", "getDownloadInfos failed, exception = " + e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadInfos;
    }

    public void deleteAllDownloadInfos() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db == null) {
            return;
        }
        db.beginTransaction();
        try {
            // A null where clause deletes every row; a failure rolls the whole delete back.
            db.delete("video_download_info", null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger6.e("video_downloader", "deleteAllDownloadInfos failed, exception = " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    public void deleteDownloadItem(VideoTaskItem info) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db == null) {
            return;
        }
        db.beginTransaction();
        try {
            String where = "video_url = ? ";
            String[] whereArgs = new String[]{info.getUrl()};
            // Removes every row whose video_url equals the item's url; the item's in-database flag
            // is not changed.
            db.delete("video_download_info", where, whereArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger6.e("video_downloader", "deleteDownloadItemByUrl failed, exception = " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }
}
