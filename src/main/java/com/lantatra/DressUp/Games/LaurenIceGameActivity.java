/*
 * Configures the "ice" dress-up screen: addButtons binds eight image buttons, and each handler
 * changes one asset group through changeAsset and then calls updateView. The constructor leaves
 * the inherited groupsToOmit untouched, and no handler removes another group, so every group
 * changes on its own.
 */
package com.lantatra.DressUp.Games;

import android.view.View;

import com.lantatra.DressUp.DressUpGameActivity;

public class LaurenIceGameActivity extends DressUpGameActivity {
	
	public LaurenIceGameActivity()
	{
		game = "ice";
	}
	
	@Override
	protected void addButtons()
	{
		// boton_cara.png drives the "avatar" group and boton_vestido.png drives the "clothes"
		// group. The key strings given here match those used in the coat and dress handlers.
		addButton("boton_abrigo.png",new View.OnClickListener(){
            public void onClick(View v) {coatClicked();}}, "unlock_lauren_coats");
		addButton("boton_boca.png",new View.OnClickListener(){
            public void onClick(View v) {mouthClicked();}});
		addButton("boton_cara.png",new View.OnClickListener(){
            public void onClick(View v) {faceClicked();}});
		addButton("boton_casa.png",new View.OnClickListener(){
            public void onClick(View v) {backgroundClicked();}});
		addButton("boton_ojos.png",new View.OnClickListener(){
            public void onClick(View v) {eyesClicked();}});
		addButton("boton_pelo.png",new View.OnClickListener(){
            public void onClick(View v) {hairClicked();}});
		addButton("boton_pies.png",new View.OnClickListener(){
            public void onClick(View v) {shoesClicked();}});
		addButton("boton_vestido.png",new View.OnClickListener(){
            public void onClick(View v) {dressClicked();}}, "unlock_lauren_dresses");
	}
	
	protected void dressClicked() 
	{
		changeAsset("clothes",false,"unlock_lauren_dresses");
		updateView();
	}
	
	protected void coatClicked() 
	{
		// Coats are the only group in this file passed with the flag true.
		changeAsset("coat",true,"unlock_lauren_coats");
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
	
	protected void backgroundClicked() 
	{
		changeAsset("background",false);
		updateView();
	}
	
	protected void faceClicked() 
	{
		changeAsset("avatar",false);
		updateView();
	}
	
	protected void mouthClicked()
	{
		changeAsset("mouth",false);
		updateView();
	}
	
	protected void shoesClicked()
	{
		changeAsset("shoes",false);
		updateView();
	}
	
	protected void glovesClicked()
	{
		changeAsset("gloves",false);
		updateView();
	}
}
