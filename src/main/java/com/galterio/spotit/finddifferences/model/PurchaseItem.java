/*
 * Holds a purchase id and its price, both as strings. The price is never parsed, so any currency
 * formatting stays as passed.
 */
package com.galterio.spotit.finddifferences.model;

public class PurchaseItem {


    String id;
    String price;

    public PurchaseItem(String id, String price) {

        this.id = id;
        this.price = price;

    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setPrice(String price) {
        this.price = price;
    }
}
