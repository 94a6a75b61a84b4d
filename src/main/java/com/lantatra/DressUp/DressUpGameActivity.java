/*
 * Abstract base screen for a dress-up game that stacks item images in numbered layers, scales the
 * stacked result to fit the view, and redraws it on request. The first layout pass of the scroll
 * view calls createLayout once, which loads the ImageLayout for game, derives the scale and
 * centering margins, places the fixed buttons, loads each group's default item and asks the
 * subclass for its item buttons. The layer arrays are indexed by tag-1 and shared by addAsset,
 * removeAsset, changeAsset and updateView; changes only become visible after updateView runs.
 * Locked items open an overlay whose buy button starts SgnBillingActivity, and a successful result
 * is saved in the "DUFashion" preferences before the buttons are rebuilt.
 */
package com.lantatra.DressUp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lantatra.Billing.SgnBillingActivity;
import com.lantatra.DressUp.layout.ImageLayout;
import com.lantatra.DressUp.layout.ItemImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Subclasses must set game and implement addButtons; the rest of the flow is driven from the
 * layout callback registered in onCreate.
 */
public abstract class DressUpGameActivity extends Activity {

    /**
     * Size of every per-layer array; each group's tag-1 and each item's zorder must fall in 0..31,
     * or the array access throws ArrayIndexOutOfBoundsException.
     */
    protected static final int MaxLayers = 32;

    /**
     * Read by createLayout to pick the ImageLayout and by openImage as the "assets_<game>" folder
     * prefix, so it must be set before the first layout pass.
     */
    protected String game;
    /**
     * Group names that loadDefaultAssets empties instead of dressing with the group's first item.
     */
    protected ArrayList<String> groupsToOmit = new ArrayList<String>();
    /**
     * Guards createLayout so its setup runs only once, although the layout listener fires on every
     * layout pass.
     */
    protected boolean screenMeasured = false;
    protected ImageLayout imageLayout;
    /**
     * Item currently shown in each layer, indexed by group tag-1; null means the layer is empty
     * and updateView skips it.
     */
    ItemImage[] dressView = new ItemImage[MaxLayers];
    /**
     * Scaled bitmap for the item in the same slot of dressView; may be null when the image file
     * was not found.
     */
    Bitmap[] viewBitmaps = new Bitmap[MaxLayers];
    /**
     * Position of the current item within its group's list, per tag-1; set to -1 after a
     * stop-at-end removal so the next step wraps to 0.
     */
    int[] indexes = new int[MaxLayers];
    /**
     * Group name per zorder slot, filled in createLayout and walked by loadDefaultAssets.
     */
    String[] groupNames = new String[MaxLayers];
    /**
     * Group name to item list; the first item of a list is the group's default and supplies the
     * group's tag and zorder.
     */
    protected HashMap<String, ArrayList<ItemImage>> assets;
    /**
     * Offsets that center the scaled layout inside the view; added to every scaled x/y when
     * positioning buttons.
     */
    protected int screenLeftMargin;
    protected int screenTopMargin;
    /**
     * Scale from layout units to screen pixels, the smaller of the width and height ratios so the
     * whole layout fits.
     */
    protected float displayRatio;
    protected int screenWidth;
    protected int screenHeight;
    ImageView scrollView;
    RelativeLayout mainView;
    ImageButton backButton;
    ImageButton resetButton;
    ImageButton cameraButton;
    ImageButton bubbleButton;
    /**
     * Buttons made by addButton, kept so removeButtons can detach them before addButtons runs
     * again.
     */
    LinkedList<ImageButton> buttons = new LinkedList<ImageButton>();
    /**
     * Codes whose unlock overlay has been opened through changeAsset.
     */
    LinkedList<String> unlockables = new LinkedList<String>();
    /**
     * Makes the refresh in onWindowFocusChanged happen at most once.
     */
    protected boolean kindleFireOrientationReset = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        for (int i=0; i<MaxLayers; i++){
        	dressView[i] = null;
        	indexes[i] = 0;
        	groupNames[i] = null;
        	viewBitmaps[i] = null;
        }

