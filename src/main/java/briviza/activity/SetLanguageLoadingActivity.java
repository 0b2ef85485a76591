/*
 * Shows a toast about the language being set, then one second later opens TestMainActivity with
 * this activity's extras and closes itself. While the screen waits, the back key is swallowed so
 * it cannot leave this screen. The pending timer is cancelled if the activity is destroyed first.
 */
package briviza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import java.util.Timer;
import java.util.TimerTask;

import org.misaza.bwg.ui.TestMainActivity;

public class SetLanguageLoadingActivity extends AppCompatActivity {

    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_language_loading);
        Toast.makeText(this, R.string.set_language, Toast.LENGTH_SHORT).show();
        startToActivity();
    }

    // Opens the main screen after one second, passing on this activity's extras
    private void startToActivity() {
        final Intent i = new Intent(this, TestMainActivity.class);
        i.putExtras(getIntent().getExtras());
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread, not the UI thread. Starting the next
                // screen and finishing together keep this loading screen out of the back stack.
                startActivity(i);
                SetLanguageLoadingActivity.this.finish();
            }
        };
        // One-shot delay of 1000 ms; the timer is cancelled in onDestroy.
        timer.schedule(task, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer drops the pending task, so a screen destroyed early does not still
        // launch the main activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed without reaching the superclass, so it does not close the
            // screen during the delay.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
