/*
 * Configures the "mamacita" dress-up screen. The constructor adds "dress" to the inherited
 * groupsToOmit and sets the game key, and addButtons binds eight image buttons. Each handler calls
 * changeAsset on one group and then updateView. A dress clears the top and skirt, while a top or a
 * skirt clears the dress, and each of these removals runs only when changeAsset returns true.
 */
package com.lantatra.DressUp.Games;

import android.view.View;

import com.lantatra.DressUp.DressUpGameActivity;

public class MamacitaGameActivity extends DressUpGameActivity {
	
	public MamacitaGameActivity()
	{
		groupsToOmit.add("dress");
		game = "mamacita";
	}
	
	@Override
	protected void addButtons()
	{
		addButton("rosalita_background_buton.png",new View.OnClickListener(){
            public void onClick(View v) {backgroundClicked();}});
		addButton("rosalita_dress_buton.png",new View.OnClickListener(){
            public void onClick(View v) {dressClicked();}}, "unlock_mamacita_dresses");
		addButton("rosalita_shoe_buton.png",new View.OnClickListener(){
            public void onClick(View v) {shoesClicked();}});
		addButton("rosalita_hair_buton.png",new View.OnClickListener(){
            public void onClick(View v) {hairClicked();}},"unlock_mamacita_hair");
		addButton("rosalita_skirt_buton.png",new View.OnClickListener(){
            public void onClick(View v) {skirtClicked();}});
		addButton("rosalita_jewelry_buton.png",new View.OnClickListener(){
            public void onClick(View v) {jewelryClicked();}});
		addButton("rosalita_tattoo_buton.png",new View.OnClickListener(){
            public void onClick(View v) {tattooClicked();}});
		addButton("rosalita_top_buton.png",new View.OnClickListener(){
            public void onClick(View v) {topClicked();}});
	}
	
	protected void backgroundClicked() 
	{
		changeAsset("background",false);
		updateView();
	}
	
	protected void dressClicked() 
	{
		// Top and skirt are cleared together here, but each of them clears only the dress, so a
		// top and a skirt can be set at the same time.
		if (changeAsset("dress",false,"unlock_mamacita_dresses"))
		{
			removeAsset("tshirt");
			removeAsset("skirt");
		}
		updateView();
	}
	
	protected void hairClicked() 
	{
		changeAsset("hair",false,"unlock_mamacita_hair");
		updateView();
	}
	
	protected void tattooClicked() 
	{
		changeAsset("tattoo",false);
		updateView();
	}
	
	protected void topClicked() 
	{
		if (changeAsset("tshirt",false))
			removeAsset("dress");
		updateView();
	}
	
	protected void skirtClicked() 
	{
		if (changeAsset("skirt",false))
			removeAsset("dress");
		updateView();
	}
	
	protected void jewelryClicked() 
	{
		// The jewelry button drives the "accesories" group, spelled as it stands.
		changeAsset("accesories",false);
		updateView();
	}
	
	protected void shoesClicked() 
	{
		changeAsset("shoes",false);
		updateView();
	}
}
