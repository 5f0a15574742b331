package com.brideria.radiostreams.core.parsers;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XSPFParser implements IParser {

    @Override
    public URL parseStreamUrl(String data) {
        URL parsedStreamUrl = null;
        String currentElement = null;

        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            xmlPullParserFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();

            xmlPullParser.setInput(new StringReader(data));

            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                if(eventType == XmlPullParser.START_TAG) {
                    currentElement = xmlPullParser.getName();
                } else if(eventType == XmlPullParser.TEXT) {

                    // Tag names are compared without case, so LOCATION or Location also match.
                    if(currentElement.equalsIgnoreCase("location")) {
                        // Only the first location text is used. A malformed URL throws an
                        // IOException subclass and ends in the catch below.
                        parsedStreamUrl = new URL(xmlPullParser.getText());
                        break;
                    }
                }

                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException |IOException ignored) {
        }

        // This is null when the data is not valid XML, has no location element, or its location
        // text is not a valid URL.
        return parsedStreamUrl;
    }
}
