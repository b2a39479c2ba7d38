/*
 * Tests ScreenshotActivity, which picks a picture from the gallery and crops it into a key
 * picture. A fake media provider registered under the authority "media" answers every query with
 * one DATA row holding the static path, or no row when the path is null. In the first test the
 * activity asks for ACTION_PICK, gets a content URI, and crops the picture once its window has
 * been drawn. It then finishes, writes a decodable file at save_location and broadcasts FINISHED
 * with the number extra. In the second test a picture with no path makes the activity ask again,
 * and a picture larger than the screen is decoded at a reduced size.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.tool.ResourceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The screenshot screen: a picture from the gallery is cropped into a key picture and the editor is told. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotActivityTest {

    /**
     * Action of the broadcast expected once the key picture has been saved.
     */
    private static final String FINISHED = "com.fentalix.screensaver.view.content.userdefind.screenshot.finished";

    /** The phone's picture store: one picture, at the path a test gives (none without a path). */
    public static final class Pictures extends ContentProvider {
        /**
         * Static and so shared by every query and every test; setUp points it at a new 200x300
         * picture before each test.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One column named like MediaStore's DATA, so the activity can read the file path from
            // the row.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            // With a null path the cursor is empty, which is how the second test offers a picture
            // with no path.
            if (path != null) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The same type for every URI.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(Pictures.class).create("media");
        Pictures.path = picture(200, 300);
    }

    private String picture(int width, int height) throws Exception {
        File picture = new File(app.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // An opaque solid fill, so the PNG decodes to real pixels of the asked-for size.
        bitmap.eraseColor(0xff336699);
        FileOutputStream out = new FileOutputStream(picture);
        // The quality value does not matter for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return picture.getPath();
    }

    @Test
    public void aPictureIsCroppedIntoTheKeyAndTheEditorIsTold() throws Exception {
        // Where the activity is told to save the cropped key picture.
        File key = new File(app.getFilesDir(), "key1.png");
        Intent start = new Intent(app, ScreenshotActivity.class).putExtra("save_location", key.getPath())
                .putExtra("number", "one");
        ActivityController<ScreenshotActivity> controller = Robolectric.buildActivity(ScreenshotActivity.class, start)
                .setup();
        ScreenshotActivity activity = controller.get();
        // With the number extra set, the bottom_bt_all button is hidden.
        assertEquals(android.view.View.GONE,
                activity.findViewById(ResourceHelper.getViewId(activity, "bottom_bt_all")).getVisibility());

        // The activity asks for a gallery pick as soon as it starts.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Hands back a URI that the fake provider resolves to the 200x300 picture.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));

        // the screen is drawn, which sizes the mask
        android.view.View window = activity.getWindow().getDecorView();
        // The bitmap matches the window's size, so the whole view tree is laid out and drawn.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        // Tapping bottom_bt_one crops the picture into the key and closes the screen.
        activity.findViewById(ResourceHelper.getViewId(activity, "bottom_bt_one")).performClick();

        assertTrue(activity.isFinishing());
        assertNotNull(BitmapFactory.decodeFile(key.getPath()));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent finished = null;
        // Keeps the last FINISHED broadcast, if any were sent among all the application's
        // broadcasts.
        for (Intent intent : sent) {
            if (FINISHED.equals(intent.getAction())) {
                finished = intent;
            }
        }
        assertNotNull(finished);
        // The number extra that started the activity is passed on in the broadcast.
        assertEquals("one", finished.getStringExtra("number"));
    }

    @Test
    public void aPictureWithNoPathIsAskedForAgainAndOneLargerThanTheScreenIsDecodedSmaller() throws Exception {
        ScreenshotActivity activity = Robolectric.buildActivity(ScreenshotActivity.class,
                new Intent(app, ScreenshotActivity.class)).setup().get();
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
        // Cleared after the activity is built but before the pick result arrives, so the query for
        // this result finds no row.
        Pictures.path = null;
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, picked);
        // A pick result with no path makes the activity start a new pick.
        Intent again = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, again.getAction());

        // the screen is 320 x 470: a 400 x 1200 picture is read at a quarter of its pixels
        Pictures.path = picture(400, 1200);
        shadowOf(activity).receiveResult(again, Activity.RESULT_OK, picked);
        ImageView image = (ImageView) activity.findViewById(ResourceHelper.getViewId(activity, "will_be_screenshot_image"));
        // 200 is half of 400, so each side is read at half size: 200x600 from 400x1200.
        assertEquals(200, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
