/*
 * Lets the user browse wallpapers in a GalleryFlow, mark each one on or off, choose a change
 * interval, and add their own images. onCreate builds the views, loads items through
 * WallpaperRepository into a WallpaperAdapter, and restores the saved gallery index and interval
 * from PrefsHelper. A tap goes to toggleSelection, which flips one item's checked flag and writes
 * every flag as one string under MediaState.stateKey. Scrolling goes to onItemSelected, which
 * saves the index and syncs the checkbox. A picked image is sent to a crop activity whose PNG
 * output lands in StorageConfig.rootDir, and the list is then reloaded.
 */
package com.fentalix.common.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.fentalix.core.util.ApiConfig;
import com.fentalix.core.util.DirectoryScanner;
import com.fentalix.core.wallpaper.store.ImageCache;
import com.fentalix.core.wallpaper.store.StorageConfig;
import com.fentalix.core.wallpaper.store.WallpaperRepository;
import com.fentalix.ui.util.ViewVisibility;
import com.fentalix.common.util.MediaState;
import com.fentalix.common.util.ResUtils;
import com.fentalix.common.config.AppState;
import com.fentalix.livewallpaper.selector.GalleryFlow;
import com.fentalix.livewallpaper.selector.WallpaperAdapter;
import com.fentalix.livewallpaper.selector.WallpaperItem;
import com.fentalix.screensaver.prefs.PrefsHelper;

import java.io.File;
import java.util.ArrayList;

