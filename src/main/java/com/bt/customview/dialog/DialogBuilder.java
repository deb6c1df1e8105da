/*
 * Collects a title, a message or custom content view, and button labels through chained setters;
 * create() then inflates a layout into a StyledDialog and fills it from those values. The builder
 * is itself the click listener for both buttons and forwards clicks to a single
 * DialogButtonListener. Setters must therefore run before create(), and whichever button setter
 * ran last decides which listener gets both callbacks. The dialog is returned without being shown.
 */
package com.bt.customview.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrelin.R;

/**
 * Builds an customised dialog, similar to the Android one.
 */
public class DialogBuilder implements OnClickListener
{
	private String title;
  private String message;
  private String positiveText;
  private String negativeText;
  /**
   * Shared by both buttons: setPositiveButton and setNegativeButton each overwrite it, so if the
   * two calls pass different listeners, the later one handles both buttons.
   */
  public DialogButtonListener listener;
  /**
   * Used only when message is null; if both are set, the message wins and this view is ignored.
   */
  private View contentView;
  
  
  private Context context;
  
  /**
   *  Construct of a alert dialog builder
   */
  public DialogBuilder(Context context)
  {
  	this.context = context;
  }
  
  /**
   *  Create the dialog, but do not show it
   */
  public StyledDialog create()
  {
  	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    final StyledDialog dialog = new StyledDialog(context, R.style.Dialog);
	    // Inflated with a null parent, so the size comes from the LayoutParams given to
	    // addContentView below rather than from the layout root.
	    View centerViewLayout = inflater.inflate(R.layout.bt_custom_dialog, null);
	    dialog.addContentView(centerViewLayout,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	    
	    TextView titleView = (TextView) centerViewLayout.findViewById(R.id.title);
	    titleView.setText(title);
	    
	    // A null label hides the button with GONE so it takes no space; an empty string still
	    // shows the button.
	    if(positiveText != null){
	    	Button positiveButton = (Button) centerViewLayout.findViewById(R.id.positiveButton);
	    	positiveButton.setText(positiveText);
	        positiveButton.setOnClickListener(this);
	    }else{
	    	centerViewLayout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
	    }
	    
	    if(negativeText != null){
	    	Button negativeButton = (Button) centerViewLayout.findViewById(R.id.negativeButton);
	    	negativeButton.setText(negativeText);
	        negativeButton.setOnClickListener(this);
	    }else{
	    	centerViewLayout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
	    }
	    
	    // Message and custom content are exclusive. The message is checked first, and the content
	    // view replaces every child of the content container only when no message was set.
	    if(message != null){
	    	TextView messageView = (TextView) centerViewLayout.findViewById(R.id.message);
	    	messageView.setText(message);
	    } else if(contentView != null) {
	    	((LinearLayout) centerViewLayout.findViewById(R.id.content)).removeAllViews();
	    	((LinearLayout) centerViewLayout.findViewById(R.id.content)).addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	    }
	    
	    dialog.setContentView(centerViewLayout);
	    return dialog;
  }
  
  /**
   *  Set the text of the message of the dialog box.
   */
  public DialogBuilder setMessage(String message)
  {
  	this.message = message;
  	return this;
  }
  
  /**
   *   Set the text and listener of the positive button
   */
  public DialogBuilder setPositiveButton(String text, DialogButtonListener listener)
  {
  	this.positiveText = text;
  	this.listener = listener;
  	return this;
  }
 
  /**
   *  Set the title of the dialog box.
   */
  public DialogBuilder setTitle(String title)
  {
  	this.title = title;
  	return this;
  }
  
  /**
   *   Set the text and listener of the negative button
   */
  public DialogBuilder setNegativeButton(String text, DialogButtonListener listener)
  {
  	this.negativeText = text;
  	this.listener = listener;
  	return this;
  }

	@Override
	public void onClick(View v) 
	{
		// Dispatches on the clicked view's id, so only the two button ids reach the listener.
		// Nothing here dismisses the dialog, so a listener has to do that if it is wanted.
		switch(v.getId())
		{
			case R.id.negativeButton:
				if(listener != null)
					listener.onNegativeClick();
				break;
			case R.id.positiveButton:
				if(listener != null)
					listener.onPositiveClick();
				break;
		}
	}
}
