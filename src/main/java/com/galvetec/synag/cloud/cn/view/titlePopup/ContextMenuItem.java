/*
 * Holds one popup menu row: a fixed drawable id and title, plus visible and enabled flags that
 * start true and can be changed later.
 */
package com.galvetec.synag.cloud.cn.view.titlePopup;

/** One row of a popup menu: icon, title, and whether it is shown and can be chosen. */
public class ContextMenuItem {
    /**
     * A drawable resource id. Icon and title are final, so a row with a different icon or title
     * needs a new item.
     */
    private final int imgDrawable;
    private final String title;
    private boolean visible = true;
    private boolean enabled = true;

    public ContextMenuItem(int imgDrawable, String title) {
        this.imgDrawable = imgDrawable;
        this.title = title;
    }

    public int getImgDrawable() {
        return imgDrawable;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
