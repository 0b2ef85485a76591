/*
 * Shows an edit field filled with `content` next to a confirm button. The constructor shows the
 * dialog at once, at 85% of the screen width, and it cannot be closed by touching outside. Confirm
 * passes the current text to OnClickSureListener but leaves the dialog open, so the caller closes
 * it with dismiss(). The keyboard is raised 300 ms after showing. The context must be an Activity
 * because of the cast.
 */
package briviza.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

public class InputNumberDialog {
    AlertDialog ad;
    EditText dialogEtContent;
    TextView dialogTvSure;
    private Context context;
    OnClickSureListener onClickSureListener;
    public InputNumberDialog(Context context, String content) {
        this.context = context;
        LayoutInflater inflater=LayoutInflater.from(context);
        View view=inflater.inflate(R.layout.dialog_number_input, null);
        ad = new AlertDialog.Builder(context).create();
        // The cast requires an Activity context. This inflation is only a placeholder, which
        // setContentView(view) replaces.
        ad.setView(((Activity) context).getLayoutInflater().inflate(R.layout.dialog_number_input, null));
        dialogEtContent = (EditText) view.findViewById(R.id.dialog_number_et_content);
        dialogTvSure = (TextView) view.findViewById(R.id.dialog_number_tv_sure);
        // Clearing these flags before show() lets the EditText receive focus and input inside the
        // AlertDialog.
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ad.setCanceledOnTouchOutside(false);
        ad.show();
        WindowManager m = ad.getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = ad.getWindow().getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = (int) (d.getWidth() * 0.85);
        ad.getWindow().setAttributes(p);
        // Using the same view the widgets were found in ensures the field and button that get
        // wired are the ones on screen.
        ad.getWindow().setContentView(view);
        // The text is set after the view is attached; a null content shows as an empty field.
        dialogEtContent.setText(content);
        dialogTvSure.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The dialog stays open after confirming, and setOnClickSureListener must have
                // been called first because there is no null check.
                onClickSureListener.OnClickSureListener(dialogEtContent.getText().toString());
            }
        });
        // showKeyboard runs 300 ms after show, on the UI thread.
        dialogEtContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(dialogEtContent);
            }
        }, 300);
    }
    public void dismiss(){
        ad.dismiss();
    }
    public interface OnClickSureListener{
        void OnClickSureListener(String str);
    }
    public void setOnClickSureListener(OnClickSureListener onClickSureListener){
        this.onClickSureListener = onClickSureListener;
    }
    /**
     * Makes the field focusable in touch mode, focuses it, and asks the input method to show; a
     * null field does nothing.
     */
    public void showKeyboard(EditText editText) {
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) editText
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }
}
