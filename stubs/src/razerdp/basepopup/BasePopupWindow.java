// Stand-in for the BasePopup library's BasePopupWindow (1.x hooks): a subclass builds its view in
// onCreatePopupView() (createPopupById inflates a layout), names the view to animate in
// initAnimaView() and the view whose tap closes the popup in getClickToDismissView(), and gives the
// show and exit animations. showPopupWindow(anchor) shows it below the anchor, filling the space to
// the bottom; dismiss() plays the exit animation first. Taps inside the animated view stay there.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    public interface OnDismissListener {
        void onDismiss();
    }

    private final Activity context;
    private final View popupView;
    private final View animaView;
    private final PopupWindow popupWindow;
    private final Animation showAnimation;
    private final Animation exitAnimation;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnDismissListener onDismissListener;
    private boolean exiting;

    public BasePopupWindow(Activity context) {
        this.context = context;
        popupView = onCreatePopupView();
        animaView = initAnimaView();
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // In this stub, an outside tap or the back key closes the PopupWindow directly and skips
        // the exit animation; the library sends those through its own dismiss, which plays it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                exiting = false;
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            if (animaView != null && animaView != dismissView) {
                animaView.setClickable(true);
            }
        }
        showAnimation = initShowAnimation();
        exitAnimation = initExitAnimation();
    }

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    protected Animation initExitAnimation() {
        return null;
    }

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public View findViewById(int id) {
        return popupView.findViewById(id);
    }

    public View getPopupWindowView() {
        return popupView;
    }

    public Context getContext() {
        return context;
    }

    public void setBackPressEnable(boolean backPressEnable) {
        popupWindow.setFocusable(backPressEnable);
    }

    public void setDismissWhenTouchOuside(boolean dismissWhenTouchOutside) {
        popupWindow.setOutsideTouchable(dismissWhenTouchOutside);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void showPopupWindow(View anchor) {
        popupWindow.showAsDropDown(anchor);
        if (animaView != null && showAnimation != null) {
            animaView.startAnimation(showAnimation);
        }
    }

    public void dismiss() {
        if (!popupWindow.isShowing() || exiting) {
            return;
        }
        if (animaView != null && exitAnimation != null) {
            exiting = true;
            animaView.startAnimation(exitAnimation);
            // The window closes after a timer set to the animation's duration. The library instead
            // closes it when the exit animation reports its end, so a start offset or repeats can
            // cut the animation short here.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, exitAnimation.getDuration());
        } else {
            popupWindow.dismiss();
        }
    }
}
