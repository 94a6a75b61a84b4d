/*
 * Supplies rows for a list of other games. The base ArrayAdapter gets the string array only so it
 * knows how many rows there are, while each row's title, description and image come from the
 * ItemGame list given to setGames. getView reads that list at the same position, so it must hold
 * at least as many games as the array has entries.
 */
package com.lantatra.DressUp.MoreGames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatra.DressUp.R;

import java.util.ArrayList;

public class MoreGamesAdapter extends ArrayAdapter<String> {

	private final Context context;
	  private final String[] values;
	  /**
	   * Starts empty so getView has a list to index before setGames runs; setGames replaces the
	   * reference rather than adding to it.
	   */
	  private ArrayList<ItemGame> games = new ArrayList<ItemGame>();

	  public MoreGamesAdapter(Context context, String[] values) {
	    super(context, android.R.layout.simple_list_item_1, values);
	    this.context = context;
	    this.values = values;
	  }
	  
	  public void setGames(ArrayList<ItemGame> list){
		  this.games = list;
	  }
	  
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
		// Inflate a fresh row layout for each item
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // convertView is never reused, so every call inflates a new row.
	    View rowView = inflater.inflate(R.layout.moregames, parent, false);

	    // Game shown in this row
	    ItemGame g = games.get(position);
	    
	    TextView textView = (TextView) rowView.findViewById(R.id.title); // Setup Title
	    textView.setText(g.getTitle());
	    
	    TextView textViewDes = (TextView) rowView.findViewById(R.id.descrip); // Setup Description
	    textViewDes.setText(g.getDescription());
	    
	    ImageView imageView = (ImageView) rowView.findViewById(R.id.icon); // Lastly set the picture
	    imageView.setImageBitmap(g.getImageBitmap());
	    
	    return rowView;
	  }

}
