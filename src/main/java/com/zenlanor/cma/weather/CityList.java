/*
 * Builds a serializable list of city requests from a raw text resource, read once in the
 * constructor. Each line of the resource becomes one CityNameRequest, kept in file order.
 */
package com.zenlanor.cma.weather;

import android.content.Context;
import android.support.v7.appcompat.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;

final class CityList
  implements Serializable
{
  public ArrayList<CityNameRequest> cities;
  
  public CityList(Context paramContext)
  {
    this.cities = new ArrayList();
    loadCities(paramContext);
  }
  
  private void loadCities(Context paramContext) {
    InputStream localInputStream = paramContext.getResources().openRawResource(com.storeos.ilauncher.iphonex.applelauncher.R.raw.citylist);
    
    InputStreamReader localInputStreamReader = new InputStreamReader(localInputStream);
    BufferedReader localBufferedReader = new BufferedReader(localInputStreamReader);
    try {
      String str;
      while ((str = localBufferedReader.readLine()) != null)
      {
        // Only the first two dash-separated parts are used, so "abc-123-x" gives ("abc", "123"). A
        // line without a dash throws ArrayIndexOutOfBoundsException, which the IOException handler
        // does not catch.
        String[] arrayOfString = str.split("-");
        CityNameRequest localCityNameRequest = new CityNameRequest(arrayOfString[0], arrayOfString[1]);
        

        this.cities.add(localCityNameRequest);
      }
    }
    catch (IOException localIOException) {
      localIOException.printStackTrace();
    }
  }
}
