/*
 * Lists comment filter labels in a popup that slides down, using a CommentFilterAdapter that is
 * given the current position. Tapping a row reports that row's index to onFilterClick and closes
 * the popup. The back key is ignored, while a touch outside or on the root view closes it.
 */
package briviza.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import cn.gov.misaza.zhwh.R;

import briviza.adapter.CommentFilterAdapter;
import briviza.utils.DimensUtils;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CommentFilterPopup extends BasePopupWindow {
    CommentFilterAdapter adapter;
    private MyListView listView;
    onFilterClick onListener;
    private Context context;
    private int pos;
    private List<String> list;
    public interface onFilterClick{
        public void onFilterClickListener(int pos);
    }
    public void setOnListener(onFilterClick onListener){
        this.onListener = onListener;
    }
    public CommentFilterPopup(final Activity context,List<String> list,int position) {
        super(context);
        this.list = list;
        this.pos = position;
        // The back key does nothing here; closing happens through an outside touch, a root-view
        // click, or a row tap.
        setBackPressEnable(false);
        setDismissWhenTouchOuside(true);
        listView = (MyListView) findViewById(R.id.comment_filter_lv);
        adapter = new CommentFilterAdapter(context,list,pos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setOnListener must be called before any row is tapped, because the listener is
                // invoked without a null check. The listener fires before the popup is dismissed.
                onListener.onFilterClickListener(position);
                dismiss();
            }
        });
    }
    @Override
    public View getClickToDismissView() {
        // The library closes the popup when this view, the popup's root, is clicked.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.layout_pop_comment_filter);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.comment_filter_ll);
    }

    @Override
    protected Animation initShowAnimation() {
        // The panel starts 350dp above and eases in over 450 ms. There is no exit animation
        // override, so closing uses the library's default.
        TranslateAnimation mShowAnimation = new TranslateAnimation(0,
                0,-DimensUtils.dipToPx(getContext(),350),0);
        mShowAnimation.setDuration(450);
        mShowAnimation.setInterpolator(new OvershootInterpolator(0f));
        return mShowAnimation;
    }

}
