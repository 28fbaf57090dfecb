/*
 * Queries the media store for audio, image or video rows and turns each row into a DLNA Item. The
 * three public getters differ only in the content URI, parent folder id and UPnP class they pass
 * to the shared query.
 */
package com.misadex;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.item.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's audio, images and videos (from the media store), as items of the DLNA content
 * directory: folder "10" audio, "30" images, "20" videos.
 */
public class MediaContentDao {
    private final Context context;

    public MediaContentDao(Context context) {
        this.context = context;
    }

    public List<Item> getAudioItems() {
        return query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "10", "object.item.audioItem");
    }

    public List<Item> getImageItems() {
        return query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "30", "object.item.imageItem");
    }

    public List<Item> getVideoItems() {
        return query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "20", "object.item.videoItem");
    }

    /**
     * Returns items sorted by title, or an empty list when the store gives no cursor.
     */
    private List<Item> query(Uri uri, String parentId, String upnpClass) {
        List<Item> items = new ArrayList<>();
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.TITLE};
        // Only the id and title columns are requested, in that order, so getLong(0) and
        // getString(1) below depend on this array.
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, MediaStore.MediaColumns.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Item item = new Item();
                // The id joins folder and row id, so video row 42 becomes "20-42" and stays
                // distinct from audio row 42, which becomes "10-42".
                item.setId(parentId + "-" + id);
                item.setParentID(parentId);
                item.setTitle(cursor.getString(1));
                item.setClazz(new DIDLObject.Class(upnpClass));
                item.setUrl(ContentUris.withAppendedId(uri, id).toString());
                items.add(item);
            }
        } catch (SecurityException e) {
            LogUtil.w("No access to %s: %s", uri, e.getMessage());
        }
        return items;
    }
}
