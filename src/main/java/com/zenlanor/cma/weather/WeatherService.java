/*
 * Runs weather requests on its own looper thread and reports results as broadcasts. onCreate
 * starts that thread and a WeatherLocator; onStartCommand waits until the thread's handler exists,
 * then queues each intent's "info" extra as a message. The static helpers build request URLs,
 * fetch and parse XML or JSON responses, and cache forecasts, the place name and the place id in
 * the "currentcity" preferences, where a single space stands for a missing value. refresh serves
 * that cache while it is under a day old; otherwise it passes the stored name and id to
 * broadcastResult.
 */
package com.zenlanor.cma.weather;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.zenlanor.cma.PreferencesManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import com.zenlanor.cma.weather.newWeather.WeatherUrlBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class WeatherService extends Service implements Runnable
{
  /**
   * Delay in milliseconds before the task posted by locateWithTimeout runs; 15000 ms is 15
   * seconds.
   */
  int timeoutMillis = 15000;
  /**
   * Created on the worker thread in run and read on the main thread in onStartCommand, hence
   * volatile; it stays null until the looper is ready.
   */
  volatile WeatherServiceHandler handler;
  private volatile Looper looper;
  /**
   * Also read by broadcastResult, where the locator's city name takes precedence over the name in
   * a response.
   */
  WeatherLocator cityStore;
  
  static String buildForecastUrl(String paramWoeid, String paramUnit)
  {
    // The unit is lowercased, so "C" becomes "c", and the address goes through
    // WeatherUrlBuilder.resolve before use.
    return WeatherUrlBuilder.resolve("http://weather.yahooapis.com/forecastrss?w=" + paramWoeid + "&u=" + paramUnit.toLowerCase());
  }
  
  /* Starts locating and gives up after timeoutMillis. */
  static void locateWithTimeout(WeatherService paramWeatherService)
  {
    paramWeatherService.cityStore.startLocating();
    paramWeatherService.handler.postDelayed(new WeatherServiceTask(paramWeatherService), paramWeatherService.timeoutMillis);
  }
  
  static void deliverResult(WeatherService paramWeatherService, RequestInfoBase paramRequestInfoBase)
  {
    paramWeatherService.broadcastResult(paramRequestInfoBase);
  }
  
  static String buildCitySearchUrl(String paramString)
  {
    // The search text is URL-encoded and followed by a wildcard, so places whose name starts with
    // it match. Results are limited to towns and requested as JSON.
    return WeatherUrlBuilder.resolve("http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20geo.places%20where%20text%3D%22"
        + URLEncoder.encode(paramString) + "*%22and%20placeTypeName%3D%22Town%22%20&format=json");
  }
  
  static String buildWoeidQueryUrl(String paramLatitude, String paramLongitude)
  {
    // Latitude and longitude are joined as "(lat,long)" text with an encoded comma, and the
    // response is requested as XML.
    return WeatherUrlBuilder.resolve("https://query.yahooapis.com/v1/public/yql?q=SELECT%20woeid%20FROM%20geo.places%20WHERE%20text%3D%22("
        + paramLatitude + "%2C" + paramLongitude + ")%22&format=xml&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys");
  }
  
  public IBinder onBind(Intent paramIntent)
  {
    return null;
  }
  
  /**
   * Blocks the calling thread, polling every 100 ms, until run has created the handler, so no
   * message goes to a null handler. A null intent returns START_NOT_STICKY (2). Otherwise the
   * start id and the "info" extra go to the worker, and START_REDELIVER_INTENT (3) is returned.
   */
  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    while (this.handler == null) {
      synchronized (this)
      {
        try
        {
          wait(100L);
        }
        catch (InterruptedException localInterruptedException) {}
      }
    }
    Log.d("WeatherService", "enter service");
    if (paramIntent == null) {
      return 2;
    }
    Message localMessage = this.handler.obtainMessage();
    localMessage.arg1 = paramInt2;
    localMessage.obj = paramIntent.getSerializableExtra("info");
    this.handler.sendMessage(localMessage);
    return 3;
  }
  
  public void onCreate()
  {
    super.onCreate();
    new Thread(null, this, "WeatherService").start();
    this.cityStore = new WeatherLocator(getBaseContext());
  }
  
  public void onDestroy()
  {
    closeCityStore();
    // Waits for the looper the same way, since onDestroy can run before the worker thread has
    // prepared it; quitting the looper ends Looper.loop in run.
    while (this.looper == null) {
      synchronized (this)
      {
        try
        {
          wait(100L);
        }
        catch (InterruptedException localInterruptedException) {}
      }
    }
    this.looper.quit();
    Log.d("WeatherService", "destroy service");
  }
  
  
  public final synchronized void closeCityStore()
  {
      cityStore.stopLocating();
  }
  
  final void loadForecastFromCache() {
    // All four values default to a single space when missing. A missing forecast0 then fails JSON
    // parsing, and nothing is broadcast.
    String str1 = getCachedString("forecast0");
    String str2 = getCachedString("name");
    String str3 = getCachedString("woeid");
    String str4 = getCachedString("cORf");
    
    try {
      JSONObject localJSONObject = new JSONObject(str1);
      String str5 = localJSONObject.getString("low");
      String str6 = localJSONObject.getString("high");
      String str7 = localJSONObject.getString("code");
      int i = Integer.parseInt(str7);
      CurrentWeatherInfo localCurrentWeatherInfo = new CurrentWeatherInfo(str2, str3, str5, str6, i, str4);
      
      broadcastResult(localCurrentWeatherInfo);
    }
    catch (JSONException localJSONException) {}
  }
  
  static URL toUrl(String paramString)
  {
    URL localURL = null;
    try
    {
      // Returns null for a malformed address instead of throwing.
      localURL = new URL(paramString);
    }
    catch (MalformedURLException localMalformedURLException) {}
    return localURL;
  }
  
  final boolean isLocationUnset()
  {
    // True when the place id is missing, because both the default and the unset value are a single
    // space.
    return " ".equals(getSharedPreferences("currentcity", Context.MODE_PRIVATE).getString("woeid", " "));
  }
  
  final void broadcastAction(String paramString) {
    Intent localIntent = new Intent();
    localIntent.setAction(paramString);
    sendBroadcast(localIntent);
  }
  
  private void broadcastErrorFor(int paramInt) {
    // Maps a request type to its failure broadcast: 11, 1 and 8 each have one action, and any
    // other type sends nothing.
    if (11 == paramInt) {
      broadcastAction("com.zenlanor.cma.weather.updatetemperature.failure");
    } else if (1 == paramInt) {
      broadcastAction("com.zenlanor.cma.weather.faillocate");
    } else if (8 == paramInt) {
      broadcastAction("com.zenlanor.cma.weather.query.failure");
    }
  }

  private static String readAll(InputStream paramInputStream)
  {
    String str1 = "";
    InputStreamReader localInputStreamReader = new InputStreamReader(paramInputStream);
    BufferedReader localBufferedReader = new BufferedReader(localInputStreamReader);
    try
    {
      String str2 = "";
      // Each line is appended with a trailing newline. If reading fails midway, the text read so
      // far is returned; an empty stream gives "".
      while ((str2 = localBufferedReader.readLine()) != null) {
        str1 = str1 + str2 + "\n";
      }
    }
    catch (IOException localIOException) {}
    return str1;
  }
  
  static RequestInfoBase parseXmlResult(String paramString, int paramInt) {
    SAXParserFactory localSAXParserFactory = SAXParserFactory.newInstance();
    // The handler compares local names, which a parser that is not namespace aware leaves empty.
    localSAXParserFactory.setNamespaceAware(true);
    XMLReader localXMLReader = null;
    try
    {
      localXMLReader = localSAXParserFactory.newSAXParser().getXMLReader();
      try
      {
        // Turning off external general and parameter entities stops the parser from loading
        // outside content named in the document; a parser that rejects these features is used as
        // it is.
        localXMLReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        localXMLReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      }
      catch (SAXException localFeatureException) {}
      
      localXMLReader.setContentHandler(new WeatherXmlHandler(paramInt));
    }
    catch (ParserConfigurationException | SAXException localException) {}
    RequestInfoBase localRequestInfoBase;
    try
    {
      StringReader localStringReader = new StringReader(paramString);
      InputSource localInputSource = new InputSource(localStringReader);
      // Returns null when parsing throws SAXException or IOException; fetch treats null as failure
      // and broadcasts the type's error action.
      localRequestInfoBase = null;
      try
      {
        localXMLReader.parse(localInputSource);
        localRequestInfoBase = ((WeatherXmlHandler)localXMLReader.getContentHandler()).getResult();
      }
      catch (IOException localIOException) {}
    }
    catch (SAXException localSAXException)
    {
      localRequestInfoBase = null;
    }
    return localRequestInfoBase;
  }
  
  static CityListInfo parseCityJson(String paramString)
  {
    CityListInfo localCityListInfo = new CityListInfo();
    try
    {
      // The "count" field picks the shape of the results: 0 leaves cities null, 1 means "place" is
      // a single object, and larger counts mean it is an array. Example: count 3 adds three maps
      // in array order.
      int i = new JSONObject(paramString).optJSONObject("query").getInt("count");
      if (i == 0) {
        localCityListInfo.cities = null;
      } else if (i != 1)
      {
        String str9 = new JSONObject(paramString).optJSONObject("query").optJSONObject("results").optJSONArray("place").toString();
        
        JSONArray localJSONArray2 = new JSONArray(str9);
        for (int i2 = 0; i2 < localJSONArray2.length(); i2++)
        {
          JSONObject localJSONObject2 = localJSONArray2.optJSONObject(i2);
          
          HashMap localHashMap2 = new HashMap();
          
          localHashMap2.put("woeid", localJSONObject2.optString("woeid"));
          localHashMap2.put("name", localJSONObject2.optString("name"));
          String str12 = localJSONObject2.optJSONObject("country").optString("content");
          
          localHashMap2.put("country", str12);
          for (int i3 = 1; i3 <= 3; i3++) {
            // An admin level is copied only when its string form is not "null". Each map holds
            // woeid, name and country, plus admin1 to admin3 where present.
            if (!localJSONObject2.optString("admin" + i3).equals("null"))
            {
              String str13 = localJSONObject2.optJSONObject("admin" + i3).optString("content");
              
              localHashMap2.put("admin" + i3, str13);
            }
          }
          localCityListInfo.cities.add(localHashMap2);
        }
      }
      else
      {
        JSONObject localJSONObject1 = new JSONObject(paramString).optJSONObject("query").optJSONObject("results").optJSONObject("place");
        
        HashMap localHashMap1 = new HashMap();
        localHashMap1.put("woeid", localJSONObject1.optString("woeid"));
        localHashMap1.put("name", localJSONObject1.optString("name"));
        String str10 = localJSONObject1.optJSONObject("country").optString("content");
        
        localHashMap1.put("country", str10);
        for (int i4 = 1; i4 <= 3; i4++)
        {
          if (!localJSONObject1.optString("admin" + i4).equals("null"))
          {
            String str11 = localJSONObject1.optJSONObject("admin" + i4).optString("content");
            
            localHashMap1.put("admin" + i4, str11);
          }
        }
        

        localCityListInfo.cities.add(localHashMap1);
      }
    }
    catch (Exception localException)
    {
      // Any parse error is printed, and the partly filled result is returned instead of null.
      localException.printStackTrace();
    }
    return localCityListInfo;
  }
  
  public void run()
  {
    // Prepares a looper on this worker thread and publishes the looper and handler for the waits
    // in onStartCommand and onDestroy. Looper.loop then blocks until onDestroy quits the looper.
    Process.setThreadPriority(13);
    Looper.prepare();
    this.looper = Looper.myLooper();
    this.handler = new WeatherServiceHandler(this);
    Looper.loop();
  }

  private void broadcastResult(RequestInfoBase paramRequestInfoBase)
  {
    Intent localIntent = new Intent();
    // Picks the broadcast action from the result type. Types without a case still send the
    // broadcast with no action set, and every broadcast carries the result as the "info" extra.
    switch (paramRequestInfoBase.type) {
      case 3:
        localIntent.setAction("com.zenlanor.cma.weather.initcity");
		break;
      case 5:
      case 6:
    	localIntent.setAction("com.zenlanor.cma.weather.toCityChanged");
        StringResponseInfo localObject1 = (StringResponseInfo)paramRequestInfoBase;
        
        SharedPreferences.Editor localObject2 = getSharedPreferences("currentcity", Context.MODE_PRIVATE).edit();
        String city = cityStore.city;
        // A city name from the locator wins over the response name and also replaces it in the
        // broadcast result.
        if(TextUtils.isEmpty(city)){
        	((SharedPreferences.Editor)localObject2).putString("name", ((StringResponseInfo)localObject1).name);
        }else{
        	((SharedPreferences.Editor)localObject2).putString("name", city);
        	((StringResponseInfo)localObject1).name = city;
        }
            
        ((SharedPreferences.Editor)localObject2).putString("woeid", ((StringResponseInfo)localObject1).woeid);
        ((SharedPreferences.Editor)localObject2).apply();
        
        PreferencesManager pm = PreferencesManager.getInstance();
        boolean cache = false;
        String cityPm = pm.getWoeid();
        // The city-change broadcast is sent only when a non-empty place id differs from the one in
        // the preferences manager. The same id returns here without broadcasting, though the
        // shared preferences were already written.
        if (!TextUtils.isEmpty(localObject1.woeid) && !TextUtils.equals(cityPm, localObject1.woeid)) {
          pm.setWoeid(localObject1.woeid);
          cache = true;
        }
        if (!cache)
          return;
        break;
      case 14:
    	localIntent.setAction("com.zenlanor.cma.weather.updatetemperature");
    	break;
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 15:
      case 4:
      case 7:
      default:
    	break;
      case 16:
        localIntent.setAction("com.zenlanor.cma.weather.auto.complete.citys");
        break;
    }
    localIntent.putExtra("info", paramRequestInfoBase);
    sendBroadcast(localIntent);
    
  }
  final String getCachedString(String paramString) {
    return getSharedPreferences("currentcity", Context.MODE_PRIVATE).getString(paramString, " ");
  }
  
  static void fetch(WeatherService paramWeatherService, URL paramURL, int paramInt)
  {
    Context localContext = paramWeatherService.getBaseContext();
    boolean bool = false;
    if (localContext != null)
    {
      // Without a context or an active, available network, the type's failure action is broadcast
      // and no connection is opened.
      NetworkInfo localNetworkInfo = ((ConnectivityManager)localContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      if (localNetworkInfo != null) {
        bool = localNetworkInfo.isAvailable();
      }
    }
    if (!bool)
    {
      paramWeatherService.broadcastErrorFor(paramInt);
      return;
    }
    HttpURLConnection localHttpURLConnection = null;
    try
    {
      localHttpURLConnection = (HttpURLConnection)paramURL.openConnection();
      // Connecting and reading each time out after 15 seconds; a timeout lands in the exception
      // handler below.
      localHttpURLConnection.setConnectTimeout(15000);
      localHttpURLConnection.setReadTimeout(15000);
      String str = readAll(localHttpURLConnection.getInputStream());
      // Type 15 responses are parsed as JSON city lists; all other types are parsed as XML by
      // parseXmlResult.
      if (paramInt == 15)
      {
        paramWeatherService.broadcastResult(parseCityJson(str));
        return;
      }
      RequestInfoBase localRequestInfoBase = parseXmlResult(str, paramInt);
      if (localRequestInfoBase == null)
      {
        paramWeatherService.broadcastErrorFor(paramInt);
        return;
      }
      // Forecast results (type 30) are cached as forecast0, forecast1 and so on, with the unit and
      // the save time in milliseconds. refresh compares that time against one day. The broadcast
      // carries a WeatherSummaryInfo built from the forecast.
      if (30 == localRequestInfoBase.type)
      {
        ForecastInfo localForecastInfo = (ForecastInfo)localRequestInfoBase;
        SharedPreferences.Editor localEditor = paramWeatherService.getSharedPreferences("currentcity", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < localForecastInfo.forecasts.size(); i++) {
          localEditor.putString("forecast" + i, localForecastInfo.forecasts.get(i));
        }
        localEditor.putString("cORf", localForecastInfo.temperatureUnit);
        localEditor.putString("time", "" + System.currentTimeMillis());
        localEditor.apply();
        paramWeatherService.broadcastResult(new WeatherSummaryInfo((ForecastInfo)localRequestInfoBase));
        return;
      }
      paramWeatherService.broadcastResult(localRequestInfoBase);
    }
    catch (Exception localException)
    {
      // A failed request reports only for types 15 and 11; other types fail with no broadcast.
      // Type 15 maps to the location failure action here, while broadcastErrorFor uses type 1 for
      // it.
      if (paramInt == 15) {
        paramWeatherService.broadcastAction("com.zenlanor.cma.weather.faillocate");
      } else if (paramInt == 11) {
        paramWeatherService.broadcastAction("com.zenlanor.cma.weather.updatetemperature.failure");
      }
    }
    finally
    {
      if (localHttpURLConnection != null) {
        // The connection is closed on every path, including the early returns above.
        localHttpURLConnection.disconnect();
      }
    }
  }
  
  static void refresh(WeatherService paramWeatherService, boolean paramCachedOnly)
  {
    boolean needsUpdate = true;
    // With paramCachedOnly set, only a stored forecast is broadcast, and nothing happens when the
    // location is unset.
    if (paramCachedOnly)
    {
      if (!paramWeatherService.isLocationUnset()) {
        paramWeatherService.loadForecastFromCache();
      }
    }
    else if (paramWeatherService.isLocationUnset())
    {
      paramWeatherService.sendBroadcast(new Intent("com.zenlanor.cma.weather.without.location"));
    }
    else
    {
      SharedPreferences localSharedPreferences = paramWeatherService.getSharedPreferences("currentcity", Context.MODE_PRIVATE);
      if (!" ".equals(localSharedPreferences.getString("woeid", " ")))
      {
        // A save time exactly 86,400,000 ms before now still counts as fresh because the
        // comparison is inclusive; a missing time forces an update.
        long l = System.currentTimeMillis();
        String str = localSharedPreferences.getString("time", " ");
        // a cached forecast stays valid for one day
        if (!str.equals(" ") && l - Long.parseLong(str) <= 86400000L) {
          needsUpdate = false;
        }
      }
      if (needsUpdate) {
        // A stale or missing forecast sends the stored name and id through broadcastResult instead
        // of loading the cache.
        paramWeatherService.broadcastResult(new StringResponseInfo(paramWeatherService.getCachedString("name"), paramWeatherService.getCachedString("woeid")));
      } else {
        paramWeatherService.loadForecastFromCache();
      }
    }
  }
}
