/*
 * Builds a main menu that lays out twelve dress-up game buttons on a 960x640 design canvas, scaled
 * to the real view size, and starts each game's activity when its button is clicked. Layout is
 * deferred to the first layout callback of the background view, which measures it, computes one
 * uniform scale ratio plus centering margins, then adds the arrow buttons, the more-games button
 * and the game buttons. The arrows slide every game button by one screen width between two pages.
 * In-app billing setup starts in onCreate, and a static ad manager receives the lifecycle and back
 * events.
 */
package com.lantatra.DressUp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lantatra.Billing.GoogleRestoreObserver;
import com.lantatra.Billing.SgnBillingActivity;
import com.lantatra.Billing.util.IabHelper;
import com.lantatra.Billing.util.IabResult;
import com.lantatra.DressUp.Games.EmoGameActivity;
import com.lantatra.DressUp.Games.EnVogueGameActivity;
import com.lantatra.DressUp.Games.HignNoonGameActivity;
import com.lantatra.DressUp.Games.JessicaGameActivity;
import com.lantatra.DressUp.Games.KeshaGameActivity;
import com.lantatra.DressUp.Games.LaurenIceGameActivity;
import com.lantatra.DressUp.Games.MamacitaGameActivity;
import com.lantatra.DressUp.Games.MovieStarGameActivity;
import com.lantatra.DressUp.Games.NeverEndingHairGameActivity;
import com.lantatra.DressUp.Games.PreppyStyleGameActivity;
import com.lantatra.DressUp.Games.PrettyDesignerGameActivity;
import com.lantatra.DressUp.Games.WeddingGameActivity;
import com.lantatra.GameUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class MainMenuActivity extends Activity  {
	protected static int initialX = 0;
	protected static int initialY = 0;
	/**
	 * Gaps in design units: displacementX separates columns and the left edge, displacementY
	 * separates the two rows and the bottom rows from the canvas bottom.
	 */
	protected static int displacementX = 34;
	protected static int displacementY = 5;
	/**
	 * Size of the design canvas that all button positions are expressed in; actual pixels are
	 * these values times displayRatio.
	 */
	protected static float menuWidth = 960;
	protected static float menuHeight = 640;
	protected static int buttonWidth = 274;
	protected static int buttonHeight = 214;
	protected static int btnMoregamesWidth = 156;
	protected static int btnMoregamesHeight = 161;
	protected static int btxWidth = 99;
	
	/**
	 * Guards createLayout so the views are built only once, although the layout listener fires on
	 * every layout pass.
	 */
	protected boolean screenMeasured = false;
	protected int screenWidth;
	protected int screenHeight;
	protected int screenLeftMargin;
	protected int screenTopMargin;
	/**
	 * Pixels per design unit, chosen so the whole 960x640 canvas fits inside the view.
	 */
	protected float displayRatio;
	protected boolean unlockedGame = false;
	protected static boolean firstTimeShowingAd = true;
	/**
	 * Holds only the game buttons; the arrow handlers shift exactly these, leaving the arrows and
	 * the more-games button in place.
	 */
	protected LinkedList<ImageButton> buttons = new LinkedList<ImageButton>();
	ImageButton nextGamesButton;
	ImageButton prevGamesButton;
	ImageButton moreGamesButton;
	public static boolean shouldTrackInstalls = true;
	public String TAG;
	protected boolean kindleFireOrientationReset = false;
	// Google in-app billing
	private IabHelper mHelper;
	private GoogleRestoreObserver observer;
	public static boolean isLoadingMoreGames = false;
	protected static String UNLOCK_ITEM = "unlock_game";
	protected static String UNLOCKED_PREF = "UnlockedGame";
	/**
	 * Static, so a single ad manager is shared by every instance of this menu and by its lifecycle
	 * forwarding.
	 */
	public static AdManager adManager =  new AdManager();

	/**
	 * Shown when billing setup fails; it cannot be cancelled and its only button has no listener,
	 * so pressing it just closes the dialog.
	 */
	public void showNoSupportedMarketDialog(){

		// Create the dialog box
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Error");

		builder.setMessage("This device does not support In-App purchases. Some content may be unavailable.");
		// No cancel option
		builder.setCancelable(false);
		// Single button that only dismisses the dialog
		builder.setPositiveButton("Ok", null);

		// Create and show
		builder.show();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		TAG = this.getClass().getSimpleName();
		CustomScrollView v = (CustomScrollView)findViewById(R.id.background);
		// Sizes are read inside the layout callback because the view's width and height are not
		// yet known during onCreate.
		v.setLayoutChangedListener(new CustomScrollView.OnLayoutChangedListener() {				
			public void onLayout(boolean changed, int l, int t, int r, int b) {
				createLayout();
			}
		});        

		v.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		observer = new GoogleRestoreObserver(this);
		mHelper = new IabHelper(this, SgnBillingActivity.getGoogleIABKey());	
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result)
			{
				Log.d(TAG, "In-app billing setup finished.");
				// On failure the inventory query is skipped, so no purchases are restored for this
				// session.
				if (!result.isSuccess()) {
					showNoSupportedMarketDialog();
					Log.d(TAG, "Problem setting up in-app billing: " + result);
					return;
				}
				// The helper may already be disposed and nulled by startActivityForResult or
				// onDestroy before this asynchronous callback arrives.
				if (mHelper == null) 
					return;
				Log.d(TAG, "Setup successful. Updating purchased products.");
				// Results of the purchase query are delivered to the observer created above.
				mHelper.queryInventoryAsync(observer);
			}
		});
		adManager.onCreate(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
	}	
	protected void onStart() {		
		super.onStart();	
		adManager.onStart(this);
	}
	protected void createLayout() {	
		if(!screenMeasured) {
			screenMeasured = true;
			CustomScrollView scrollView = (CustomScrollView)findViewById(R.id.background);
			screenHeight = scrollView.getHeight();
			screenWidth = scrollView.getWidth();	
			// Takes the smaller of the width and height ratios; for a 1280x720 view, 1280/960 =
			// 1.333 and 720/640 = 1.125, so the ratio is 1.125.
			displayRatio = ((float)screenWidth / menuWidth > (float)screenHeight / menuHeight)?(float)screenHeight / menuHeight : (float)screenWidth / menuWidth;
			Log.d("", "Screen Width: " + screenWidth);
			Log.d("", "Screen Height: " + screenHeight);
			Log.d("", "Layout Width: " + menuWidth);
			Log.d("", "Layout Height: " + menuHeight);
			Log.d("", "Display Ratio: " + displayRatio);
			// Centers the scaled canvas; with the 1280x720 example the left margin is 640 - 540 =
			// 100 and the top margin is 360 - 360 = 0.
			screenLeftMargin = (int)(screenWidth / 2 - menuWidth * displayRatio / 2);
			screenTopMargin = (int)(screenHeight / 2 - menuHeight * displayRatio / 2);
			nextGamesButton = new ImageButton(getApplicationContext());
			nextGamesButton.setBackgroundDrawable(null);
			// Arrow bitmaps are used at their decoded size, unlike the game and more-games
			// buttons, which are scaled by displayRatio.
			Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.scrollr);
			nextGamesButton.setImageBitmap(b);
			nextGamesButton.setOnClickListener(new View.OnClickListener() {			
				public void onClick(View v) {
					nextGamesPressed();
				};				
			});
			RelativeLayout main_page = (RelativeLayout) findViewById(R.id.MainView);
			main_page.addView(nextGamesButton);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(b.getWidth(), b.getHeight());
			// Places the next arrow flush against the right edge of the view.
			int leftMargin = screenWidth - b.getWidth();						
			// Centers the arrow vertically on a point half a scaled button height below the screen
			// center, about 120 pixels lower in the 1280x720 example.
			int topMargin = (int)((screenHeight + buttonHeight * displayRatio - b.getHeight()) / 2);
			params.leftMargin = leftMargin;
			params.topMargin = topMargin;	
			nextGamesButton.setLayoutParams(params);

			moreGamesButton = new ImageButton(getApplicationContext());
			moreGamesButton.setBackgroundDrawable(null);
			Bitmap bmore = BitmapFactory.decodeResource(getResources(), R.drawable.btn_moregames);
			// Scales the more-games image from its design size, which gives 175x181 pixels at
			// ratio 1.125.
			bmore = Bitmap.createScaledBitmap(bmore, (int)(btnMoregamesWidth * displayRatio), (int)(btnMoregamesHeight * displayRatio), false);	
			moreGamesButton.setImageBitmap(bmore);
			moreGamesButton.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					moreGamesPressed();					
				};				
			});
			main_page.addView(moreGamesButton);

			params = new RelativeLayout.LayoutParams(bmore.getWidth(), bmore.getHeight());
			// Insets the button from the right by a twenty-fifth of the width and from the top by
			// a seventeenth of the height; 1280x720 gives 51 and 42 pixels.
			leftMargin = screenWidth - bmore.getWidth() - screenWidth/25;						
			topMargin = screenHeight/17;
			params.leftMargin = leftMargin;
			params.topMargin = topMargin;	
			moreGamesButton.setLayoutParams(params);
			moreGamesButton.setVisibility(View.VISIBLE);

			prevGamesButton = new ImageButton(getApplicationContext());
			prevGamesButton.setBackgroundDrawable(null);
			b = BitmapFactory.decodeResource(getResources(), R.drawable.scrolll);
			prevGamesButton.setImageBitmap(b);
			prevGamesButton.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					prevGamesPressed();					
				};				
			});
			main_page.addView(prevGamesButton);

			params = new RelativeLayout.LayoutParams(b.getWidth(), b.getHeight());
			leftMargin = 0;						
			topMargin = (int)((screenHeight + buttonHeight * displayRatio - b.getHeight()) / 2);
			params.leftMargin = leftMargin;
			params.topMargin = topMargin;	
			prevGamesButton.setLayoutParams(params);
			// Starts hidden because the menu opens on the first page.
			prevGamesButton.setVisibility(View.INVISIBLE);
			
			// Must run after displayRatio and both margins are set, since every game button
			// position is derived from them.
			addGames();
		}
	}	
	/**
	 * Moves all game buttons one screen width to the left; twelve games at six per page make two
	 * pages, so one press reaches the last page and the arrows swap visibility.
	 */
	protected void nextGamesPressed() {
		for(ImageButton b : buttons) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) b.getLayoutParams();
			params.leftMargin -= screenWidth;
			b.setLayoutParams(params);
		}		
		nextGamesButton.setVisibility(View.INVISIBLE);
		prevGamesButton.setVisibility(View.VISIBLE);
	}
	/**
	 * Does nothing while the more-apps screen is already shown and shows a toast when offline; any
	 * exception from the ad manager is logged and swallowed.
	 */
	public void moreGamesPressed() {		
		try {
			if ( !adManager.isMoreAppsShown()) {
				if(GameUtils.isNetworkAvailable(this)) {
				adManager.showMoreApps();
				}
				else {
					GameUtils.displayToast(this,"Sorry, this feature requires Network connection");
				}
			}
		} catch(Exception e) {
			Log.e(TAG,"chartboost showMoreApps exception "+e.toString(),e);
		}
	}
	/**
	 * Reverses nextGamesPressed by moving every game button one screen width to the right.
	 */
	protected void prevGamesPressed() {
		for(ImageButton b : buttons) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) b.getLayoutParams();
			params.leftMargin += screenWidth;
			b.setLayoutParams(params);
		}
		nextGamesButton.setVisibility(View.VISIBLE);
		prevGamesButton.setVisibility(View.INVISIBLE);
	}
	/**
	 * The keys list fixes the button order, because a HashMap does not preserve insertion order;
	 * the map pairs each drawable id with the listener that opens its game.
	 */
	protected void addGames(){
		HashMap<Integer, View.OnClickListener> scenarios = new HashMap<Integer, View.OnClickListener>(); 
		ArrayList<Integer> keys = new ArrayList<Integer>();
		keys.add(R.drawable.emo_best_friends_button);
		scenarios.put(R.drawable.emo_best_friends_button, new View.OnClickListener(){
			@Override
			public void onClick(View v) {							
				Intent myIntent = new Intent(v.getContext(), EmoGameActivity.class);
				// Goes through the overridden startActivityForResult below, so billing is released
				// and onActivityResult shows an ad when the game returns.
				startActivityForResult(myIntent, 0);
			}						
		});
		keys.add(R.drawable.decadent_wedding_button);
		scenarios.put(R.drawable.decadent_wedding_button, new View.OnClickListener(){
			@Override
			public void onClick(View v) {							
				Intent myIntent = new Intent(v.getContext(), WeddingGameActivity.class);
				startActivityForResult(myIntent, 0);
			}						
		});
		keys.add(R.drawable.fashion_en_vogue_button);
		scenarios.put(R.drawable.fashion_en_vogue_button, new View.OnClickListener(){
			@Override
			public void onClick(View v) {							
				Intent myIntent = new Intent(v.getContext(), EnVogueGameActivity.class);
				startActivityForResult(myIntent, 0);
			}						
		});
		keys.add(R.drawable.jessica_button);
		scenarios.put(R.drawable.jessica_button, new View.OnClickListener(){
			@Override
			public void onClick(View v) {							
				Intent myIntent = new Intent(v.getContext(), JessicaGameActivity.class);
				startActivityForResult(myIntent, 0);
			}						
		});
		keys.add(R.drawable.high_noon_button);
		scenarios.put(R.drawable.high_noon_button, new View.OnClickListener(){
			@Override
			public void onClick(View v) {							
				Intent myIntent = new Intent(v.getContext(), HignNoonGameActivity.class);
				startActivityForResult(myIntent, 0);
			}						
		});
		keys.add(R.drawable.lauren_ice_princess_button);
		scenarios.put(R.drawable.lauren_ice_princess_button, new View.OnClickListener(){
			@Override
			public void onClick(View v) {							
				Intent myIntent = new Intent(v.getContext(), LaurenIceGameActivity.class);
				startActivityForResult(myIntent, 0);
			}						
		});
		keys.add(R.drawable.kesha_button);
		scenarios.put(R.drawable.kesha_button, new View.OnClickListener(){
			@Override
			public void onClick(View v) {							
				Intent myIntent = new Intent(v.getContext(), KeshaGameActivity.class);
				startActivityForResult(myIntent, 0);
			}						
		});
		keys.add(R.drawable.never_ending_hair_button);
		scenarios.put(R.drawable.never_ending_hair_button, new View.OnClickListener(){
			@Override
			public void onClick(View v) {							
				Intent myIntent = new Intent(v.getContext(), NeverEndingHairGameActivity.class);
				startActivityForResult(myIntent, 0);
			}						
		});
		keys.add(R.drawable.mamacita_button);
		scenarios.put(R.drawable.mamacita_button, new View.OnClickListener(){
			@Override
			public void onClick(View v) {							
				Intent myIntent = new Intent(v.getContext(), MamacitaGameActivity.class);
				startActivityForResult(myIntent, 0);
			}						
		});
		keys.add(R.drawable.movie_star_button);
		scenarios.put(R.drawable.movie_star_button, new View.OnClickListener(){
			@Override
			public void onClick(View v) {							
				Intent myIntent = new Intent(v.getContext(), MovieStarGameActivity.class);
				startActivityForResult(myIntent, 0);
			}						
		});
		keys.add(R.drawable.prepy_style_button);
		scenarios.put(R.drawable.prepy_style_button, new View.OnClickListener(){
			@Override
			public void onClick(View v) {							
				Intent myIntent = new Intent(v.getContext(), PreppyStyleGameActivity.class);
				startActivityForResult(myIntent, 0);
			}						
		});
		keys.add(R.drawable.pretty_designer_button);
		scenarios.put(R.drawable.pretty_designer_button, new View.OnClickListener(){
			@Override
			public void onClick(View v) {							
				Intent myIntent = new Intent(v.getContext(), PrettyDesignerGameActivity.class);
				startActivityForResult(myIntent, 0);
			}						
		});
		// Buttons are laid out in pages of three columns by two rows, one screen width apart
		int i = 0;		
		for(int key : keys) {														
			// Column is i % 3, row is (i / 3) % 2 and page is i / 6; the page offset is one screen
			// width in design units. For i = 7 at ratio 1.125 on a 1280-wide view, x = 68 + 274 +
			// 1137.8, which truncates to 1479.
			int buttonX = (int)(displacementX * ((i % 3) + 1) + buttonWidth * (i % 3) + ((float)screenWidth / displayRatio) * (i / 6));
			// The top row sits at 640 - 428 - 5 = 207 and the bottom row at 207 + 219 = 426, so
			// the bottom row ends exactly at the canvas bottom, 426 + 214 = 640.
			int buttonY = (int)(menuHeight - buttonHeight * 2 - displacementY) + (buttonHeight + displacementY) * ((i / 3) % 2);
			Bitmap b = BitmapFactory.decodeResource(getResources(), key);					
			Log.d("bitmap","normal: "+b.getWidth()+","+b.getHeight());
			// Each button image is resized to its design size times displayRatio, whatever size it
			// decodes at, and both sizes are logged.
			b = Bitmap.createScaledBitmap(b, (int)(buttonWidth * displayRatio), (int)(buttonHeight * displayRatio), false);					
			addGameButton(b, scenarios.get(key), buttonX, buttonY);
			i++;
		}
		} 
	/**
	 * Every game launch also drops the billing observer and disposes the helper, so a
	 * still-pending setup callback stops at its null check and onDestroy has nothing left to
	 * dispose.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {	
		super.startActivityForResult(intent, requestCode);
		if (observer != null) 
			observer = null;		 
		if(mHelper != null) 
		{
			mHelper.dispose();
			mHelper = null;
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		super.onActivityResult(requestCode, resultCode, data);
		// Runs each time a launched game returns, since every game is started with request code 0
		// through this activity.
		adManager.showAd("back_pressed");
	}
	
	/**
	 * Converts design coordinates to pixels by scaling and adding the centering margins; for the
	 * first button at ratio 1.125 and left margin 100, the left edge is 38 + 100 = 138.
	 */
	protected void addGameButton(Bitmap b, View.OnClickListener l, int buttonX, int buttonY) {		
		ImageButton button = new ImageButton(getApplicationContext());
		button.setBackgroundDrawable(null);		
		Log.d("bitmap","scaled: "+b.getWidth()+","+b.getHeight());
		button.setImageBitmap(b);
		button.setScaleType(ImageView.ScaleType.FIT_XY);
		button.setOnClickListener(l);
		
		RelativeLayout main_page = (RelativeLayout) findViewById(R.id.MainView);
		main_page.addView(button);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(b.getWidth(), b.getHeight());
		int leftMargin = (int)(buttonX * displayRatio) + screenLeftMargin;	
		int topMargin = (int)(buttonY * displayRatio) + screenTopMargin;
		params.leftMargin = leftMargin;
		params.topMargin = topMargin;	
		button.setLayoutParams(params);
		// Registering the button here is what lets the arrow handlers move it between pages.
		buttons.add(button);
	}
	@Override
	protected void onStop() {		
		// The ad manager is notified before the superclass stops, the same order used in onPause.
		adManager.onStop(this);
		super.onStop();		
	}
	protected void onResume() {		
		super.onResume();
		// The ad manager is notified after the superclass resumes, mirroring the order in onStart.
		adManager.onResume(this);
		
	}	
	protected void onPause() {
		adManager.onPause(this);		
		super.onPause();
	}
	protected void onDestroy() {
		adManager.onDestroy(this);
		// The helper is disposed only if startActivityForResult has not already released it.
		if(mHelper != null) 
		{
			mHelper.dispose();	
		}
		mHelper = null;
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed()
	{
		// The ad manager gets the first chance to consume the back press; the activity closes only
		// when it returns false.
		if(!adManager.onBackPressed())
			super.onBackPressed();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		boolean kindleFirePortrait = false;
		// When the condition holds, the main view is hidden and shown again once to force a
		// relayout, and the flag keeps this from repeating on later focus changes.
		if(kindleFirePortrait && !kindleFireOrientationReset) {
			RelativeLayout frameItem = (RelativeLayout) findViewById(R.id.MainView);
			frameItem.setVisibility(View.GONE);
			frameItem.setVisibility(View.VISIBLE);
			kindleFireOrientationReset = true;
		}
	}
}
