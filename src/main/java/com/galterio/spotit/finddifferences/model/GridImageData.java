/*
 * Mutable record of a grid cell's image id, its resource id and a free-form status string. The
 * ints start at 0 and the status starts as null until the setters run.
 */
package com.galterio.spotit.finddifferences.model;

public class GridImageData {
     private int imageID;
     private int imageResId;
     private String status;

    public int getImageID() {
        return imageID;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getStatus() {
        return status;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