        setContentView(R.layout.main);
        // View sizes are still zero in onCreate, so all size-dependent setup waits for this
        // listener.
        CustomScrollView v = (CustomScrollView)findViewById(R.id.scrollView);
        v.setLayoutChangedListener(new CustomScrollView.OnLayoutChangedListener() {
            @Override
            public void onLayout(boolean changed, int l, int t, int r, int b) {
                createLayout();
            }
        });
    }

    /**
     * Everything here needs the measured view size, so it runs from the layout callback and only
     * on its first call.
     */
    protected void createLayout() {
        if (!screenMeasured) {
            screenMeasured = true;
            scrollView = (ImageView)findViewById(R.id.scrollView);
            mainView = (RelativeLayout)findViewById(R.id.MainView);

            backButton = (ImageButton)findViewById(R.id.backButton);
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    backPressed();
                }
            });

            resetButton = (ImageButton)findViewById(R.id.resetButton);
            resetButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    resetPressed();
                }
            });

            cameraButton = (ImageButton)findViewById(R.id.cameraButton);
            cameraButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sharePressed();
                }
            });

            imageLayout = ImageLayout.getLayoutForGame(game, getResources());

            assets = imageLayout.imageLayouts;

            screenHeight = scrollView.getHeight();
            screenWidth = scrollView.getWidth();
            // Takes the smaller of the two ratios; e.g. a 1280x720 view and a 1024x768 layout give
            // 1.25 and 0.9375, so 0.9375 is used and the scaled layout is 960x720.
            displayRatio = ((float)screenWidth/(float)imageLayout.w);
            if (((float)screenWidth/(float)imageLayout.w) > ((float)screenHeight/(float)imageLayout.h)) {
                displayRatio = ((float)screenHeight/(float)imageLayout.h);
            }
            Log.d("", "Screen Width: " + screenWidth);
            Log.d("", "Screen Height: " + screenHeight);
            Log.d("", "Layout Width: " + imageLayout.w);
            Log.d("", "Layout Height: " + imageLayout.h);
            Log.d("", "Display Ratio: " + displayRatio);

            // Continuing that example: left margin is 640 - 960/2 = 160 and top margin is 360 -
            // 720/2 = 0, centering the layout horizontally.
            screenLeftMargin = (int)((screenWidth/2) - ((imageLayout.w*displayRatio)/2));
            screenTopMargin = (int)((screenHeight/2) - ((imageLayout.h*displayRatio)/2));
            Log.d("", "Screen Left Margin: " + screenLeftMargin);
            Log.d("", "Screen Top Margin: " + screenTopMargin);
            // Negative offsets are clamped so the layout never starts left of or above the view.
            if (screenLeftMargin < 0) {
                screenLeftMargin = 0;
            }
            if (screenTopMargin < 0) {
                screenTopMargin = 0;
            }

            // Each group's zorder comes from its first item; two groups with the same zorder leave
            // only the later one in groupNames.
            for (String imageName : assets.keySet()) {
                ArrayList<ItemImage> images = assets.get(imageName);
                ItemImage image = images.get(0);
                groupNames[image.zorder] = imageName;
            }

            // The three fixed buttons take their size and position from the "buttons" group,
            // scaled and shifted by the margins; a missing entry leaves that button with its XML
            // layout.
            ItemImage backItem = getItemImage("buttons", "back_button.png");
            if (backItem != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(backItem.w*displayRatio), (int)(backItem.h*displayRatio));
                params.leftMargin = (int)(backItem.x*displayRatio) + screenLeftMargin;
                params.topMargin = (int)(backItem.y*displayRatio) + screenTopMargin;
                params.width = (int)(backItem.w*displayRatio);
                params.height = (int)(backItem.h*displayRatio);
                backButton.setLayoutParams(params);
            }

            ItemImage resetItem = getItemImage("buttons", "reset_button.png");
            if (resetItem != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(resetItem.w*displayRatio), (int)(resetItem.h*displayRatio));
                params.leftMargin = (int)(resetItem.x*displayRatio) + screenLeftMargin;
                params.topMargin = (int)(resetItem.y*displayRatio) + screenTopMargin;
                params.width = (int)(resetItem.w*displayRatio);
                params.height = (int)(resetItem.h*displayRatio);
                resetButton.setLayoutParams(params);
            }

            ItemImage cameraItem = getItemImage("buttons", "camera_button.png");
            if (cameraItem != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(cameraItem.w*displayRatio), (int)(cameraItem.h*displayRatio));
                params.leftMargin = (int)(cameraItem.x*displayRatio) + screenLeftMargin;
                params.topMargin = (int)(cameraItem.y*displayRatio) + screenTopMargin;
                params.width = (int)(cameraItem.w*displayRatio);
                params.height = (int)(cameraItem.h*displayRatio);
                cameraButton.setLayoutParams(params);
            }

            // Defaults must be in dressView before updateView composes them, and addButtons needs
            // mainView and displayRatio set above.
            loadDefaultAssets();
            addButtons();
            updateView();
        }
    }
    
    /**
     * Ends the screen and then drops every reference this class holds.
     */
    protected void backPressed() {
    	finish();
    	freeMemoryPointers();
    }
    
    /**
     * Nulls every layer array and collection, so no method that touches them may be called on this
     * instance afterwards.
     */
    protected void freeMemoryPointers() {
        for (int i=0; i<MaxLayers; i++){
        	dressView[i] = null;
        	indexes[i] = 0;
        	groupNames[i] = null;
        	viewBitmaps[i] = null;
        }
        assets.clear();
        imageLayout.imageLayouts.clear();
        groupsToOmit.clear();
        buttons.clear();
        unlockables.clear();
        assets = null;
        imageLayout = null;
        groupNames = null;
        groupsToOmit = null;
        buttons = null;
        unlockables = null;
        dressView = null;
        viewBitmaps = null;
        indexes = null;
        System.gc();
    }

    /**
     * Linear search of one group for an item by file name; returns the first match, or null when
     * the group or the name is absent.
     */
    protected ItemImage getItemImage(String groupName, String imageName) {
        ItemImage image = null;
        ArrayList<ItemImage> images = assets.get(groupName);
        if (images != null) {
            for (ItemImage itemImage : images) {
                if (itemImage.imageName.equals(imageName)) {
                    image = itemImage;
                    break;
                }
            }
        }
        return image;
    }

    /**
     * Visits zorder slots from 0 up to the number of groups, resets each slot's index to 0 and
     * shows the group's first item; "buttons" and "bubble" groups are never dressed, and groups in
     * groupsToOmit are emptied.
     */
    protected void loadDefaultAssets() {
        int size = assets.keySet().size();
        for (int i=0; i<size; i++) {
            indexes[i] = 0;
            String imageName = groupNames[i];
            if (imageName != null && !imageName.equals("buttons") && !imageName.equals("bubble")) {
                if (groupsToOmit.contains(imageName)) {
                    removeAsset(imageName);
                }
                else {
                    ArrayList<ItemImage> images = assets.get(imageName);
                    if (images != null) {
                        ItemImage imageData = images.get(0);
                        removeAsset(imageName);
                        addAsset(imageData);
                    }
                }
            }
        }
    }

    /**
     * Empties the layer of the named group; returns false, changing nothing, when the group is
     * unknown or empty (tag -1).
     */
    protected boolean removeAsset(String name){
        boolean changed = false;
        int tag = getGroupTag(name);
        if (tag > 0) {
            dressView[tag-1] = null;
            changed = true;
        }
        return changed;
    }

    /**
     * Tags are 1-based, since callers subtract one to get the array slot; -1 signals a missing or
     * empty group.
     */
    protected int getGroupTag(String name){
        ArrayList<ItemImage> assets = this.assets.get(name);
        if (assets == null || assets.size() == 0) {
            return -1;
        }
        else {
            return assets.get(0).tag;
        }
    }

    /**
     * Puts the item in its group's layer and replaces that layer's bitmap; the bitmap is cleared
     * first so a failed load leaves an empty drawing rather than the previous item's image.
     */
    protected void addAsset(ItemImage imageData){
        dressView[imageData.tag-1] = imageData;
        viewBitmaps[imageData.tag-1] = null;
        InputStream in = openImage(imageData.imageName);
        
        if (in != null) {
            Bitmap b = BitmapFactory.decodeStream(in);
            // Scaled to the item's layout size times displayRatio, so updateView can draw it
            // without further scaling.
            viewBitmaps[imageData.tag-1] = Bitmap.createScaledBitmap(b, (int)(imageData.w*displayRatio), (int)(imageData.h*displayRatio), false);

            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Called after createLayout's setup and again after a purchase, once removeButtons has
     * detached the old buttons.
     */
    protected abstract void addButtons();

    protected void addButton(String assetName, View.OnClickListener listener) {
        addButton(assetName, listener, null);
    }

    /**
     * Creates a button only if the image opens; it also expects an entry with the same name in the
     * "buttons" group for its size and position.
     */
    protected void addButton(String assetName, View.OnClickListener listener, String unlockableCode) {
        InputStream in = openImage(assetName);
        if (in != null) {
            ImageButton button = new ImageButton(this.getApplicationContext());
            button.setBackgroundDrawable(null);
            ItemImage ii = getItemImage("buttons", assetName);

            Bitmap b = BitmapFactory.decodeStream(in);
            try {
                in.close();
            } catch (IOException e) {
            }
            b = Bitmap.createScaledBitmap(b, (int)(ii.w*displayRatio), (int)(ii.h*displayRatio), false);

            // Draw a lock over items that have not been purchased yet
            if (unlockableCode != null) {
                SharedPreferences prefs = this.getSharedPreferences("DUFashion", Context.MODE_PRIVATE);
                boolean purchased = prefs.getBoolean(unlockableCode, false);
                if (!purchased) {
                    Canvas c = new Canvas(b);
                    Bitmap lockBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.locked_item);

                    // The lock is scaled to 10px wider than the button image and centered, e.g. a
                    // 100px button and a 50px lock give ratio 2.2, a 110px lock drawn from x = -5.
                    float scaleRatio = (float)(b.getWidth()+10)/lockBitmap.getWidth();
                    Log.d("unlockables", "Scale ratio for " + unlockableCode + ": " + scaleRatio);
                    lockBitmap = Bitmap.createScaledBitmap(lockBitmap, (int)(lockBitmap.getWidth()*scaleRatio), (int)(lockBitmap.getHeight()*scaleRatio), false);

                    c.drawBitmap(lockBitmap, b.getWidth()/2-lockBitmap.getWidth()/2, b.getHeight()/2-lockBitmap.getHeight()/2, null);
                }
            }

            button.setOnClickListener(listener);
            button.setImageBitmap(b);
            mainView.addView(button);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(ii.w*displayRatio), (int)(ii.h*displayRatio));
            params.leftMargin = (int)(ii.x*displayRatio) + screenLeftMargin;
            params.topMargin = (int)(ii.y*displayRatio) + screenTopMargin;
            button.setLayoutParams(params);
            // The bitmap is already scaled to the button size, so it is shown unscaled.
            button.setScaleType(ImageView.ScaleType.CENTER);
            buttons.add(button);
        }
    }

    /**
     * Looks in the game's own asset folder first, then at the asset root; returns null when
     * neither exists, and the caller closes the stream.
     */
    protected InputStream openImage(String imageName) {
        String path = "assets_" + game + "/" + imageName;
        InputStream in = openImagePath(path);
        if (in == null) {
            path = imageName;
            try {
                in = this.getResources().getAssets().open(path);
            } catch (IOException e) {
                Log.d("", "Did not find " + path);
            }
        }
        return in;
    }

    /**
     * Preview images for locked groups live under "unlockables/<code>.png".
     */
    protected InputStream openUnlockableImage(String imageName) {
        String path = "unlockables/" + imageName + ".png";
        return openImagePath(path);
    }

    /**
     * Turns a missing asset into a null return plus a debug log instead of an exception.
     */
    protected InputStream openImagePath(String path) {
        InputStream in = null;
        try {
            in = this.getResources().getAssets().open(path);
        } catch (IOException e) {
            Log.d("", "Did not find " + path);
        }
        return in;
    }

    /**
     * Draws each non-empty layer in ascending slot order onto a fresh bitmap the size of the
     * scaled layout, so higher tags cover lower ones; the bitmap is shown and also returned for
     * shareImage.
     */
    protected Bitmap updateView(){
        Bitmap mBitmap = Bitmap.createBitmap((int)(imageLayout.w*displayRatio), (int)(imageLayout.h*displayRatio),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);

        for (int i=0; i<dressView.length; i++){
            if (dressView[i] != null){
                ItemImage imageData = dressView[i];
                Bitmap b = viewBitmaps[i];
                if (b != null) {
                    canvas.drawBitmap(b, imageData.x*displayRatio, imageData.y*displayRatio, null);
                }
            }
        }

        scrollView.setImageBitmap(mBitmap);
        return mBitmap;
    }

    /**
     * Advances the group to its next item and loads it; returns false when the step emptied the
     * layer or the group is unknown. Callers must call updateView to show the change.
     */
    protected boolean changeAsset(String name, boolean stopAtEnd){
        boolean changed = false;
        int tag = getGroupTag(name);
        int index = getIndexForGroupTag(tag, name, stopAtEnd);
        if (index >= 0) {
            ArrayList<ItemImage> layouts = assets.get(name);
            ItemImage imageData = layouts.get(index);
            addAsset(imageData);
            changed = true;
        }
        return changed;
    }

    /**
     * When the code is purchased this cycles as usual; otherwise the group shows its first item
     * and, if a preview image exists, a modal unlock panel is stacked on top of mainView. Returns
     * true in both locked outcomes.
     */
    protected boolean changeAsset(String name, boolean stopAtEnd, String unlockableCode) {
        boolean changed = false;
        SharedPreferences prefs = this.getSharedPreferences("DUFashion", Context.MODE_PRIVATE);
        boolean purchased = prefs.getBoolean(unlockableCode, false);
        if (purchased) {
            changed = changeAsset(name, stopAtEnd);
        }
        else {
            // setAssetNumber does not touch indexes, so the stored position is kept for the next
            // cycle step.
            setAssetNumber(name, 0);
            InputStream in = openUnlockableImage(unlockableCode);
            if (in == null) {
                changed = true;
            }
            else {
                // Full-screen translucent black button with an empty click listener, which
                // consumes taps so the game underneath cannot be used while the panel is open.
                ImageButton greyOverlay = new ImageButton(this.getApplicationContext());
                // Every overlay view gets the same id so closeUnlockView can find and remove them
                // one by one.
                greyOverlay.setId(UNLOCK_OVERLAY);
                greyOverlay.setBackgroundDrawable(null);
                
                Bitmap gray = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(gray);
                c.drawARGB(100, 0, 0, 0);
                greyOverlay.setImageBitmap(gray);
                greyOverlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                ((RelativeLayout)findViewById(R.id.MainView)).addView(greyOverlay);

                ImageView background = new ImageView(this.getApplicationContext());
                background.setId(UNLOCK_OVERLAY);
                background.setBackgroundDrawable(null);
                Bitmap backgroundBmp = BitmapFactory.decodeResource(getResources(), R.drawable.unlock_items_frame);
                backgroundBmp = Bitmap.createScaledBitmap(backgroundBmp, (int)(backgroundBmp.getWidth()*displayRatio), (int)(backgroundBmp.getHeight()*displayRatio), false);
                background.setImageBitmap(backgroundBmp);
                ((RelativeLayout)findViewById(R.id.MainView)).addView(background);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(backgroundBmp.getWidth(), backgroundBmp.getHeight());
                // Frame is centered in the view; the label, close and buy buttons below are placed
                // relative to its margins.
                int leftMargin = screenWidth/2 - backgroundBmp.getWidth()/2;
                int topMargin = screenHeight/2 - backgroundBmp.getHeight()/2;
                params.leftMargin = leftMargin;
                params.topMargin = topMargin;
                background.setLayoutParams(params);
                
                ImageView title = new ImageView(this.getApplicationContext());
                title.setId(UNLOCK_OVERLAY);
                title.setBackgroundDrawable(null);
                Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.unlock_items_label);
                b = Bitmap.createScaledBitmap(b, (int)(b.getWidth()*displayRatio), (int)(b.getHeight()*displayRatio), false);
                title.setImageBitmap(b);
                ((RelativeLayout)findViewById(R.id.MainView)).addView(title);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(b.getWidth(), b.getHeight());
                leftMargin = screenWidth/2 - b.getWidth()/2;
                // Places the label directly above the frame's top edge.
                topMargin = ((RelativeLayout.LayoutParams)background.getLayoutParams()).topMargin - b.getHeight();
                params1.leftMargin = leftMargin;
                params1.topMargin = topMargin;
                title.setLayoutParams(params1);

                ImageView itemsImage = new ImageView(this.getApplicationContext());
                itemsImage.setId(UNLOCK_OVERLAY);
                itemsImage.setBackgroundDrawable(null);
                b = BitmapFactory.decodeStream(in);
                try {
                    in.close();
                } catch (IOException e) {
                }
                b = Bitmap.createScaledBitmap(b, (int)(b.getWidth()*displayRatio), (int)(b.getHeight()*displayRatio), false);
                itemsImage.setImageBitmap(b);
                ((RelativeLayout)findViewById(R.id.MainView)).addView(itemsImage);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(b.getWidth(), b.getHeight());
                leftMargin = screenWidth/2 - b.getWidth()/2;
                topMargin = screenHeight/2 - b.getHeight()/2;
                params2.leftMargin = leftMargin;
                params2.topMargin = topMargin;
                itemsImage.setLayoutParams(params2);
                
                ImageButton closeButton = new ImageButton(this.getApplicationContext());
                closeButton.setId(UNLOCK_OVERLAY);
                closeButton.setBackgroundDrawable(null);
                b = BitmapFactory.decodeResource(getResources(), R.drawable.btn_x);
                b = Bitmap.createScaledBitmap(b, (int)(b.getWidth()*displayRatio), (int)(b.getHeight()*displayRatio), false);
                closeButton.setImageBitmap(b);
                ((RelativeLayout)findViewById(R.id.MainView)).addView(closeButton);
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(b.getWidth(), b.getHeight());
                // Centers the close button on the frame's top-right corner, e.g. frame at left 200
                // and 400 wide with a 40px button gives left 580, spanning 580 to 620 around x =
                // 600.
                leftMargin = ((RelativeLayout.LayoutParams)background.getLayoutParams()).leftMargin + backgroundBmp.getWidth() - b.getWidth()/2;
                topMargin = ((RelativeLayout.LayoutParams)background.getLayoutParams()).topMargin - b.getHeight()/2;                
                params3.leftMargin = leftMargin;
                params3.topMargin = topMargin;
                closeButton.setLayoutParams(params3);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeUnlockView();
                    }
                });
                unlockables.add(unlockableCode);
                
                ImageButton buyButton = new ImageButton(this.getApplicationContext());
                buyButton.setId(UNLOCK_OVERLAY);
                buyButton.setBackgroundDrawable(null);
                b = BitmapFactory.decodeResource(getResources(), R.drawable.unlock_items_button);
                b = Bitmap.createScaledBitmap(b, (int)(b.getWidth()*displayRatio), (int)(b.getHeight()*displayRatio), false);
                buyButton.setImageBitmap(b);
                ((RelativeLayout)findViewById(R.id.MainView)).addView(buyButton);
                RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(b.getWidth(), b.getHeight());
                leftMargin = screenWidth/2 - b.getWidth()/2;
                // Centers the buy button on the frame's bottom edge.
                topMargin = ((RelativeLayout.LayoutParams)background.getLayoutParams()).topMargin + backgroundBmp.getHeight() - b.getHeight()/2;                
                params4.leftMargin = leftMargin;
                params4.topMargin = topMargin;
                buyButton.setLayoutParams(params4);
                // The prefix forms the billing product id; onActivityResult strips it again to get
                // the preference key.
                final String code = "dufashion_" + unlockableCode;
                buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("MTX", "Buying " + code);
                        doPurchase(code);
                    }
                });
                
                changed = true;
            }
        }
        return changed;
    }
    
    /**
     * Request code 0 is the value onActivityResult checks for.
     */
    protected void doPurchase(String code) {
        Intent intent = new Intent(getApplicationContext(), SgnBillingActivity.class);
        intent.putExtra("product", code);
        startActivityForResult(intent, 0);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 0 unlocks; the "product" extra must be
        // present or the lookup fails.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            String productId = data.getExtras().getString("product");
            // Strip the product prefix to get the unlockable code
            String itemId = productId.replaceAll("dufashion_", "");
            SharedPreferences prefs = this.getSharedPreferences("DUFashion", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(itemId, true);
            editor.commit();
            // Closes the panel and rebuilds the buttons so their lock images are redrawn without
            // the lock.
            closeUnlockView();
            removeButtons();
            addButtons();
        }
    }
    
    /**
     * findViewById returns one match at a time, so the loop removes overlay views until none with
     * UNLOCK_OVERLAY remain.
     */
    protected void closeUnlockView() {
        while (true) {
            View v = findViewById(UNLOCK_OVERLAY); 
            if (v == null) {
                break;
            }
            ((RelativeLayout)v.getParent()).removeView(v);
        }
    }
    
    /**
     * Id shared by every unlock overlay view; it must not clash with ids used in the main layout.
     */
    static int UNLOCK_OVERLAY = 100;

    /**
     * Loads the item at a given position of the group without changing indexes; a negative index
     * does nothing and returns false.
     */
    protected boolean setAssetNumber(String name, int index){
        boolean changed = false;
        if (index >= 0) {
            ArrayList<ItemImage> layouts = assets.get(name);
            ItemImage imageData = layouts.get(index);
            addAsset(imageData);
            changed = true;
        }
        return changed;
    }

    /**
     * Steps the group's stored position: with 3 items it goes 0, 1, 2, 0; with stopAtEnd, the step
     * after 2 empties the layer and returns -1, and the next step goes from -1 to 0.
     */
    protected int getIndexForGroupTag(int tag, String name, boolean stopAtEnd){
        int index = -1;
        ArrayList<ItemImage> layouts = assets.get(name);
        if (layouts != null) {
            if (indexes[tag-1] == (layouts.size()-1) && stopAtEnd){
                removeAsset(name);
                indexes[tag-1] = -1;                
            }
            else {
                indexes[tag-1] = (indexes[tag-1]<(layouts.size()-1))?indexes[tag-1]+1:0;
            }
            // Returns -1 when the group is unknown, so the tag-1 access above is never reached
            // with tag -1.
            index = indexes[tag-1];
        }
        return index;
    }

    /**
     * Restores every group's default item and redraws.
     */
    protected void resetPressed(){
        loadDefaultAssets();
        updateView();
    }

    protected void sharePressed(){
    	shareImage();
    }
    
    protected void shareImage()
    {
    	Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/jpeg");
        Uri uri = null;

        // The composite is copied as a mutable bitmap because the watermark is drawn onto it.
        Bitmap b = updateView().copy(Bitmap.Config.ARGB_8888, true);
        Canvas c = new Canvas(b);
        Bitmap logo = BitmapFactory.decodeResource(this.getResources(), R.drawable.water_mark);
        logo = Bitmap.createScaledBitmap(logo, (int)(logo.getWidth()*displayRatio), (int)(logo.getHeight()*displayRatio), false);
        Paint paint = new Paint();
        // The watermark is drawn semi-transparent at the top-left, scaled by displayRatio like
        // every other image.
        paint.setAlpha(100);
        c.drawBitmap(logo, 0, 0, paint);
        
        // If storing fails the stream extra is null and the chooser still opens.
        uri = storeImage(b);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I hope you like the picture I just created with Dress Up! Fashion. Make one too and let's share! http://share.example/app");
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }
    
    /**
     * Writes the bitmap as a JPEG at quality 70 to the public Pictures folder, or to the app's
     * files folder when that is unavailable, and returns a file URI; returns null when the file
     * cannot be opened.
     */
    protected Uri storeImage(Bitmap image) {
        FileOutputStream fos = null;
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (directory == null || !directory.exists()) {
            directory = this.getFilesDir();
        }
        // The name carries a timestamp from Time.format2445 in yyyyMMdd'T'HHmmss form, so names
        // differ from one second to the next.
        File myFileName = new File(directory, "dufashion_" + (new Time()).format2445()+".jpg");
        try {
        if (directory.exists()) {
            directory.mkdirs();
        }
            fos = new FileOutputStream(myFileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        BufferedOutputStream bos = new BufferedOutputStream(fos);
        image.compress(Bitmap.CompressFormat.JPEG, 70, bos);

        try {
            bos.flush();
            bos.close();
            fos.flush();
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return Uri.parse("file://" + myFileName.getAbsolutePath());
    }

    /**
     * Detaches every button made by addButton and forgets them, leaving the fixed back, reset and
     * camera buttons in place.
     */
    private void removeButtons() {
        for (ImageButton b : buttons) {
            ((RelativeLayout)b.getParent()).removeView(b);
        }
        buttons.clear();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        boolean kindleFirePortrait = false;
        // One-time refresh of the main views; currently disabled by the flag above
        if (kindleFirePortrait && !kindleFireOrientationReset) {
            // Hiding and showing both main views once forces them to lay out and redraw again.
            ImageView image = (ImageView)findViewById(R.id.scrollView);
            image.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            RelativeLayout frameItem = (RelativeLayout)findViewById(R.id.MainView);
            frameItem.setVisibility(View.GONE);
            frameItem.setVisibility(View.VISIBLE);
            kindleFireOrientationReset = true;
        }
    }
    
    @Override
    public void onBackPressed() {
        // The ad manager handles back first; only when it returns false does the screen clear its
        // state and close.
        if (!MainMenuActivity.adManager.onBackPressed()) {
            backPressed();
            super.onBackPressed();
        }
    }
}
