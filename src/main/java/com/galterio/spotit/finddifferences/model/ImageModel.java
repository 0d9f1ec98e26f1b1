/*
 * Pairs an image id with its list of difference points. Both start as null, and the list is stored
 * and returned by reference, so edits through either side are shared.
 */
package com.galterio.spotit.finddifferences.model;

import java.util.ArrayList;

public class ImageModel {
    Integer imageId;
    ArrayList<PointData> pointData;

    public Integer getImage_id() {
        return imageId;
    }

    public ArrayList<PointData> getPointData() {
        return pointData;
    }

    public void setImage_id(Integer num) {
        this.imageId = num;
    }

    public void setPointData(ArrayList<PointData> arrayList) {
        this.pointData = arrayList;
    }
}
