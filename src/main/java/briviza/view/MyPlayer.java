package briviza.view;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The programme video player: the standard player with a title, started from code.
 */
public class MyPlayer extends JCVideoPlayerStandard {

    public MyPlayer(Context context) {
        super(context);
    }

    public MyPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the video at url, shown on screen kind screen (0 for the normal layout), with its title.
     */
    public void setUp(String url, int screen, String title) {
        super.setUp(url, screen, new Object[]{title});
    }

    /**
     * Starts playing the video set up last.
     */
    public void StartVideo() {
        startVideo();
    }
}
