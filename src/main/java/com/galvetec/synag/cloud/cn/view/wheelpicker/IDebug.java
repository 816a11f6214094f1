/*
 * Lets an implementing class switch its debug mode on or off.
 */
package com.galvetec.synag.cloud.cn.view.wheelpicker;

public interface IDebug {

    void setDebug(boolean debug);
}
