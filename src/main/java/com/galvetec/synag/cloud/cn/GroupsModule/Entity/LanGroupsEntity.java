/*
 * greenDAO entity for a group kept on the phone, with a lazily loaded to-many list of its member
 * rows. The DAO attaches a session through __setDaoSession; until then getChildGroupsEntities and
 * refresh throw DaoException. The member list is queried once per entity and then cached. After
 * members are added or removed, resetChildGroupsEntities must be called before the next read will
 * see the change.
 */
package com.galvetec.synag.cloud.cn.GroupsModule.Entity;

import com.ixbenex.dao.DaoSession;
import com.ixbenex.dao.LanChildGroupsEntityDao;
import com.ixbenex.dao.LanGroupsEntityDao;

import org.greenrobot.greendao.DaoException;

import java.io.Serializable;
import java.util.List;

/**
 * A device group stored on the phone (LAN use, or a tank's lamp group "AT1_<MAC>"). Its members are
 * the LanChildGroupsEntity rows whose myDeviceId is this group's id.
 */
public class LanGroupsEntity implements Serializable {

    private static final long serialVersionUID = -5437302377209731216L;

    /**
     * Primary key, null before insert. Member rows are queried by this value, so it must be set
     * before the child list is first read.
     */
    private Long id;
    private String group_name;
    private String product_key;
    /**
     * True for a group that belongs to a tank and is not listed in the groups tab.
     */
    private boolean isShow;
    /**
     * Panel type of the group's lights: true for white, false for blue-white.
     */
    private boolean isWhiteOrBlue;

    private List<LanChildGroupsEntity> childGroupsEntities;
    /**
     * Transient, so it is not serialized: a deserialized copy is detached and must be attached
     * again before lazy loading or refresh will work.
     */
    private transient DaoSession daoSession;
    private transient LanGroupsEntityDao myDao;

    public LanGroupsEntity(Long id, String group_name, String product_key, boolean isShow, boolean isWhiteOrBlue) {
        this.id = id;
        this.group_name = group_name;
        this.product_key = product_key;
        this.isShow = isShow;
        this.isWhiteOrBlue = isWhiteOrBlue;
    }

    public LanGroupsEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isWhiteOrBlue() {
        return isWhiteOrBlue;
    }

    public void setWhiteOrBlue(boolean whiteOrBlue) {
        isWhiteOrBlue = whiteOrBlue;
    }

    /** To-many relation, resolved on first access and kept until resetChildGroupsEntities. */
    public List<LanChildGroupsEntity> getChildGroupsEntities() {
        if (childGroupsEntities == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LanChildGroupsEntityDao targetDao = daoSession.getLanChildGroupsEntityDao();
            // The query runs outside the lock, so the database read does not hold this object's
            // monitor. Two threads may both query, but only the first stored result is kept.
            List<LanChildGroupsEntity> childGroupsEntitiesNew = targetDao._queryLanGroupsEntity_ChildGroupsEntities(id);
            synchronized (this) {
                // Checked again inside the lock, so a list that another thread stored in the
                // meantime is kept rather than replaced.
                if (childGroupsEntities == null) {
                    childGroupsEntities = childGroupsEntitiesNew;
                }
            }
        }
        return childGroupsEntities;
    }

    public synchronized void resetChildGroupsEntities() {
        // The next getChildGroupsEntities call queries the database again.
        childGroupsEntities = null;
    }

    /** Reloads the fields from the database. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Called by the DAO when the entity is attached to a session. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity by clearing both the session and the DAO.
        myDao = daoSession != null ? daoSession.getLanGroupsEntityDao() : null;
    }
}
