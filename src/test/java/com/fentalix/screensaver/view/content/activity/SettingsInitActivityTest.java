/*
 * Checks that the phone-model row of the init settings screen opens the in-app browser on the
 * content server's page for the device's model. With the model set through ShadowBuild, the test
 * follows the started intent into LFWebActivity and checks the URL its WebView was asked to load.
 * It then fetches that URL itself over HTTP and hands the page's title to the browser's chrome
 * client, so it can check the title shown.
 */
package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.tool.view.LFWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.ContentServer;

/** The phone-model screen: its row opens this model's page of the content server in the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class SettingsInitActivityTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        // The URL the browser is given points at this server, so the server must run before the
        // screen is built.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePhoneModelRowOpensThisModelsPageInTheBrowser() throws Exception {
        // The model contains a space, which the URL must carry as %20.
        ShadowBuild.setModel("MI 2");
        SettingsInitActivity activity = Robolectric.buildActivity(SettingsInitActivity.class).setup().get();
        activity.findViewById(ResourceHelper.getId(activity, "setting_init_phonetype_match")).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LFWebActivity.class.getName(), intent.getComponent().getClassName());

        LFWebActivity browser = Robolectric.buildActivity(LFWebActivity.class, intent).setup().get();
        WebView webView = browser.findViewById(ResourceHelper.getId(browser, "strategy_activity_webview"));
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/PhoneMatch.html?model=MI%202", url);

        // what the page's loading brings from the stand-in: this model's page, whose title the browser shows
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        String page;
        try (InputStream in = connection.getInputStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Takes the text between the two tags. 7 is the length of "<title>".
        String title = page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
        assertEquals("MI 2 设置", title);
        // Robolectric's WebView loads no page, so the test hands the title to the chrome client as
        // a real load would.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title);
        assertEquals(title, ((TextView) browser.findViewById(ResourceHelper.getId(browser, "strategy_activity_title"))).getText().toString());
    }
}
