package org.misaza.bwg.ui;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.gov.misaza.zhwh.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

import briviza.http.YWDAPI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Map fragment with a bottom row of eight category buttons plus a tese button. A click on a
 * category that is not selected redraws its markers; further clicks on the same category open and
 * close its drop-down menu.
 */
public class YWDFragmentBaiduMap extends Fragment implements View.OnClickListener, YWDAPI.RequestCallback{
        private LinearLayout lay_map_bottom,lay_tese;
        private ImageButton btn_scenic,btn_hotel,btn_food,btn_ent,btn_shopping,btn_transport,btn_life,btn_other,btn_tese;

        /**
         * Per-category data lists. initOverlay draws markers from the dest_categorys_ list, and
         * the drop-down menu is built from the matching dest_types_ and dest_categorys_ pair.
         */
        private ArrayList<HashMap<String, Object>> dest_categorys_scenic = new ArrayList<HashMap<String, Object>>();
	
        private ArrayList<HashMap<String, Object>> dest_categorys_hotel = new ArrayList<HashMap<String, Object>>();
        private ArrayList<HashMap<String, Object>> dest_categorys_food = new ArrayList<HashMap<String, Object>>();
        private ArrayList<HashMap<String, Object>> dest_categorys_ent = new ArrayList<HashMap<String, Object>>();
        private ArrayList<HashMap<String, Object>> dest_categorys_shopping = new ArrayList<HashMap<String, Object>>();
        private ArrayList<HashMap<String, Object>> dest_categorys_transport = new ArrayList<HashMap<String, Object>>();
        private ArrayList<HashMap<String, Object>> dest_categorys_life = new ArrayList<HashMap<String, Object>>();
        private ArrayList<HashMap<String, Object>> dest_categorys_other = new ArrayList<HashMap<String, Object>>();
	
        private ArrayList<HashMap<String, Object>> dest_types_scenic = new ArrayList<HashMap<String, Object>>();
	
        private ArrayList<HashMap<String, Object>> dest_types_hotel = new ArrayList<HashMap<String, Object>>();
        private ArrayList<HashMap<String, Object>> dest_types_food = new ArrayList<HashMap<String, Object>>();
        private ArrayList<HashMap<String, Object>> dest_types_ent = new ArrayList<HashMap<String, Object>>();
        private ArrayList<HashMap<String, Object>> dest_types_shopping = new ArrayList<HashMap<String, Object>>();
        private ArrayList<HashMap<String, Object>> dest_types_transport = new ArrayList<HashMap<String, Object>>();
        private ArrayList<HashMap<String, Object>> dest_types_life = new ArrayList<HashMap<String, Object>>();
        private ArrayList<HashMap<String, Object>> dest_types_other = new ArrayList<HashMap<String, Object>>();
	
        private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();
	
        /**
         * Each category has a selected and an unselected button bitmap. They are numbered with the
         * same values picid takes, 51 to 58.
         */
        private Bitmap bitmap51unseleted,bitmap51seleted,bitmap52unseleted,bitmap52seleted,bitmap53unseleted,bitmap53seleted,bitmap54unseleted,bitmap54seleted,bitmap55unseleted,bitmap55seleted;
        private Bitmap bitmap56unseleted,bitmap56seleted,bitmap57unseleted,bitmap57seleted,bitmap58unseleted,bitmap58seleted;
	
        /**
         * Built by initmPopupWindowMeunView; it stays null until the first time a menu is opened.
         */
        private PopupWindow popupwindowmeun;
	
        /**
         * Starts as "scenic" to match int_scenic starting at 1.
         */
        private String dest_type ="scenic";
        /**
         * int_scenic starts at 1, which marks scenic as the category already selected and matches
         * dest_type. The first scenic click therefore opens its menu instead of redrawing. The
         * other counters start at 0, and every path that changes a counter zeroes all the others,
         * so at most one counter is nonzero at a time.
         */
        private int  int_scenic =1 ;
        private int  int_hotel =0;
        private int  int_food =0 ;
        private int  int_ent =0;
        private int  int_shopping =0;
        private int  int_transport =0;
        private int  int_life =0;
        private int  int_other =0;
        private BaiduMap mBaiduMap;
	
        /**
         * Emptied together with dest_name_detail whenever the map is cleared for a new category.
         */
        private List<Marker> listMarker = new ArrayList<Marker>();
	
