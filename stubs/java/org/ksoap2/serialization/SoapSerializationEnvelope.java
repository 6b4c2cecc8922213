/*
 * Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope of the ksoap2 library (not
 * served by any registry). A SOAP 1.1 envelope: write() puts bodyOut into the request, parse()
 * reads the reply into bodyIn. Property values travel as text (an Integer as decimal text); an
 * empty reply element reads back as an empty object, whose text is "anyType{}".
 */
package org.ksoap2.serialization;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Writer;

public class SoapSerializationEnvelope {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn;
    public Object bodyOut;
    public boolean dotNet;

    /** version: the app passes 110 (SOAP 1.1), the only version this stand-in speaks. */
    public SoapSerializationEnvelope(int version) {
    }

    /** Writes the request envelope with bodyOut (a SoapObject) as the body element. */
    public void write(Writer writer) throws IOException {
        SoapObject body = (SoapObject) bodyOut;
        writer.write("<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>");
        writer.write("<" + body.name + " xmlns=\"" + escape(body.namespace) + "\">");
        for (int i = 0; i < body.propertyNames.size(); i++) {
            String key = body.propertyNames.get(i);
            Object value = body.propertyValues.get(i);
            writer.write("<" + key + ">");
            if (value != null) {
                writer.write(escape(value.toString()));
            }
            writer.write("</" + key + ">");
        }
        writer.write("</" + body.name + ">");
        writer.write("</soap:Body></soap:Envelope>");
    }

    /**
     * Reads a reply envelope; the first element inside Body becomes bodyIn. The parser must be
     * namespace aware. bodyIn is set only once the whole body element has been read.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "Envelope");
        parser.nextTag();
        while (!"Body".equals(parser.getName())) {
            skip(parser);
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, null, "Body");
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, null);
        bodyIn = readObject(parser);
    }

    /** Reads the element the parser is on, with its child elements as properties. */
    private static SoapObject readObject(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        readProperties(parser, object, parser.next());
        return object;
    }

    /** Adds child elements as properties, from the event given up to the parent's end tag. */
    private static void readProperties(XmlPullParser parser, SoapObject object, int type)
            throws IOException, XmlPullParserException {
        while (type != XmlPullParser.END_TAG) {
            if (type == XmlPullParser.START_TAG) {
                String childName = parser.getName();
                object.addProperty(childName, readValue(parser));
            } else if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", parser, null);
            }
            type = parser.next();
        }
    }

    /**
     * Reads a property element: its text, or an object when it has child elements. An empty
     * element gives an empty object named anyType.
     */
    private static Object readValue(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        StringBuilder text = new StringBuilder();
        int type = parser.next();
        while (type == XmlPullParser.TEXT) {
            text.append(parser.getText());
            type = parser.next();
        }
        if (type == XmlPullParser.START_TAG) {
            SoapObject object = new SoapObject(namespace, name);
            readProperties(parser, object, type);
            return object;
        }
        parser.require(XmlPullParser.END_TAG, null, name);
        if (text.length() == 0) {
            return new SoapObject(namespace, "anyType");
        }
        // A fresh String object: values from the wire are never the same object as a literal.
        return new String(text.toString());
    }

    private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, null);
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.END_DOCUMENT:
                    throw new XmlPullParserException("unexpected end of document", parser, null);
                default:
                    break;
            }
        }
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\r':
                    sb.append("&#13;");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }
}
