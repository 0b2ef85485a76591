/*
 * A filter popup that slides down and lists the filter groups of a FilterArtAllEntity through an
 * ArtFileterLvAdapter. Reset clears the adapter's choices; confirm asks the adapter to commit and
 * then closes the popup. When the adapter reports a result, the popup broadcasts the entity's type
 * and id along with the first two chosen ids as subcategoryid and areaid. It then hands the chosen
 * positions to the onRecodeListener so the caller can restore them next time.
 */
package briviza.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import briviza.adapter.art.ArtFileterLvAdapter;
import briviza.bean.FilterArtAllEntity;
import briviza.fragment.ArtDetailFragment;
import briviza.utils.DimensUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import razerdp.basepopup.BasePopupWindow;

public class ArtFilterPopup extends BasePopupWindow {
    private ListView myListView;
    private TextView btn_confirm;
    private TextView btn_reset;
    ArtFileterLvAdapter adapter;
    onRecodeListener onRecodeListener;
    Set<Integer> set = new HashSet<Integer>();
    FilterArtAllEntity entity;
    public interface onRecodeListener{
        public void onRecode(List<Integer> posList);
    }
    /**
     * position1 and position2 are passed to the adapter unchanged as its starting state.
     */
    public ArtFilterPopup(final Activity context, final FilterArtAllEntity entity, int position1, int position2) {
        super(context);
        this.entity = entity;
        // The back key does not close this popup, but a touch outside it does.
        setBackPressEnable(false);
        setDismissWhenTouchOuside(true);
        // These lookups work inside the constructor because the super constructor has already
        // inflated the layout from onCreatePopupView.
        myListView = (ListView) findViewById(R.id.id_art_filter_lv);
        btn_confirm = (TextView) findViewById(R.id.id_art_filter_btn_confirm);
        btn_reset = (TextView) findViewById(R.id.id_art_filter_btn_reset);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                adapter.clearChoose();
            }});
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The adapter commits before the popup is dismissed; whatever result it produces
                // comes back through the CallBack set below.
                adapter.setConfirm();
                dismiss();
            }});
        adapter = new ArtFileterLvAdapter(context,entity.getList(),position1,position2);
        myListView.setAdapter(adapter);

        adapter.setCallBack(new ArtFileterLvAdapter.CallBack() {
            @Override
            public void setResult(List<String> list, List<Integer> idList, List<Integer> posList) {
                Intent intent = new Intent();
                intent.setAction(ArtDetailFragment.action);
                Bundle bundle = new Bundle();
                bundle.putString("type",entity.getType());
                bundle.putInt("id",entity.getId());
                bundle.putInt("subcategoryid",idList.get(0));
                bundle.putInt("areaid",idList.get(1));
                intent.putExtras(bundle);
                // Every receiver registered for ArtDetailFragment.action gets the type, id,
                // subcategoryid and areaid extras. The broadcast goes out before the positions are
                // recorded.
                context.sendBroadcast(intent);
                onRecodeListener.onRecode(posList);
                Log.e("TAG", "click filter: strList = ("+list.get(0)+","+list.get(1)+")\n"+"idList = ("+String.valueOf(idList.get(0))+","+String.valueOf(idList.get(1))+")\n"+"posList = ("+String.valueOf(posList.get(0))+","+String.valueOf(posList.get(1))+")\n");
            }
        });

    }
    public void setOnRecodeListener(onRecodeListener onRecodeListener){
        this.onRecodeListener = onRecodeListener;
    }
    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_art_filter);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.id_art_filter);
    }

    @Override
    protected Animation initShowAnimation() {
        // The panel starts 350dp above its place and slides in over 450 ms. OvershootInterpolator
        // with tension 0 reduces to (t-1)^3+1, which is a cubic ease-out with no overshoot.
        TranslateAnimation mShowAnimation = new TranslateAnimation(0,
                0,-DimensUtils.dipToPx(getContext(),350),0);
        mShowAnimation.setDuration(450);
        mShowAnimation.setInterpolator(new OvershootInterpolator(0f));
        return mShowAnimation;
    }

    @Override
    protected Animation initExitAnimation() {
        // On exit the panel slides up 500dp, further than it came in, over 250 ms with the same
        // ease-out curve.
        TranslateAnimation mExitAnimation = new TranslateAnimation(0,
                0,0,-DimensUtils.dipToPx(getContext(),500));
        mExitAnimation.setDuration(250);
        mExitAnimation.setInterpolator(new OvershootInterpolator(0f));
        return mExitAnimation;
    }


}
