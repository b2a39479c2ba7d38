/*
 * Tests the search screen against the content server. A word is typed into the search field and
 * sent with the go button, and the results land in ResourceManager's list "-11". Tests wait until
 * the screen's searching flag drops, because the search runs off the main thread and finishes
 * through the main looper. The server holds skins 2001, 2002 and 2003, so a word matching one name
 * yields one result and an unknown word yields none.
 */
package com.fentalix.screensaver.view.content.activity;

import static com.fentalix.screensaver.view.content.activity.Screens.ids;
import static com.fentalix.screensaver.view.content.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.tool.ResourceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.ContentServer;

/** Issue 7: the search screen against the stand-in server (its skins: 星空 2001, 蓝色海洋 2002, 春天 2003). */
@RunWith(RobolectricTestRunner.class)
public class SearchResourceActivityTest {

    private ContentServer server;
    /**
     * Built fresh in setUp after the singletons are reset and the server is running, so each test
     * starts from an empty screen.
     */
    private SearchResourceActivity search;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        server = AppTestSupport.startServer();
        search = Robolectric.buildActivity(SearchResourceActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void searchFor(String word) {
        // The id is looked up by name in the app's package.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier("search_edit_word", "id", "com.fentalix.screensaver");
        ((EditText) search.findViewById(id)).setText(word);
        search.imageGo.performClick();
    }

    private List<String> results() {
        // Results are read from the manager's list "-11", the list the screen fills, rather than
        // from the adapter.
        return ids(ResourceManager.getInstance(search).getResourceList("-11"));
    }

    @Test
    public void aWordListsTheMatchingSkins() throws Exception {
        searchFor("海洋");
        // Waiting for the flag as well as the adapter means the search's closing steps, such as
        // closing the wait dialog, have run.
        waitFor(() -> search.resultListAdapter != null && !search.searching);
        assertEquals(List.of("2002"), results());
        assertEquals(View.VISIBLE, search.resultList.getVisibility());
        assertEquals(1, search.resultListAdapter.getCount());
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theWaitDialogOfTheNextSearchShowsAnEntryOfGroup30() throws Exception {
        searchFor("海洋"); // group 30 is not there yet: it is fetched
        // The second search starts only after group 30's entries are stored, because its wait
        // dialog reads them when it opens.
        waitFor(() -> !search.searching && EntryManager.getInstance(search).getEntries("30", -1) != null);
        searchFor("星空");
        // The dialog is read right after the click, with no wait, while the search is still
        // running.
        TextView entry = ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getId(search, "entrance_item_text"));
        assertEquals("随手记事本", entry.getText().toString());
    }

    @Test
    public void aScrollWhileTheFirstResultsAreComingIsHarmless() throws Exception {
        searchFor("海洋");
        // The scroll arrives while the first search is still running. The results must still be
        // the single match.
        search.onScrollStateChanged(search.resultList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> search.resultListAdapter != null && !search.searching);
        assertEquals(List.of("2002"), results());
    }

    @Test
    public void aWordWithNoMatchShowsTheNoResultView() throws Exception {
        searchFor("沙漠");
        waitFor(() -> search.imgNoResult.getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关皮肤", ShadowToast.getTextOfLatestToast());
        // With no match, the result list is hidden and the no-result image is shown instead.
        assertEquals(View.GONE, search.resultList.getVisibility());
    }

    @Test
    public void anEmptyOrBlankWordIsRefusedWithAToast() throws Exception {
        searchFor("");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        searchFor("   ");
        assertEquals("搜索内容不能只有空格", ShadowToast.getTextOfLatestToast());
        // Neither an empty nor an all-blank word starts a search: no dialog ever shows and the
        // keyword view stays up.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, search.keywordFlow.getVisibility());
    }

    @Test
    public void tappingAResultOpensTheDetail() throws Exception {
        searchFor("海洋");
        waitFor(() -> search.resultListAdapter != null && !search.searching);
        // A down event inside the list comes before the item click, as in a real tap.
        search.resultList.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        search.resultList.performItemClick(null, 0, 0);

        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailBroadCast.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("comResourcePosition", -1));
        // The detail receives the result list's type and the search word along with the position.
        assertEquals("-11", detail.getStringExtra("comResourceType"));
        assertEquals("海洋", detail.getStringExtra("searchValues"));
    }
}
