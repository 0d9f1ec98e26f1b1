/*
 * Builds a two-image point XML in memory and parses it with the platform SAX parser, using a
 * PointHandler as the handler. It then checks the list the handler collected: how many images,
 * each image's id in document order, and each image's points as text.
 */
package com.galterio.spotit.finddifferences.utility;

import static org.junit.Assert.assertEquals;

import com.galterio.spotit.finddifferences.model.ImageModel;
import com.galterio.spotit.finddifferences.model.PointData;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

/** The point XML as PlayActivity parses it: one model per image, its own points in order. */
public class PointHandlerTest {
    @Test
    public void parsesEachImageWithItsOwnPointsInOrder() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><images>"
                + "<image id=\"4\"><point id=\"1\" x=\"257\" y=\"418\" w=\"140\" h=\"130\"/>"
                + "<point id=\"2\" x=\"510\" y=\"138\" w=\"128\" h=\"158\"/></image>"
                + "<image id=\"9\"><point id=\"7\" x=\"1023\" y=\"725\" w=\"108\" h=\"134\"/></image></images>";
        PointHandler handler = new PointHandler();
        // The bytes are encoded as UTF-8, matching the encoding named in the XML declaration.
        SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), handler);
        List<ImageModel> images = handler.getImgList();
        assertEquals(2, images.size());
        assertEquals(4, (int) images.get(0).getImage_id());
        assertEquals(9, (int) images.get(1).getImage_id());
        // Each point prints as "id x y w h", so a reordered, dropped or misassigned point changes
        // this string.
        assertEquals("[1 257 418 140 130, 2 510 138 128 158]", points(images.get(0)));
        assertEquals("[7 1023 725 108 134]", points(images.get(1)));
    }

    private static String points(ImageModel image) {
        StringBuilder out = new StringBuilder();
        for (PointData p : image.getPointData()) {
            // The first point opens with "[" because the builder is still empty, and each later
            // point gets ", ". An image with no points yields "]" alone, not "[]".
            out.append(out.length() == 0 ? "[" : ", ").append(p.getPoint_id()).append(' ').append(p.getValue_x())
                    .append(' ').append(p.getValue_y()).append(' ').append(p.getCimg_w()).append(' ').append(p.getCimg_h());
        }
        return out.append(']').toString();
    }
}
