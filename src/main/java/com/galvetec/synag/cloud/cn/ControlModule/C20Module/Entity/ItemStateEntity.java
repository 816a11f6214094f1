/*
 * Holds the display state of one list item: image resource ints, two flags, a style number, up to
 * five name strings, and a title with a position. Each constructor fills only its own subset of
 * fields and leaves the rest at their declared or Java defaults, so which getters carry meaning
 * depends on the constructor used. ModeAdapter reads isClick, onImg, offImg and name1 to name4
 * when binding a row, choosing onImg when isClick is true and offImg otherwise.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.Entity;

public class ItemStateEntity {
    private boolean isNormalOrUnusual = false;
    /**
     * Starts true, so any constructor that does not take it gives an item that ModeAdapter draws
     * with onImg; for example new ItemStateEntity(false, a, b, c) sets isNormalOrUnusual rather
     * than isClick, and the row still shows a.
     */
    private boolean isClick = true;
    private int style = 0;
    /**
     * ModeAdapter passes onImg and offImg to ImageView.setImageResource; grayImg, and any image
     * field a constructor skips, stays 0.
     */
    private int grayImg;
    private int onImg;
    private int offImg;
    private int text;
    private String name1;
    private String name2;

    private String name3;
    private String name4;
    private String name5;

    private int imgView;

    private boolean isSelect;
    private String titleText;
    private int pos;




    /**
     * Leaves strings null, ints 0, isNormalOrUnusual false and isClick true.
     */
    public ItemStateEntity() {
    }

    public ItemStateEntity(String titleText, int pos) {
        this.titleText = titleText;
        this.pos = pos;
    }

    public ItemStateEntity(String name1, String name2, String name3, String name4, String name5, int imgView) {
        this.name1 = name1;
        this.name2 = name2;
        this.name3 = name3;
        this.name4 = name4;
        this.name5 = name5;
        this.imgView = imgView;
    }

    public ItemStateEntity(boolean isNormalOrUnusual, int onImg, int offImg, int text) {
        this.isNormalOrUnusual = isNormalOrUnusual;
        this.onImg = onImg;
        this.offImg = offImg;
        this.text = text;
    }

    /**
     * The leading boolean here sets isClick, while at the same position the four- and
     * five-argument boolean-first constructors set isNormalOrUnusual; Java picks the overload by
     * argument count, so adding or dropping one int argument changes which flag is set.
     */
    public ItemStateEntity(boolean isClick, int onImg, int offImg) {
        this.isClick = isClick;
        this.onImg = onImg;
        this.offImg = offImg;
    }

    public ItemStateEntity(boolean isNormalOrUnusual, int grayImg, int onImg, int offImg,
                           int text) {
        this.isNormalOrUnusual = isNormalOrUnusual;
        this.grayImg = grayImg;
        this.onImg = onImg;
        this.offImg = offImg;
        this.text = text;
    }

    /**
     * Told apart from the boolean-first four-argument constructor only by the order of its first
     * two parameter types; text and isNormalOrUnusual keep their defaults.
     */
    public ItemStateEntity(int style, boolean isClick, int onImg, int offImg) {
        this.style = style;

        this.isClick = isClick;
        this.onImg = onImg;
        this.offImg = offImg;
    }

    public ItemStateEntity(boolean isSelect, String titleText) {
        this.isSelect = isSelect;
        this.titleText = titleText;
    }

    public boolean isNormalOrUnusual() {
        return isNormalOrUnusual;
    }

    public void setNormalOrUnusual(boolean normalOrUnusual) {
        isNormalOrUnusual = normalOrUnusual;
    }

    public int getOnImg() {
        return onImg;
    }

    public void setOnImg(int onImg) {
        this.onImg = onImg;
    }

    public int getOffImg() {
        return offImg;
    }

    public void setOffImg(int offImg) {
        this.offImg = offImg;
    }

    public int getGrayImg() {
        return grayImg;
    }

    public void setGrayImg(int grayImg) {
        this.grayImg = grayImg;
    }

    public int getText() {
        return text;
    }

    public void setText(int text) {
        this.text = text;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getName3() {
        return name3;
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public String getName4() {
        return name4;
    }

    public void setName4(String name4) {
        this.name4 = name4;
    }

    public String getName5() {
        return name5;
    }

    public void setName5(String name5) {
        this.name5 = name5;
    }

    public int getImgView() {
        return imgView;
    }

    public void setImgView(int imgView) {
        this.imgView = imgView;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * Read by ModeAdapter.onBindViewHolder to choose between onImg and offImg for both of its
     * image views.
     */
    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
