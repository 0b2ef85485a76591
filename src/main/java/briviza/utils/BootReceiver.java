/*
 * Turns a broadcast with the matching action into a system-level alert dialog showing the intent's
 * content extra. Its confirm button opens TestMainActivity in a new task, passing the destination
 * name and id with type dest; the cancel button just closes it. On Android O and later the dialog
 * appears only when overlay permission is granted.
 */
package briviza.utils;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import org.misaza.bwg.ui.TestMainActivity;

public class BootReceiver extends BroadcastReceiver {

    String action ="com.zhhw.beacon";
    @Override
    public void onReceive(final Context context, final Intent intent) {

        if (intent.getAction().equals(action)) {
            Log.e("TAG", "onReceive: 弹出全局AlertDialog");
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage(intent.getExtras().getString("content"))
                    .setPositiveButton("进入", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String destid=intent.getExtras().getString("dest_id");
                            Bundle setBundle = new Bundle();
                            setBundle.putString("dest_name", intent.getExtras().getString("dest_name"));
                            setBundle.putString("dest_id", destid);
                            setBundle.putString("type", "dest");
                            Intent setIntent = new Intent(context, TestMainActivity.class);
                            setIntent.putExtras(setBundle);
                            // Needed because the receiver's context is not an activity, and
                            // starting an activity from such a context requires a new task.
                            setIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(setIntent);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Without overlay permission the receiver returns here and the dialog is never
                // shown.
                if (!Settings.canDrawOverlays(context)) {
                    return;
                }
                // The window type is set before show(), since a dialog built from a receiver
                // context has no activity window to attach to.
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            }
            dialog.setCanceledOnTouchOutside(false);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }


    }
}
