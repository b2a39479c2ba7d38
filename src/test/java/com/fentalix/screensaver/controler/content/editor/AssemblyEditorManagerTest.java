/*
 * Drives AssemblyEditorManager's component paging, part download and on-device lookup for the
 * outline part against a local ContentServer, and checks what lands in the shared AssemblyCache.
 * setUp resets the singletons and deletes the files in the class directory, so a part downloaded
 * by an earlier test cannot be found as local. Outcomes come through a Result callback as "type
 * outcome" strings, and the same Result is awaited after each call.
 */
package com.fentalix.screensaver.controler.content.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.screensaver.AppTestSupport.Result;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;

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

/** The component lists, through AssemblyEditorManager as EditOutlineActivity calls it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AssemblyEditorManagerTest {

    private Application app;
    private ContentServer server;
    private AssemblyEditorManager manager;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        server = AppTestSupport.startServer();
        manager = AssemblyEditorManager.getInstance(app);
        // Deleting these files keeps the "downloaded" and local-lookup checks from seeing a part
        // left by another test.
        ConvertUtils.deleteFiles(app, ConvertUtils.getClassDirectory(""), null);
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /**
     * The cache hands back raw lists, so each element is cast to ScreenAssembly to read its id.
     */
    static List<String> ids(List<?> assemblies) {
        List<String> ids = new ArrayList<String>();
        for (Object assembly : assemblies) {
            ids.add(((ScreenAssembly) assembly).getId());
        }
        return ids;
    }

    @Test
    public void outlinesLoadPageByPageThenOneDownloadsAndIsFoundOnTheDevice() throws Exception {
        AssemblyPart outline = new PartOutLine();
        Result result = new Result();
        // Outline pages report type "-16" but are filed in the cache under class "6". Page 1 of
        // size 2 gives 601 and 602, built as PartOutLine and marked "net".
        manager.loadPage(app, outline, 1, 2, result);
        assertEquals("-16 success", result.await());
        ArrayList net = AssemblyCache.getInstance().getClassAssemblies("6");
        assertEquals(List.of("601", "602"), ids(net));
        assertTrue(net.get(0) instanceof PartOutLine);
        assertEquals("net", ((ScreenAssembly) net.get(0)).getSign());

        // The list fetched earlier is the cache's own, so page 2 shows up in it as 603 appended.
        // Page 3 is empty and reports no-more with a null type.
        manager.loadPage(app, outline, 2, 2, result);
        assertEquals("-16 success", result.await());
        assertEquals(List.of("601", "602", "603"), ids(net));
        manager.loadPage(app, outline, 3, 2, result);
        assertEquals("null assembly_resource_nomore", result.await());

        // The third entry is 603, the only part downloaded in this test.
        AssemblyPart heart = (AssemblyPart) net.get(2);
        manager.loadPart(app, heart, result);
        assertEquals("assembly_resource_loaded success", result.await());
        assertTrue(new File(heart.getResourcePath()).isFile());
        assertEquals("downloaded", heart.getDownloadStatus());

        // With the cache cleared, loadAssemblies can find parts only on disk. It returns just 603,
        // with its name and sign read back as "local".
        AssemblyCache.getInstance().clearAll();
        manager.loadAssemblies("6", app, result);
        assertEquals("null assembly_resource_local_loaded", result.await());
        List local = AssemblyCache.getInstance().getFallbackAssemblies("6");
        assertEquals(List.of("603"), ids(local));
        assertEquals("心形", ((ScreenAssembly) local.get(0)).getName());
        assertEquals("local", ((ScreenAssembly) local.get(0)).getSign());
    }

    @Test
    public void aPageTheServerCannotGiveIsReportedAndAddsNothing() throws Exception {
        // Stopping the server before the first request makes the page fail. The error comes back
        // with a null type and nothing is cached.
        server.stop();
        Result result = new Result();
        manager.loadPage(app, new PartOutLine(), 1, 21, result);
        assertEquals("null download_err", result.await());
        assertTrue(AssemblyCache.getInstance().getClassAssemblies("6").isEmpty());
    }
}
