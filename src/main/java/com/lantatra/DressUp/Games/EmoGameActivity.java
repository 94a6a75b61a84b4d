/*
 * Configures one dress-up screen on top of DressUpGameActivity. The constructor sets the game key
 * and adds "dress" to the inherited groupsToOmit. addButtons registers eleven image buttons, and
 * each button's listener calls one handler here. Every handler asks the superclass to changeAsset
 * for one asset group, may clear clashing groups, and then calls updateView so the redraw comes
 * after all state changes. Dress, pants and tshirt are kept apart: choosing a dress clears the
 * other two, and choosing either of them clears the dress.
 */
package com.lantatra.DressUp.Games;

import android.view.View;

import com.lantatra.DressUp.DressUpGameActivity;

public class EmoGameActivity extends DressUpGameActivity {
	
	//get groupsToOmit from superclass
	public EmoGameActivity()
	{
		groupsToOmit.add("dress");
		game = "emo";
	}
	
	@Override
	protected void addButtons()
	{
		// Button image names do not always match group names: the skirt image drives the "pants"
		// group, the sock image "tights", the teddy image "plushie" and the top image "tshirt".
		// Where a key string such as "unlock_emo_dresses" is given, the handler passes the same
		// string to changeAsset, so renaming one means renaming the other.
		addButton("emoparty_background_buton.png",new View.OnClickListener(){
            public void onClick(View v) {backgroundClicked();}});   
        addButton("emoparty_boutile_buton.png",new View.OnClickListener(){
            public void onClick(View v) {jewelryClicked();}});  
        addButton("emoparty_coat_buton.png",new View.OnClickListener(){
            public void onClick(View v) {coatClicked();}});
        addButton("emoparty_dress_buton.png",new View.OnClickListener(){
            public void onClick(View v) {dressClicked();}}, "unlock_emo_dresses");
        addButton("emoparty_gloves_buton.png",new View.OnClickListener(){
            public void onClick(View v) {glovesClicked();}});
        addButton("emoparty_hair_buton.png",new View.OnClickListener(){
            public void onClick(View v) {hairClicked();}}, "unlock_emo_hair");
        addButton("emoparty_shoes_buton.png",new View.OnClickListener(){
            public void onClick(View v) {shoesClicked();}});
        addButton("emoparty_skirt_buton.png",new View.OnClickListener(){
            public void onClick(View v) {pantsClicked();}}, "unlock_emo_skirts");
        addButton("emoparty_sock_buton.png",new View.OnClickListener(){
            public void onClick(View v) {tightsClicked();}});
        addButton("emoparty_teddy_buton.png",new View.OnClickListener(){
            public void onClick(View v) {plushieClicked();}});
        addButton("emoparty_top_buton.png",new View.OnClickListener(){
            public void onClick(View v) {tShirtClicked();}});
	}
	
	//assets for the emo game
    //background, jewelry, coat, dress, gloves, hair, shoes, pants, tights, plushie, tshirt
	protected void backgroundClicked() 
	{
		changeAsset("background",false);
		updateView();
	}
	protected void jewelryClicked() 
	{
		changeAsset("jewelry",true);
		updateView();
	}
	protected void coatClicked() 
	{
		changeAsset("coat",true);
		updateView();
	}
	protected void dressClicked() 
	{
		// The clashing groups are removed only when changeAsset returns true; on false the outfit
		// is left as it is before the redraw.
		if (changeAsset("dress",false,"unlock_emo_dresses"))
		{
			removeAsset("pants");
			removeAsset("tshirt");
		}
		updateView();
	}
	protected void glovesClicked() 
	{
		changeAsset("gloves",true);
		updateView();
	}
	protected void hairClicked() 
	{
		changeAsset("hair",false,"unlock_emo_hair");
		updateView();
	}
	protected void shoesClicked() 
	{
		changeAsset("shoes",true);
		updateView();
	}
	protected void pantsClicked() 
	{
		if (changeAsset("pants",false,"unlock_emo_skirts"))
			removeAsset("dress");
		updateView();
	}
	protected void tightsClicked() 
	{
		changeAsset("tights",true);
		updateView();
	}
	protected void plushieClicked() 
	{
		changeAsset("plushie",false);
		updateView();
	}
	protected void tShirtClicked() 
	{
		if (changeAsset("tshirt",false))
			removeAsset("dress");
		updateView();
	}
}
