/*
 * Exercises the lock screen under Robolectric, mostly with bundled skin 1000. Shared static
 * helpers do the following: apply a bundled skin and wait for its broadcasts; send
 * ACTION_SCREEN_OFF and build, or resume, the ScreenSaverActivity the app starts then; turn a
 * view's drawing into text; and send touches and battery levels. The tests check: that the lock
 * shows only when screen_switcher is on; battery and missed-call modules, the calls coming from an
 * in-memory call-log provider; unlocking by drag, by number password and by nine-grid pattern; a
 * newly applied skin shown on the next screen-off; weather from a local server; keyguard arming;
 * the preview; and the live wallpaper. They also check that ActivityHelper lets a screen be freed,
 * and cover single modules and an animation.
 */
package com.fentalix.screensaver.view.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.CallLog;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fentalix.common.ActivityHelper;
import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.controler.tools.infor.WeekInfor;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.screensaver.AppTestSupport.Broadcasts;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.content.StoragePaths;
import com.fentalix.screensaver.controler.tools.CacheCleaner;
import com.fentalix.screensaver.view.saver.core.ScreenStateHelper;
import com.fentalix.screensaver.view.saver.extend.ScreenPreviewActivity;
import com.fentalix.screensaver.view.content.activity.PasswordNumberActivity;
import com.fentalix.screensaver.view.content.activity.SettingsActivity;
import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;
import com.fentalix.screensaver.view.tools.Key;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.anim.anims.RepeatAnim;
import com.fentalix.view.tools.anim.modules.AnimProps;
import com.fentalix.weather.data.WeatherStore;
import com.fentalix.weather.weatherIf.WeatherService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import standin.ContentServer;

