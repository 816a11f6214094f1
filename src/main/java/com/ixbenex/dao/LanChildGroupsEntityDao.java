/*
 * Maps LanChildGroupsEntity objects to rows of one SQLite table through greenDAO. Properties fixes
 * each field's zero-based column ordinal, and createTable, both bindValues overloads and both
 * readEntity overloads follow that same order, with bind slots at the ordinal plus one. An insert
 * leaves the id unbound when it is null, so SQLite generates the autoincrement key, and
 * updateKeyAfterInsert writes it back. A lazily built, cached query returns the child rows that
 * belong to one parent by myDeviceId.
 */
package com.ixbenex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanChildGroupsEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "LAN_CHILD_GROUPS_ENTITY".
*/
public class LanChildGroupsEntityDao extends AbstractDao<LanChildGroupsEntity, Long> {

    public static final String TABLENAME = "LAN_CHILD_GROUPS_ENTITY";

    /**
     * Properties of entity LanChildGroupsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments: column ordinal, Java type, property name, whether it is the primary key, and
         * column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MyDeviceId = new Property(1, Long.class, "myDeviceId", false, "MY_DEVICE_ID");
        public final static Property Did = new Property(2, String.class, "did", false, "DID");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Verbose_name = new Property(4, String.class, "verbose_name", false, "VERBOSE_NAME");
        public final static Property Dev_alias = new Property(5, String.class, "dev_alias", false, "DEV_ALIAS");
        public final static Property Product_key = new Property(6, String.class, "product_key", false, "PRODUCT_KEY");
        public final static Property UnitType = new Property(7, String.class, "unitType", false, "UNIT_TYPE");
        /**
         * These last three are primitive booleans, stored as NOT NULL integers holding 1 or 0.
         */
        public final static Property IsSend = new Property(8, boolean.class, "isSend", false, "IS_SEND");
        public final static Property IsLAN = new Property(9, boolean.class, "isLAN", false, "IS_LAN");
        public final static Property IsGroupPitchOn = new Property(10, boolean.class, "isGroupPitchOn", false, "IS_GROUP_PITCH_ON");
    }

    /**
     * Built on first use by the to-many query method below and reused after that.
     */
    private Query<LanChildGroupsEntity> lanGroupsEntity_ChildGroupsEntitiesQuery;

    /**
     * Builds the DAO without a session; DaoSession uses the other constructor.
     */
    public LanChildGroupsEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LanChildGroupsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LAN_CHILD_GROUPS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MY_DEVICE_ID\" INTEGER," + // 1: myDeviceId
                "\"DID\" TEXT," + // 2: did
                "\"TYPE\" TEXT," + // 3: type
                "\"VERBOSE_NAME\" TEXT," + // 4: verbose_name
                "\"DEV_ALIAS\" TEXT," + // 5: dev_alias
                "\"PRODUCT_KEY\" TEXT," + // 6: product_key
                "\"UNIT_TYPE\" TEXT," + // 7: unitType
                "\"IS_SEND\" INTEGER NOT NULL ," + // 8: isSend
                "\"IS_LAN\" INTEGER NOT NULL ," + // 9: isLAN
                "\"IS_GROUP_PITCH_ON\" INTEGER NOT NULL );"); // 10: isGroupPitchOn
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAN_CHILD_GROUPS_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LanChildGroupsEntity entity) {
        // The statement is reused, so bindings are cleared first. A null field is then simply
        // skipped, and its slot stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Example: an entity with a null id and did "a1" leaves slot 1 NULL and binds slot 3,
            // so SQLite assigns the next autoincrement id.
            stmt.bindLong(1, id);
        }
 
        Long myDeviceId = entity.getMyDeviceId();
        if (myDeviceId != null) {
            stmt.bindLong(2, myDeviceId);
        }
 
        String did = entity.getDid();
        if (did != null) {
            stmt.bindString(3, did);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String verbose_name = entity.getVerbose_name();
        if (verbose_name != null) {
            stmt.bindString(5, verbose_name);
        }
 
        String dev_alias = entity.getDev_alias();
        if (dev_alias != null) {
            stmt.bindString(6, dev_alias);
        }
 
        String product_key = entity.getProduct_key();
        if (product_key != null) {
            stmt.bindString(7, product_key);
        }
 
        String unitType = entity.getUnitType();
        if (unitType != null) {
            stmt.bindString(8, unitType);
        }
        // The booleans cannot be null, so they are always bound, true as 1 and false as 0.
        stmt.bindLong(9, entity.getIsSend() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsLAN() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsGroupPitchOn() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LanChildGroupsEntity entity) {
        // Does the same binding as the overload above, for the platform SQLiteStatement type; both
        // must stay in step with the column order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long myDeviceId = entity.getMyDeviceId();
        if (myDeviceId != null) {
            stmt.bindLong(2, myDeviceId);
        }
 
        String did = entity.getDid();
        if (did != null) {
            stmt.bindString(3, did);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String verbose_name = entity.getVerbose_name();
        if (verbose_name != null) {
            stmt.bindString(5, verbose_name);
        }
 
        String dev_alias = entity.getDev_alias();
        if (dev_alias != null) {
            stmt.bindString(6, dev_alias);
        }
 
        String product_key = entity.getProduct_key();
        if (product_key != null) {
            stmt.bindString(7, product_key);
        }
 
        String unitType = entity.getUnitType();
        if (unitType != null) {
            stmt.bindString(8, unitType);
        }
        stmt.bindLong(9, entity.getIsSend() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsLAN() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsGroupPitchOn() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, which lets the entity's
        // columns sit partway through a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LanChildGroupsEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, and a NULL column yields null for the object
        // fields. For the three flags, any nonzero stored value reads back as true.
        LanChildGroupsEntity entity = new LanChildGroupsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // myDeviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // did
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // verbose_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dev_alias
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // product_key
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // unitType
            cursor.getShort(offset + 8) != 0, // isSend
            cursor.getShort(offset + 9) != 0, // isLAN
            cursor.getShort(offset + 10) != 0 // isGroupPitchOn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LanChildGroupsEntity entity, int offset) {
        // Refills an existing instance in place, with the same per-column null handling as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMyDeviceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVerbose_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDev_alias(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProduct_key(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnitType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsSend(cursor.getShort(offset + 8) != 0);
        entity.setIsLAN(cursor.getShort(offset + 9) != 0);
        entity.setIsGroupPitchOn(cursor.getShort(offset + 10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LanChildGroupsEntity entity, long rowId) {
        // rowId is the key SQLite stored. It is copied into the entity so that later updates and
        // deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LanChildGroupsEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LanChildGroupsEntity entity) {
        // Unlike getKey, this expects a non-null entity; false means the entity has no key yet, as
        // before its first insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Entities carry their own key, so their rows can be updated in place.
        return true;
    }
    
    /** Internal query to resolve the "childGroupsEntities" to-many relationship of LanGroupsEntity. */
    public List<LanChildGroupsEntity> _queryLanGroupsEntity_ChildGroupsEntities(Long myDeviceId) {
        // Locking on the DAO makes concurrent first calls build the query only once.
        synchronized (this) {
            if (lanGroupsEntity_ChildGroupsEntitiesQuery == null) {
                QueryBuilder<LanChildGroupsEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real value is set on each call below.
                queryBuilder.where(Properties.MyDeviceId.eq(null));
                lanGroupsEntity_ChildGroupsEntitiesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy for the calling thread, so setting the parameter does
        // not disturb other threads that use the shared query.
        Query<LanChildGroupsEntity> query = lanGroupsEntity_ChildGroupsEntitiesQuery.forCurrentThread();
        query.setParameter(0, myDeviceId);
        // Example: a myDeviceId of 5 returns every row whose MY_DEVICE_ID is 5, or an empty list
        // if there are none.
        return query.list();
    }

}
