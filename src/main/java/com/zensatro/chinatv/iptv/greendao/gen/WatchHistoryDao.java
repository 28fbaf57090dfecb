/*
 * Maps WatchHistory objects to and from the WATCH_HISTORY SQLite table for greenDAO. The key is
 * cid, stored in _id, while the separate id field has its own ID column. Properties, createTable,
 * bindValues and readEntity all rely on one column order of fifteen fields, with bind parameters
 * at ordinal+1 and cursor reads at offset+ordinal. After an insert, updateKeyAfterInsert writes
 * the generated row id into cid, and getKey reads it back.
 */
package com.zensatro.chinatv.iptv.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.misadex.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WATCH_HISTORY".
*/
public class WatchHistoryDao extends AbstractDao<WatchHistory, Long> {

    public static final String TABLENAME = "WATCH_HISTORY";

    /**
     * Properties of entity WatchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * cid is the primary key (true flag) and takes the _id column. id, at ordinal 3, is an
         * ordinary column, so the two must not be confused in queries.
         */
        public final static Property cidProperty = new Property(0, long.class, "cid", true, "_id");
        public final static Property eidProperty = new Property(1, long.class, "eid", false, "EID");
        public final static Property lIdProperty = new Property(2, long.class, "lId", false, "L_ID");
        public final static Property idProperty = new Property(3, long.class, "id", false, "ID");
        public final static Property nameProperty = new Property(4, String.class, "name", false, "NAME");
        public final static Property subNameProperty = new Property(5, String.class, "subName", false, "SUB_NAME");
        public final static Property chNameProperty = new Property(6, String.class, "chName", false, "CH_NAME");
        public final static Property imgProperty = new Property(7, String.class, "img", false, "IMG");
        public final static Property playTimeProperty = new Property(8, long.class, "playTime", false, "PLAY_TIME");
        public final static Property typeProperty = new Property(9, long.class, "type", false, "TYPE");
        public final static Property totalProgressProperty = new Property(10, long.class, "totalProgress", false, "TOTAL_PROGRESS");
        public final static Property playProgressProperty = new Property(11, long.class, "playProgress", false, "PLAY_PROGRESS");
        public final static Property numProperty = new Property(12, long.class, "num", false, "NUM");
        public final static Property fromProperty = new Property(13, long.class, "from", false, "FROM");
        /**
         * isChecked is a boolean kept in an INTEGER column holding 1 or 0.
         */
        public final static Property isCheckedProperty = new Property(14, boolean.class, "isChecked", false, "IS_CHECKED");
    }


    public WatchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a repeat call
        // on an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is double-quoted, which lets FROM, an SQL keyword, serve as a column
        // name.
        db.execSQL("CREATE TABLE " + constraint + "\"WATCH_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: cid
                "\"EID\" INTEGER NOT NULL ," + // 1: eid
                "\"L_ID\" INTEGER NOT NULL ," + // 2: lId
                "\"ID\" INTEGER NOT NULL ," + // 3: id
                "\"NAME\" TEXT," + // 4: name
                "\"SUB_NAME\" TEXT," + // 5: subName
                "\"CH_NAME\" TEXT," + // 6: chName
                "\"IMG\" TEXT," + // 7: img
                "\"PLAY_TIME\" INTEGER NOT NULL ," + // 8: playTime
                "\"TYPE\" INTEGER NOT NULL ," + // 9: type
                "\"TOTAL_PROGRESS\" INTEGER NOT NULL ," + // 10: totalProgress
                "\"PLAY_PROGRESS\" INTEGER NOT NULL ," + // 11: playProgress
                "\"NUM\" INTEGER NOT NULL ," + // 12: num
                "\"FROM\" INTEGER NOT NULL ," + // 13: from
                "\"IS_CHECKED\" INTEGER NOT NULL );"); // 14: isChecked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, WatchHistory entity) {
        // Clearing resets all parameters to NULL. The four nullable text fields are skipped below
        // when null, so they are stored as SQL NULL rather than holding a value from a previously
        // bound entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCid());
        stmt.bindLong(2, entity.getEid());
        // Parameter n holds ordinal n-1, e.g. lId at ordinal 2 goes to parameter 3.
        stmt.bindLong(3, entity.getlId());
        stmt.bindLong(4, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String subName = entity.getSubName();
        if (subName != null) {
            stmt.bindString(6, subName);
        }
 
        String chName = entity.getChName();
        if (chName != null) {
            stmt.bindString(7, chName);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(8, img);
        }
        stmt.bindLong(9, entity.getPlayTime());
        // type is a long here, unlike the int type of FavoriteVideoData, and is stored as a plain
        // INTEGER.
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getTotalProgress());
        stmt.bindLong(12, entity.getPlayProgress());
        stmt.bindLong(13, entity.getNum());
        stmt.bindLong(14, entity.getFrom());
        // true is written as 1 and false as 0 to fit the INTEGER column.
        stmt.bindLong(15, entity.isChecked() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WatchHistory entity) {
        // Mirrors the DatabaseStatement overload for a raw Android statement, so a column change
        // must be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCid());
        stmt.bindLong(2, entity.getEid());
        stmt.bindLong(3, entity.getlId());
        stmt.bindLong(4, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String subName = entity.getSubName();
        if (subName != null) {
            stmt.bindString(6, subName);
        }
 
        String chName = entity.getChName();
        if (chName != null) {
            stmt.bindString(7, chName);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(8, img);
        }
        stmt.bindLong(9, entity.getPlayTime());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getTotalProgress());
        stmt.bindLong(12, entity.getPlayProgress());
        stmt.bindLong(13, entity.getNum());
        stmt.bindLong(14, entity.getFrom());
        stmt.bindLong(15, entity.isChecked() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads cid, the first column of the block starting at offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WatchHistory readEntity(Cursor cursor, int offset) {
        // Each field is read from column offset+ordinal, e.g. with offset 0, playTime comes from
        // column 8. Text columns go through isNull so SQL NULL becomes null, the other columns are
        // NOT NULL, and isChecked is true for any non-zero stored value.
        WatchHistory entity = new WatchHistory( //
            cursor.getLong(offset + 0), // cid
            cursor.getLong(offset + 1), // eid
            cursor.getLong(offset + 2), // lId
            cursor.getLong(offset + 3), // id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // img
            cursor.getLong(offset + 8), // playTime
            cursor.getLong(offset + 9), // type
            cursor.getLong(offset + 10), // totalProgress
            cursor.getLong(offset + 11), // playProgress
            cursor.getLong(offset + 12), // num
            cursor.getLong(offset + 13), // from
            cursor.getShort(offset + 14) != 0 // isChecked
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WatchHistory entity, int offset) {
        // Overwrites every field of an existing instance, in the same order as the constructor
        // form.
        entity.setCid(cursor.getLong(offset + 0));
        entity.setEid(cursor.getLong(offset + 1));
        entity.setlId(cursor.getLong(offset + 2));
        entity.setId(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPlayTime(cursor.getLong(offset + 8));
        entity.setType(cursor.getLong(offset + 9));
        entity.setTotalProgress(cursor.getLong(offset + 10));
        entity.setPlayProgress(cursor.getLong(offset + 11));
        entity.setNum(cursor.getLong(offset + 12));
        entity.setFrom(cursor.getLong(offset + 13));
        // Any non-zero stored value reads as checked, matching the 1 written by bindValues.
        entity.setChecked(cursor.getShort(offset + 14) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(WatchHistory entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so SQLite's row id is the key and goes into cid, not id.
        entity.setCid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WatchHistory entity) {
        // A null entity has no key; otherwise cid is returned boxed as a Long.
        if(entity != null) {
            return entity.getCid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WatchHistory entity) {
        // Always throws; cid is a primitive long, so there is no null value to mark an unsaved
        // entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
