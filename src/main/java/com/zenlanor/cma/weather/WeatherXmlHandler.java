/*
 * Turns a weather XML reply into a request object chosen by the request type. Type 11 collects
 * forecast elements into a ForecastInfo, type 12 captures the text of the first woeid element into
 * a WoeidResponse, and any other type yields null. startElement opens the woeid capture,
 * characters stores the text, endElement closes it, and endDocument drops the result unless done
 * was reached. getResult is meaningful only after parsing ends.
 */
package com.zenlanor.cma.weather;

import org.json.JSONException;
import org.json.JSONStringer;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class WeatherXmlHandler extends DefaultHandler {

    /**
     * Set once the needed data is in: for type 11 after five forecasts, for type 12 at the woeid
     * text or the end of the woeid element. Later elements are ignored after that.
     */
    private boolean done = false;
    private boolean inWoeid = false;
    private RequestInfoBase result;
    private int requestType = 0;
    boolean ready = false;
    String text = "";

    /**
     * Types other than 11 and 12 leave result null, so getResult returns null for them.
     */
    public WeatherXmlHandler(int requestType) {
        this.requestType = requestType;
        switch (requestType) {
            case 11:
                result = new ForecastInfo();
                break;
            case 12:
                result = new WoeidResponse();
                break;
            default:
                break;
        }
    }

    public RequestInfoBase getResult() {
        return result;
    }

    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        switch (requestType) {
            case 12:
                // Only the text of the first characters call inside woeid is kept, since inWoeid
                // is cleared straight away.
                if (inWoeid && !done) {
                    ((StringResponseInfo) result).woeid = new String(ch, start, length);
                    inWoeid = false;
                    done = true;
                }
                break;
            default:
                break;
        }
    }

    public void endDocument() throws SAXException {
        super.endDocument();
        // For type 11 with fewer than five forecast elements, say three, the partly filled
        // ForecastInfo is dropped and getResult returns null.
        if (!done) {
            result = null;
        }
    }

    public void endElement(String uri, String localName, String name)
            throws SAXException {
        super.endElement(uri, localName, name);
        switch (requestType) {
            case 12:
                // An empty woeid element reaches here without any characters call, so done is set
                // and woeid keeps its "" default.
                if (localName.equals("woeid") && !done) {
                    inWoeid = false;
                    done = true;
                }
                break;
            default:
                break;
        }
    }

    public void startDocument() throws SAXException {
        super.startDocument();
    }

    public void startElement(String uri, String localName, String name,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        switch (requestType) {
            case 11:
                // units is read whether it comes before or after the forecasts, but only while
                // fewer than five have been collected.
                if (localName.equals("units") && !done) {
                    ((ForecastInfo) result).temperatureUnit = attributes
                            .getValue("temperature");
                }
                if (localName.equals("forecast") && !done) {
                    try {
                        // Each forecast becomes one JSON object string with the keys day, date,
                        // low, high and code; WeatherSummaryInfo later reads low, high and code
                        // back.
                        String forecast = new JSONStringer().object()
                                .key("day").value(attributes.getValue("day"))
                                .key("date").value(attributes.getValue("date"))
                                .key("low").value(attributes.getValue("low"))
                                .key("high").value(attributes.getValue("high"))
                                .key("code").value(attributes.getValue("code"))
                                .endObject().toString();
                        ((ForecastInfo) result).forecasts.add(forecast);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The fifth forecast sets done, so a sixth forecast element is skipped by the
                    // !done check.
                    if (((ForecastInfo) result).forecasts.size() == 5) {
                        done = true;
                    }
                }
                break;
            case 12:
                if (localName.equals("woeid") && !done) {
                    inWoeid = true;
                }
                break;
            default:
                break;
        }
    }
}
