/*
 * Asks for a cancellation reason in a modal dialog. The constructor shows the dialog at once, sets
 * it to 85% of the screen width, and requests the soft keyboard. "No" only closes it. "Yes" shows
 * a toast if the field is empty; otherwise it passes the text to OnClickSureListener and closes.
 * The context must be an Activity because of the cast in the constructor.
 */
package briviza.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import java.util.List;

public class CancelDialog {
    private EditText et_reason;
    private TextView btn_no;
    private TextView btn_yes;
     AlertDialog ad;
    private Context context;
    OnClickSureListener onClickSureListener;
    List<String> list;
    public CancelDialog(final Context context) {
        this.context = context;
        LayoutInflater inflater=LayoutInflater.from(context);
        // The widgets are looked up in this inflation. It is the one the user sees, because
        // setContentView(view) later replaces the separate inflation given to setView.
        View view=inflater.inflate(R.layout.dialog_cancel, null);
        ad = new AlertDialog.Builder(context).create();
        ad.setView(((Activity) context).getLayoutInflater().inflate(R.layout.dialog_cancel, null));
        et_reason = (EditText) view.findViewById(R.id.dialog_cancel_et_reason);
        btn_no = (TextView) view.findViewById(R.id.dialog_cancel_btn_no);
        btn_yes = (TextView) view.findViewById(R.id.dialog_cancel_btn_yes);
        // The size is set after show(), since the dialog applies its own window layout while
        // showing. Example: a display 1080 px wide gives a width of (int)(1080*0.85) = 918 px.
        ad.show();
        WindowManager m = ad.getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = ad.getWindow().getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = (int) (d.getWidth() * 0.85);
        ad.getWindow().setAttributes(p);
        ad.getWindow().setContentView(view);
        // Clearing these two flags lets the EditText take focus and bring up the input method
        // inside an AlertDialog. SOFT_INPUT_STATE_VISIBLE then asks for the keyboard on open.
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only an exactly empty string is rejected, so a reason made only of spaces
                // passes.
                if(et_reason.getText().toString().equals("")){
                    Toast.makeText(context,"请输入取消原因",Toast.LENGTH_SHORT).show();
                }else{
                    // setOnClickSureListener must be called before "Yes" is tapped with text,
                    // since the listener is used without a null check.
                    onClickSureListener.OnClickSureListener(et_reason.getText().toString());
                    dismiss();
                }
            }
        });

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
     * null field does nothing. The constructor does not call it.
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
