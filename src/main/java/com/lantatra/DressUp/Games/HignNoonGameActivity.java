/*
 * Configures the "texas" dress-up screen. The constructor adds "dress" to the inherited
 * groupsToOmit and sets the game key, and addButtons binds nine image buttons. Each handler
 * changes one asset group through changeAsset and then calls updateView. Only the skirt and
 * trouser handlers have a clash rule: the skirt button's "dress" group and the "pants" group each
 * clear the other.
 */
package com.lantatra.DressUp.Games;

import android.view.View;

import com.lantatra.DressUp.DressUpGameActivity;

public class HignNoonGameActivity extends DressUpGameActivity {
	
	//get groupsToOmit from superclass
	public HignNoonGameActivity()
	{
		groupsToOmit.add("dress");
		game = "texas";
	}
	
	@Override
	protected void addButtons()
	{
		addButton("cowgirl_background_buton.png",new View.OnClickListener(){
            public void onClick(View v) {backgroundClicked();}});
		addButton("cowgirl_scarf_buton.png",new View.OnClickListener(){
            public void onClick(View v) {scarfClicked();}});
		addButton("cowgirl_hair_buton.png",new View.OnClickListener(){
            public void onClick(View v) {hairClicked();}});
		addButton("cowgirl_hat_buton.png",new View.OnClickListener(){
            public void onClick(View v) {hatClicked();}});
		addButton("cowgirl_accesories_buton.png",new View.OnClickListener(){
            public void onClick(View v) {accesoriesClicked();}});
		addButton("cowgirl_shoes_buton.png",new View.OnClickListener(){
            public void onClick(View v) {shoesClicked();}});
		addButton("cowgirl_skirts_buton.png",new View.OnClickListener(){
            public void onClick(View v) {skirtClicked();}}, "unlock_cowgirl_skirts");
		addButton("cowgirl_top_buton.png",new View.OnClickListener(){
            public void onClick(View v) {topClicked();}}, "unlock_cowgirl_tops");
		addButton("cowgirl_trouser_buton.png",new View.OnClickListener(){
            public void onClick(View v) {trouserClicked();}});
	}
	
	protected void backgroundClicked()
	{
		changeAsset("background",false);
		updateView();
	}
	
	protected void scarfClicked()
	{
		changeAsset("scarf",true);
		updateView();
	}
	
	protected void hairClicked()
	{
		changeAsset("hair",false);
		updateView();
	}
	
	protected void hatClicked()
	{
		changeAsset("hat",true);
		updateView();
	}
	
	protected void accesoriesClicked()
	{
		changeAsset("accesories",true);
		updateView();
	}
	
	protected void shoesClicked()
	{
		changeAsset("shoes",true);
		updateView();
	}
	
	protected void skirtClicked()
	{
		// The skirt button drives the "dress" group, which is the same group name the constructor
		// adds to groupsToOmit; pants are removed only when changeAsset returns true.
		if (changeAsset("dress",false,"unlock_cowgirl_skirts"))
			removeAsset("pants");
		updateView();
	}
	
	protected void topClicked()
	{
		// This top handler clears no other group, so the "tshirt" group can be set alongside
		// either the "dress" or the "pants" group.
		changeAsset("tshirt",false,"unlock_cowgirl_tops");
		updateView();
	}
	
	protected void trouserClicked()
	{
		if (changeAsset("pants",false))
			removeAsset("dress");
		updateView();
	}
}
