/*
 * Builds one dress-up game screen on top of DressUpGameActivity. addButtons registers nine image
 * buttons, and each one's listener calls a handler that works on one named asset group and then
 * calls updateView. The two hair groups are handled in pairs: when changeAsset returns true for
 * one of them, the other is removed. The tops and second-hair buttons pass the same unlock key to
 * addButton that their handlers pass to changeAsset.
 */
package com.lantatra.DressUp.Games;

import android.view.View;

import com.lantatra.DressUp.DressUpGameActivity;

public class NeverEndingHairGameActivity extends DressUpGameActivity {

	/**
	 * Only hair1 goes into groupsToOmit, not hair2, and game names this screen for the inherited
	 * code.
	 */
	public NeverEndingHairGameActivity() {
		groupsToOmit.add("hair1");
		game = "never_ending_hair";
	}
	
	@Override
	protected void addButtons() {
		addButton("never_ending_hair_button_1.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backgroundClicked();
			}
		});
		addButton("never_ending_hair_button_2.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ringClicked();
			}
		});
		addButton("never_ending_hair_button_3.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				earringsClicked();
			}
		});
		addButton("never_ending_hair_button_4.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collarClicked();
			}
		});
		addButton("never_ending_hair_button_5.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				faceClicked();
			}
		});
		addButton("never_ending_hair_button_6.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				skirtClicked();
			}
		});
		// The unlock key here is the same string that topClicked passes to changeAsset. If it is
		// renamed, both places must change together.
		addButton("never_ending_hair_button_7.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				topClicked();
			}
		}, "unlock_neverending_tops");
		addButton("never_ending_hair_button_8.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hair1Clicked();
			}
		});
		addButton("never_ending_hair_button_9.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hair2Clicked();
			}
		}, "unlock_neverending_hair2");
	}

	protected void backgroundClicked() {
		changeAsset("background", false);
		updateView();
	}
	
	protected void hair1Clicked() {
		// hair2 is removed only when changeAsset returns true. On false, removeAsset is skipped,
		// but updateView still runs.
		if (changeAsset("hair1", false)) {
			removeAsset("hair2");
		}
		updateView();
	}
	
	protected void hair2Clicked() {
		// This is the same swap as hair1Clicked with the roles reversed, plus the hair2 unlock key
		// that the ninth button also carries.
		if (changeAsset("hair2", false, "unlock_neverending_hair2")) {
			removeAsset("hair1");
		}
		updateView();
	}
	
	protected void skirtClicked() {
		changeAsset("skirt", false);
		updateView();
	}
	
	protected void topClicked() {
		changeAsset("shirt", false, "unlock_neverending_tops");
		updateView();
	}
	
	protected void faceClicked() {
		changeAsset("makeup", false);
		updateView();
	}
	
	protected void collarClicked() {
		changeAsset("jewelry", false);
		updateView();
	}
	
	protected void earringsClicked() {
		changeAsset("earrings", false);
		updateView();
	}
	
	protected void ringClicked() {
		changeAsset("ring", false);
		updateView();
	}
}
