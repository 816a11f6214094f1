/*
 * Pairs an int modeA with a map from Integer keys to int arrays. The map is public and is also
 * handed out and taken in by reference, so edits through the returned map or its arrays change
 * this object.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity;

import java.util.Map;

public class ExplainEntity {
    private int modeA;


    /**
     * Null until set. toString prints each int array's identity string, not its contents.
     */
    public Map<Integer, int[]> syncGraphMap;
    public int getModeA() {
        return modeA;
    }

    public void setModeA(int modeA) {
        this.modeA = modeA;
    }


    public Map<Integer, int[]> getSyncGraphMap() {
        return syncGraphMap;
    }

    public void setSyncGraphMap(Map<Integer, int[]> syncGraphMap) {
        this.syncGraphMap = syncGraphMap;
    }

    @Override
    public String toString() {
        return "ExplainEntity{" +
                "modeA=" + modeA +
                ", syncGraphMap=" + syncGraphMap +
                '}';
    }
}
