/*
 * Walks from MainActivity's resource tab to the LSClassActivity category page the way a user does.
 * It then checks the page's title, skin list and icon strip against a local ContentServer.
 * openFirstGroup opens the home, waits for its group icon grid to fill and taps the first icon. It
 * builds the page from the intent the tap started, because Robolectric records started activities
 * rather than launching them. waitFor polls because the lists arrive from background loads. Group
 * 101 lists 2003 and 2001, and group 102 lists 2002.
 */
package com.fentalix.screensaver.view.content.activity;

import static com.fentalix.screensaver.view.content.activity.Screens.child;
import static com.fentalix.screensaver.view.content.activity.Screens.ids;
import static com.fentalix.screensaver.view.content.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fentalix.screensaver.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.ContentServer;

/** Issue 7: the category page, opened from the home's group icons, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LSClassActivityTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int id(String name) {
        // Resolves a view id from its resource name in the app's package; getIdentifier returns 0
        // when no such id exists.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.fentalix.screensaver");
    }

    /** Opens the home, taps its first group icon (风景, group 101) and opens the page the tap asked for. */
    private static LSClassActivity openFirstGroup() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("com.open.class", "tab_combain_resource");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The home activity is nested: the tab's child activity sits inside main, and "firstview"
        // sits inside that.
        HomeActivity home = (HomeActivity) child(child(main, "tab_combain_resource"), "firstview");
        // Two children means both group icons have loaded from the server, so the tap below hits a
        // real icon.
        waitFor(() -> home.iconGrid.getGridView().getChildCount() == 2);
        home.iconGrid.getGridView().getChildAt(0).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(LSClassActivity.class.getName(), opened.getComponent().getClassName());
        LSClassActivity page = Robolectric.buildActivity(LSClassActivity.class, opened).setup().get();
        // Waits for both a filled list and a hidden progress view, so the page's first load has
        // finished before it is returned.
        waitFor(() -> page.getResourceList().size() > 0 && page.progressView.getVisibility() == View.GONE);
        return page;
    }

    @Test
    public void aGroupIconOpensItsPageAndAnotherIconOfTheStripSwitchesTheList() throws Exception {
        LSClassActivity page = openFirstGroup();
        assertEquals("101", page.getResourceType());
        assertEquals("风景", ((TextView) page.findViewById(id("class_text_title"))).getText().toString());
        assertEquals(List.of("2003", "2001"), ids(page.getResourceList()));
        // The adapter count is 1 both here, with two skins, and below, with one, so the count is
        // not the number of skins.
        assertEquals(1, page.adapter.getCount());

        GridView strip = page.iconGrid.getGridView();
        strip.getChildAt(1).performClick();
        // Waits until the list holds items and is enabled again before the switched group is
        // checked.
        waitFor(() -> page.getResourceList().size() > 0 && page.listView.isEnabled());
        assertEquals("102", page.getResourceType());
        assertEquals("卡通", ((TextView) page.findViewById(id("class_text_title"))).getText().toString());
        assertEquals(List.of("2002"), ids(page.getResourceList()));
        assertEquals(1, page.adapter.getCount());
    }

    @Test
    public void itsSearchAndSettingsButtonsOpenThoseScreens() throws Exception {
        LSClassActivity page = openFirstGroup();
        // Each tap starts one screen, and getNextStartedActivity takes them in the order they were
        // started.
        page.findViewById(id("class_image_search")).performClick();
        assertEquals(SearchResourceActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(id("class_layout_settings")).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
