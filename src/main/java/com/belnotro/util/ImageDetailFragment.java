/*
 * Builds its picture page in code, with no layout file: a black frame holding one ImageView.
 * newInstance stores the URL in the fragment's arguments, onCreate reads it back, onCreateView
 * makes the views, and onActivityCreated starts the Glide load. Because that load starts only
 * after onCreateView has run, mImageView is already set when Glide is given it as the target.
 */
package com.belnotro.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cn.gov.misaza.zhwh.R;

/**
 * One page of a picture pager: the picture at the given URL, whole and centred on black.
 */
public class ImageDetailFragment extends Fragment {
    /**
     * Key shared by newInstance, which writes the URL, and onCreate, which reads it; both must use
     * the same one.
     */
    private static final String ARG_URL = "url";

    /**
     * Read from the arguments rather than set directly, because the platform restores arguments
     * when it recreates a fragment, so the URL survives that.
     */
    private String mImageUrl;
    /**
     * Set only by the two-argument newInstance and not kept in the arguments, so a recreated
     * fragment has null here and loads through getActivity() instead.
     */
    private Context mContext;
    private ImageView mImageView;

    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, imageUrl);
        f.setArguments(args);
        return f;
    }

    /**
     * As newInstance(imageUrl), loading through the given context.
     */
    public static ImageDetailFragment newInstance(String imageUrl, Context context) {
        ImageDetailFragment f = newInstance(imageUrl);
        f.mContext = context;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments() != null ? getArguments().getString(ARG_URL) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        mImageView = new ImageView(inflater.getContext());
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(mImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this callback the fragment is attached, so getActivity() gives the host activity when
        // no context was passed in.
        Context context = mContext != null ? mContext : getActivity();
        Glide.with(context).load(mImageUrl)
                .apply(new RequestOptions().fitCenter().placeholder(R.drawable.loading_1).error(R.drawable.no_pic))
                .into(mImageView);
    }
}
