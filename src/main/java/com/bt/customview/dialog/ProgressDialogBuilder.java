/*
 * Inflates a progress layout into a StyledDialog and returns it without showing it; the only
 * variable part is the text view with id title, which displays message when it is set.
 */
package com.bt.customview.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.renrelin.R;

/**
 * Builds an customised progress dialog, similar to the Android one.
 */
public class ProgressDialogBuilder
{
	private String message;
  
  private Context context;
  
  /**
   *  Construct of a progress dialog builder
   */
  public ProgressDialogBuilder(Context context)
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
    View centerViewLayout = inflater.inflate(R.layout.bt_progress_dialog, null);
    dialog.addContentView(centerViewLayout,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    
    TextView titleView = (TextView) centerViewLayout.findViewById(R.id.title);
    
    // With no message, the title view is set to GONE, so only the rest of the progress layout
    // stays visible.
    if(message != null){
    	titleView.setText(message);
    	titleView.setVisibility(View.VISIBLE);
    } else {
    	titleView.setVisibility(View.GONE);
    }
    
    dialog.setContentView(centerViewLayout);
    return dialog;
  }
}
