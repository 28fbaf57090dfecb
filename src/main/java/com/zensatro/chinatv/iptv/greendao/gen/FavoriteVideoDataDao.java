/*
 * Maps FavoriteVideoData objects to and from the FAVORITE_VIDEO_DATA SQLite table for greenDAO.
 * Properties fixes each field's ordinal and column name, and createTable lays the columns out in
 * that same order. bindValues writes an entity into statement parameter ordinal+1, and readEntity
 * reads cursor column offset+ordinal back, so these parts must change together. The primitive long
 * id is the table's _id primary key, and updateKeyAfterInsert copies the generated row id into it
 * after an insert.
 */
package com.zensatro.chinatv.iptv.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.misadex.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FAVORITE_VIDEO_DATA".
*/
public class FavoriteVideoDataDao extends AbstractDao<FavoriteVideoData, Long> {

    public static final String TABLENAME = "FAVORITE_VIDEO_DATA";

    /**
     * Properties of entity FavoriteVideoData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key (the true flag) and maps to _id. Ordinals here must match the
         * column order in createTable and the offsets used in readEntity.
         */
        public final static Property idProperty = new Property(0, long.class, "id", true, "_id");
        public final static Property nameProperty = new Property(1, String.class, "name", false, "NAME");
        public final static Property imgProperty = new Property(2, String.class, "img", false, "IMG");
        public final static Property scoreProperty = new Property(3, float.class, "score", false, "SCORE");
        public final static Property countStrProperty = new Property(4, String.class, "countStr", false, "COUNT_STR");
        public final static Property collectionTimeProperty = new Property(5, long.class, "collectionTime", false, "COLLECTION_TIME");
        public final static Property typeProperty = new Property(6, int.class, "type", false, "TYPE");
    }


    public FavoriteVideoDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_VIDEO_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IMG\" TEXT," + // 2: img
                "\"SCORE\" REAL NOT NULL ," + // 3: score
                "\"COUNT_STR\" TEXT," + // 4: countStr
                "\"COLLECTION_TIME\" INTEGER NOT NULL ," + // 5: collectionTime
                "\"TYPE\" INTEGER NOT NULL );"); // 6: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_VIDEO_DATA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FavoriteVideoData entity) {
        // Clearing first resets every parameter to NULL. A null name, img or countStr is simply
        // not bound below, so it is stored as SQL NULL rather than keeping a value from the
        // previously bound entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(3, img);
        }
        // The float score is widened to double for the REAL column and narrowed back by getFloat
        // when read.
        stmt.bindDouble(4, entity.getScore());
 
        String countStr = entity.getCountStr();
        if (countStr != null) {
            stmt.bindString(5, countStr);
        }
        stmt.bindLong(6, entity.getCollectionTime());
        stmt.bindLong(7, entity.getType());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, FavoriteVideoData entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw Android statement, so
        // keep the two in step. Parameters are 1-based, so ordinal 3 (score) is parameter 4.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(3, img);
        }
        stmt.bindDouble(4, entity.getScore());
 
        String countStr = entity.getCountStr();
        if (countStr != null) {
            stmt.bindString(5, countStr);
        }
        stmt.bindLong(6, entity.getCollectionTime());
        stmt.bindLong(7, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so with offset 0 it reads _id.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FavoriteVideoData readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, e.g. offset 2 puts score at column 5. Nullable
        // text columns are checked with isNull so they come back as null, while the NOT NULL
        // numeric columns are read directly.
        FavoriteVideoData entity = new FavoriteVideoData( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // img
            cursor.getFloat(offset + 3), // score
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // countStr
            cursor.getLong(offset + 5), // collectionTime
            cursor.getInt(offset + 6) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FavoriteVideoData entity, int offset) {
        // Refills an existing instance in place, using the same column order as the constructor
        // form.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScore(cursor.getFloat(offset + 3));
        entity.setCountStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCollectionTime(cursor.getLong(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(FavoriteVideoData entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY it is the SQLite row id, so the row id from the
        // insert is the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FavoriteVideoData entity) {
        // A null entity has no key; otherwise the primitive id is boxed into a Long.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FavoriteVideoData entity) {
        // Always throws, so callers cannot use it to tell whether an entity has been saved.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