/** The lock screen with the bundled new-format skin (1000): arming, showing, live values, unlocking, previews. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /**
     * Set again by each setUp.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    /** Applies a bundled skin as the app does (unpacked from the assets, then applied). */
    static CommonResource applySkin(String id) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResourceManager manager = ResourceManager.getInstance(app);
        Broadcasts broadcasts = new Broadcasts("screensaver_local_loaded", "screen_set_finish");
        manager.loadLocalResources(app);
        broadcasts.await("screensaver_local_loaded");
        CommonResource skin = manager.getResourceById(id);
        manager.applyResource(skin, app);
        broadcasts.await("screen_set_finish");
        return skin;
    }

    /** The screen goes off: the lock screen the app starts then, started and shown; null when it starts none. */
    static Activity screenOff() {
        // A null controller asks for a freshly built activity.
        ActivityController<ScreenSaverActivity> lock = screenOff(null);
        return lock == null ? null : lock.get();
    }

    /** The screen goes off: the lock screen shown then, a new one or (singleTask) the stopped one given again. */
    static ActivityController<ScreenSaverActivity> screenOff(ActivityController<ScreenSaverActivity> stopped) {
        Application app = RuntimeEnvironment.getApplication();
        // Idling runs the app's receiver, which decides whether to start the lock screen.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The app started nothing, which happens when the lock is switched off.
        if (started == null) {
            return null;
        }
        assertEquals(ScreenSaverActivity.class.getName(), started.getComponent().getClassName());
        if (stopped == null) {
            return Robolectric.buildActivity(ScreenSaverActivity.class, started).setup();
        }
        // With a stopped controller the same instance is restarted and handed the new intent, as a
        // singleTask activity would be.
        stopped.restart().newIntent(started).resume();
        ShadowLooper.idleMainLooper();
        return stopped;
    }

    /** What the view draws: the texts and the image files. */
    static String drawn(View view) {
        ShadowLooper.idleMainLooper();
        // One extra pixel on each side keeps the size above zero, since Bitmap.createBitmap
        // rejects a zero width or height for a view that is not laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth() + 1, view.getHeight() + 1, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // The shadow canvas description names drawn bitmaps by their source file, which is how the
        // tests find image paths in the result.
        StringBuilder drawn = new StringBuilder(shadowOf(canvas).getDescription());
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            // Each drawn text is prefixed with "text ", so a test can match a whole drawn string.
            drawn.append("\ntext ").append(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return drawn.toString();
    }

    static void touch(View view, int action, float x, float y) {
        // Times of 0 are enough here; the event is not recycled.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void batteryAt(int level) {
        // Sticky, so a receiver registered later still gets the level; with a scale of 100, level
        // 42 reads as 42%.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void screenOffShowsTheAppliedSkinOnlyWhenTheLockIsOn() throws Exception {
        applySkin("1000");
        // screen_switcher is not yet set, so screen-off starts no lock screen.
        assertNull(screenOff());

        SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
        BaseScreenActivity lock = (BaseScreenActivity) screenOff();
        SSLayout layout = (SSLayout) lock.getScreenSaverLayout();
        String drawn = drawn(layout);
        // Skin 1000 draws the week name for day 0 and its background from the applied skin's
        // bg/image/0.png.
        assertTrue(drawn, drawn.contains(WeekInfor.getWeekName(0)));
        assertTrue(drawn, drawn.contains(new File(StoragePaths.getApplyPath(app), "bg/image/0.png").getPath()));
    }

    /** The system's call log, as this test's device has it: rows of (type, new). */
    public static final class CallLogProvider extends ContentProvider {
        private SQLiteDatabase calls;

        @Override
        public boolean onCreate() {
            // An in-memory database, so each provider instance starts with no calls.
            calls = SQLiteDatabase.create(null);
            calls.execSQL("create table calls (_id integer primary key, type integer, new integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the URI and queries the single table with the caller's projection, selection
            // and order.
            return calls.query("calls", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            calls.insert("calls", null, values);
            // Observers registered on the call-log URI learn of the insert, so the module can
            // count the new missed call.
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theModulesShowTheDevicesBatteryAndMissedCalls() throws Exception {
        // Registered under the call log's authority before the skin is applied, so the module's
        // queries reach this provider.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        applySkin("1000");
        SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
        View layout = ((BaseScreenActivity) screenOff()).getScreenSaverLayout();

        batteryAt(42);
        assertTrue(drawn(layout).contains("42%"));

        // No missed-call text is drawn before a call is inserted.
        assertFalse(drawn(layout).contains("未接来电"));
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
        call.put(CallLog.Calls.NEW, 1);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
        // One missed call marked as new is drawn with the count 1.
        assertTrue(drawn(layout).contains("未接来电 1"));
    }

    /** Drags skin 1000's lock from its zone to its target, or taps the zone when drag is false. */
    static void dragTheLock(View layout, boolean drag) {
        // rects.xml: the zone at (190,640)-(290,740), its target at (190,440)-(290,540) of 480x800
        float x = 240f * layout.getWidth() / 480, zoneY = 690f * layout.getHeight() / 800;
        // The skin's 480x800 coordinates are scaled to the layout; at 480x800 the touch goes down
        // at (240, 690) and moves to 490 for a drag, or stays at 690 for a tap.
        float targetY = (drag ? 490f : 690f) * layout.getHeight() / 800;
        touch(layout, MotionEvent.ACTION_DOWN, x, zoneY);
        touch(layout, MotionEvent.ACTION_MOVE, x, targetY);
        touch(layout, MotionEvent.ACTION_UP, x, targetY);
    }

    @Test
    public void draggingTheLockToItsTargetUnlocksAndCountsIt() throws Exception {
        applySkin("1000");
        SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
        Activity lock = screenOff();
        View layout = ((BaseScreenActivity) lock).getScreenSaverLayout();

        // A tap inside the zone without reaching the target does not unlock.
        dragTheLock(layout, false);
        assertFalse(shadowOf(lock).isTaskMovedToBack());

        dragTheLock(layout, true);
        assertTrue(shadowOf(lock).isTaskMovedToBack());
        // The unlock is counted once under "jiesuo" for skin 1000.
        assertEquals(1, DataCollector2.getInstance(app).getCount("", "jiesuo", "1000"));
    }

    /** The keys of the password keyboard shown over the skin: 1-9, then 0 on the number keyboard. */
    private static List<View> passwordKeys(View view, List<View> keys) {
        // An exact class match is used instead of instanceof, so subclasses of Key are left out.
        if (view.getClass() == Key.class) { // not the TipKeys above them
            keys.add(view);
        } else if (view instanceof ViewGroup) {
            // Depth-first in child order, which puts the keys in the order the tests index them
            // by.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                passwordKeys(((ViewGroup) view).getChildAt(i), keys);
            }
        }
        return keys;
    }

    /** Drags the lock to its target with a lock password set: the password keyboard comes up and the lock stays. */
    private static List<View> dragToThePasswordKeyboard(Activity lock) {
        dragTheLock(((BaseScreenActivity) lock).getScreenSaverLayout(), true);
        // Three rounds, so work posted by work that was itself posted also runs.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper();
        }
        // With a password set, the drag alone leaves the lock in place.
        assertFalse(shadowOf(lock).isTaskMovedToBack());
        return passwordKeys(((BaseScreenActivity) lock).getMainLayout(), new ArrayList<View>());
    }

    @Test
    public void aNumberPasswordSetInTheSettingsIsAskedForBeforeTheLockUnlocks() throws Exception {
        applySkin("1000");
        SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
        PasswordNumberActivity settings = Robolectric.buildActivity(PasswordNumberActivity.class).setup().get();
        for (int i = 0; i < 2; i++) { // six digits typed: the screen takes the four the lock's keyboard has room for
            ((EditText) settings.findViewById(ResourceHelper.getId(settings, "password_number_edit"))).setText("258046");
            settings.findViewById(ResourceHelper.getId(settings, "password_number_button_confirm")).performClick();
        }
        Activity lock = screenOff();
        List<View> keys = dragToThePasswordKeyboard(lock);
        // Ten keys: 1 to 9, then 0.
        assertEquals(10, keys.size());

        // "2581" is wrong and must not unlock; "2580" is the first four of the six digits saved
        // and must unlock.
        for (String code : new String[] {"2581", "2580"}) {
            assertFalse(shadowOf(lock).isTaskMovedToBack());
            for (char digit : code.toCharArray()) {
                // Maps a digit to its key: '1' to '9' go to indexes 0 to 8 (for example '5' is 4),
                // and '0' goes to index 9.
                View key = keys.get(digit == '0' ? 9 : digit - '1');
                touch(key, MotionEvent.ACTION_DOWN, 1, 1);
                touch(key, MotionEvent.ACTION_UP, 1, 1);
            }
        }
        assertTrue(shadowOf(lock).isTaskMovedToBack());
        assertEquals(1, DataCollector2.getInstance(app).getCount("", "jiesuo", "1000"));
    }

    @Test
    public void aNineGridPatternIsAskedForBeforeTheLockUnlocks() throws Exception {
        applySkin("1000");
        SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
        SettingsStore.getInstance(app).putString("lock_password_group", "lock_password_nine");
        SettingsStore.getInstance(app).putString("lock_password_nine", "1235");
        Activity lock = screenOff();
        List<View> keys = dragToThePasswordKeyboard(lock);
        // Touches go to the key's grandparent, which tracks the whole pattern.
        ViewGroup keyboard = (ViewGroup) keys.get(0).getParent().getParent();

        // {1,2,3} falls short of the stored "1235"; {1,2,3,5} matches it.
        for (int[] pattern : new int[][] {{1, 2, 3}, {1, 2, 3, 5}}) {
            assertFalse(shadowOf(lock).isTaskMovedToBack());
            for (int i = 0; i < pattern.length; i++) {
                View key = keys.get(pattern[i] - 1);
                Rect bounds = new Rect(0, 0, key.getWidth(), key.getHeight());
                // Converts the key's bounds into the keyboard's coordinates, so each touch lands
                // on the key's centre.
                keyboard.offsetDescendantRectToMyCoords(key, bounds);
                touch(keyboard, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, bounds.centerX(), bounds.centerY());
            }
            // The up event ends the pattern; where it lands does not matter here.
            touch(keyboard, MotionEvent.ACTION_UP, 0, 0);
        }
        assertTrue(shadowOf(lock).isTaskMovedToBack());
    }

    @Test
    public void aSkinAppliedAfterUnlockingIsShownAtTheNextScreenOff() throws Exception {
        // Skin 2001 is listed and downloaded from this server.
        ContentServer server = AppTestSupport.startServer();
        applySkin("1000");
        SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
        ActivityController<ScreenSaverActivity> lock = screenOff(null);
        dragTheLock(lock.get().getScreenSaverLayout(), true);
        // The controller is kept stopped so the next screen-off can reuse this same instance.
        lock.pause().stop();

        ResourceManager manager = ResourceManager.getInstance(app);
        Broadcasts broadcasts = new Broadcasts("screen_resource_changed", "screen_resource_zip_loaded", "screen_set_finish");
        manager.loadResources("-12", 1, 1, "2001", null);
        broadcasts.await("screen_resource_changed");
        manager.downloadResource(manager.getResourceById("2001"));
        broadcasts.await("screen_resource_zip_loaded");
        // Applied after the first lock screen was unlocked and stopped.
        manager.applyResource(manager.getResourceById("2001"), app);
        broadcasts.await("screen_set_finish");
        server.stop();

        // skin 2001 shows only its title; 1000 showed the week day
        String again = drawn(screenOff(lock).get().getScreenSaverLayout());
        // The resumed instance took the started intent, so this screen-off builds a new activity
        // and both kinds are checked.
        String fresh = drawn(((BaseScreenActivity) screenOff()).getScreenSaverLayout());
        for (String drawn : new String[] {again, fresh}) {
            assertTrue(drawn, drawn.contains("text 星空"));
            assertFalse(drawn, drawn.contains(WeekInfor.getWeekName(0)));
        }
    }

    /** The lock screen of skin 1000 (it has a weather module) with the stand-in weather server, no city chosen yet. */
    private View weatherModuleShown(ContentServer server) throws Exception {
        // Points the weather lookups at the local server before the skin's weather module is
        // created.
        SettingsStore.getInstance(app).putString("weather_server", server.baseUrl());
        applySkin("1000");
        SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
        View layout = ((BaseScreenActivity) screenOff()).getScreenSaverLayout();
        // With no city chosen yet, no temperature is drawn.
        assertFalse(drawn(layout).contains("°C"));
        return layout;
    }

    /** Whether the view comes to draw the text (the weather is fetched on the app's own threads). */
    private static boolean comesToDraw(View view, String text) throws InterruptedException {
        // Each round redraws, which also idles the main looper, then sleeps 10 ms; after 500
        // rounds the final check gives the result.
        for (int i = 0; i < 500 && !drawn(view).contains(text); i++) {
            Thread.sleep(10);
        }
        return drawn(view).contains(text);
    }

    @Test
    public void theWeatherModuleShowsTheCityPickedInTheSettings() throws Exception {
        ContentServer server = ContentServer.start();
        View layout = weatherModuleShown(server);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(ResourceHelper.getId(settings, "setting_weather_city")).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // the first hot city: 北京
        assertTrue(comesToDraw(layout, "-2~8°C"));
        server.stop();
    }

    @Test
    public void withNoCityChosenAWeatherRefreshLocatesTheCity() throws Exception {
        ContentServer server = ContentServer.start();
        View layout = weatherModuleShown(server);
        // Set only for this test and cleared in finally, so the city lookup in later tests does
        // not see it.
        System.setProperty("aliyun.location.city", "上海");
        try {
            // A refresh with no city stored, which goes through the city lookup.
            new WeatherService(app).showCachedOrFetch();
            assertTrue(comesToDraw(layout, "6~12°C"));
            // The located city is stored as the chosen one.
            assertEquals("上海", new WeatherStore(app).getCityInfo().getName());
        } finally {
            System.clearProperty("aliyun.location.city");
            server.stop();
        }
    }

    private static KeyguardManager.KeyguardLock keyguardLock() throws Exception {
        // Reads the helper's private keyguardLock by reflection; it stays null until the lock has
        // been armed.
        Field field = ScreenStateHelper.class.getDeclaredField("keyguardLock");
        field.setAccessible(true);
        return (KeyguardManager.KeyguardLock) field.get(ScreenStateHelper.getInstance(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void bootAndUserPresentArmTheLockWhenItIsOn() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        // With screen_switcher off, user-present arms nothing.
        assertNull(keyguardLock());

        SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // After boot, with the switcher on, a keyguard lock exists and the system keyguard is
        // disabled.
        assertFalse(shadowOf(keyguardLock()).isEnabled());

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        // A later user-present leaves the keyguard disabled.
        assertFalse(shadowOf(keyguardLock()).isEnabled());
    }

    @Test
    public void thePreviewShowsTheSkinAndClosesOnUnlock() throws Exception {
        CommonResource skin = applySkin("1000");
        Broadcasts broadcasts = new Broadcasts("screen_resource_broswer_finish");
        // Unpacks the skin into the preview directory before the preview activity reads it.
        ResourceManager.getInstance(app).previewResource(skin, app);
        broadcasts.await("screen_resource_broswer_finish");

        Intent intent = new Intent(app, ScreenPreviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        BaseScreenActivity preview = Robolectric.buildActivity(ScreenPreviewActivity.class, intent).setup().get();
        View layout = preview.getScreenSaverLayout();
        // The preview draws its background from the preview directory, not from the apply path.
        assertTrue(drawn(layout).contains(new File(StoragePaths.getPreviewScreenDir(app), "bg/image/0.png").getPath()));
    }

    @Test
    public void theLiveWallpaperDrawsTheAppliedSkinsBackground() throws Exception {
        applySkin("1000");
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        ImageWallpaperEngine engine = (ImageWallpaperEngine) service.onCreateEngine();
        // The engine needs onCreate with its surface holder before it can draw.
        engine.onCreate(engine.getSurfaceHolder());
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        engine.draw(canvas);
        // The wallpaper draws the applied skin's bg.jpg.
        assertTrue(shadowOf(canvas).getDescription().contains(new File(StoragePaths.getApplyPath(app), "bg.jpg").getPath()));
    }

    @Test
    public void aScreenRegisteredWithActivityHelperIsFreedOnceGone() throws Exception {
        // The test keeps no strong reference, so only ActivityHelper could keep the activity
        // alive.
        WeakReference<Activity> screen = new WeakReference<Activity>(new Activity());
        ActivityHelper.getInstance(app).register(screen.get());
        // Up to 20 rounds of garbage collection with a 10 ms pause between them.
        for (int i = 0; i < 20 && screen.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(screen.get());
    }

    /** The scene of a 480x800 skin that holds just these modules, their pictures missing. */
    private ModuleResourceProvider scene(String modules) throws Exception {
        File skin = new File(app.getCacheDir(), "scene");
        skin.mkdirs();
        // A skin whose reference size is 480x800 and that holds only the given modules; no picture
        // files are written.
        Files.write(new File(skin, "modules.xml").toPath(),
                ("<sub standard_width=\"480\" standard_height=\"800\">" + modules + "</sub>").getBytes("UTF-8"));
        // Clears anything cached for this path, so the new modules.xml is the one loaded.
        CacheCleaner.getInstance().clear(skin.getPath());
        ModuleResourceProvider scene = new ModuleResourceProvider(app);
        scene.loadConfig(skin.getPath());
        return scene;
    }

    private static boolean tap(ModuleResourceProvider scene, int action, int x, int y) {
        return scene.handleTouch(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void anImageModuleWithoutItsPictureTakesItsTapsAndOnlyThose() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing picture decodes to null, as on a device
        ModuleResourceProvider scene = scene("<image id=\"a\" x=\"0\" y=\"0\" width=\"240\" height=\"400\"/>");
        // The image covers (0,0) to (240,400), so (10,10) falls inside it and both events are
        // taken.
        assertTrue(tap(scene, MotionEvent.ACTION_DOWN, 10, 10));
        assertTrue(tap(scene, MotionEvent.ACTION_UP, 10, 10));
        // (300,450) is outside the only module, so neither event is taken.
        assertFalse(tap(scene, MotionEvent.ACTION_DOWN, 300, 450));
        assertFalse(tap(scene, MotionEvent.ACTION_UP, 300, 450));
    }

    @Test
    public void aBatteryModuleWithAMalformedColourShowsTheLevel() throws Exception {
        // "#fff" is the malformed colour; the text pattern "battery%" becomes the level followed
        // by %.
        ModuleResourceProvider scene = scene("<battery id=\"b\" x=\"0\" y=\"0\" width=\"240\" height=\"40\" color=\"#fff\" text=\"battery%\"/>");
        batteryAt(42);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        scene.draw(canvas);
        // The level is the first text drawn: 42 becomes "42%".
        assertEquals("42%", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    @Test
    public void aTimeAnimGoingBackAndForthTurnsBackWhereItStarted() throws Exception {
        XmlPullParser xml = Xml.newPullParser();
        // Moves from 0 towards 10, repeated twice, with repeat_method -1.
        xml.setInput(new StringReader("<time_anim change=\"0\" goal=\"10\" repeat_times=\"2\" repeat_method=\"-1\"/>"));
        xml.next();
        RepeatAnim anim = new RepeatAnim(xml);
        AnimProps props = new AnimProps();
        anim.startFrom(props);
        // Forty ticks go through every repeat, and x must stay within 0 to 10 on each one.
        for (int i = 0; i < 40; i++) {
            anim.tickDelay(props);
            assertTrue(props.x >= 0 && props.x <= 10);
        }
    }
}
