/*
 * One marked point on a picture: an id, x and y values, and two size values stored beside them.
 * All five are boxed Integers kept exactly as given. The underscore-named getters and setters read
 * and write these same fields.
 */
package com.galterio.spotit.finddifferences.model;

public class PointData {


    Integer pointId, valueX, valueY,cimgWidth,cimgHeight;

    /**
     * The arguments come in the order id, x, y, width, height, and none of them is checked. A null
     * passed here is returned by the getters, and unboxing it throws.
     */
    public  PointData(Integer pointId,Integer valueX, Integer valueY,Integer cimgWidth,Integer cimgHeight){
        this.pointId = pointId;
        this.valueX = valueX;
        this.valueY = valueY;
        this.cimgWidth = cimgWidth;
        this.cimgHeight = cimgHeight;
    }
    



    public Integer getPoint_id() {
        return pointId;
    }

    public Integer getValue_x() {
        return valueX;
    }

    public Integer getValue_y() {
        return valueY;
    }


    public void setPoint_id(Integer num) {
        this.pointId = num;
    }

    public void setValue_x(Integer num) {
        this.valueX = num;
    }

    public void setValue_y(Integer num) {
        this.valueY = num;
    }



    public Integer getCimg_w() {
        return cimgWidth;
    }
    public Integer getCimg_h() {
        return cimgHeight;
    }

    public void setCimg_w(Integer cimgWidth) {
        this.cimgWidth = cimgWidth;
    }

    public void setCimg_h(Integer cimgHeight) {
        this.cimgHeight = cimgHeight;
    }


}
