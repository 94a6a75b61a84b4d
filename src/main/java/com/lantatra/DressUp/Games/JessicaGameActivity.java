/*
 * Configures the "jessica" dress-up screen: addButtons binds seven image buttons to handlers that
 * each change one asset group and then call updateView. Unlike the screens that add "dress" to
 * groupsToOmit, this constructor leaves that inherited collection untouched, and no handler
 * removes another group.
 */
package com.lantatra.DressUp.Games;

import android.view.View;

import com.lantatra.DressUp.DressUpGameActivity;

public class JessicaGameActivity extends DressUpGameActivity{

	public JessicaGameActivity()
	{
		game = "jessica";
	}
	
	@Override
	protected void addButtons()
	{
		// The three avatar buttons map to background1Clicked, background2Clicked and
		// background3Clicked, which pick background indices 0, 1 and 2.
		addButton("jessica_fashion_avatar_buton_1.png", new View.OnClickListener() {
		        public void onClick(View v) { background1Clicked(); }});
	    addButton("jessica_fashion_avatar_buton_2.png", new View.OnClickListener() {
		        public void onClick(View v) { background2Clicked(); }});
	    addButton("jessica_fashion_avatar_buton_3.png", new View.OnClickListener() {
		        public void onClick(View v) { background3Clicked(); }});
	    addButton("jessica_fashion_dress_buton.png", new View.OnClickListener() {
		        public void onClick(View v) { dressClicked(); }}, "unlock_jessica_dresses");
	    addButton("jessica_fashion_eyes_buton.png", new View.OnClickListener() {
		        public void onClick(View v) { eyesClicked(); }});
	    addButton("jessica_fashion_hair_buton.png", new View.OnClickListener() {
		        public void onClick(View v) { hairClicked(); }});
	    addButton("jessica_fashion_jewel_buton.png", new View.OnClickListener() {
		        public void onClick(View v) { jewelryClicked(); }});
	}
	
	protected void dressClicked() 
	{
		changeAsset("dress",false,"unlock_jessica_dresses");
		updateView();
	}
	protected void jewelryClicked() 
	{
		// The group name here is "jewels", while the other screens in this package use "jewelry"
		// or "accesories".
		changeAsset("jewels",true);
		updateView();
	}
	protected void hairClicked() 
	{
		changeAsset("hair",false);
		updateView();
	}
	protected void eyesClicked() 
	{
		changeAsset("eyes",false);
		updateView();
	}
	protected void background1Clicked()
	{
		// setAssetNumber sets the index directly instead of going through changeAsset, so no key
		// string or flag applies.
		setAssetNumber("background",0);
		updateView();
	}
	protected void background2Clicked()
	{
		setAssetNumber("background",1);
		updateView();
	}
	protected void background3Clicked()
	{
		setAssetNumber("background",2);
		updateView();
	}
}
