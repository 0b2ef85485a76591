/*
 * A plain PopupWindow that shows strings in a vertical grid of `column` columns through a
 * FilterAdapter, which is given the selected position. Picking an item closes the popup and passes
 * the string and its position to ICallBack. Every dismissal, whether from a pick, an outside
 * touch, the back key or the toggle, goes through the overridden dismiss and calls doDismiss.
 * showPopupWindow opens the popup below an anchor or closes it if it is already open.
 */
package briviza.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.gov.misaza.zhwh.R;

import briviza.adapter.FilterAdapter;

import java.util.List;

public class FilterPopupWindow extends PopupWindow{
    private View contentView;
    private RecyclerView recyclerView;
    private Context context;
    private List<String> list;
    private FilterAdapter adapter;
    private int COLUMN;
    private int mPosition;
    private ICallBack iCallBack;
    public interface ICallBack{
        void doSetData(String str,int position);
        void doDismiss();
    }
    /**
     * This must be set before the popup can close, because dismiss calls doDismiss without a null
     * check.
     */
    public void setiCallBack(ICallBack iCallBack){
        this.iCallBack = iCallBack;
    }
    @SuppressWarnings("deprecation")
    public FilterPopupWindow(Context context, List<String> list, int column, int position){
        contentView = ((LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)))
                .inflate(R.layout.popup_filter_layout,null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.pop_filter_recycler);
        // 设置PopupWindow的View
        this.setContentView(contentView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0666666);
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener，设置其他控件变化等操作
        this.setBackgroundDrawable(dw);
        // 刷新状态
        this.update();
        // 设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);

        // These fields must be assigned before initEvent, which reads all four of them.
        this.context=context;
        this.list=list;
        this.COLUMN=column;
        this.mPosition = position;
        initEvent();
    }
    private void initEvent() {
        // GridLayoutManager throws IllegalArgumentException for a span count below 1, so column
        // must be at least 1.
        GridLayoutManager manager = new GridLayoutManager(context,COLUMN);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        adapter=new FilterAdapter(context,list,mPosition);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnFilterClickListener(new FilterAdapter.onFilterClickListener() {
            @Override
            public void onItemClickListener(String str, int position) {
                // The popup is dismissed first, so the caller receives doDismiss before doSetData.
                FilterPopupWindow.this.dismiss();
                iCallBack.doSetData(str,position);
            }
        });
    }

    public void showPopupWindow(View parent){
        if(!this.isShowing()){
            // The x offset is half the anchor's LayoutParams width. Example: 200 px gives a shift
            // of 100 px to the right. MATCH_PARENT (-1) or WRAP_CONTENT (-2) give 0 and -1 through
            // integer division.
            this.showAsDropDown(parent,parent.getLayoutParams().width/2,0);

        }else{
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The callback runs after the window has closed, whatever caused the dismissal.
        super.dismiss();
        iCallBack.doDismiss();
    }
}
