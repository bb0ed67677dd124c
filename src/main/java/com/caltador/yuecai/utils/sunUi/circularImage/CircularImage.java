package com.caltador.yuecai.utils.sunUi.circularImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.test.ScreenAdapter;

/**
 * 圆型图像
 */
public class CircularImage extends MaskedImage {
    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Create an mask for the image
     *
     * @return Bitmap
     */
    @Override
    public Bitmap createOvalMask() {
        Bitmap bitmap;
        //创建一个帆布
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //创建画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //执行抗锯齿操作
        paint.setColor(0xff000000);
        //设置画笔油漆颜色

        RectF rect;
        //创建一个弧形矩形
        if (ScreenAdapter.densityScale != 0) {
            // Scales the oval by densityScale and rounds it, capped at the bitmap's size; width 200
            // with ratio 1.5 gives min(200, (int)(300.2 + 0.5)) = 200.
            rect = new RectF(0, 0, Math.min(getWidth(), (int) (getWidth() * (ScreenAdapter.densityScale + 0.001) + 0.5f)),
                    Math.min(getHeight(), (int) (getHeight() * (ScreenAdapter.densityScale + 0.001) + 0.5f)));
        } else {
            // A ratio of 0 falls back to the view's own size.
            rect = new RectF(0, 0, getWidth(), getHeight());
        }
        canvas.drawOval(rect, paint);
        //在帆布里画一个与矩形大小一样的圆
        //最终获得图片就像是矩形的位置画了一个圆
        return bitmap;
    }
}
