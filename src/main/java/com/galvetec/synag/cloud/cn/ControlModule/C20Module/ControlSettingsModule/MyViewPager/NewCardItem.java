/*
 * Describes one selectable card by resource ids: title, body text, hint, and two images, one for
 * the unselected state and one for the selected state, plus a selection flag that defaults to
 * false. CardPagerAdapter reads all of them when binding and uses isSelect to choose between the
 * two image ids.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule.MyViewPager;

public class NewCardItem {

    private boolean isSelect = false;
    private int mModleResource;
    private int mTextResource;
    private int mHintResource;
    private int mSelectModleResource;
    private int mTitleResource;

    public NewCardItem() {
    }

    /**
     * Leaves the title, hint and selected-image ids at 0.
     */
    public NewCardItem(int model, int text) {
        this.mModleResource = model;
        this.mTextResource = text;
    }

    /**
     * The last two arguments are the unselected image and then the selected image.
     */
    public NewCardItem(boolean isSelect, int title, int text, int hint, int model, int toSelectModel) {
        this.isSelect = isSelect;
        this.mTitleResource = title;
        this.mTextResource = text;
        this.mHintResource = hint;
        this.mModleResource = model;
        this.mSelectModleResource = toSelectModel;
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

    public int getmHint() {
        return mHintResource;
    }

    public void setmHint(int mHintResource) {
        this.mHintResource = mHintResource;
    }


    public int getmSelectModle() {
        return mSelectModleResource;
    }

    public void setmSelectModle(int mSelectModleResource) {
        this.mSelectModleResource = mSelectModleResource;
    }
}
