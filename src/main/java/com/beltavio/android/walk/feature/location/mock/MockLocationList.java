/*
 * Parses an XML raw resource of trkpt elements into a list of latitude, longitude and time points
 * in document order. The first point's time is kept as the start of the track. getLocation then
 * looks up the recorded point closest to a given millisecond offset from that start.
 */
package com.beltavio.android.walk.feature.location.mock;

import android.content.Context;

import androidx.annotation.RawRes;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MockLocationList extends LinkedList<MockLocationList.MockLocation> {


    public static class MockLocation {
        public double latitude;
        public double longitude;
        public long timeStamp;
    }

    private long mStartTime;

    /**
     * Parse errors are printed and swallowed, so the list keeps whatever points were added before
     * the failure, possibly none. The stream is closed in finally either way.
     */
    public MockLocationList(Context context, @RawRes int resourceID) {
        InputStream inputStream = context.getResources().openRawResource(resourceID);

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(inputStream);
            Element elem = doc.getDocumentElement();
            NodeList timeList = elem.getElementsByTagName("trkpt");


            for(int i = 0; i < timeList.getLength(); i++) {
                Node gpxNode = timeList.item(i);
                // The time is taken from the second child node of each trkpt by position, not by
                // tag name, so the file's layout, including whitespace text nodes, decides which
                // node is read.
                Node timeStampNode = gpxNode.getChildNodes().item(1);
                // The trailing Z is matched as a literal character, not as a zone designator.
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                Date timeStamp = timeStampFormat.parse(timeStampNode.getTextContent());

                NamedNodeMap attributes = gpxNode.getAttributes();
                String latitude = attributes.getNamedItem("lat").getTextContent();
                String longitude = attributes.getNamedItem("lon").getTextContent();

                Double latLong = Double.parseDouble(latitude);
                Double lonLong = Double.parseDouble(longitude);

                MockLocation mockLocation = new MockLocation();
                mockLocation.longitude = lonLong;
                mockLocation.latitude = latLong;
                mockLocation.timeStamp = timeStamp.getTime();
                add(mockLocation);

                // mStartTime stays 0 if no point was parsed.
                if(i == 0) {
                    mStartTime = mockLocation.timeStamp;
                }

            }



        } catch (ParserConfigurationException | SAXException | IOException | ParseException e) {
            e.printStackTrace();

        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Scans every point for the smallest gap to mStartTime plus timeStamp; on a tie the earlier
     * point is kept, and an empty list returns null. Example: for offset 5000 with points at
     * start+4 s and start+7 s, the gaps are 1000 and 2000, so the 4 s point wins. Offsets past the
     * end return the last point.
     */
    public MockLocation getLocation(long timeStamp) {
        long bestTimeDiff = Long.MAX_VALUE;
        MockLocation bestLocation = null;

        for (MockLocation mockLocation : this) {
            long timeDiff = Math.abs(mockLocation.timeStamp - (mStartTime + timeStamp));
            if (timeDiff < bestTimeDiff) {
                bestTimeDiff = timeDiff;
                bestLocation = mockLocation;

            }
        }
        return bestLocation;
    }
}
