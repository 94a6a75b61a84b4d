/*
 * Configures the "kesha" dress-up screen. The constructor adds "dress" to the inherited
 * groupsToOmit and sets the game key, and addButtons binds nine image buttons. Each handler calls
 * changeAsset on one group and then updateView. A dress clears pants and tshirt, while pants or a
 * top clears the dress; these removals happen only when changeAsset returns true.
 */
package com.lantatra.DressUp.Games;

import android.view.View;

import com.lantatra.DressUp.DressUpGameActivity;

public class KeshaGameActivity extends DressUpGameActivity {
	
	//get groupsToOmit from superclass
	public KeshaGameActivity()
	{
		groupsToOmit.add("dress");
		game = "kesha";
	}
	
	@Override
	protected void addButtons()
	{
		addButton("kesha_boton_background.png",new View.OnClickListener(){
        public void onClick(View v) {backgroundClicked();}});
	    // The body image button drives skinClicked and so the "skin" group.
	    addButton("kesha_boton_body.png",new View.OnClickListener(){
	        public void onClick(View v) {skinClicked();}});
	    addButton("kesha_boton_dress.png",new View.OnClickListener(){
	        public void onClick(View v) {dressClicked();}});
	    addButton("kesha_boton_eye.png",new View.OnClickListener(){
	        public void onClick(View v) {eyesClicked();}}, "unlock_kesha_eyes");
	    addButton("kesha_boton_hair.png",new View.OnClickListener(){
	        public void onClick(View v) {hairClicked();}});
	    addButton("kesha_boton_jewelry.png",new View.OnClickListener(){
	        public void onClick(View v) {jewelryClicked();}});
	    addButton("kesha_boton_top.png",new View.OnClickListener(){
	        public void onClick(View v) {topClicked();}});
	    addButton("kesha_shoes.png",new View.OnClickListener(){
	        public void onClick(View v) {shoesClicked();}});
	    addButton("kesha_pants.png",new View.OnClickListener(){
	        public void onClick(View v) {pantsClicked();}},"unlock_kesha_pants");
	}
	
	//assets for the kesha game
	//background, dress, eyes, hair, jewelry, pants, shoes, skin, tshirt
	protected void dressClicked()
	{
		if (changeAsset("dress",false))
		{
			removeAsset("pants");
			removeAsset("tshirt");
		}
		updateView();
	}
	protected void skinClicked()
	{
		changeAsset("skin",false);
		updateView();
	}
	protected void pantsClicked()
	{
		// The pants handler is the only one here that passes true as the flag, and its key string
		// matches the one given to addButton for the pants button.
		if (changeAsset("pants",true,"unlock_kesha_pants"))
			removeAsset("dress");
		updateView();
	}
	protected void hairClicked()
	{
		changeAsset("hair",false);
		updateView();
	}
	protected void eyesClicked()
	{
		changeAsset("eyes",false,"unlock_kesha_eyes");
		updateView();
	}
	protected void topClicked()
	{
		if (changeAsset("tshirt",false))
			removeAsset("dress");
		updateView();
	}
	protected void jewelryClicked()
	{
		changeAsset("jewelry",false);
		updateView();
	}
	protected void shoesClicked()
	{
		// Shoes pass false here, while the emo, envogue and texas screens pass true for their
		// shoes.
		changeAsset("shoes",false);
		updateView();
	}
	
	
	protected void backgroundClicked()
	{
		changeAsset("background",false);
		updateView();
	}
}
