/*
 * Drives the launcher under Robolectric to check the clock and weather widgets, the weather detail
 * screen, the city search screen and the auto-locate flow. The before and after methods reset
 * static and global state so that every test starts clean. Each test then launches the home
 * activity or a single activity and calls await. await keeps running the services the program
 * asked to start, drains the main looper and sleeps, until a condition holds or 15 seconds pass.
 * The services map keeps one controller per service class, so each service is created once and
 * gets every later start. The digits helper reads the clock by mapping each digit ImageView's
 * source drawable back to a number.
 */
package com.zenlanor.cma.weather;

import static com.zenlanor.cma.clauncher.HomeTestSupportAccess.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.weather.newWeather.NewWeatherDetial;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;
import com.zenlanor.cma.weather.newWeather.TemperatureUnit;
import com.zenlanor.cma.weather.newWeather.WeatherUrlBuilder;
import com.zenlanor.cma.weather.threedimensions.TimeWeather3DLayer;
import com.zenlanor.cma.weather.weather2x1.TimeWeatherLayerNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Clock and weather from the start: the desktop's 4x2 clock and weather widget, the detail
 * screen, the city search and the auto-locate, against the replacement weather server.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    /**
     * Keyed by service class name and filled only by runStartedServices. JUnit builds a new test
     * object for every test, so a fresh map is used each time.
     */
    private final HashMap<String, ServiceController<?>> services = new HashMap<>();
    private Application app;
    private Launcher launcher;

    @Before
    public void pointAtTheReplacementServer() {
        // Set before anything starts. locateFailsWhenNoLocationAndNoAddressLookupAnswer overwrites
        // it with an unreachable address after this runs.
        System.setProperty(WeatherUrlBuilder.SERVER_PROPERTY, "local");
        app = RuntimeEnvironment.getApplication();
        // These are static fields and keep their values across tests in the same JVM, so a widget
        // count or cached weather from an earlier test is cleared here.
        TimeWeatherLayer.activeWidgetCount = 0;
        NewWeatherService.currentWeather = null;
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers start disabled, so locating gets no device fix. Only
        // locateWaitsForTheDeviceLocationWhenTheAddressLookupFails turns GPS back on.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    @After
    public void clear() {
        // Removed so the server setting does not carry into tests of other classes.
        System.clearProperty(WeatherUrlBuilder.SERVER_PROPERTY);
        // PreferencesManager keeps its instance for the next test's program start
        PreferencesManager.getInstance().clearAll();
    }

    @Test
    public void clockFlipsOnTimeTickInTwelveHourModeAndOpensAlarmAndCalendar() throws Exception {
        // Selects 12-hour display before the home screen is built.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        TimeWeatherLayer widget = startHomeWithWidget();
        TimeLayer clock = (TimeLayer) widget.findViewById(R.id.time_widget);
        View small = find(launcher.getWorkspace().getChildAt(1), TimeWeatherLayerNew.class)
                .findViewById(R.id.time_widget);
        Calendar now = Calendar.getInstance();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        // Converts to 12-hour form, where 0 and 12 both become 12. For example 0 gives 12, 13
        // gives 1 and 12 gives 12.
        int hour = now.get(Calendar.HOUR_OF_DAY) % 12 == 0 ? 12 : now.get(Calendar.HOUR_OF_DAY) % 12;
        int minute = now.get(Calendar.MINUTE);
        // Builds four characters with the hour zero-padded. For example 9:07 gives "0907" and
        // 12:30 gives "1230".
        String shown = "" + hour / 10 + hour % 10 + minute / 10 + minute % 10;
        assertEquals(shown, digits(clock));
        assertEquals(shown, digits(small));
        View layered = find(launcher.getWorkspace().getChildAt(1), TimeWeather3DLayer.class);
        int[] digitIds = { R.id.weather_widget_time_1, R.id.weather_widget_time_2,
                R.id.weather_widget_time_3, R.id.weather_widget_time_4 };
        int[] images = { R.drawable.weather_3d_widget_time_0, R.drawable.weather_3d_widget_time_1,
                R.drawable.weather_3d_widget_time_2, R.drawable.weather_3d_widget_time_3,
                R.drawable.weather_3d_widget_time_4, R.drawable.weather_3d_widget_time_5,
                R.drawable.weather_3d_widget_time_6, R.drawable.weather_3d_widget_time_7,
                R.drawable.weather_3d_widget_time_8, R.drawable.weather_3d_widget_time_9 };
        // The 3D layer draws each digit from its own drawable set. shown.charAt(i) - '0' picks the
        // expected image, so '7' maps to weather_3d_widget_time_7.
        for (int i = 0; i < 4; i++) {
            ImageView digit = (ImageView) layered.findViewById(digitIds[i]);
            assertEquals(images[shown.charAt(i) - '0'], shadowOf(digit.getDrawable()).getCreatedFromResId());
        }

        // With true as the last argument, 13:05 is expected as 0105, the same conversion as above.
        // 7:45 stays 0745.
        TimeLayer.refreshTime(clock, 13, 5, true);
        assertEquals("0105", digits(clock));
        TimeLayer.refreshTime(clock, 7, 45, true);
        assertEquals("0745", digits(clock));
        // Decodes each shown digit's resource image and keeps its raw pixels. Since 0, 7, 4 and 5
        // are all different, four distinct pixel arrays prove that no two digits share one
        // picture.
        java.util.Set<String> pictures = new java.util.HashSet<>();
        for (ImageView digit : digitViews(clock)) {
            java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(app.getResources()
                    .openRawResource(shadowOf(digit.getDrawable()).getCreatedFromResId()));
            pictures.add(Arrays.toString(picture.getRGB(0, 0, picture.getWidth(),
                    picture.getHeight(), null, 0, picture.getWidth())));
        }
        assertEquals(4, pictures.size()); // each digit drawn as itself

        // A tap on the time must start the set-alarm action.
        clock.findViewById(R.id.time).performClick();
        assertEquals(AlarmClock.ACTION_SET_ALARM,
                shadowOf(app).getNextStartedActivity().getAction());
        // Registers a calendar activity with a launcher entry and a VIEW filter for content URIs
        // of type time/epoch. The tap on the date must resolve to this component.
        ComponentName calendar = new ComponentName("com.example.calendar", "com.example.calendar.Month");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(calendar);
        IntentFilter launch = new IntentFilter(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(calendar, launch);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("content");
        view.addDataType("time/epoch");
        packages.addIntentFilterForActivity(calendar, view);
        clock.findViewById(R.id.date).performClick();
        assertEquals(calendar, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void homeWidgetShowsTheServedTemperatureAndIcon() {
        TimeWeatherLayer widget = startHomeWithWidget();
        // Waits until the service has fetched the served weather and the widget shows 21°.
        awaitWeather(widget, "21\u00b0");
        ImageView icon = (ImageView) widget.findViewById(R.id.iv_weather);
        assertEquals(R.drawable.weather_sunny, shadowOf(icon.getDrawable()).getCreatedFromResId());

        View layered = find(launcher.getWorkspace().getChildAt(1), TimeWeather3DLayer.class);
        await(() -> "21\u00b0".equals(((TextView) layered.findViewById(R.id.weather_widget_temperature))
                .getText().toString()));
        assertEquals("Paris", ((TextView) layered.findViewById(R.id.weather_widget_city)).getText().toString());
        // The 3D background follows the hour: 6 to 17 gives blue, any other hour gives gray. For
        // example 18:00 shows the gray background.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        ImageView sky = (ImageView) layered.findViewById(R.id.weather_widget_bg);
        assertEquals(hour >= 6 && hour < 18 ? R.drawable.weather_3d_widget_blue_bg
                : R.drawable.weather_3d_widget_gray_bg, shadowOf(sky.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void weatherServiceStopsOnlyWhenTheLastWeatherWidgetLeaves() {
        TimeWeatherLayer widget = startHomeWithWidget();
        ((ViewGroup) widget.getParent()).removeView(widget);
        // Removing one widget must stop nothing, because other weather widgets remain on the
        // workspace.
        assertEquals(null, shadowOf(app).getNextStoppedService());
        // Clearing every page removes the last weather widget, and only then is NewWeatherService
        // stopped.
        launcher.getWorkspace().removeAllViews();
        assertEquals(NewWeatherService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void detailShowsTheForecastAndItsUnitToggleRedrawsTheWidget() {
        TimeWeatherLayer widget = startHomeWithWidget();
        awaitWeather(widget, "21\u00b0");
        widget.findViewById(R.id.iv_weather).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewWeatherDetial.class.getName(), opened.getComponent().getClassName());
        // Builds the detail activity from the exact intent the widget fired, so it gets the same
        // extras.
        NewWeatherDetial detail = Robolectric.buildActivity(NewWeatherDetial.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Paris", text(detail, R.id.tv_city_name));
        assertEquals("21\u00b0", text(detail, R.id.tv_now_temperature));
        // Today's low and high from the served forecast.
        assertEquals("15\u00b0 / 24\u00b0", text(detail, R.id.today_temperature));
        assertEquals(5, ((ListView) detail.findViewById(R.id.listview_weather)).getAdapter().getCount());

        // Toggles the unit to Fahrenheit. 21°C times 9/5 plus 32 is 69.8, and both the detail and
        // the home widget are expected to show 70.
        detail.findViewById(R.id.ll_change_temperature_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TemperatureUnit.F.value, PreferencesManager.getInstance().getTemperatureType());
        assertEquals("70\u00b0", text(detail, R.id.tv_now_temperature));
        assertEquals("70\u00b0", ((TextView) widget.findViewById(R.id.tv_temperature)).getText().toString());
    }

    @Test
    public void citySearchListsTheMatchingCitiesAndATapStoresTheWoeid() {
        // Typing into the search box starts the lookup. The await below also waits for results,
        // not just for the two rows.
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
        ((EditText) cities.findViewById(R.id.timeweather_search_city_edittext)).setText("Par");
        ListView list = (ListView) cities.findViewById(R.id.timeweather_citylist_autolistview);
        await(() -> list.getAdapter().getCount() == 2 && cities.results != null);
        assertEquals("Paris", ((CityItem) cities.cityItems.get(0)).cityName);
        assertEquals("Paray-le-Monial", ((CityItem) cities.cityItems.get(1)).cityName);

        // Row 1 is Paray-le-Monial. Tapping it stores that city's woeid and closes the screen.
        shadowOf(list).performItemClick(1);
        assertEquals("12724717", PreferencesManager.getInstance().getWoeid());
        assertTrue(cities.isFinishing());
    }

    @Test
    public void citySearchWithoutMatchShowsOneRowThatCannotBePicked() {
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
        ((EditText) cities.findViewById(R.id.timeweather_search_city_edittext)).setText("Zzz");
        ListView list = (ListView) cities.findViewById(R.id.timeweather_citylist_autolistview);
        // The single row carries the no-result title, and having no click listener makes it
        // impossible to pick.
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals(cities.getString(R.string.new_weahter_select_city_not_result_title),
                ((CityItem) cities.cityItems.get(0)).cityName);
        assertEquals(null, list.getOnItemClickListener());
    }

    @Test
    public void startWithoutACityLocatesByAddressAndStoresTheWoeid() {
        // The receiver is registered before the home screen starts, so the city-changed broadcast
        // cannot be missed.
        List<String> heard = listen("com.zenlanor.cma.weather.toCityChanged");
        startHomeWithWidget();
        // Both providers are off (set in the before method), so the woeid can only come from the
        // address lookup.
        await(() -> "615702".equals(PreferencesManager.getInstance().getWoeid()));
        await(() -> !heard.isEmpty());
    }

    @Test
    public void locateWaitsForTheDeviceLocationWhenTheAddressLookupFails() throws Exception {
        // Builds a data directory with the city and weather tables copied and an empty ip.tsv, so
        // the address lookup finds nothing. The system property below points the program at it.
        Path data = Files.createTempDirectory("weather-data");
        for (String table : new String[] { "cities.tsv", "weather.tsv" }) {
            Files.copy(Paths.get("stubs/weather-data", table), data.resolve(table));
        }
        Files.write(data.resolve("ip.tsv"), new byte[0]);
        System.setProperty("clauncher.weather.data", data.toString());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Turns location on and enables GPS, which is the one path left to find a city.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.86);
        paris.setLongitude(2.34);
        try {
            WeatherLocator.refreshWeatherIfNoCity(app);
            // The location is sent again on every round, because the locator may register its
            // listener only after some looper work. A fix sent before that registration would be
            // lost.
            await(() -> {
                shadowOf(lm).simulateLocation(paris);
                return "615702".equals(PreferencesManager.getInstance().getWoeid());
            });
        } finally {
            // Cleared in finally, so a failed await does not leave the data directory in place for
            // later tests.
            System.clearProperty("clauncher.weather.data");
        }
    }

    @Test
    public void locateFailsWhenNoLocationAndNoAddressLookupAnswer() {
        // Loopback port 1 refuses connections, so the address lookup gets no answer. With both
        // providers off, the locator has to fail.
        System.setProperty(WeatherUrlBuilder.SERVER_PROPERTY, "http://127.0.0.1:1");
        List<String> heard = listen("com.zenlanor.cma.weather.faillocate");
        WeatherLocator.refreshWeatherIfNoCity(app);
        await(() -> !heard.isEmpty());
        // A failed locate must not store any woeid.
        assertEquals(null, PreferencesManager.getInstance().getWoeid());
    }

    private TimeWeatherLayer startHomeWithWidget() {
        // Starts the launcher as the home activity. The widget appears on the workspace only
        // later, so the lookup is retried through await. The one-element array lets the lambda
        // hand the found view out.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        TimeWeatherLayer[] found = new TimeWeatherLayer[1];
        await(() -> (found[0] = find(launcher.getWorkspace(), TimeWeatherLayer.class)) != null);
        return found[0];
    }

    private void awaitWeather(TimeWeatherLayer widget, String temperature) {
        TextView view = (TextView) widget.findViewById(R.id.tv_temperature);
        await(() -> temperature.equals(view.getText().toString()));
    }

    /** The four digit pictures the clock shows, in order. */
    private static List<ImageView> digitViews(View clock) {
        // Each digit position has a top and a bottom view. Whichever one is visible is taken as
        // the shown digit.
        int[][] pairs = { { R.id.first_top, R.id.first_bottom }, { R.id.second_top, R.id.second_bottom },
                { R.id.third_top, R.id.third_bottom }, { R.id.fourth_top, R.id.fourth_bottom } };
        List<ImageView> views = new ArrayList<>();
        for (int[] pair : pairs) {
            ImageView top = (ImageView) clock.findViewById(pair[0]);
            views.add(top.getVisibility() == View.VISIBLE ? top : (ImageView) clock.findViewById(pair[1]));
        }
        return views;
    }

    /** The digits the clock shows, in either digit style. */
    private static String digits(View clock) {
        // Lists the old digit style at indexes 0 to 9 and the new style at 10 to 19, so n % 10
        // reads both. For example, index 13 (time_num_three_new) appends 3. A drawable not in the
        // list appends nothing, which leaves the string short.
        int[] numbers = { R.drawable.time_num_zero, R.drawable.time_num_one, R.drawable.time_num_two,
                R.drawable.time_num_three, R.drawable.time_num_four, R.drawable.time_num_five,
                R.drawable.time_num_six, R.drawable.time_num_seven, R.drawable.time_num_eight,
                R.drawable.time_num_nine, R.drawable.time_num_zero_new, R.drawable.time_num_one_new,
                R.drawable.time_num_two_new, R.drawable.time_num_three_new, R.drawable.time_num_four_new,
                R.drawable.time_num_five_new, R.drawable.time_num_six_new, R.drawable.time_num_seven_new,
                R.drawable.time_num_eight_new, R.drawable.time_num_nine_new };
        StringBuilder shown = new StringBuilder();
        for (ImageView digit : digitViews(clock)) {
            int res = shadowOf(digit.getDrawable()).getCreatedFromResId();
            for (int n = 0; n < numbers.length; n++) {
                if (numbers[n] == res) {
                    shown.append(n % 10);
                }
            }
        }
        return shown.toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<String> listen(String action) {
        List<String> heard = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // onReceive runs only when the main looper is drained, so callers check the list
                // through await.
                heard.add(intent.getAction());
            }
        }, new IntentFilter(action));
        return heard;
    }

    /**
     * Plays the device until the condition holds: runs the services the program started (each
     * created once, then given every start), its background threads and the main looper.
     */
    private void await(Callable<Boolean> condition) {
        // A 15-second wall-clock deadline, checked only after the condition fails.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                runStartedServices();
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // Assertion failures, the timeout included, pass through unchanged. Any other
            // exception thrown by the condition is wrapped so that the test fails.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        // Drains the queue of started services. Any service started during a startCommand is
        // picked up in the same loop.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<?> controller = services.get(name);
            if (controller == null) {
                controller = Robolectric.buildService(
                        (Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, controller);
            }
            // Passes flags 0 and, as the start id, the number of distinct services created so far.
            controller.withIntent(intent).startCommand(0, services.size());
        }
    }
}
