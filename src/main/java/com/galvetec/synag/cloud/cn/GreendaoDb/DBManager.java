/*
 * Single access point for a greenDAO database that stores group rows and their child rows. initDB
 * must run before any other instance method, because it opens the database and creates the session
 * and both DAOs that every other method uses. Without it, those calls throw a
 * NullPointerException. Reads clear the session cache first, so they return rows from the database
 * rather than entity objects already held in memory. Writes go straight to the DAOs, and the list
 * variants run as one transaction.
 */
package com.galvetec.synag.cloud.cn.GreendaoDb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixbenex.dao.DaoMaster;
import com.ixbenex.dao.DaoSession;
import com.ixbenex.dao.LanChildGroupsEntityDao;
import com.ixbenex.dao.LanGroupsEntityDao;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanChildGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanGroupsEntity;
import com.galvetec.synag.cloud.cn.utils.LogUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBManager {

    /**
     * Set lazily by getInstance and shared by all callers.
     */
    public static DBManager mDBManager;
    public static final boolean ENCRYPTED = false;
    public Context context;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private SQLiteDatabase mDb;
    private LanGroupsEntityDao mLanGroupsEntityDao;
    private MyOpenHelper mHelper;
    private LanChildGroupsEntityDao mLanChildGroupsEntityDao;
    private final static String TAG = "DBManager";

    /**
     * Synchronized so that two first calls at the same moment still create only one instance; it
     * does not open the database, so initDB is still required.
     */
    public synchronized static DBManager getInstance() {
        if (mDBManager == null) {
            mDBManager = new DBManager();
        }
        return mDBManager;
    }

    /**
     * Opens the writable database file "note-db" through MyOpenHelper and builds one DaoMaster and
     * one session from it; calling it again builds a new helper and session and replaces the
     * cached DAOs.
     */
    public void initDB(Context context) {
        this.context = context;
        mHelper = new MyOpenHelper(context, "note-db", null);
        mDb = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(mDb);
        mDaoSession = mDaoMaster.newSession();
        mLanGroupsEntityDao = mDaoSession.getLanGroupsEntityDao();
        mLanChildGroupsEntityDao = mDaoSession.getLanChildGroupsEntityDao();

    }

    //组操作
    public void saveLanGroupsEntity(LanGroupsEntity entity) {
        // greenDAO save inserts when the entity's key is null and updates the row with that key
        // otherwise.
        mLanGroupsEntityDao.save(entity);
    }

    public boolean checkLanGroupsEntityGroupName(String groupName) {
        // Clearing the session's identity scope makes the query read current rows instead of
        // returning cached entity objects that may be out of date.
        mDaoSession.clear();
        QueryBuilder<LanGroupsEntity> builder = mLanGroupsEntityDao.queryBuilder();
        builder.where(LanGroupsEntityDao.Properties.Group_name.eq(groupName));
        // True when at least one row has this group_name; no match logs an error and returns
        // false.
        if (builder.list() != null && builder.list().size() != 0) {
            return true;
        } else {
            LogUtil.e(TAG, "指定分组名字查询数据库,没有查询到或数据库为空");
            return false;
        }
    }

    public void updateLanGroupsEntityGroup(LanGroupsEntity entity) {
        mLanGroupsEntityDao.update(entity);
    }

    public void updateLanGroupsEntityGroupsALL(List<LanGroupsEntity> list) {
        // updateInTx applies every update in one transaction, so a failure part-way leaves none of
        // them applied.
        mLanGroupsEntityDao.updateInTx(list);
    }

    public List<LanGroupsEntity> queryLanGroupsEntitysAll() {
        mDaoSession.clear();
        // Ordered by Id ascending, so rows come back in key order.
        return mLanGroupsEntityDao.queryBuilder().orderAsc(LanGroupsEntityDao.Properties.Id).list();
    }

    public void deleteByLanGroupsEntityId(Long id) {
        mLanGroupsEntityDao.deleteByKey(id);
    }

    public LanGroupsEntity queryLanGroupsEntityGroupName(String groupName) {
        mDaoSession.clear();
        QueryBuilder<LanGroupsEntity> builder = mLanGroupsEntityDao.queryBuilder();
        builder.where(LanGroupsEntityDao.Properties.Group_name.eq(groupName));
        // get(0) throws IndexOutOfBoundsException when no row matches, so callers should check
        // with checkLanGroupsEntityGroupName first; with duplicate names no order is set, so which
        // row is picked is not fixed.
        return builder.list().get(0);
    }

    public List<LanGroupsEntity> queryLanGroupsEntitysGroupName(String groupName) {
        mDaoSession.clear();
        QueryBuilder<LanGroupsEntity> builder = mLanGroupsEntityDao.queryBuilder();
        builder.where(LanGroupsEntityDao.Properties.Group_name.eq(groupName));
        // Returns every row with this name, or an empty list when none match.
        return builder.list();
    }

    //子设备操作

    public void insertLanChildGroupsEntitys(List<LanChildGroupsEntity> list) {
        // A null or empty list returns before touching the DAO; otherwise insertInTx inserts all
        // rows in one transaction.
        if (list == null || list.size() <= 0) return;
        mLanChildGroupsEntityDao.insertInTx(list);

    }

    public void saveLanChildGroupsEntity(LanChildGroupsEntity entity) {
        mLanChildGroupsEntityDao.save(entity);
    }

    public void saveLanChildGroupsEntitys(List<LanChildGroupsEntity> list) {
        // Unlike the insert method, this has no null or empty guard; saveInTx inserts or updates
        // each entity by its key within one transaction.
        mLanChildGroupsEntityDao.saveInTx(list);
    }

    public void updateLanChildGroupsEntity(LanChildGroupsEntity entity) {
        mLanChildGroupsEntityDao.update(entity);
    }

    public void updateLanChildGroupsEntityAll(List<LanChildGroupsEntity> list) {
        mLanChildGroupsEntityDao.updateInTx(list);

    }

    public List<LanChildGroupsEntity> queryLanChildGroupsEntityAll(Long myDeviceId) {
        mDaoSession.clear();
        // Returns only the child rows whose MyDeviceId equals the argument, with no order set.
        return mLanChildGroupsEntityDao.queryBuilder().where(LanChildGroupsEntityDao.Properties.MyDeviceId.eq(myDeviceId)).list();

    }

    public void deleteByLanChildGroupsEntityId(Long id) {
        mLanChildGroupsEntityDao.deleteByKey(id);
    }

    public void deleteByLanChildGroupsEntityAll(List<LanChildGroupsEntity> list) {
        // deleteInTx removes the rows of the given entities in one transaction.
        mLanChildGroupsEntityDao.deleteInTx(list);
    }

}
