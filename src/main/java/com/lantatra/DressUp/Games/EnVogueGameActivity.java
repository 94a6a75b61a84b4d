/*
 * Configures the "envogue" dress-up screen. The constructor adds "dress" to the inherited
 * groupsToOmit and sets the game key, and addButtons binds nine image buttons to the handlers
 * below. Each handler changes one asset group through changeAsset and then calls updateView.
 * Dress, skirt, pants and shirt clash with each other: a dress clears the other three, skirt and
 * pants clear each other and the dress, and a top clears only the dress.
 */
package com.lantatra.DressUp.Games;

import android.view.View;

import com.lantatra.DressUp.DressUpGameActivity;

public class EnVogueGameActivity extends DressUpGameActivity {
	
	//get groupsToOmit from superclass
	public EnVogueGameActivity()
	{
		groupsToOmit.add("dress");
		game = "envogue";
	}
	
	@Override
	protected void addButtons()
	{
		addButton("modern_aphrodite_top_buton.png",new View.OnClickListener(){
            public void onClick(View v) {topClicked();}}, "unlock_aphrodite_tops");
		addButton("modern_aphrodite_skirt_buton.png",new View.OnClickListener(){
            public void onClick(View v) {skirtClicked();}});
		addButton("modern_aphrodite_shoes_buton.png",new View.OnClickListener(){
            public void onClick(View v) {shoesClicked();}});
		addButton("modern_aphrodite_pants_buton.png",new View.OnClickListener(){
            public void onClick(View v) {pantsClicked();}});
		addButton("modern_aphrodite_jewel_buton.png",new View.OnClickListener(){
            public void onClick(View v) {jewelClicked();}});
		addButton("modern_aphrodite_hair_buton.png",new View.OnClickListener(){
            public void onClick(View v) {hairClicked();}});
		addButton("modern_aphrodite_dress_buton.png",new View.OnClickListener(){
            public void onClick(View v) {dressClicked();}});
		addButton("modern_aphrodite_belt_buton.png",new View.OnClickListener(){
            public void onClick(View v) {beltClicked();}});
		addButton("modern_aphrodite_bag_buton.png",new View.OnClickListener(){
            public void onClick(View v) {bagClicked();}}, "unlock_aphrodite_bags");
	}
	
	// en vogue assets
	protected void topClicked() 
	{
		// The top button works on the "shirt" group, and the key string here matches the one given
		// to addButton for that button.
		if (changeAsset("shirt",false,"unlock_aphrodite_tops"))
			removeAsset("dress");
		updateView();
	}
	
	protected void skirtClicked() 
	{
		if (changeAsset("skirt",false))
		{
			removeAsset("dress");
			removeAsset("pants");
		}
		updateView();
	}
	
	protected void shoesClicked() 
	{
		changeAsset("shoes",true);
		updateView();
	}
	
	protected void pantsClicked() 
	{
		if (changeAsset("pants",false))
		{
			removeAsset("dress");
			removeAsset("skirt");
		}
		updateView();
	}
	
	protected void jewelClicked() 
	{
		changeAsset("jewelry",true);
		updateView();
	}
	
	protected void hairClicked() 
	{
		changeAsset("hair",false);
		updateView();
	}
	
	protected void dressClicked() 
	{
		// Removal runs only when changeAsset returns true, so the skirt, pants and shirt are
		// cleared together or not at all.
		if (changeAsset("dress",false))
		{
			removeAsset("skirt");
			removeAsset("pants");
			removeAsset("shirt");
		}
		updateView();
	}
	
	protected void beltClicked() 
	{
		changeAsset("belt",true);
		updateView();
	}
	
	protected void bagClicked() 
	{
		// Bags pass the flag true together with a key string, a pairing no other handler in this
		// file uses.
		changeAsset("bag",true,"unlock_aphrodite_bags");
		updateView();
	}
}
