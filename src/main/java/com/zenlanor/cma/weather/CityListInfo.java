/*
 * Type 16 carrier of city search results, one string map per city. AutoCompleteResultTask reads it
 * from the "info" extra.
 */
package com.zenlanor.cma.weather;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 城市列表类, 负责城市列表显示相关信息显示
 * 
 * 
 */

final class CityListInfo extends RequestInfoBase {

    public ArrayList<HashMap<String, String>> cities = new ArrayList<HashMap<String, String>>();

    /**
     * 城市列表显示信息
     */
    public CityListInfo() {
        super(16);
    }
}