        private String picid;
        private int  check_tese=0 ;

	
        // The first click on a category button redraws the map with that category's markers;
        // further clicks on the same button toggle its drop-down menu.
        @Override
	        public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_scenic:// 景点
			picid = "51";
			dest_type = "scenic";
			if(int_scenic==0){
			// Any menu left open from the previous category is closed before the map is redrawn
			// with new markers.
			if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
				popupwindowmeun.dismiss();
			}
			// Clearing the map removes every overlay, so initOverlayRoad runs again before the
			// category markers are added. dest_name_detail and listMarker are emptied at the same
			// point, so nothing from the previous category stays in them.
			mBaiduMap.clear();
                        dest_name_detail.clear();
                        listMarker.clear();
                        initOverlayRoad();
                        initOverlay(dest_categorys_scenic, "51");
                        // Exactly one of the eight category buttons gets its selected bitmap and
                        // the rest get unselected ones. The tese button background and lay_tese
                        // are reset whenever a category is redrawn.
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51seleted));
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                        // check_tese goes back to 0 along with the tese background and the hidden
                        // lay_tese, so the tese state is off after a category is picked.
                        check_tese=0;
                        btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
					    lay_tese.setVisibility(View.GONE);
			}
			else if(int_scenic%2==1){
				if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
					popupwindowmeun.dismiss();
					// Dismissing leaves through break, which skips the counter updates below. A
					// click that only closes the menu leaves every counter and check_tese
					// unchanged, and the next click on the same button reopens the menu.
					break;
				}else{
                                    // initmPopupWindowMeunView must leave popupwindowmeun
                                    // non-null, because showAsDropDown is called on it right
                                    // after. The menu is rebuilt from this category's type and
                                    // category lists every time it opens.
                                    initmPopupWindowMeunView(dest_types_scenic, dest_categorys_scenic);
                                    // The menu drops straight down from lay_map_bottom with no
                                    // offset.
                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
				}
			}else{
				if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
					popupwindowmeun.dismiss();
					break;
				}else{
                                    initmPopupWindowMeunView(dest_types_scenic, dest_categorys_scenic);
                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
				}
			}
			// Only the clicked category's counter moves. Zeroing the others makes the next click
			// on any of them redraw the map rather than toggle a menu.
			int_scenic++;
            int_hotel=0;
            int_food=0;
            int_ent =0;
            int_shopping=0;
            int_transport=0;
            int_life=0;
            int_other=0;


			break;
		case R.id.btn_hotel:// 酒店
			picid = "52";
			dest_type = "hotel";
                        if(int_hotel==0){
					if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
						popupwindowmeun.dismiss();
					}
                                        mBaiduMap.clear();
                                        dest_name_detail.clear();
                                        listMarker.clear();
                                        initOverlayRoad();
                                        initOverlay(dest_categorys_hotel, "52");
                                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52seleted));
                                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                                        btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
					                	lay_tese.setVisibility(View.GONE);
                        }
					else if(int_hotel%2==1){
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_hotel, dest_categorys_hotel);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}else{
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_hotel, dest_categorys_hotel);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}
                                int_scenic=0;
                                int_hotel++;
                                int_food=0;
                                int_ent =0;
                                int_shopping=0;
                                int_transport=0;
                                int_life=0;
                                int_other=0;
                                // From this case on, check_tese is reset on every pass that
                                // reaches the counter updates, including clicks that only open the
                                // menu. The scenic case resets it only when it redraws.
                                check_tese=0;
			break;
		case R.id.btn_food:// 美食
			picid = "53";
			dest_type = "food";
                        if(int_food==0){
			if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
				popupwindowmeun.dismiss();
			}
                        mBaiduMap.clear();
                        dest_name_detail.clear();
                        listMarker.clear();
                        initOverlayRoad();
                        initOverlay(dest_categorys_food, "53");
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53seleted));
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                            btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
			    lay_tese.setVisibility(View.GONE);
                        }
			else if(int_food%2==1){
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_food, dest_categorys_food);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}else{
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_food, dest_categorys_food);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}
                        int_scenic=0;
                        int_hotel=0;
                        int_food++;
                        int_ent =0;
                        int_shopping=0;
                        int_transport=0;
                        int_life=0;
                        int_other=0;
                        check_tese=0;

			break;
		case R.id.btn_ent:// 娱乐
			// picid is set before the branch because the initOverlay call below takes it as an
			// argument. It is updated even when the click only opens or closes the menu.
			picid = "54";
                        if(int_ent==0){
                            if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
                                popupwindowmeun.dismiss();
                            }
                        mBaiduMap.clear();
                        dest_name_detail.clear();
                        listMarker.clear();
                        initOverlayRoad();
                        initOverlay(dest_categorys_ent, picid);
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54seleted));
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                                btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
			            lay_tese.setVisibility(View.GONE);
                        }
			else if(int_ent%2==1){
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_ent, dest_categorys_ent);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}else{
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_ent, dest_categorys_ent);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}
                        int_scenic=0;
                        int_hotel=0;
                        int_food=0;
                        int_ent++;
                        int_shopping=0;
                        int_transport=0;
                        int_life=0;
                        int_other=0;

                        check_tese=0;

			break;
		case R.id.btn_shopping:// 购物
			picid = "55";
                        if(int_shopping==0){
				if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
					popupwindowmeun.dismiss();
				}
                                mBaiduMap.clear();
                                dest_name_detail.clear();
                                listMarker.clear();
                                initOverlayRoad();
                                initOverlay(dest_categorys_shopping, picid);
                                btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                                btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                                btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                                btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                                btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55seleted));
                                btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                                btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                                btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                                btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
					            lay_tese.setVisibility(View.GONE);
                        }
				else if(int_shopping%2==1){
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_shopping, dest_categorys_shopping);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}else{
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_shopping, dest_categorys_shopping);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}
                        int_scenic=0;
                        int_hotel=0;
                        int_food=0;
                        int_ent =0;
                        int_shopping++;
                        int_transport=0;
                        int_life=0;
                        int_other=0;
                        check_tese=0;


			break;
		case R.id.btn_transport:// 交通
			picid = "56";
                    if(int_transport==0){
				if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
					popupwindowmeun.dismiss();
				}
                            mBaiduMap.clear();
                            dest_name_detail.clear();
                            listMarker.clear();
                            initOverlayRoad();
                            initOverlay(dest_categorys_transport, picid);
                            btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                            btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                            btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                            btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                            btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                            btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56seleted));
                            btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                            btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                            btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
					        lay_tese.setVisibility(View.GONE);
                        }
				else if(int_transport%2==1){
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_transport, dest_categorys_transport);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}else{
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_transport, dest_categorys_transport);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}
                            int_scenic=0;
                            int_hotel=0;
                            int_food=0;
                            int_ent =0;
                            int_shopping=0;
                            int_transport++;
                            int_life=0;
                            int_other=0;
                            check_tese=0;

			break;
		case R.id.btn_life:// 生活
			picid = "57";
                        if(int_life==0){
		   		       if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
		   			       popupwindowmeun.dismiss();
		   		       }
                            mBaiduMap.clear();
                            dest_name_detail.clear();
                            listMarker.clear();
                            initOverlayRoad();
                            initOverlay(dest_categorys_life, picid);
                            btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                            btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                            btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                            btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                            btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                            btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                            btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57seleted));
                            btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                            btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
					        lay_tese.setVisibility(View.GONE);
                        }
                        else if(int_life%2==1){
                                if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
                                        popupwindowmeun.dismiss();
                                        break;
                                }else{
                                        initmPopupWindowMeunView(dest_types_life, dest_categorys_life);
                                        popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
                                }
                        }else{
                                if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
                                        popupwindowmeun.dismiss();
                                        break;
                                }else{
                                        initmPopupWindowMeunView(dest_types_life, dest_categorys_life);
                                        popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
                                }
                        }
                        check_tese=0;
                        int_scenic=0;
                        int_hotel=0;
                        int_food=0;
                        int_ent =0;
                        int_shopping=0;
                        int_transport=0;
                        int_life++;
                        int_other=0;

			break;
		case R.id.btn_other:// 其他
			picid = "58";
                        if(int_other==0){
				if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
					popupwindowmeun.dismiss();
				}
                                mBaiduMap.clear();
                                dest_name_detail.clear();
                                listMarker.clear();
                                initOverlayRoad();
                                initOverlay(dest_categorys_other, picid);
                                btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                                btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                                btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                                btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                                btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                                btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                                btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                                btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58seleted));
                                check_tese=0;
                                btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
					            lay_tese.setVisibility(View.GONE);
                        }
				else if(int_other%2==1){
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_other, dest_categorys_other);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}else{
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_other, dest_categorys_other);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}
                        check_tese=0;
                        int_scenic=0;
                        int_hotel=0;
                        int_food=0;
                        int_ent =0;
                        int_shopping=0;
                        int_transport=0;
                        int_life=0;
                        int_other++;

			break;
		default:
			break;
		}
	}
    }
