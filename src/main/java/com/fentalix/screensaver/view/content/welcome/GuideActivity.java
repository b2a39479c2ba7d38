/*
 * Shows guide pages between the splash and the target screen. onCreate fills AssetsGallery from
 * the guide_images folder and passes it GuideHandler, which handles messages carrying a page
 * index. It then sizes the TGridView dot row to the gallery's count. The go_to_class name and the
 * full incoming extras come from the launching intent, and a click on the revealed button forwards
 * to that class.
 */
package com.fentalix.screensaver.view.content.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.tool.ResourceHelper;

/**
 * 提供指引引导页的Activity类
 */
public class GuideActivity extends Activity implements View.OnClickListener{

	TGridView processGrid;
	AssetsGallery helpGallery;
  private Bundle extras;
  Context context;
  private String goToClass;
  
  @Override
  public void onClick(View v) {
  	Intent intent=new Intent();
  	intent.setClassName(GuideActivity.this, goToClass);
  	// These extras are the launching intent's whole bundle, so go_to_class is passed on as well.
  	intent.putExtras(extras);
  	startActivity(intent);
  	finish();
  }

  private Handler handler = new GuideHandler(this);
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      
      setContentView(ResourceHelper.getLayoutId(this, "activity_guide"));
      context=this;
      helpGallery = (AssetsGallery) findViewById(ResourceHelper.getViewId(this, "gallery_help"));
      helpGallery.loadImages("guide_images",handler);
      processGrid=(TGridView) findViewById(ResourceHelper.getViewId(this, "grid_bottom_process"));
      processGrid.setupGrid(ResourceHelper.getDrawableId(this, "welcome_selected"), ResourceHelper.getDrawableId(this, "welcome_unselected"),helpGallery.getCount());
      goToClass=getIntent().getStringExtra("go_to_class");
      extras=getIntent().getExtras();
  }

  @Override
  protected void onDestroy() {
      super.onDestroy();
      // Recycles the bitmap of each gallery child that has a drawable. Each child is cast to an
      // ImageView holding a BitmapDrawable, so any other kind of child throws.
      for (int idx = 0; idx < helpGallery.getChildCount(); idx++) {
              final ImageView v = (ImageView) helpGallery.getChildAt(idx);
              BitmapDrawable d = (BitmapDrawable) v.getDrawable();
              if (d == null) {
                      continue;
              }
              d.getBitmap().recycle();
      }
      System.gc();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back is consumed, so the guide cannot be dismissed with it.
      if (KeyEvent.KEYCODE_BACK == keyCode) {
              return true;
      }
      return super.onKeyDown(keyCode, event);
  }
}
