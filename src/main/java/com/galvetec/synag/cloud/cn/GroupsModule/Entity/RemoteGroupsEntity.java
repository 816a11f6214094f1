/*
 * Plain data holder for a group fetched from the cloud. Its id is a string, unlike the numeric key
 * of LanGroupsEntity, and its member list is filled through the setter rather than loaded lazily
 * from a session.
 */
package com.galvetec.synag.cloud.cn.GroupsModule.Entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A device group kept by the cloud's group service: its id, its name, the panel type of its
 * lights (kept on the phone) and its member devices.
 */
public class RemoteGroupsEntity implements Serializable {

    private String id;
    private String group_name;
    /**
     * Panel type of the group's lights: true for white, false for blue-white.
     */
    private boolean isWhiteOrBlue;
    /**
     * Null until setChildGroupsEntities is called; the getter returns the stored list itself, so
     * changes made to that list change this entity.
     */
    private ArrayList<RemoteChildGroupsEntity> childGroupsEntities;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public boolean isWhiteOrBlue() {
        return isWhiteOrBlue;
    }

    public void setWhiteOrBlue(boolean whiteOrBlue) {
        isWhiteOrBlue = whiteOrBlue;
    }

    public ArrayList<RemoteChildGroupsEntity> getChildGroupsEntities() {
        return childGroupsEntities;
    }

    public void setChildGroupsEntities(ArrayList<RemoteChildGroupsEntity> childGroupsEntities) {
        this.childGroupsEntities = childGroupsEntities;
    }
}
