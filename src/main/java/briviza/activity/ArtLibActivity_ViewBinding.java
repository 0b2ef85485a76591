/*
 * Looks up the views of an ArtLibActivity layout by id, casts each to its declared type and stores
 * it in the matching activity field. It also wires the back button and the audio button to the
 * activity's onViewClicked. Those two clickable views are kept in this object so that unbind can
 * detach their listeners. unbind may be called only once: it nulls every bound field in the
 * activity, and a second call throws.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

import briviza.view.MyListView;
import briviza.view.MyPlayer;

public class ArtLibActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the already-cleared flag. A second unbind sees null here and
   * throws instead of touching the activity again.
   */
  private ArtLibActivity target;

  /**
   * Kept here because unbind clears the activity's own field before it removes this view's click
   * listener.
   */
  private View navigationBackView;

  /**
   * Kept for the same reason as navigationBackView, so unbind can still reach the audio button
   * after the activity fields are nulled.
   */
  private View idArtLibBtnAudioView;

  @UiThread
  public ArtLibActivity_ViewBinding(ArtLibActivity target) {
    // Binds against the window's decor view. The activity's content view must already be set, or
    // the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArtLibActivity_ViewBinding(final ArtLibActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source tree, and the description string
    // becomes part of that error message.
    view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
    target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    navigationBackView = view;
    // ButterKnife's debouncing listener drops clicks that arrive while an earlier bound click is
    // still pending, so fast double taps reach the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    target.navigationRightBtn = Utils.findRequiredViewAsType(source, R.id.navigation_right_btn, "field 'navigationRightBtn'", TextView.class);
    target.navigationRightImage = Utils.findRequiredViewAsType(source, R.id.navigation_right_image, "field 'navigationRightImage'", ImageView.class);
    target.idVideoView = Utils.findRequiredViewAsType(source, R.id.id_video_view, "field 'idVideoView'", MyPlayer.class);
    target.idAudioView = Utils.findRequiredViewAsType(source, R.id.id_audio_view, "field 'idAudioView'", RelativeLayout.class);
    // Both clickable views call the same onViewClicked, so the activity must tell them apart from
    // the view it is passed.
    view = Utils.findRequiredView(source, R.id.id_art_lib_btn_audio, "field 'idArtLibBtnAudio' and method 'onViewClicked'");
    target.idArtLibBtnAudio = Utils.castView(view, R.id.id_art_lib_btn_audio, "field 'idArtLibBtnAudio'", ImageView.class);
    idArtLibBtnAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.idArtLibTvAudioTitle = Utils.findRequiredViewAsType(source, R.id.id_art_lib_tv_audio_title, "field 'idArtLibTvAudioTitle'", TextView.class);
    target.idArtLibSbAudio = Utils.findRequiredViewAsType(source, R.id.id_art_lib_sb_audio, "field 'idArtLibSbAudio'", SeekBar.class);
    target.idArtLibTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.id_art_lib_tv_current_time, "field 'idArtLibTvCurrentTime'", TextView.class);
    target.idArtLibTvTotalTime = Utils.findRequiredViewAsType(source, R.id.id_art_lib_tv_total_time, "field 'idArtLibTvTotalTime'", TextView.class);
    target.idArtLibLvProgramList = Utils.findRequiredViewAsType(source, R.id.id_art_lib_lv_program_list, "field 'idArtLibLvProgramList'", MyListView.class);
    target.idArtLibTvTitle = Utils.findRequiredViewAsType(source, R.id.id_art_lib_tv_title, "field 'idArtLibTvTitle'", TextView.class);
    target.idArtLibWebContent = Utils.findRequiredViewAsType(source, R.id.id_art_lib_Web_content, "field 'idArtLibWebContent'", WebView.class);
    target.idArtLibLlIntro = Utils.findRequiredViewAsType(source, R.id.id_art_lib_ll_intro, "field 'idArtLibLlIntro'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtLibActivity target = this.target;
    // The target is copied to a local and the field is nulled first, so a repeated call fails here
    // before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBack = null;
    target.navigationTitle = null;
    target.navigationRightBtn = null;
    target.navigationRightImage = null;
    target.idVideoView = null;
    target.idAudioView = null;
    target.idArtLibBtnAudio = null;
    target.idArtLibTvAudioTitle = null;
    target.idArtLibSbAudio = null;
    target.idArtLibTvCurrentTime = null;
    target.idArtLibTvTotalTime = null;
    target.idArtLibLvProgramList = null;
    target.idArtLibTvTitle = null;
    target.idArtLibWebContent = null;
    target.idArtLibLlIntro = null;

    // The click listeners are removed through the retained views, because the activity's
    // references to them were already nulled above.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
    idArtLibBtnAudioView.setOnClickListener(null);
    idArtLibBtnAudioView = null;
  }
}
