package com.fentalix.screensaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The start command (README): runs the app inside Robolectric the way a user opens it.
 * Not a test (its name does not end in Test); run it with mvn -q test -Dtest=AppStart.
 * Starts the stand-in servers of stubs/, opens the manifest's launcher activity (the Application
 * is created first), runs the main looper and the app's threads, follows each activity a screen starts
 * and prints each screen: its class, then its visible views with id name, class and text.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static String launcher;

    /** Before Robolectric builds the Application: says plainly when the manifest names a class the build lacks. */
    @BeforeClass
    public static void checkManifest() throws Exception {
        Element manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getDocumentElement();
        NodeList categories = manifest.getElementsByTagName("category");
        for (int i = 0; i < categories.getLength(); i++) {
            Element category = (Element) categories.item(i);
            if (Intent.CATEGORY_LAUNCHER.equals(category.getAttribute("android:name"))) {
                // category, then intent-filter, then activity: this is the activity's
                // android:name.
                launcher = ((Element) category.getParentNode().getParentNode()).getAttribute("android:name");
            }
        }
        String application = ((Element) manifest.getElementsByTagName("application").item(0)).getAttribute("android:name");
        for (String name : new String[] {launcher, application}) {
            try {
                // Fails here with a plain message rather than inside Robolectric's Application
                // setup.
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                System.out.println("The launcher cannot start: " + name + " is not in the build yet.");
                throw new AssertionError(name + " is not in the build yet");
            }
        }
    }

    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        Class<? extends Activity> screen = Class.forName(launcher).asSubclass(Activity.class);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), launcher);
        // At most 10 screens, so a chain of screens that keeps starting new ones still ends.
        for (int i = 0; screen != null && i < 10; i++) {
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // the screen works on its own threads and timers: run them (up to 3 s) until it opens the next screen
            intent = null;
            // Each round advances the looper clock by 50 ms and sleeps 10 ms of real time: 300
            // rounds are 15 s of looper time and 3 s of sleeping.
            for (int j = 0; j < 300 && intent == null; j++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent == null) {
                    Thread.sleep(10);
                }
            }
            // Printed after the wait, so views the screen shows late are included.
            print(activity);
            screen = null;
            // An intent with no component ends the chain.
            if (intent != null && intent.getComponent() != null) {
                screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id (NO_ID is -1) print "-".
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
