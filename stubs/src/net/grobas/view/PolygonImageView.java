// Stand-in for the polygon image view library: an ImageView whose picture is cut to a regular
// hexagon, pointed at the top, as large as fits in the view.
package net.grobas.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PolygonImageView extends ImageView {
    private static final int VERTICES = 6;
    private final Path polygon = new Path();

    public PolygonImageView(Context context) {
        super(context);
    }

    /**
     * The attrs go only to ImageView, and the library's own attributes, such as the vertex count,
     * are not read, so this stub always draws a hexagon.
     */
    public PolygonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolygonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        polygon.reset();
        float cx = w / 2f;
        float cy = h / 2f;
        float radius = Math.min(w, h) / 2f;
        for (int i = 0; i < VERTICES; i++) {
            double angle = -Math.PI / 2 + 2 * Math.PI * i / VERTICES;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                polygon.moveTo(x, y);
            } else {
                polygon.lineTo(x, y);
            }
        }
        polygon.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(polygon);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
