/*
 * Runs ResourceManager's content jobs end to end under Robolectric, with a local ContentServer
 * started for each test. setUp resets the app singletons before it fetches the manager, so lists
 * cached by an earlier test cannot leak in. Each test starts a job and waits on a Broadcasts
 * listener for the action the job sends when it is done. It then checks the manager's lists, the
 * resource's status strings and the files on disk. List types are string keys such as "-4", "-6",
 * "-2", "-11" and "-12", and a Result callback records outcomes as "type outcome" strings.
 */
package com.fentalix.screensaver.controler.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.screensaver.AppTestSupport.Result;
import com.fentalix.screensaver.AppTestSupport.Broadcasts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.ContentServer;

/** The content jobs, through ResourceManager as the screens call it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {

    private Application app;
    private ContentServer server;
    private ResourceManager manager;

    @Before
    public void setUp() throws Exception {
        // The reset has to come before getInstance; otherwise the manager returned would be the
        // previous test's, still holding its lists.
        AppTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // The server is started before the manager exists, so the first request finds it running.
        server = AppTestSupport.startServer();
        manager = ResourceManager.getInstance(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Keeps list order, so one assertEquals checks both which skins are present and their order.
     */
    private static List<String> ids(List<CommonResource> resources) {
        List<String> ids = new ArrayList<String>();
        for (CommonResource resource : resources) {
            ids.add(resource.getResourceId());
        }
        return ids;
    }


    @Test
    public void bundledSkinsLoadOnFirstStart() throws Exception {
        // The listener is created before the job starts, so a broadcast sent quickly is not missed
        // before await.
        Broadcasts broadcasts = new Broadcasts("screensaver_local_loaded");
        manager.loadLocalResources(app);
        broadcasts.await("screensaver_local_loaded");

        assertTrue(manager.isReady());
        // The two bundled skins appear under both "-6" and "-2", and the first already counts as
        // "downloaded" with nothing fetched.
        assertEquals(List.of("1000", "1001"), ids(manager.getResourcesByType("-6")));
        assertEquals(List.of("1000", "1001"), ids(manager.getResourceList("-2")));
        assertEquals("downloaded", manager.getResourceList("-6").get(0).isResourceCanUse());
    }

    @Test
    public void groupsAndAListPageLoadFromTheServer() throws Exception {
        Broadcasts broadcasts = new Broadcasts("screen_group_loaded", "screen_resource_changed");
        // The broadcast text puts the group key after the action name, which lets the assertion
        // tell loads for different keys apart.
        manager.requestGroups("0");
        assertEquals("screen_group_loaded 0", broadcasts.await("screen_group_loaded"));
        assertEquals("风景", manager.getScreenGroups("0").get(0).getTypeName());
        assertEquals(2, manager.getGroups("0").size());

        Result result = new Result();
        // Page 1 of size 2 holds the two newest skins, 2003 then 2002, and the callback records
        // "-4 success".
        manager.loadResources("-4", 1, 2, null, result);
        assertEquals("screen_resource_changed -4", broadcasts.await("screen_resource_changed"));
        assertEquals(List.of("-4 success"), result.results);
        assertEquals(List.of("2003", "2002"), ids(manager.getResourceList("-4")));

        manager.requestResources("-4", 2, 2, null, result);
        // The received list is cleared first, so await cannot return at once on the first page's
        // broadcast, which is still stored.
        broadcasts.received.clear();
        broadcasts.await("screen_resource_changed");
        // Page 2 of size 2 holds only 2001, and it is appended after the first page rather than
        // replacing it.
        assertEquals(List.of("2003", "2002", "2001"), ids(manager.getResourceList("-4")));
    }

    @Test
    public void searchReturnsOnlyMatchingSkinsAndNoMoreForAnUnknownWord() throws Exception {
        Broadcasts broadcasts = new Broadcasts("screen_resource_changed");
        Result result = new Result();
        // Type "-11" is the search list, and the word is the query; only 2002 matches it.
        manager.loadResources("-11", 1, 18, "海洋", result);
        broadcasts.await("screen_resource_changed");
        assertEquals(List.of("2002"), ids(manager.getResourceList("-11")));

        // The list is emptied so the check below shows that the second search added nothing.
        manager.getResourceList("-11").clear();
        Result none = new Result();
        manager.loadResources("-11", 1, 18, "沙漠", none);
        // No broadcast is awaited here, because the no-more outcome arrives only through the
        // Result callback.
        assertEquals("-11 screen_resource_nomore", none.await());
        assertTrue(manager.getResourceList("-11").isEmpty());
    }

    /**
     * Fetches one server skin by loading type "-12" with page size 1 and the id as the query, then
     * looks it up by id. The callback is null, so the broadcast is the only sign that the load is
     * done.
     */
    private CommonResource serverSkin(String id) throws Exception {
        Broadcasts broadcasts = new Broadcasts("screen_resource_changed");
        manager.loadResources("-12", 1, 1, id, null);
        broadcasts.await("screen_resource_changed");
        return manager.getResourceById(id);
    }

    @Test
    public void downloadApplyPreviewAndDeleteASkin() throws Exception {
        CommonResource skin = serverSkin("2001");
        assertEquals("undownloaded", skin.isResourceCanUse());
        // One listener covers all four actions and is made before the download, since each step
        // below awaits a different one.
        Broadcasts broadcasts = new Broadcasts("screen_resource_zip_loaded", "screen_set_finish",
                "screen_resource_broswer_finish", "screen_resource_deleted");

        manager.downloadResource(skin);
        broadcasts.await("screen_resource_zip_loaded");
        assertEquals("downloaded", skin.isResourceCanUse());
        // After the download the unpack directory holds description.xml and live.zip, and the skin
        // has joined the "-2" list.
        String dir = StoragePaths.getResourceUnpackDir(skin, app);
        assertTrue(new File(dir, "description.xml").exists());
        assertTrue(new File(dir, "live.zip").exists());
        assertTrue(ids(manager.getResourceList("-2")).contains("2001"));

        // Applying writes modules.xml into the current screen directory and records the id in
        // ContentStatistics.
        manager.applyResource(skin, app);
        broadcasts.await("screen_set_finish");
        assertTrue(new File(StoragePaths.getCurrentScreenDir(app), "modules.xml").exists());
        assertEquals("2001", ContentStatistics.getInstance(app).getResourceId());

        // Previewing writes into a separate preview directory, so it leaves the applied screen's
        // files alone.
        manager.previewResource(skin, app);
        broadcasts.await("screen_resource_broswer_finish");
        assertTrue(new File(StoragePaths.getPreviewScreenDir(app), "modules.xml").exists());

        // Deleting reverses the download: the skin leaves "-2", its live.zip goes, and its status
        // is "undownloaded" again.
        assertTrue(manager.deleteResource(skin));
        broadcasts.await("screen_resource_deleted");
        assertFalse(ids(manager.getResourceList("-2")).contains("2001"));
        assertFalse(new File(dir, "live.zip").exists());
        assertEquals("undownloaded", skin.isResourceCanUse());
    }

    @Test
    public void aServerErrorGivesServerErr() throws Exception {
        // Pointing the content_server setting at a path the server does not serve makes the
        // request fail. The error broadcast still carries the group key "2", and no groups or
        // resources are stored.
        SettingsStore.getInstance(app).putString("content_server", server.baseUrl() + "/missing");
        Broadcasts broadcasts = new Broadcasts("server_err", "screen_group_loaded");
        manager.requestGroups("2");
        assertEquals("server_err 2", broadcasts.await("server_err"));
        assertTrue(manager.getGroups("2").isEmpty());
        assertNull(manager.getResourceById("2001"));
    }
}
