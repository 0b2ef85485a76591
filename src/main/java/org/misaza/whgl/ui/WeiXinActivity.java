/*
 * Shows a QR code image taken from the application object, first as a thumbnail and then, on tap,
 * as an enlarged overlay that a further tap hides. The views are looked up in onActivityCreated,
 * after onCreateView has inflated the layout.
 */
package org.misaza.whgl.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

public class WeiXinActivity extends Fragment{

    private ImageView img_cover_big;
    private ImageView img_cover;
    private YWDApplication app;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_weixin_whgl,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The application context must be a YWDApplication, or this cast throws.
        app=(YWDApplication) getActivity().getApplicationContext();

        img_cover_big=(ImageView)getView().findViewById(R.id.img_cover_big);
        img_cover_big.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hiding resets the image to the placeholder, so each reopening starts from it
                // until the 1500 by 1500 load completes.
                img_cover_big.setVisibility(View.GONE);
                img_cover_big.setImageResource(R.mipmap.no_pic);
            }
        });

        img_cover=(ImageView) getView().findViewById(R.id.img_cover);
        img_cover.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_cover_big.setVisibility(View.VISIBLE);
                YWDImage.Create(getActivity(), app.getWhgl_qrcode(), 1500, 1500, 1, 80, true)
                        .into(img_cover_big);

            }
        });

        // The thumbnail is loaded once here with 400 by 400 size arguments, while the large copy
        // is requested again on every tap.
        YWDImage.Create(getActivity(), app.getWhgl_qrcode(), 400, 400, 1, 80, false)
                .into(img_cover);
    }
}
