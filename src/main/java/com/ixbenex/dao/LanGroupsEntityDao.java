/*
 * Maps LanGroupsEntity objects to rows of LAN_GROUPS_ENTITY for greenDAO. Properties, the CREATE
 * TABLE text, bindValues and readEntity all use the same column order: id, group name, product key
 * and two flags. greenDAO writes rows through bindValues on insert and update, rebuilds objects
 * through readEntity on queries, and writes the generated row id back through
 * updateKeyAfterInsert. Reordering or adding a column means changing all of these together.
 */
package com.ixbenex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanGroupsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LAN_GROUPS_ENTITY".
 */
public class LanGroupsEntityDao extends AbstractDao<LanGroupsEntity, Long> {

    public static final String TABLENAME = "LAN_GROUPS_ENTITY";

    /**
     * Properties of entity LanGroupsEntity; the first argument is the column position.
     */
    public static class Properties {
        /**
         * Id maps to _id, the primary key; the last argument of each Property is the SQL column
         * name that queries use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Group_name = new Property(1, String.class, "group_name", false, "GROUP_NAME");
        public final static Property Product_key = new Property(2, String.class, "product_key", false, "PRODUCT_KEY");
        /**
         * Both flags are stored as INTEGER NOT NULL holding 0 or 1, so they are primitive booleans
         * and never null.
         */
        public final static Property IsShow = new Property(3, boolean.class, "isShow", false, "IS_SHOW");
        public final static Property IsWhiteOrBlue = new Property(4, boolean.class, "isWhiteOrBlue", false, "IS_WHITE_OR_BLUE");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity then hands entities null.
     */
    private DaoSession daoSession;

    public LanGroupsEntityDao(DaoConfig config) {
        super(config);
    }

    public LanGroupsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LAN_GROUPS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_NAME\" TEXT," + // 1: group_name
                "\"PRODUCT_KEY\" TEXT," + // 2: product_key
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 3: isShow
                "\"IS_WHITE_OR_BLUE\" INTEGER NOT NULL );"); // 4: isWhiteOrBlue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAN_GROUPS_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LanGroupsEntity entity) {
        // A statement may be reused, so clearing it first makes a null field bind as SQL NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound (NULL), which lets AUTOINCREMENT choose the key on insert.
        if (id != null) {
            // Bind positions are one-based: the column position plus 1.
            stmt.bindLong(1, id);
        }
        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(2, group_name);
        }
        String product_key = entity.getProduct_key();
        if (product_key != null) {
            stmt.bindString(3, product_key);
        }
        // For example, isShow true binds 1, and reading it back, getShort(...) != 0 gives true
        // again.
        stmt.bindLong(4, entity.isShow() ? 1L : 0L);
        stmt.bindLong(5, entity.isWhiteOrBlue() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LanGroupsEntity entity) {
        // The SQLiteStatement overload wraps the statement and reuses the Database version.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(LanGroupsEntity entity) {
        super.attachEntity(entity);
        // Gives each loaded or inserted entity the session this DAO belongs to.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code can read
        // joined results; column 0 is the key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LanGroupsEntity readEntity(Cursor cursor, int offset) {
        return new LanGroupsEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // group_name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // product_key
                cursor.getShort(offset + 3) != 0, // isShow
                cursor.getShort(offset + 4) != 0 // isWhiteOrBlue
        );
    }

    @Override
    public void readEntity(Cursor cursor, LanGroupsEntity entity, int offset) {
        // Fills an existing object in place, with the same column reads as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroup_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProduct_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShow(cursor.getShort(offset + 3) != 0);
        entity.setWhiteOrBlue(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(LanGroupsEntity entity, long rowId) {
        // Copies the database row id into the entity, so after an insert the object carries its
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LanGroupsEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LanGroupsEntity entity) {
        // A null id means the entity has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
