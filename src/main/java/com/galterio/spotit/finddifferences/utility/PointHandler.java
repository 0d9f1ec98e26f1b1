/*
 * Builds a list of ImageModel objects from XML through SAX callbacks. Each image element starts a
 * model with its integer id and a fresh point list. Each point element inside it adds a PointData
 * built from its id, x, y, w and h attributes. The closing image tag appends the model, and
 * getImgList returns the list after parsing.
 */
package com.galterio.spotit.finddifferences.utility;

import com.galterio.spotit.finddifferences.model.ImageModel;
import com.galterio.spotit.finddifferences.model.PointData;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PointHandler extends DefaultHandler {
    private StringBuilder data = null;

    private ImageModel imageModel = null;
    private ArrayList<ImageModel> imageList = null;
    private PointData pointData = null;
    private ArrayList<PointData> pointList = null;



    /**
     * Null until the first image element has been parsed.
     */
    public ArrayList<ImageModel> getImgList() {
        return imageList;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        data.append(new String(ch, start, length));
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Tag names are matched ignoring case, so "Image" and "IMAGE" also count.
        if (qName.equalsIgnoreCase("image")) {
            imageList.add(imageModel);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {

        if (qName.equalsIgnoreCase("image")) {
            String id = attributes.getValue("id");
            imageModel = new ImageModel();
            imageModel.setImage_id(Integer.parseInt(id));
            // Created only once, so a second parse with the same handler appends to the earlier
            // results.
            if (imageList == null){
                imageList = new ArrayList<ImageModel>();
            }
            // A new list per image keeps points from one image out of the next.
            pointList = new ArrayList<PointData>();
        }

        if (qName.equalsIgnoreCase("point")){

            // Integer.parseInt throws NumberFormatException on a missing or non-numeric attribute,
            // which ends the parse.
            pointData = new PointData(Integer.parseInt(attributes.getValue("id")),
                    Integer.parseInt(attributes.getValue("x")),
                    Integer.parseInt(attributes.getValue("y")),
                    Integer.parseInt(attributes.getValue("w")),
                    Integer.parseInt(attributes.getValue("h")));


            pointList.add(pointData);
            // The same list object is set again for each point, so the model sees every point
            // added so far. An image with no points never gets setPointData called.
            imageModel.setPointData(pointList);


        }
        data = new StringBuilder();
    }
}
