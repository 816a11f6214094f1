/*
 * Lets the main screen tell a tab that it has just been shown.
 */
package com.galvetec.synag.cloud.cn.DeviceModule;

/**
 * A main-screen tab that is told when it becomes the visible one.
 */
public interface FragmentState {
    void fragmentVisible();
}
