/*
 * Runs ResourceUnzipper under Robolectric: its attribute readers on one module tag parsed from a
 * string, for required and optional attributes and defaults, and unzip, which writes each entry
 * under a destination folder and returns false for a file that is not a zip.
 */
package com.convert.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Xml;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ResourceUnzipperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Parses "<module attributes/>" and moves onto its start tag, so the readers see that tag's
     * attributes.
     */
    private static XmlPullParser module(String attributes) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<module " + attributes + "/>"));
        parser.nextTag();
        return parser;
    }

    @Test
    public void requiredAttributeMissingThrowsAndOptionalGivesDefault() throws Exception {
        XmlPullParser parser = module("x=\"12\" alpha=\"0.5\" folder=\"clock\"");
        // readAttr returns the type of its default: 12 with an int default, 0.5f with a float
        // default.
        assertEquals(12, ResourceUnzipper.readAttr(parser, "x", true, 0));
        assertEquals(0.5f, ResourceUnzipper.readAttr(parser, "alpha", true, 1f), 0f);
        assertEquals("clock", ResourceUnzipper.readString(parser, "folder", true, "none"));
        // A non-required attribute that is absent gives back the default; readOptionalString gives
        // null instead.
        assertEquals(7, ResourceUnzipper.readInt(parser, "y", false, 7));
        assertEquals(1f, ResourceUnzipper.readFloat(parser, "angle", false, 1f), 0f);
        assertEquals("none", ResourceUnzipper.readAttr(parser, "text", false, "none"));
        assertNull(ResourceUnzipper.readOptionalString(parser, "charging_color", false));
        try {
            // y is absent, so asking for it as required must throw instead of returning the
            // default.
            ResourceUnzipper.readAttr(parser, "y", true, 0);
            fail("a required attribute that is absent must throw");
        } catch (XmlPullParserException expected) {
        }
    }

    @Test
    public void unzipWritesEveryEntryAndRefusesABrokenZip() throws Exception {
        File zip = folder.newFile("skin.zip");
        // Closing the stream finishes the archive before unzip reads it.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("modules.xml"));
            out.write("<sub code_version=\"7\"/>".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("clock/0.png"));
            out.write(new byte[] {1, 2, 3});
        }
        // The apply folder and its clock subfolder do not exist yet, so unzip must create them.
        File dest = new File(folder.getRoot(), "apply");
        assertTrue(ResourceUnzipper.unzip(RuntimeEnvironment.getApplication(), zip.getPath(), dest.getPath()));
        assertEquals("<sub code_version=\"7\"/>",
                new String(Files.readAllBytes(new File(dest, "modules.xml").toPath()), StandardCharsets.UTF_8));
        assertEquals(3, new File(dest, "clock/0.png").length());

        // Plain text is not a zip, so unzip must return false.
        File broken = folder.newFile("broken.zip");
        Files.write(broken.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        assertFalse(ResourceUnzipper.unzip(RuntimeEnvironment.getApplication(), broken.getPath(), dest.getPath()));
    }
}
