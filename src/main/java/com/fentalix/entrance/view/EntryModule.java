/*
 * An image animation module built from an XML parser. It reads no extra attributes and does
 * nothing on layout, while applying a folder, drawing and starting pass straight to ImageModule.
 * All of these overrides are final, so subclasses cannot change them.
 */
package com.fentalix.entrance.view;

import android.graphics.Canvas;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.ImageModule;

import org.xmlpull.v1.XmlPullParser;

public class EntryModule
  extends ImageModule
{
  public EntryModule(AnimContext animContext, ScreenScaler screenScaler, XmlPullParser parser)
  {
    super(animContext, screenScaler, parser);
  }
  
  @Override
  protected final void parseExtra(XmlPullParser parser) {}
  
  @Override
  public final void onLayout() {}
  
  @Override
  public final void applyFolder(String folder, int index)
  {
    super.applyFolder(folder, index);
  }
  
  @Override
  public final void draw(Canvas canvas)
  {
    super.draw(canvas);
  }
  
  @Override
  public final void start()
  {
    super.start();
  }
}
