/*
 * Robolectric tests for fetching, storing and reusing weather from a local weather server, whose
 * base URL is stored as the "weather_server" setting. The chosen city is saved through
 * WeatherStore, and a fetch counts as finished when "show_weather_action_on" is broadcast. The
 * tests check that stored weather is reused until its ValidateTime is reset and that a city the
 * server does not know gives no weather. They also check that a located city, set through a system
 * property, becomes the chosen one, and that an emptied hot-city table gives an empty list.
 */
package com.fentalix.weather.weatherIf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.screensaver.AppTestSupport.Broadcasts;
import com.fentalix.weather.data.CityInfo;
import com.fentalix.weather.data.WeatherManager;
import com.fentalix.weather.data.WeatherStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.ContentServer;

/** The weather of the chosen city, fetched from the stand-in weather server, kept two hours. */
@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {

    private Application app;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // A fresh server per test; its URL is stored so the service fetches from it and nowhere
        // else.
        server = ContentServer.start();
        SettingsStore.getInstance(app).putString("weather_server", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        // The location test sets this property, so it is cleared to keep it from changing later
        // tests.
        System.clearProperty("aliyun.location.city");
    }

    private void choose(String name, String posId) {
        CityInfo city = new CityInfo();
        city.setName(name);
        city.setPosId(posId);
        new WeatherStore(app).saveCityInfo(city);
    }

    private void fetch(WeatherService service) throws InterruptedException {
        // The listener is set up before the call, so a broadcast sent during it is not missed;
        // await waits for it.
        Broadcasts broadcasts = new Broadcasts("show_weather_action_on");
        service.showCachedOrFetch();
        broadcasts.await("show_weather_action_on");
    }

    @Test
    public void theChosenCitysWeatherIsFetchedStoredAndKeptTwoHours() throws Exception {
        choose("北京", "101010100");
        WeatherService service = new WeatherService(app);
        fetch(service);
        WeatherInfo info = service.getWeatherInfo(app);
        assertEquals("101010100", info.getCityCode());
        assertEquals("晴转多云", info.getWeatherStr());
        assertEquals("8°C", info.getTempHigh());
        assertEquals("-2°C", info.getTempLow());
        assertEquals("5", info.getTempNow());

        choose("上海", "101020100");
        fetch(service);
        // The stored weather is still valid, so changing the city does not refetch, and the old
        // city code stays.
        assertEquals("101010100", service.getWeatherInfo(app).getCityCode());

        // two hours later: the stored weather is no longer valid
        app.getSharedPreferences("weather", 0).edit().putString("ValidateTime", "0").commit();
        // Setting ValidateTime to "0" makes the stored weather invalid, so this fetch gets the new
        // city's weather.
        fetch(service);
        assertEquals("小雨", service.getWeatherInfo(app).getWeatherStr());
    }

    @Test
    public void aCityNotInTheDatabaseFetchesNothing() throws Exception {
        choose("火星", "999999999");
        WeatherService service = new WeatherService(app);
        fetch(service);
        // Nothing is fetched for this posId, so no weather is stored.
        assertNull(service.getWeatherInfo(app));
    }

    @Test
    public void theLocatedCityBecomesTheChosenOneAndAFailedLocationKeepsIt() throws Exception {
        WeatherManager manager = new WeatherManager(app);
        manager.getLocationHelper().refreshLocation(app);
        ShadowLooper.idleMainLooper();
        // With no located city the chosen city keeps no posId.
        assertNull(manager.getCityInfo().getPosId());

        System.setProperty("aliyun.location.city", "上海");
        Broadcasts broadcasts = new Broadcasts("show_weather_action_on");
        manager.getLocationHelper().refreshLocation(app);
        ShadowLooper.idleMainLooper();
        // The located city name is looked up and its posId becomes the chosen city's, which starts
        // a fetch.
        assertEquals("101020100", manager.getCityInfo().getPosId());
        broadcasts.await("show_weather_action_on");
        assertEquals("小雨", new WeatherService(app).getWeatherInfo(app).getWeatherStr());
    }

    @Test
    public void anEmptyHotCityTableGivesNoHotCities() throws Exception {
        // A WeatherManager is made before city.db is opened directly below.
        new WeatherManager(app);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("city.db").getPath(), null, 0);
        db.execSQL("DELETE FROM hotcity");
        db.close();
        // A new manager reads the emptied table and returns an empty list, not null.
        assertTrue(new WeatherManager(app).getCities().isEmpty());
    }
}
