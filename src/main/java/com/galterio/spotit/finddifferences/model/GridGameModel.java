/*
 * Holds the settings of one grid level: the level id, the correct and wrong drawable ids, a timer
 * value, the grid's rows and columns, how many odd images to find, four angle values and six
 * Boolean motion flags. The fields are public, so writing to them directly and calling a setter
 * change the same state. Nothing here checks values: zero or negative rows, columns or counts are
 * stored as given.
 */
package com.galterio.spotit.finddifferences.model;

public class GridGameModel {

    /**
     * Primitive ints, so they default to 0 and can never be null.
     */
    public int LevelId, ImgDrawable, ImgWrongDrawable, LvlTimer, noRowOfImages, noColumnOfImages, noOddImagesToFind;
    /**
     * Boxed Booleans may hold null, and a caller that unboxes a null one gets a
     * NullPointerException.
     */
    public Boolean ImageFlip, ImageRotate, ImageRightSlide, ImageLeftSlide, ImageUpSlide, ImageDownSlide;
    /**
     * Boxed Floats with the same null risk on unboxing. They are kept as four separate fields
     * rather than an array, each with its own getter and setter.
     */
    public Float noAngelOfImages1, noAngelOfImages2, noAngelOfImages3, noAngelOfImages4;

    /**
     * The arguments differ from the field declarations in order: the four angles come before the
     * six flags, followed by flip, rotate, then right, left, up and down slide.
     */
    public GridGameModel(int levelID, int imgDrawable, int imgWrongDrawable,
                         int lvlTimer, int noRowOfImages, int noColumnOfImages, int noOddImagesToFind,
                         Float noAngelOfImages1, Float noAngelOfImages2, Float noAngelOfImages3, Float noAngelOfImages4, Boolean imageFlip,
                         Boolean imageRotate, Boolean imageRightSlide, Boolean imageLeftSlide, Boolean imageUpSlide,
                         Boolean imageDownSlide) {

        LevelId = levelID;
        ImgDrawable = imgDrawable;
        ImgWrongDrawable = imgWrongDrawable;
        LvlTimer = lvlTimer;
        this.noRowOfImages = noRowOfImages;
        this.noColumnOfImages = noColumnOfImages;
        this.noOddImagesToFind = noOddImagesToFind;
        this.noAngelOfImages1 = noAngelOfImages1;
        this.noAngelOfImages2 = noAngelOfImages2;
        this.noAngelOfImages3 = noAngelOfImages3;
        this.noAngelOfImages4 = noAngelOfImages4;
        ImageFlip = imageFlip;
        ImageRotate = imageRotate;
        ImageRightSlide = imageRightSlide;
        ImageLeftSlide = imageLeftSlide;
        ImageUpSlide = imageUpSlide;
        ImageDownSlide = imageDownSlide;
    }


    /**
     * Plain setters with no range check, and a null is accepted.
     */
    public void setNoAngelOfImages1(Float noAngelOfImages1) {
        this.noAngelOfImages1 = noAngelOfImages1;
    }

    public void setNoAngelOfImages2(Float noAngelOfImages2) {
        this.noAngelOfImages2 = noAngelOfImages2;
    }

    public void setNoAngelOfImages3(Float noAngelOfImages3) {
        this.noAngelOfImages3 = noAngelOfImages3;
    }

    public void setNoAngelOfImages4(Float noAngelOfImages4) {
        this.noAngelOfImages4 = noAngelOfImages4;
    }

    public Float getNoAngelOfImages1() {
        return noAngelOfImages1;
    }

    public Float getNoAngelOfImages2() {
        return noAngelOfImages2;
    }

    public Float getNoAngelOfImages3() {
        return noAngelOfImages3;
    }

    public Float getNoAngelOfImages4() {
        return noAngelOfImages4;
    }

    /**
     * The getters return the boxed value itself, which may be null.
     */
    public Boolean getImageDownSlide() {
        return ImageDownSlide;
    }

    public Boolean getImageFlip() {
        return ImageFlip;
    }

    public Boolean getImageLeftSlide() {
        return ImageLeftSlide;
    }

    public Boolean getImageRightSlide() {
        return ImageRightSlide;
    }

    public Boolean getImageRotate() {
        return ImageRotate;
    }

    public Boolean getImageUpSlide() {
        return ImageUpSlide;
    }

    public int getImgDrawable() {
        return ImgDrawable;
    }

    public int getImgWrongDrawable() {
        return ImgWrongDrawable;
    }

    public int getLevelId() {
        return LevelId;
    }

    public int getLvlTimer() {
        return LvlTimer;
    }

    public int getNoColumnOfImages() {
        return noColumnOfImages;
    }

    public int getNoOddImagesToFind() {
        return noOddImagesToFind;
    }

    public int getNoRowOfImages() {
        return noRowOfImages;
    }

    /**
     * Like the other setters, this replaces the public field directly.
     */
    public void setImageDownSlide(Boolean imageDownSlide) {
        ImageDownSlide = imageDownSlide;
    }

    public void setImageFlip(Boolean imageFlip) {
        ImageFlip = imageFlip;
    }

    public void setImageLeftSlide(Boolean imageLeftSlide) {
        ImageLeftSlide = imageLeftSlide;
    }

    public void setImageRightSlide(Boolean imageRightSlide) {
        ImageRightSlide = imageRightSlide;
    }

    public void setImageRotate(Boolean imageRotate) {
        ImageRotate = imageRotate;
    }

    public void setImageUpSlide(Boolean imageUpSlide) {
        ImageUpSlide = imageUpSlide;
    }

    public void setImgDrawable(int imgDrawable) {
        ImgDrawable = imgDrawable;
    }

    public void setImgWrongDrawable(int imgWrongDrawable) {
        ImgWrongDrawable = imgWrongDrawable;
    }

    public void setLevelId(int levelId) {
        LevelId = levelId;
    }

    public void setLvlTimer(int lvlTimer) {
        LvlTimer = lvlTimer;
    }

    public void setNoColumnOfImages(int noColumnOfImages) {
        this.noColumnOfImages = noColumnOfImages;
    }

    public void setNoOddImagesToFind(int noOddImagesToFind) {
        this.noOddImagesToFind = noOddImagesToFind;
    }

    public void setNoRowOfImages(int noRowOfImages) {
        this.noRowOfImages = noRowOfImages;
    }
}