public class WallPaperSelectActivity extends Activity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    private RelativeLayout galleryLayout;
    private GalleryFlow gallery;
    Context appContext;
    CheckBox selectCheckBox;

    private Spinner timeSpinner;

    /**
     * Raw list of WallpaperItem objects from the repository. It is replaced on each load, and its
     * order fixes the order of flags in the saved string.
     */
    private ArrayList wallpapers;

    private WallpaperRepository wallpaperRepository;

    private int retryCount = 0;
    /**
     * Request codes matched in onActivityResult: an image-pick result starts a crop, and a crop
     * result triggers a reload.
     */
    int pickImageRequest = 2;
    private int cropRequest = 3;
    /**
     * Raw adapter position from the last onItemSelected call, before any wrap to the list size.
     */
    int selectedPosition;

    /**
     * Builds a new repository from the storage root and the state key, so each call rereads the
     * items and swaps in a fresh adapter. It runs at startup and after a successful crop.
     */
    private void loadWallpapers() {
        wallpaperRepository = new WallpaperRepository(appContext, StorageConfig.rootDir, MediaState.stateKey);
        wallpapers = wallpaperRepository.getItems();

        WallpaperAdapter adapter = new WallpaperAdapter(appContext, wallpapers);
        gallery.setAdapter(adapter);
    }
    
    private void toggleSelection(int position) {
        // When the box is already checked and countWallpapers reports fewer than 2, the toggle is
        // refused and only a message shows. Otherwise both branches do the same flip, store the
        // flag on the item and show a set or cancel message.
        if (selectCheckBox.isChecked()) {
            int enabledItemCount = WallpaperRepository.countWallpapers(this, MediaState.stateKey);
            if (enabledItemCount < 2) {
                Toast.makeText(appContext, ResUtils.getString(this,"nochoose_wallpaper"), Toast.LENGTH_SHORT).show();
            } else {
                selectCheckBox.setChecked(!selectCheckBox.isChecked());
                // Gallery positions can run past the list, so they wrap: with 5 items, position 12
                // maps to item 2. An empty list would make this modulo throw ArithmeticException.
                int wallpaperPos = position % wallpapers.size();
                ((WallpaperItem) wallpapers.get(wallpaperPos)).checked = selectCheckBox.isChecked();
                if (((WallpaperItem) wallpapers.get(wallpaperPos)).checked) {
                    Toast.makeText(appContext, appContext.getString(ResUtils.getString(this,"set_bg_success")),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(appContext, appContext.getString(ResUtils.getString(this,"cancel_bg_success")),
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            selectCheckBox.setChecked(!selectCheckBox.isChecked());
            int wallpaperPos = position % wallpapers.size();
            ((WallpaperItem) wallpapers.get(wallpaperPos)).checked = selectCheckBox.isChecked();
            if (((WallpaperItem) wallpapers.get(wallpaperPos)).checked) {
                Toast.makeText(appContext, appContext.getString(ResUtils.getString(this,"set_bg_success")),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(appContext, appContext.getString(ResUtils.getString(this,"cancel_bg_success")),
                        Toast.LENGTH_SHORT).show();
            }
        }
        
		// Copies every item's flag in list order before serializing, so the saved string covers
		// the whole list and not just the toggled item.
		boolean[] array = new boolean[wallpapers.size()];
		for (int i = 0 ; i < wallpapers.size(); i ++) {
			array[i] = ((WallpaperItem) wallpapers.get(i)).checked ;
		}
		PrefsHelper prefs = PrefsHelper.getInstance(appContext);
		// 每项保存为 "1_" 或 "0_"
		String value = "";
		// Items that are checked, unchecked, then checked give "1_0_1_". The string is rebuilt
		// whole on every toggle, so its length tracks the current list size.
		for (int i = 0 ; i < array.length; i ++) {
			value = value + (array[i] ? 1 : 0) + "_";
		}
		prefs.put(MediaState.stateKey, value);
	}

    /**
     * Sets up the gallery, checkbox, interval spinner and both DIY buttons from the given context,
     * then loads wallpapers. Here the saved gallery index is applied before the adapter is set.
     */
    private void initViews(Context context) {

        this.galleryLayout = (RelativeLayout) findViewById(ResUtils.getId(context,"rl_gallery"));

        this.gallery = new GalleryFlow(context);
        this.gallery.setFadingEdgeLength(0);
        this.gallery.setSpacing(-100);
        this.gallery.setSelection(PrefsHelper.getInstance(this).getInt("user_bg_selection_gallery_pictures", 1));
        this.gallery.setOnItemClickListener(this);
        this.gallery.setOnItemSelectedListener(this);
        this.gallery.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.galleryLayout.addView(this.gallery);
        this.selectCheckBox = (CheckBox) findViewById(ResUtils.getId(context,"checkBox_id"));
        this.selectCheckBox.setOnClickListener(new CheckBoxClickListener(this));
        this.timeSpinner = ((Spinner) findViewById(ResUtils.getId(context,"spinner_time_id")));

        ArrayAdapter adapter = new ArrayAdapter(context,
                ResUtils.getLayout(context, "settings_spinner_drop_list_hover"), ApiConfig.timeOptions);

        adapter.setDropDownViewResource(ResUtils.getLayout(context,"settings_spinner_drop_list_ys"));
        this.timeSpinner.setAdapter(adapter);
        this.timeSpinner.setSelection(PrefsHelper.getInstance(this).getInt(
                        "user_bg_selection_changetime", 0));
        
        Button wallpaperDiyButton = (Button)findViewById(ResUtils.getId(context, "wallpaper_bg_diy"));
        wallpaperDiyButton.setVisibility(ViewVisibility.toVisibility(AppState.isEnabled));
        wallpaperDiyButton.setOnClickListener(new WallpaperDiyListener(this));
        
        Button screensaverDiyButton = (Button)findViewById(ResUtils.getId(context, "screensaver_bg_diy"));
        screensaverDiyButton.setVisibility(ViewVisibility.toVisibility(AppState.isEnabled));
        screensaverDiyButton.setOnClickListener(new ScreensaverDiyListener(this));
        
        loadWallpapers();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. A crop result is let through even with null data, because
        // the crop is asked not to return data and writes to a file instead.
        if ((resultCode != RESULT_CANCELED) && (data != null || requestCode == cropRequest)) {
            if ((requestCode == pickImageRequest)) {
                Uri uri = data.getData();
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                // Fixes the crop frame at a 4:3 aspect ratio and asks for PNG output written to
                // the file chosen below.
                intent.putExtra("aspectX", 4);
                intent.putExtra("aspectY", 3);
                intent.putExtra("return-data", false);
                intent.putExtra("noFaceDetection", true);
                File f = null;
                if (AppState.isEnabled) {
                    String root = StorageConfig.rootDir;
                    StorageConfig.ensureDirectory(root);
                    // The next file name starts at one past the number of entries in the folder
                    // and counts up past any name already taken. With 3 files it tries
                    // prefix4.png, then prefix5.png if that exists.
                    int count = DirectoryScanner.listFiles(root).length + 1;
                    f = new File(root + "/" + StorageConfig.filePrefix + count + ".png");
                    while (f.exists()) {
                        f = new File(root + "/" + StorageConfig.filePrefix + (++count) + ".png");
                    }
                }
                intent.putExtra("output", Uri.fromFile(f));
                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                startActivityForResult(intent, cropRequest);
            } 
            // Only a successful crop reloads, so the new PNG shows up in the gallery.
            if ((requestCode == cropRequest) && (resultCode == RESULT_OK)) {
            	loadWallpapers();
			}
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appContext = this;

        setContentView(ResUtils.getLayout(this,"activity_pictures_select_view"));

        galleryLayout = (RelativeLayout)findViewById(ResUtils.getId(this,"rl_gallery"));
        gallery = new GalleryFlow(this);
        gallery.setFadingEdgeLength(0);
        // A spacing of -100 makes neighbouring items overlap by 100 pixels. The -1 layout params
        // are MATCH_PARENT, so the gallery fills its container.
        gallery.setSpacing(-100);
        
        gallery.setOnItemClickListener(this);
        gallery.setOnItemSelectedListener(this);
        gallery.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        galleryLayout.addView(gallery);
        selectCheckBox = (CheckBox)findViewById(ResUtils.getId(this,"checkBox_id"));
        selectCheckBox.setOnClickListener(new CheckBoxClickListener(this));
        
        timeSpinner = (Spinner)findViewById(ResUtils.getId(this,"spinner_time_id"));

        ArrayAdapter adapter = new ArrayAdapter(this,
                ResUtils.getLayout(this, "settings_spinner_drop_list_hover"), ApiConfig.timeOptions);

        adapter.setDropDownViewResource(ResUtils.getLayout(this,"settings_spinner_drop_list_ys"));
        timeSpinner.setAdapter(adapter);
        // Interval index saved under user_bg_selection_changetime, defaulting to the first option.
        timeSpinner.setSelection(PrefsHelper.getInstance(this).getInt("user_bg_selection_changetime", 0));
        
        Button wallpaperDiyButton = (Button)findViewById(ResUtils.getId(this, "wallpaper_bg_diy"));
        // The DIY buttons are visible only when AppState.isEnabled is set. The same flag decides
        // in onActivityResult whether a crop output file is prepared.
        wallpaperDiyButton.setVisibility(ViewVisibility.toVisibility(AppState.isEnabled));
        wallpaperDiyButton.setOnClickListener(new WallpaperDiyListener(this));
        
        Button screensaverDiyButton = (Button)findViewById(ResUtils.getId(this, "screensaver_bg_diy"));
        screensaverDiyButton.setVisibility(ViewVisibility.toVisibility(AppState.isEnabled));
        screensaverDiyButton.setOnClickListener(new ScreensaverDiyListener(this));
        
        // The adapter must be set before the saved gallery index (default 1) is restored, so
        // loadWallpapers runs first.
        loadWallpapers();
        gallery.setSelection(PrefsHelper.getInstance(this).getInt("user_bg_selection_gallery_pictures", 1));

        timeSpinner.getChildCount();
        // The interval listener is attached only after the saved index has been applied.
        timeSpinner.setOnItemSelectedListener(new TimeSpinnerListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases ImageCache and WallpaperAdapter resources when the screen is destroyed, then
        // requests a garbage collection.
        ImageCache.clear();
        WallpaperAdapter.recycle();
        System.gc();
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        toggleSelection(position);
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        this.selectedPosition = position;
        
        // The wrapped index comes from the item id rather than the position. It is saved as the
        // gallery index, and that item's checked flag from the repository is copied into the
        // checkbox, so the box shows the selected item's state.
        position = (int)(id % wallpapers.size());
        ImageCache.clearGallery(gallery);
        PrefsHelper.getInstance(appContext).put("user_bg_selection_gallery_pictures", position);
        
        boolean isEnable = ((WallpaperItem)(wallpaperRepository.getItems().get(position))).checked;
        selectCheckBox.setChecked(isEnable);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
