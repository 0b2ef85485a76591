/*
 * Shows a text box prefilled with the given text and a full-width button below it, both built in
 * code in onCreate. Clicking the button passes the box's current text to the listener and then
 * dismisses the dialog. Closing the dialog any other way does not call the listener.
 */
package org.misaza.whgl.com.belnotro.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A dialog with a text box holding the given text and an OK button; OK hands the box's text to
 * the listener and closes the dialog.
 */
public class MyCustomDialog extends Dialog {

	public interface OnCustomDialogListener {
		void back(String content);
	}

	private String name;
	private OnCustomDialogListener customDialogListener;
	/**
	 * Kept as a field so the click handler reads the text as edited, not the original name.
	 */
	private EditText ed_content;

	public MyCustomDialog(Context context, String name, OnCustomDialogListener customDialogListener) {
		super(context);
		this.name = name;
		this.customDialogListener = customDialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		// Converts 16 dp to pixels with truncation. At density 2.0 the padding is 32 px.
		int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		ed_content = new EditText(getContext());
		ed_content.setMinLines(3);
		ed_content.setText(name);
		root.addView(ed_content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		Button btn_ok = new Button(getContext());
		btn_ok.setText("确定");
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener must be non-null. It receives the text before dismiss() runs.
				customDialogListener.back(ed_content.getText().toString());
				dismiss();
			}
		});
		root.addView(btn_ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}
}
