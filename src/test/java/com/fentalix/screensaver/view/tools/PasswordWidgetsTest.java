/*
 * Robolectric tests that build the password widgets through ViewFactory inside a plain host
 * Activity, then check what they save and how they check input. Key pictures are saved by starting
 * the screenshot screen; the tests play that screen's part by writing a PNG at the location they
 * are given and sending the "finished" broadcast. Prompts, wrong-text tags and colours go into
 * PasswordEditorManager parts and are read back by newly built widgets, and in one test by the
 * editor after the edited skin is applied. The nine-grid and number keyboard tests feed touch
 * events and compare the reported codes against the passwords stored in SettingsStore. A local
 * content server is started only by the tests that edit a skin.
 */
package com.fentalix.screensaver.view.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.extend.ExtendCallback;
import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceLoader;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.PasswordEditorManager;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.ContentServer;

/**
 * The password widgets: a skin's parts saved from them (a key picture, a prompt, a colour) as the editor screens
 * do, and the nine-grid and the number keyboard against the lock password the settings keep.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordWidgetsTest {

    private Application app;
    private Activity activity;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // Resetting first gives each test fresh managers and settings, so parts edited in one test
        // are not visible in the next.
        AppTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // The fully set-up Activity hosts the widgets and records the activities they start, which
        // takeScreenshot reads.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the files under the directory named by getClassDirectory(""), so pictures saved
        // by earlier tests cannot satisfy the size checks.
        ConvertUtils.deleteFiles(app, ConvertUtils.getClassDirectory(""), null);
    }

    @After
    public void tearDown() {
        // Only the skin-editing tests start a server, so this stays null in the keyboard tests.
        if (server != null) {
            server.stop();
        }
    }



    /**
     * The picture is blank and transparent; only its width and height matter, because the tests
     * compare sizes alone.
     */
    private static void writePicture(String path, int width, int height) throws Exception {
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", new File(path));
    }

    /**
     * Formats the size as "WxH", e.g. a 12 by 14 bitmap gives "12x14".
     */
    private static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    /** The picture the screenshot screen was opened for, made and handed back as that screen does. */
    private void takeScreenshot(int width, int height, String number) throws Exception {
        // The key's save() call just before must have started the screenshot screen; if nothing
        // was started this returns null and the next line throws.
        Intent screenshot = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fentalix.screensaver.view.content.userdefind.activity.ScreenshotActivity",
                screenshot.getComponent().getClassName());
        writePicture(screenshot.getStringExtra("save_location"), width, height);
        // The "number" extra decides the scope: in the tests, "more" gives every key the new
        // picture and "one" gives it only to the key that was saved.
        app.sendBroadcast(new Intent("com.fentalix.screensaver.view.content.userdefind.screenshot.finished")
                .putExtra("number", number));
        // The broadcast is delivered through the main looper, so it must be idled before the saved
        // pictures are checked.
        ShadowLooper.idleMainLooper();
    }

    /**
     * keyboard.keys holds KeyView wrappers, and the Key widget sits in their view field.
     */
    private static Key key(Keyboard keyboard, int index) {
        return (Key) ((KeyView) keyboard.keys.get(index)).view;
    }

    @Test
    public void aKeyPictureSavedForOneKeyOrForAllIsWhatTheKeysAreHanded() throws Exception {
        // The group setting makes the editor and keyboard work on the number keyboard's parts;
        // index 1 is used with this group and index 0 with the nine-grid.
        SettingsStore.getInstance(app).putString("lock_password_group", "lock_password_number");
        server = AppTestSupport.startServer();
        AppTestSupport.editStandInSkin();
        PasswordEditorManager editor = PasswordEditorManager.getInstance(app);
        Keyboard keyboard = ViewFactory.createKeyboard(activity, 1);
        show(keyboard);
        // The parts are taken before any save, so the later checks look at these same part
        // objects.
        AssemblyPart first = key(keyboard, 0).getPart();
        AssemblyPart second = key(keyboard, 1).getPart();
        AssemblyPart third = key(keyboard, 2).getPart();
        // Before any edit, the default key picture is 8x8.
        assertEquals("8x8", size(editor.getPartImage(first, -1, -1)));

        key(keyboard, 0).save();
        takeScreenshot(12, 14, "more");
        // The skin object is the list of key parts, so the loop checks that every key, not just
        // the saved one, now has 12x14.
        for (Object key : (List) editor.getSkinObject()) {
            assertEquals("12x14", size(editor.getPartImage((AssemblyPart) key, -1, -1)));
        }

        key(keyboard, 1).save();
        // "one" changes only the second key, and the first keeps the 12x14 picture it got from
        // "more".
        takeScreenshot(40, 30, "one");
        assertEquals("40x30", size(editor.getPartImage(second, -1, -1)));
        assertEquals("12x14", size(editor.getPartImage(first, -1, -1)));

        key(keyboard, 2).save();
        takeScreenshot(20, 10, "one");
        // Each per-key save leaves the pictures saved earlier for the other keys untouched.
        assertEquals("20x10", size(editor.getPartImage(third, -1, -1)));
        assertEquals("40x30", size(editor.getPartImage(second, -1, -1)));
        assertEquals("12x14", size(editor.getPartImage(first, -1, -1)));
    }

    @Test
    public void aPromptAndALineColourSavedFromTheWidgetsAreWhatTheyShowNext() throws Exception {
        SettingsStore.getInstance(app).putString("lock_password_group", "lock_password_nine");
        server = AppTestSupport.startServer();
        AppTestSupport.editStandInSkin();
        Tipboard tipboard = ViewFactory.createTipboard(activity, 0);
        TextView text = (TextView) tipboard.getChildAt(0);
        // The default prompt is shown before anything is edited.
        assertEquals("滑动解锁", text.getText().toString());

        tipboard.setTextValue("画个Z");
        tipboard.setWrongText("不对哦");
        // The colour is given without an alpha byte; the rebuilt prompt reports 0x8800ff00, so an
        // alpha of 0x88 ends up on the shown text.
        tipboard.setTextColor(0x00ff00);
        // refresh writes the text into the default part's label and the wrong text into its tag,
        // as the next two checks read them.
        tipboard.refresh();
        PasswordEditorManager editor = PasswordEditorManager.getInstance(app);
        assertEquals("画个Z", editor.getPartLabel(editor.getDefaultPart()));
        assertEquals("不对哦", editor.getPartTag(editor.getDefaultPart()));
        // A newly built tipboard is made from the saved parts, so it shows the edited prompt.
        text = (TextView) ViewFactory.createTipboard(activity, 0).getChildAt(0);
        assertEquals("画个Z", text.getText().toString());
        assertEquals(0x8800ff00, text.getCurrentTextColor());

        Keyboard keyboard = ViewFactory.createKeyboard(activity, 0);
        // The nine-grid's line colour defaults to 0x80ffffff; saveToParts stores the new colour,
        // which a new keyboard then reads.
        assertEquals(0x80ffffff, keyboard.getCurrentColor());
        keyboard.setColor(Color.BLUE);
        keyboard.saveToParts();
        assertEquals(Color.BLUE, ViewFactory.createKeyboard(activity, 0).getCurrentColor());
    }

    @Test
    public void theSavedSkinKeepsItsEditsWhenItIsApplied() throws Exception {
        SettingsStore.getInstance(app).putString("lock_password_group", "lock_password_number");
        server = AppTestSupport.startServer();
        // The edited skin is kept so that it can be applied as a resource after the edits.
        ScreenPasswordSkin skin = AppTestSupport.editStandInSkin();
        Keyboard keyboard = ViewFactory.createKeyboard(activity, 1);
        show(keyboard);
        key(keyboard, 0).save();
        takeScreenshot(40, 30, "one");
        Tipboard tipboard = ViewFactory.createTipboard(activity, 1);
        tipboard.setTextValue("输入生日");
        tipboard.refresh();
        final List<Object> saved = new ArrayList<Object>();
        // initEditor reports through the callback; exactly one "success" event is expected by the
        // time it returns.
        ViewFactory.initEditor(activity, new ExtendCallback() {
            @Override
            public void handleEvent(Object event) {
                saved.add(event);
            }
        });
        assertEquals(List.of("success"), saved);

        // Wraps the edited skin in a resource and applies it, then refreshes the managers and
        // re-inits the editor for the number group, so the reads below come from the applied skin.
        CommonResource resource = new CommonResource();
        resource.getAssemblys().add(skin);
        new ResourceLoader(app).applyResourceAssemblies(app, resource, false);
        AssemblyEditorManager.getInstance(app).refresh();
        PasswordEditorManager editor = PasswordEditorManager.getInstance(app);
        editor.init(app, "lock_password_number");
        assertEquals("40x30", size(editor.getPartImage((AssemblyPart) ((List) editor.getSkinObject()).get(0), -1, -1)));
        // Only the first key was saved with "one", so the second still has the default 8x8
        // picture.
        assertEquals("8x8", size(editor.getPartImage((AssemblyPart) ((List) editor.getSkinObject()).get(1), -1, -1)));
        assertEquals("输入生日", editor.getPartLabel(editor.getDefaultPart()));
    }

    /** Shows the view as the screen's content and lets it lay out. */
    private void show(View view) {
        activity.setContentView(view);
        // Idling several times lets work posted during one layout pass also run before the test
        // reads key bounds.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once it has been dispatched.
        event.recycle();
    }

    /** Slides over the nine-grid's points (1-9). */
    private static void slide(Keyboard keyboard, int... points) {
        for (int i = 0; i < points.length; i++) {
            // Points 1-9 map to indexes 0-8; each touch is at the key's bounds centre, the first
            // as DOWN and the rest as MOVE.
            KeyView key = (KeyView) keyboard.keys.get(points[i] - 1);
            touch(keyboard, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, key.bounds.centerX(), key.bounds.centerY());
        }
        // The UP ends the slide; the result is read through the listener, not from this position.
        touch(keyboard, MotionEvent.ACTION_UP, 0, 0);
    }

    /** Records the slides; the lock screen checks each one the user made. */
    private static final class Slides implements SlideListener {
        /**
         * Holds the codes in slide order, and accepted holds the check result at the same index.
         */
        final List<String> codes = new ArrayList<String>();
        final Keyboard keyboard;
        final List<Boolean> accepted = new ArrayList<Boolean>();

        Slides(Keyboard keyboard) {
            this.keyboard = keyboard;
            // Registering in the constructor means every slide made after construction is
            // recorded.
            keyboard.setSlideListener(this);
        }

        @Override
        public void onSlideStart() {
        }

        @Override
        public void onSlideOver(String code, boolean restored) {
            codes.add(code);
            // Checks the code against the stored password, as the lock screen does for each slide.
            accepted.add(keyboard.checkPassword(code));
        }
    }

    @Test
    public void theNineGridAcceptsTheStoredPatternAndShowsAWrongOneAsWrong() {
        SettingsStore.getInstance(app).putString("lock_password_nine", "1235");
        Keyboard keyboard = ViewFactory.createKeyboard(activity, 0);
        show(keyboard);
        Slides slides = new Slides(keyboard);

        slide(keyboard, 1, 2, 3, 5);
        assertEquals(List.of("1235"), slides.codes);
        assertEquals(List.of(true), slides.accepted);
        // A password check decides the display mode: Correct after a match, as here.
        assertEquals(Keyboard.DisplayMode.Correct, keyboard.displayMode);

        // "123" is a prefix of the stored "1235" and is still rejected, so the whole code must
        // match.
        slide(keyboard, 1, 2, 3);
        assertEquals("123", slides.codes.get(1));
        assertFalse(slides.accepted.get(1));
        assertEquals(Keyboard.DisplayMode.Wrong, keyboard.displayMode);

        // A new touch down returns the display from Wrong to Correct.
        touch(keyboard, MotionEvent.ACTION_DOWN, 0, 0);
        assertEquals(Keyboard.DisplayMode.Correct, keyboard.displayMode);
    }

    /** Taps the number keyboard's key whose code is the digit. */
    private static void tap(Keyboard keyboard, char digit) {
        // Every key whose code equals the digit gets a DOWN and an UP at (1,1) in its own
        // coordinates.
        for (Object key : keyboard.keys) {
            Key view = (Key) ((KeyView) key).view;
            if (view.code.equals(String.valueOf(digit))) {
                touch(view, MotionEvent.ACTION_DOWN, 1, 1);
                touch(view, MotionEvent.ACTION_UP, 1, 1);
            }
        }
    }

    @Test
    public void theNumberKeyboardAcceptsTheStoredPasswordAndShowsAWrongOneAsWrong() {
        SettingsStore.getInstance(app).putString("lock_password_number", "2580");
        final PasswordKeyboard board = ViewFactory.createPasswordKeyboard(activity, 1);
        show(board);
        final List<Boolean> accepted = new ArrayList<Boolean>();
        board.setCallback(new SubmitListener() {
            @Override
            public void onSubmit(String s) {
            }

            @Override
            public void onComplete(String s) {
                // Clearing after each check empties the editor, so the next four taps start a new
                // entry.
                accepted.add(board.getKeyboard().checkPassword(s));
                board.clearPassword();
            }
        });

        for (char digit : "2580".toCharArray()) {
            tap(board.getKeyboard(), digit);
        }
        assertEquals(List.of(true), accepted);
        assertEquals(Keyboard.DisplayMode.Correct, board.getKeyboard().displayMode);
        // The entry is empty after clearPassword, so the wrong password that follows is typed from
        // scratch.
        assertEquals("", board.getEditor().getText());

        for (char digit : "2581".toCharArray()) {
            tap(board.getKeyboard(), digit);
        }
        assertEquals(List.of(true, false), accepted);
        assertEquals(Keyboard.DisplayMode.Wrong, board.getKeyboard().displayMode);

        activity.setContentView(new View(activity)); // off the screen and back: still four digits
        show(board);
        for (char digit : "2580".toCharArray()) {
            tap(board.getKeyboard(), digit);
        }
        assertEquals(List.of(true, false, true), accepted);

        // The editor's first child shows one digit; masking switches its transformation method on
        // and off.
        TextView digit = (TextView) board.getEditor().getChildAt(0);
        board.setPasswordMasked(false);
        assertFalse(digit.getTransformationMethod() instanceof PasswordTransformationMethod);
        board.setPasswordMasked(true);
        assertTrue(digit.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
