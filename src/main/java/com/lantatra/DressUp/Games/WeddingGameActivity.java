/*
 * Builds the wedding game screen with ten buttons. Each button's handler changes one asset group
 * and then calls updateView. The three dress groups, shortdress, longdress and coctaildress, are
 * mutually exclusive. When changeAsset returns true for one of them, the handler removes the other
 * two. Cocktail dresses, shoes and veils are gated by unlock keys that are passed both to the
 * button and to changeAsset.
 */
package com.lantatra.DressUp.Games;

import android.view.View;

import com.lantatra.DressUp.DressUpGameActivity;

public class WeddingGameActivity extends DressUpGameActivity {
	
	public WeddingGameActivity() {
		// coctaildress and shortdress go into groupsToOmit, but longdress does not.
		groupsToOmit.add("coctaildress");
		groupsToOmit.add("shortdress");
		game = "wedding";
	}
	
	@Override
	protected void addButtons() {
		addButton("wedding_background_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backgroundClicked();
			}
		});
		// This key must match the one in coctailDressClicked. Renaming only one side would leave
		// the button and the handler using different keys.
		addButton("wedding_coctail_dress_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				coctailDressClicked();
			}
		}, "unlock_wedding_coctail_dresses");
		addButton("wedding_eyes_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				makeupClicked();
			}
		});
		addButton("wedding_flowers_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flowersClicked();
			}
		});
		addButton("wedding_hair_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hairClicked();
			}
		});
		addButton("wedding_jewelry_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jewelryClicked();
			}
		});
		addButton("wedding_long_dress_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				longDressClicked();
			}
		});
		addButton("wedding_short_dress_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shortDressClicked();
			}
		});
		addButton("wedding_shoes_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shoesClicked();
			}
		}, "unlock_wedding_shoes");
		// The veil button's image and its handler's group both use the name tocado, and the
		// handler is veilClicked.
		addButton("wedding_tocado_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				veilClicked();
			}
		}, "unlock_wedding_veils");
	}
		
	protected void veilClicked() {
		changeAsset("tocado", false, "unlock_wedding_veils");
		updateView();
	}
	
	protected void shoesClicked() {
		changeAsset("shoes", false, "unlock_wedding_shoes");
		updateView();
	}
	
	protected void shortDressClicked() {
		// Each dress handler removes the other two dress groups, and only on a true result. Adding
		// a fourth dress type means adding a removal to all handlers.
		if (changeAsset("shortdress", false)) {
			removeAsset("longdress");
			removeAsset("coctaildress");
		}
		updateView();
	}
	
	protected void longDressClicked() {
		if (changeAsset("longdress", false)) {
			removeAsset("shortdress");
			removeAsset("coctaildress");
		}
		updateView();
	}
	
	protected void jewelryClicked() {
		// jewerly is the group name exactly as written here. The button image uses jewelry, so the
		// two strings differ.
		changeAsset("jewerly", true);
		updateView();
	}
	
	protected void hairClicked() {
		changeAsset("hair", false);
		updateView();
	}
	
	protected void flowersClicked() {
		changeAsset("flowers", true);
		updateView();
	}
	
	protected void makeupClicked() {
		// The makeup button drives the eyes group, matching its wedding_eyes image rather than the
		// handler name.
		changeAsset("eyes", false);
		updateView();
	}
	
	protected void coctailDressClicked() {
		// The cocktail dress is the only dress group that also carries an unlock key. Its removals
		// still depend only on changeAsset returning true.
		if (changeAsset("coctaildress", false, "unlock_wedding_coctail_dresses")) {
			removeAsset("shortdress");
			removeAsset("longdress");
		}
		updateView();
	}
	
	protected void backgroundClicked() {
		changeAsset("background", false);
		updateView();
	}
}
