/*
 * Creates a single loader on first use, which parses point/view_xml/payingparams.xml from assets
 * into a static PayingParams. getInstance must be called before the static getters, which
 * otherwise read a null params. The parser takes the text of the pay_point_unit and pay_point_vip
 * start tags and ignores everything else.
 */
package com.fentalix.da.wrapper.activity;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PayingParamsLoader {
  private static PayingParamsLoader instance;
  private static PayingParams params;

  private PayingParamsLoader(Context paramContext) {
    params = loadParams(paramContext);
  }

  public static PayingParamsLoader getInstance(Context paramContext) {
    if (instance == null) {
      // The application context is used so the singleton holds no activity.
      instance = new PayingParamsLoader(paramContext.getApplicationContext());
    }
    return instance;
  }

  public static String getPointUnit() {
    return params.getPointUnit();
  }

  public static int getVipPoints() {
    return params.getVipPoints();
  }

  /**
   * On a parse or IO error it returns what was read so far; a missing unit stays null and a
   * missing VIP count reads as 8.
   */
  private static PayingParams loadParams(Context context) {
    PayingParams localPayingParams = new PayingParams();
    InputStream localInputStream;
    XmlPullParser localXmlPullParser;
    try {
      localInputStream = context.getResources().getAssets()
          .open("point/view_xml/payingparams.xml");
      localXmlPullParser = Xml.newPullParser();
      localXmlPullParser.setInput(localInputStream, "utf-8");
      // 1 is XmlPullParser.END_DOCUMENT, so the loop stops at the end of the file.
      while (localXmlPullParser.getEventType() != 1) {
        String str = localXmlPullParser.getName();
        switch (localXmlPullParser.getEventType()) {
          case XmlPullParser.START_TAG:
            if ("pay_point_unit".equals(str)) {
              // nextText leaves the parser on the matching end tag, and next() below moves past
              // it.
              localPayingParams.setPointUnit(localXmlPullParser.nextText());
            } else if ("pay_point_vip".equals(str)) {
              localPayingParams.setVipPoints(localXmlPullParser.nextText());
            }
            break;
        }
        localXmlPullParser.next();
      }
      // The stream is closed only when parsing finishes without an exception.
      if (localInputStream != null) {
        localInputStream.close();
      }
    } catch (XmlPullParserException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return localPayingParams;
  }
}
