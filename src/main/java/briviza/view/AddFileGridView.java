/*
 * Shows a list of ResEntity items in a grid through an AddFileAdapter, and passes the adapter's
 * image-click and delete-click callbacks on to a single onItemViewListener. The first call to
 * either setStrImagesList or setResImagesList builds the adapter with a mode flag (0 or 1) and
 * attaches it. Later calls only hand the new list to the existing adapter. onMeasure makes the
 * grid lay out every row instead of a clipped, scrollable window.
 */
package briviza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import briviza.adapter.AddFileAdapter;
import briviza.bean.ResEntity;

import java.util.List;

public class AddFileGridView extends GridView {
    private List<ResEntity> StrImgList;
    private List<Integer>  ResImgList;
    private AddFileAdapter adapter;
    private Context context;
    public AddFileGridView(Context context) {
        super(context);
        this.context = context;
    }

    public AddFileGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public AddFileGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }
    public void setStrImagesList(List<ResEntity> StrImgList){
        this.StrImgList = StrImgList;
        // The adapter is built only once, so the mode flag (0 here, 1 in setResImagesList) is
        // fixed by whichever setter runs first; later calls to either setter keep that flag.
        if(adapter==null){
            adapter = new AddFileAdapter(context,this.StrImgList,0);
            setAdapter(adapter);
        }else{
            refreshData(this.StrImgList);
        }
        // Each call installs a new adapter listener that replaces the old one. mListener is read
        // when a click happens, so setItemViewClick may be called before or after this method.
        adapter.setImgListener(new AddFileAdapter.ImgClickListener() {
            @Override
            public void setImgClick(int index, int position) {
                if(mListener!=null){
                    mListener.viewListener(index, position);
                }
            }

            @Override
            public void setDeleteClick(int position) {
                if(mListener!=null){
                    mListener.deleteListener(position);
                }
            }
        });
    }
    public void setResImagesList(List<ResEntity> StrImgList){
        this.StrImgList = StrImgList;
        if(adapter==null){
            adapter = new AddFileAdapter(context,this.StrImgList,1);
            setAdapter(adapter);
        }else{
            refreshData(this.StrImgList);
        }
        adapter.setImgListener(new AddFileAdapter.ImgClickListener() {
            @Override
            public void setImgClick(int index, int position) {
                if(mListener!=null){
                    mListener.viewListener(index, position);
                }
            }

            @Override
            public void setDeleteClick(int position) {
                if(mListener!=null){
                    mListener.deleteListener(position);
                }
            }
        });
    }
    /**
     * One of the two list setters must have run first, because this uses the adapter they create.
     */
    public void refreshData(List<ResEntity> StrImgList){
        adapter.refreshList(StrImgList);
    }
    private onItemViewListener mListener;
    public interface onItemViewListener{
        void viewListener(int index, int position);
        void deleteListener(int position);
    }
    public void setItemViewClick(onItemViewListener listener){this.mListener = listener;}
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two
        // bits hold the mode. With AT_MOST, the grid measures the height of all its rows and
        // reports it.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
