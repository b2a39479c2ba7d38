/*
 * Drives the app's start and its tab screens under Robolectric against a content server that setUp
 * starts and tearDown stops for each test. Each test builds MainActivity with a tab name in the
 * "com.open.class" extra. It then reaches the tab's child activity through the activity groups'
 * local activity managers. It polls with waitFor because loading runs on the app's own threads and
 * its results arrive through the main looper. Singletons are reset before every test so cached
 * lists, entries and settings cannot carry over from one test to the next.
 */
package com.fentalix.screensaver.view.content.activity;

import static com.fentalix.screensaver.view.content.activity.Screens.child;
import static com.fentalix.screensaver.view.content.activity.Screens.ids;
import static com.fentalix.screensaver.view.content.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.screensaver.AppTestSupport.Broadcasts;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.ContentServer;

/** Issue 6: the start of the app, MainActivity and its tabs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The Robolectric application, used to look up view ids by name in the app's package and to
     * reach the shared managers.
     */
    private Application app;
    /**
     * Reassigned in aNextPageThatFailsOffersToTryAgain after the first server is stopped, so
     * tearDown stops the server that is current at the end.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // Reset before the server starts, so no manager holds data from an earlier test when the
        // screens begin loading.
        AppTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds MainActivity on the given tab through create, start and resume. The tests then look
     * up the tab's child in MainActivity's local activity manager under this same tab name.
     */
    private static MainActivity openTab(String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("com.open.class", tab);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static HomeActivity home(MainActivity main) {
        // The home is nested two levels deep: the combined-resource tab is itself a group, and its
        // "firstview" child is the HomeActivity.
        return (HomeActivity) child(child(main, "tab_combain_resource"), "firstview");
    }

    @Test
    public void launchShowsWelcomeThenTheHomeWithTheServersGroupsAndSkins() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled. Polling also covers a
        // start that only comes after setup has returned.
        waitFor(() -> (started[0] = shadowOf(welcome).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("tab_combain_resource", started[0].getStringExtra("com.open.class"));
        assertTrue(welcome.isFinishing());

        // Rebuilding MainActivity from the exact intent the welcome screen sent checks that its
        // extras alone select the home tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();
        HomeActivity home = home(main);
        // The test treats the list becoming visible as the end of the home's loading.
        waitFor(() -> home.resourceList.getVisibility() == View.VISIBLE);
        // The server offers two groups. Item 1 is the second group, whose name the next assertion
        // reads.
        assertEquals(2, home.iconGrid.getGridView().getAdapter().getCount());
        View icon = home.iconGrid.getGridView().getAdapter().getView(1, null, home.iconGrid.getGridView());
        assertEquals("卡通", ((TextView) icon.findViewById(app.getResources().getIdentifier("group_item_name", "id", app.getPackageName()))).getText().toString());
        assertEquals("精选", home.resourceTitle.getText().toString());
        // There are two skins, 2002 then 2001, but the adapter has one item. The adapter counts
        // rows, both skins sit in that one row, and the tap test below relies on this.
        assertEquals(List.of("2002", "2001"), ids(home.resources));
        assertEquals(1, home.resourceAdapter.getCount());
    }

    @Test
    public void newAndHotTabsListPageByPageUntilTheServerHasNoMore() throws Exception {
        MainActivity main = openTab("tab_new_resource");
        LSTileActivity tile = (LSTileActivity) child(child(main, "tab_new_resource"), "firstview");
        // Waiting for the list to be enabled as well as full ensures the first page's load has
        // ended before the next page is asked for.
        waitFor(() -> tile.getResourceList().size() == 3 && tile.listView.isEnabled());
        assertEquals(List.of("2003", "2002", "2001"), ids(tile.getResourceList()));

        // the list reaches its end: page 2 is asked for, and the server has none
        tile.onScrollStateChanged(tile.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> "没有更多皮肤了".equals(ShadowToast.getTextOfLatestToast()));
        // No footer remains once the server reports that there are no more pages.
        assertEquals(0, tile.listView.getFooterViewsCount());

        // Clicking the hot tab's button switches tabs and creates that tab's child, which the next
        // line looks up under its own id.
        main.findViewById(app.getResources().getIdentifier("main_tab_hot_resource", "id", app.getPackageName())).performClick();
        LSTileActivity hot = (LSTileActivity) child(child(main, "tab_hot_resource"), "firstview");
        waitFor(() -> hot.getResourceList().size() == 3);
        // The hot tab lists the same three skins in another order, so each tab keeps the order the
        // server gives it.
        assertEquals(List.of("2002", "2001", "2003"), ids(hot.getResourceList()));
    }

    @Test
    public void theNewListShowsTheEntryTileOfGroup777OnceTheGroupIsThere() throws Exception {
        MainActivity main = openTab("tab_new_resource"); // group 777 is not there yet: it is fetched
        LSTileActivity tile = (LSTileActivity) child(child(main, "tab_new_resource"), "firstview");
        // The test waits for group 777's entries to reach the EntryManager, not only for the
        // skins. This first screen was built before the group existed.
        waitFor(() -> tile.getResourceList().size() == 3 && EntryManager.getInstance(app).getEntries("777", -1) != null);

        // A second MainActivity, built after the group is stored, is the one expected to show the
        // entry tile.
        LSTileActivity again = (LSTileActivity) child(child(openTab("tab_new_resource"), "tab_new_resource"), "firstview");
        // The list view wraps its adapter to add header and footer rows, so the test unwraps it to
        // ask for row 1 of the list itself.
        ListAdapter adapter = ((HeaderViewListAdapter) again.listView.getAdapter()).getWrappedAdapter();
        View entry = adapter.getView(1, null, again.listView); // the row the entry's index names
        TextView text = entry.findViewById(app.getResources().getIdentifier("entrance_item_text", "id", app.getPackageName()));
        assertEquals("今日推荐应用", text.getText().toString());
    }

    @Test
    public void aNextPageThatFailsOffersToTryAgain() throws Exception {
        MainActivity main = openTab("tab_new_resource");
        LSTileActivity tile = (LSTileActivity) child(child(main, "tab_new_resource"), "firstview");
        waitFor(() -> tile.getResourceList().size() == 3 && tile.listView.isEnabled());

        // Stopping the server just before the scroll makes the request for page 2 fail.
        server.stop();
        tile.onScrollStateChanged(tile.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> tile.loadFailText.getVisibility() == View.VISIBLE);
        // On failure the loading row is hidden and the retry text is shown in its place.
        assertEquals(View.GONE, tile.loadingLayout.getVisibility());

        // A new server must be running before the retry click, because the click starts the new
        // request at once.
        server = AppTestSupport.startServer();
        tile.loadFailText.performClick();
        // The loading row shows as soon as the click is handled, before any answer arrives.
        assertEquals(View.VISIBLE, tile.loadingLayout.getVisibility());
        waitFor(() -> "没有更多皮肤了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void localTabListsTheBundledAndTheDownloadedSkins() throws Exception {
        // The receiver is registered before any loading begins, so none of the three broadcasts
        // can be missed.
        Broadcasts broadcasts = new Broadcasts("screensaver_local_loaded", "screen_resource_changed", "screen_resource_zip_loaded");
        ResourceManager manager = ResourceManager.getInstance(app);
        // Each step waits for its broadcast before the next starts. The local skins load first,
        // then a page of list "-12" holding skin 2002, then 2002's zip is downloaded. The download
        // needs getResourceById to know the skin already.
        manager.loadLocalResources(app);
        broadcasts.await("screensaver_local_loaded");
        manager.loadResources("-12", 1, 1, "2002", null);
        broadcasts.await("screen_resource_changed");
        manager.downloadResource(manager.getResourceById("2002"));
        broadcasts.await("screen_resource_zip_loaded");

        // Unlike the home, the local tab is a direct child of MainActivity.
        LSLocalActivity local = (LSLocalActivity) child(openTab("tab_local_resource"), "tab_local_resource");
        Set<String> listed = new HashSet<String>();
        for (int i = 0; i < local.gridView.getAdapter().getCount(); i++) {
            listed.add(((CommonResource) local.gridView.getAdapter().getItem(i)).getResourceId());
        }
        // The expected set is the skins kept under list "-6" plus the downloaded 2002. Sets are
        // compared, so the grid's order is not checked.
        Set<String> expected = new HashSet<String>(ids(manager.getResourceList("-6")));
        expected.add("2002");
        // This keeps the expectation from passing trivially: skin 1000 must be among the listed
        // local skins.
        assertTrue(expected.contains("1000"));
        assertEquals(expected, listed);
        assertEquals(View.VISIBLE, local.gridView.getVisibility());
    }

    @Test
    public void tappingASkinStartsTheDetailWithItsPositionAndType() throws Exception {
        MainActivity main = openTab("tab_combain_resource");
        HomeActivity home = home(main);
        waitFor(() -> home.resourceList.getVisibility() == View.VISIBLE);
        // the second skin of the first row (row 0 follows the header)
        float x = home.screenWidth / 2f;
        float y = home.resourceList.getChildAt(1).getTop() + 5;
        // The down event comes before the item click because the click alone names only the row,
        // not the skin within it.
        home.resourceList.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        home.resourceList.performItemClick(null, 1, 0);

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailBroadCast.class.getName(), detail.getComponent().getClassName());
        // The detail receives position 1 and the list type the home passes for its skins.
        assertEquals(1, detail.getIntExtra("comResourcePosition", -1));
        assertEquals("201", detail.getStringExtra("comResourceType"));
    }

    @Test
    public void withTheServerUnreachableTheHomeShowsItsErrorView() throws Exception {
        // The server is stopped before the activity is built, so the very first load fails.
        server.stop();
        MainActivity main = openTab("tab_combain_resource");
        HomeActivity home = home(main);
        waitFor(() -> home.websiteClosedView.getVisibility() == View.VISIBLE);
        // The progress image is hidden once the error view shows.
        assertEquals(View.GONE, home.progressImage.getVisibility());
    }

    @Test
    public void backShowsTheExitDialogAndConfirmingFinishesTheApp() throws Exception {
        MainActivity main = openTab("tab_combain_resource");
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A back key only opens the dialog. The activity must not be finishing yet.
        assertTrue(!main.isFinishing());

        List<Button> buttons = new ArrayList<Button>();
        // The dialog's buttons are found by walking its decor view, and the one whose label
        // matches is clicked.
        collectButtons(ShadowDialog.getLatestDialog().getWindow().getDecorView(), buttons);
        for (Button button : buttons) {
            if ("退出".equals(button.getText().toString())) {
                button.performClick();
            }
        }
        assertTrue(main.isFinishing());
    }

    /**
     * A depth-first walk that collects Buttons in layout order. A Button's own children are not
     * searched, and leaf views that are not Buttons are skipped.
     */
    private static void collectButtons(View view, List<Button> buttons) {
        if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }
}
