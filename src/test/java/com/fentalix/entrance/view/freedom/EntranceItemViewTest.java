/*
 * Robolectric tests of entry groups loaded through EntryManager and shown by EntranceItemView and
 * BannerEntranceView. loadGroup asks the manager for a group, waits for its ready broadcast and
 * then reads the entries; show sets the item view as the activity's content so image loads and
 * clicks run in a real window. The tests cover an entry's text, image and tap, a group the server
 * lacks, the wifi and light tiles, parsing a hidden group, and closing a banner.
 */
package com.fentalix.entrance.view.freedom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.controler.tools.WifiTool;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.view.EntranceDaActivity;
import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.screensaver.AppTestSupport.Broadcasts;
import com.fentalix.tool.ResourceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import standin.ContentServer;

/** Entry groups from the stand-in server shown by EntranceItemView, as the screens build it. */
@RunWith(RobolectricTestRunner.class)
public class EntranceItemViewTest {

    private ContentServer server;
    private Activity activity;
    private EntryManager manager;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        server = AppTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = EntryManager.getInstance(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<Entry> loadGroup(String id) throws Exception {
        Broadcasts broadcasts = new Broadcasts(EntryManager.ACTION_ENTRY_READY);
        manager.load(id);
        broadcasts.await(EntryManager.ACTION_ENTRY_READY);
        // ACTION_ENTRY_READY is awaited even for a group the server lacks, so the manager has to
        // broadcast in that case too or await fails.
        return manager.getEntries(id, -1);
    }

    private View show(Entry entry, String layout) {
        View view = new EntranceItemView(activity, entry, layout).getView();
        // Attaching the view gives it a window before its image loads or it is clicked.
        activity.setContentView(view);
        return view;
    }

    @Test
    public void aGroupsEntryShowsItsTextAndImageAndATapOpensIt() throws Exception {
        Entry entry = loadGroup("30").get(0);
        // Registered before the view is built, so an image broadcast sent during construction is
        // still recorded.
        Broadcasts images = new Broadcasts(EntryManager.ACTION_IMAGE_LOADED);
        View view = show(entry, "mobi_h_entrance_item_gg_pop");
        TextView text = view.findViewById(ResourceHelper.getId(activity, "entrance_item_text"));
        assertEquals("今日推荐应用", text.getText().toString());

        images.await(EntryManager.ACTION_IMAGE_LOADED);
        ImageView image = view.findViewById(ResourceHelper.getId(activity, "entrance_item_image"));
        // The loaded image must be set as a BitmapDrawable; any other drawable makes this cast
        // throw.
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());

        view.performClick();
        // A tap on this entry must start EntranceDaActivity.
        assertEquals(EntranceDaActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGroupTheServerLacksStaysUnloaded() throws Exception {
        assertNull(loadGroup("12345"));
    }

    @Test
    public void theWifiTileTurnsWifiOffAndOn() throws Exception {
        // In group 1072 the entry at index 1 toggles wifi; its clickable tile is the first child
        // of entrance_item_layout.
        Entry wifi = loadGroup("1072").get(1);
        View view = show(wifi, "mobi_h_entrance_item");
        View tile = ((ViewGroup) view.findViewById(ResourceHelper.getId(activity, "entrance_item_layout"))).getChildAt(0);
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Starting with wifi on means the first tap has to switch it off and the second back on.
        wifiManager.setWifiEnabled(true);

        tile.performClick();
        assertFalse(wifiManager.isWifiEnabled());
        tile.performClick();
        assertTrue(wifiManager.isWifiEnabled());
    }

    @Test
    public void theLightTileWithoutACameraAndAWifiToolWithoutAListenerFailQuietly() throws Exception {
        // The test has no assertion: it passes as long as neither the tile's click nor the
        // WifiTool's destroy throws.
        View view = show(loadGroup("1072").get(4), "mobi_h_entrance_item");
        ((ViewGroup) view.findViewById(ResourceHelper.getId(activity, "entrance_item_layout"))).getChildAt(0).performClick();
        // destroy is called on a WifiTool that never got a listener.
        new WifiTool(activity).destroy();
    }

    @Test
    public void aHiddenGroupIsStillReadWhenItsMarkerCannotBeWritten() throws Exception {
        // A plain file named .screensaver takes the place where the hidden group's marker would
        // go, so the marker cannot be written.
        new File(Environment.getExternalStorageDirectory(), ".screensaver").createNewFile();
        String group = "<entries hidden=\"1\"><entry id=\"a\" text=\"wifi\"/></entries>";
        // Parsing an in-memory group must still return its entries, with id a first.
        assertEquals("a", Entry.parse(new ByteArrayInputStream(group.getBytes("utf-8"))).get(0).getId());
    }

    @Test
    public void theBannersCloseButtonHidesIt() throws Exception {
        BannerEntranceView banner = new BannerEntranceView(activity, "1069", "translate");
        activity.setContentView(banner);
        Broadcasts images = new Broadcasts(EntryManager.ACTION_IMAGE_LOADED);
        // The banner should stay visible once its image has loaded.
        banner.start(new String[] {"1069_1"});
        images.await(EntryManager.ACTION_IMAGE_LOADED);
        // One more idle so posts made after the image broadcast run before the visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // closeButton is read as a field, and clicking it must set the banner to GONE.
        banner.closeButton.performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
