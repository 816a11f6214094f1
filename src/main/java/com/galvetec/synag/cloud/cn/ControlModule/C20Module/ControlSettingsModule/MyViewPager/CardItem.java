/*
 * Holds resource ids for one card's title, body text and model image, plus a selection flag that
 * starts false and can be changed later.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule.MyViewPager;

public class CardItem {

    private boolean isSelect = false;
    private int mModleResource;
    private int mTextResource;
    private int mTitleResource;

    public CardItem() {
    }

    /**
     * Leaves the title id at 0.
     */
    public CardItem(int model, int text) {
        this.mModleResource = model;
        this.mTextResource = text;
    }

    /**
     * Argument order is title, text, model, while the two-argument constructor takes model first.
     */
    public CardItem(int title, int text, int model) {
        this.mTitleResource = title;
        this.mTextResource = text;
        this.mModleResource = model;
    }

    public int getmModle() {
        return mModleResource;
    }

    public int getText() {
        return mTextResource;
    }

    public int getTitle() {
        return mTitleResource;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
