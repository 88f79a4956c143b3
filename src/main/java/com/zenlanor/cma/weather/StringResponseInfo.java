/*
 * Holds a woeid and a name. The int constructor lets subclasses choose their type (5, 6), while
 * the two-argument one fixes type 2.
 */
package com.zenlanor.cma.weather;

class StringResponseInfo extends RequestInfoBase {
    public String woeid = "";
    public String name = "";

    public StringResponseInfo(int type) {
        super(type);
    }

    public StringResponseInfo(String name, String woeid) {
        super(2);
        this.name = name;
        this.woeid = woeid;
    }
}
