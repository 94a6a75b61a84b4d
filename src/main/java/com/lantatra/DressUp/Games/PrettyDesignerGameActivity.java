/*
 * Configures the pretty designer screen. Nine buttons each call a handler that changes one asset
 * group, clears conflicting garment groups for some items, and then calls updateView. A dress
 * excludes shirt and pants, so choosing it removes both. Choosing pants or a top removes the
 * dress, while pants and shirt can coexist. Every removal runs only when changeAsset returns true.
 */
package com.lantatra.DressUp.Games;

import android.view.View;

import com.lantatra.DressUp.DressUpGameActivity;

public class PrettyDesignerGameActivity extends DressUpGameActivity {
	
	public PrettyDesignerGameActivity() {
		// dress is the only group added to groupsToOmit here. shirt and pants are not added.
		groupsToOmit.add("dress");
		game = "pretty_designer";
	}
	
	@Override
	protected void addButtons() {
		addButton("pretty_designer_background_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backgroundClicked();
			}
		});
		addButton("pretty_designer_dress_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dressClicked();
			}
		});
		addButton("pretty_designer_hair_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hairClicked();
			}
		});
		addButton("pretty_designer_manequin_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mannequinClicked();
			}
		});
		addButton("pretty_designer_pants_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pantsClicked();
			}
		});
		addButton("pretty_designer_scarf_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scarfClicked();
			}
		});
		// The shoe and top buttons carry unlock keys that shoesClicked and topClicked repeat in
		// changeAsset. Each pair must stay identical.
		addButton("pretty_designer_shoe_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shoesClicked();
			}
		}, "unlock_pretty_shoes");
		addButton("pretty_designer_tools_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toolsClicked();
			}
		});
		addButton("pretty_designer_top_buton.png", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				topClicked();
			}
		}, "unlock_pretty_tops");
	}
		
	protected void backgroundClicked() {
		changeAsset("background", false);
		updateView();
	}
	
	protected void pantsClicked() {
		// The dress is removed only when changeAsset returns true. A shirt, if present, stays on.
		if (changeAsset("pants", false)) {
			removeAsset("dress");
		}
		updateView();
	}
	
	protected void topClicked() {
		// A top removes the dress but leaves pants alone, so a top plus pants is a valid outfit.
		if (changeAsset("shirt", false, "unlock_pretty_tops")) {
			removeAsset("dress");
		}
		updateView();
	}
	
	protected void mannequinClicked() {
		changeAsset("dress_mannequin", false);
		updateView();
	}
	
	protected void scarfClicked() {
		changeAsset("scarf", true);
		updateView();
	}
	
	protected void shoesClicked() {
		changeAsset("shoes", false, "unlock_pretty_shoes");
		updateView();
	}
	
	protected void hairClicked() {
		changeAsset("hair", false);
		updateView();
	}
	
	protected void toolsClicked() {
		// tool, like scarf, is changed with true as the second argument, while the garment groups
		// here pass false.
		changeAsset("tool", true);
		updateView();
	}
	
	protected void dressClicked() {
		// Choosing a dress removes both shirt and pants, matching the reverse removals in
		// pantsClicked and topClicked.
		if (changeAsset("dress", false)) {
			removeAsset("shirt");
			removeAsset("pants");
		}
		updateView();
	}
}
