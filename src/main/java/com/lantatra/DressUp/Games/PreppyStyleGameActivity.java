/*
 * Sets up the preppy game screen with seven buttons. Each button's handler either changes one
 * asset group or sets fixed indices, then calls updateView. Unlike the other screens here, no
 * group goes into groupsToOmit and no handler calls removeAsset. The three background buttons keep
 * background and avatar paired by giving both the same index.
 */
package com.lantatra.DressUp.Games;

import android.view.View;

import com.lantatra.DressUp.DressUpGameActivity;

public class PreppyStyleGameActivity extends DressUpGameActivity {

	public PreppyStyleGameActivity() {
		game = "preppy";
	}

	@Override
	protected void addButtons() {
		addButton("school_girl_background1_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				background1Clicked();
			}
		});
		addButton("school_girl_background2_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				background2Clicked();
			}
		});
		addButton("school_girl_background3_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				background3Clicked();
			}
		});
		addButton("school_girl_bag_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bagClicked();
			}
		});
		// The dress button and dressClicked share the key unlock_preppy_dresses. It is the only
		// unlock key on this screen.
		addButton("school_girl_dress_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dressClicked();
			}
		}, "unlock_preppy_dresses");
		addButton("school_girl_eye_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eyeClicked();
			}
		});
		addButton("school_girl_hair_styles_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hairClicked();
			}
		});
	}

	protected void hairClicked() {
		changeAsset("hair_styles", false);
		updateView();
	}
	
	protected void dressClicked() {
		changeAsset("dress", false, "unlock_preppy_dresses");
		updateView();
	}
	
	protected void bagClicked() {
		// This is the only changeAsset call in this class that passes true. The group name
		// accesories is used exactly as written.
		changeAsset("accesories", true);
		updateView();
	}
	
	protected void eyeClicked() {
		changeAsset("eyes", false);
		updateView();
	}
	
	/**
	 * Indices are zero-based against the button number. Background button 1 sets background 0 and
	 * avatar 0, and button 3 sets both to 2.
	 */
	protected void background1Clicked() {
		setAssetNumber("background", 0);
		setAssetNumber("avatar", 0);
		updateView();
	}
	
	protected void background2Clicked() {
		setAssetNumber("background", 1);
		setAssetNumber("avatar", 1);
		updateView();
	}
	
	protected void background3Clicked() {
		setAssetNumber("background", 2);
		setAssetNumber("avatar", 2);
		updateView();
	}
}
