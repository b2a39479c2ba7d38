/*
 * Tests EditSudokuLineColorAndText with the lock password group set to the nine-grid. The skin
 * that AppTestSupport hands out for editing gets new prompt texts through the text panel and a new
 * line colour by dragging the colour bar's thumb. The header's right button then saves it, writes
 * its small picture and returns to DetailBroadCast. The saved skin is applied through
 * ResourceLoader and the editor managers are refreshed. PasswordEditorManager, and the keyboard
 * and tipboard built by ViewFactory in an unrelated activity, must then report the typed texts and
 * the chosen colour.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceLoader;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.PasswordEditorManager;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.view.content.activity.DetailBroadCast;
import com.fentalix.screensaver.view.tools.ViewFactory;
import com.fentalix.tool.ResourceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import standin.ContentServer;

/** The nine-grid's line colour and prompt texts, edited on their screen and saved into the skin. */
@RunWith(RobolectricTestRunner.class)
public class EditSudokuLineColorAndTextTest {

    /**
     * Set again by each setUp.
     */
    private Application app;
    /**
     * Started in setUp and stopped in tearDown.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        server = AppTestSupport.startServer();
        // Clears the stored class files, so no earlier run's skins are on the device.
        ConvertUtils.deleteFiles(app, ConvertUtils.getClassDirectory(""), null);
        // Picks the nine-grid as the lock password group before the activity is built;
        // PasswordEditorManager is later initialised with the same key.
        SettingsStore.getInstance(app).putString("lock_password_group", "lock_password_nine");
    }

    @After
    public void tearDown() {
        server.stop();
    }



    /**
     * Dispatches one event at (x, 0) and recycles it afterwards, since MotionEvent.obtain takes it
     * from a shared pool.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 0, 0);
        event.setLocation(x, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theLineColourAndPromptTextsAreSavedIntoTheSkin() throws Exception {
        ScreenPasswordSkin skin = AppTestSupport.editStandInSkin();
        EditSudokuLineColorAndText activity = Robolectric.buildActivity(EditSudokuLineColorAndText.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Kept so the drag can be shown to change the keyboard's colour.
        int lineColour = activity.keyboard.getCurrentColor();

        // the prompt texts
        activity.findViewById(ResourceHelper.getViewId(activity, "layout_body_head")).performClick();
        // Tapping the body head opens the text panel.
        assertEquals(View.VISIBLE, activity.textEditLayout.getVisibility());
        ((EditText) activity.findViewById(ResourceHelper.getViewId(activity, "userdefind_edit_text_normal"))).setText("画个Z");
        ((EditText) activity.findViewById(ResourceHelper.getViewId(activity, "userdefind_edit_text_error"))).setText("不对哦");
        // Saving the texts closes the panel again.
        activity.findViewById(ResourceHelper.getViewId(activity, "userdefind_edit_save")).performClick();
        assertEquals(View.GONE, activity.textEditLayout.getVisibility());

        // the line colour: the thumb slides along the colour bar
        View lineBar = activity.findViewById(ResourceHelper.getViewId(activity, "line_color_text_color_choice_line"));
        View thumb = lineBar.findViewById(ResourceHelper.getViewId(activity, "color_bar_thumb"));
        // A down at 0 and a move to 100 slide the thumb along the bar, which picks a different
        // colour.
        touch(thumb, MotionEvent.ACTION_DOWN, 0);
        touch(thumb, MotionEvent.ACTION_MOVE, 100);
        int chosen = activity.keyboard.getCurrentColor();
        assertNotEquals(lineColour, chosen);

        // The header's right button saves the skin; the small picture file exists only after that
        // save.
        activity.findViewById(ResourceHelper.getViewId(activity, "layout_header_right")).performClick();
        assertTrue(new File(skin.getSmallPicturePath(activity)).exists());
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailBroadCast.class.getName(), back.getComponent().getClassName());

        // what the saved skin hands the widgets once it is applied
        CommonResource resource = new CommonResource();
        resource.getAssemblys().add(skin);
        new ResourceLoader(app).applyResourceAssemblies(app, resource, false);
        // Makes the editor manager read the assemblies that were just applied.
        AssemblyEditorManager.getInstance(app).refresh();
        PasswordEditorManager editor = PasswordEditorManager.getInstance(app);
        // Initialised with the same group key that setUp stored.
        editor.init(app, "lock_password_nine");
        // The default part's label holds the normal prompt text and its tag holds the error text.
        assertEquals("画个Z", editor.getPartLabel(editor.getDefaultPart()));
        assertEquals("不对哦", editor.getPartTag(editor.getDefaultPart()));
        // A plain activity shows that the widgets read the saved skin, not the editor screen's
        // state.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(chosen, ViewFactory.createKeyboard(other, 0).getCurrentColor());
        // The tipboard's first child shows the normal prompt text.
        assertEquals("画个Z", ((TextView) ViewFactory.createTipboard(other, 0).getChildAt(0)).getText().toString());
    }
}
