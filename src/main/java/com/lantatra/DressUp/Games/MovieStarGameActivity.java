/*
 * Configures the "movie_star" dress-up screen: the constructor sets only the game key, addButtons
 * binds five image buttons, and each handler calls changeAsset on one group and then updateView,
 * with no group clearing another.
 */
package com.lantatra.DressUp.Games;

import android.view.View;

import com.lantatra.DressUp.DressUpGameActivity;

public class MovieStarGameActivity extends DressUpGameActivity{

	public MovieStarGameActivity()
	{
		game = "movie_star";
	}
	
	@Override
	protected void addButtons()
	{
		addButton("movie_star_buton_background.png", new View.OnClickListener() {
	        public void onClick(View v) { backgroundClicked(); }});
	    addButton("movie_star_buton_dress.png", new View.OnClickListener() {
		        public void onClick(View v) { dressClicked(); }});
	    addButton("movie_star_buton_hair.png", new View.OnClickListener() {
		        // Hair is the only button given a key string, and hairClicked passes the same
		        // string to changeAsset.
		        public void onClick(View v) { hairClicked(); }}, "unlock_moviestar_hair");
	    addButton("movie_star_buton_jewelry.png", new View.OnClickListener() {
		        public void onClick(View v) { jewelryClicked(); }});
	    addButton("movie_star_buton_makeup.png", new View.OnClickListener() {
		        public void onClick(View v) { makeupClicked(); }});
	}

	protected void backgroundClicked() 
	{
		changeAsset("background",false);
		updateView();
	}
	
	protected void makeupClicked() 
	{
		changeAsset("makeup",false);
		updateView();
	}
	
	protected void jewelryClicked() 
	{
		// The jewelry button drives the "accesories" group.
		changeAsset("accesories",false);
		updateView();
	}
	
	protected void hairClicked() 
	{
		changeAsset("hair",false,"unlock_moviestar_hair");
		updateView();
	}
	
	protected void dressClicked() 
	{
		changeAsset("dress",false);
		updateView();
	}
}
