/*
 * Draws the tip overlay: a half-transparent black background, an optional oval hole erased from
 * it, two lines of white text and a half-size button image near the bottom. When a drawable id is
 * set, it also draws that image enlarged at the screen centre with a second image at the bottom.
 * Both setters store their value and call invalidate, so onDraw repaints with it. When
 * TipsActivity.overlayHidden is set, the background is transparent and onDraw draws nothing of its
 * own.
 */
package com.caltador.yuecai.utils.tipsActivity.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.test.ScreenUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.utils.tipsActivity.TipsActivity;

public class TipsView extends FrameLayout{

    /**
     * 上下文
     */
    private final Context context;

    /**
     * 当前正在使用的一些文字等的画笔
     */
    private TextPaint textPaint;
    /**
     * Read as left, top, right and bottom of the hole, in this view's pixels; it needs at least
     * four elements.
     */
    private int[] circleLocation;
    /**
     * 待画的图片，默认为不画
     */
    private int drawableId = -1;

    public TipsView(Context context) {
        this(context,null);
    }

    public TipsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyBackground();
    }

    private void applyBackground() {
        // Alpha 0x7f is about half opacity. The background is chosen only once, at construction,
        // so changing overlayHidden later leaves it as it was.
        if (TipsActivity.overlayHidden){
            setBackgroundColor(Color.parseColor("#00000000"));
        }else {
            setBackgroundColor(Color.parseColor("#7f000000"));
        }
    }

    /**
     * 为半透蒙版挖孔
     * @param circleLocation 圆形的需要被挖的位置
     */
    public void setCircleLocation(int[] circleLocation) {
        this.circleLocation = circleLocation;
        invalidate();
    }

    public void setDrawMipmapId(int drawMipmapId){
        this.drawableId = drawMipmapId;
        invalidate();
    }

    /**
     * 绘制过程
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TipsActivity.overlayHidden){
            return;
        }
        if (circleLocation != null){
            // An all-zero array means no hole. The CLEAR mode sets the covered pixels to
            // transparent, erasing the dimmed background inside the oval, and drawArc over 360
            // degrees with the centre included fills the whole oval inscribed in the rectangle.
            if (circleLocation[0] !=0 || circleLocation[1] !=0 || circleLocation[2] !=0 || circleLocation[3] !=0){
                Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                eraserPaint.setAntiAlias(true);
                canvas.drawArc(new RectF(circleLocation[0],circleLocation[1],circleLocation[2],circleLocation[3]),0,360,true,eraserPaint);
            }

            // The text paint is built on the first draw and reused afterwards.
            if (textPaint == null){
                textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setColor(Color.WHITE);
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                textPaint.setTextSize(ScreenUtil.dpToPx(20d));
                textPaint.setStrokeWidth(ScreenUtil.dpToPx(10d));
            }

            // Both lines start at x 20dp, and their baselines sit 28dp apart, which leaves room
            // for the 20dp text.
            canvas.drawText("目标App每次安装成功之后",ScreenUtil.dpToPx(20d), ScreenUtil.dpToPx(180d),textPaint);
            canvas.drawText("一定记得从这打开它 (\u3000ﾟ∀ﾟ) ﾉ♡",ScreenUtil.dpToPx(20d), ScreenUtil.dpToPx(208d),textPaint);

            Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            Bitmap drawBitmap = BitmapFactory.decodeResource(MyApplication.instance.getResources(),R.drawable.i_know);
            Matrix matrix = new Matrix();
            matrix.postScale(0.5f, 0.5f);
            Bitmap mipmapBitmap = Bitmap.createBitmap(drawBitmap, 0, 0, drawBitmap.getWidth(), drawBitmap.getHeight(), matrix, true);

            int margin = ScreenUtil.dpToPx(90d);

            // Centring subtracts half the scaled width from half the screen width; for example, a
            // 1080 px screen and a 200 px bitmap give x 440. The top sits 90dp above the bottom of
            // the screen.
            canvas.drawBitmap(mipmapBitmap,ScreenUtil.getScreenWidth()/2- mipmapBitmap.getWidth()/2,
                    ScreenUtil.getScreenHeight() - margin,bitmapPaint);
        }

        if (drawableId!=-1){
            Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            Bitmap drawBitmap = BitmapFactory.decodeResource(MyApplication.instance.getResources(),drawableId);

            Matrix matrix = new Matrix();
            // A scale of 1.8 enlarges the image, which is centred on both axes in the same way.
            // The second image uses the same bottom position as the button above, so when both
            // branches run, both images are drawn there.
            matrix.postScale(1.8f, 1.8f);

            Bitmap mipmapBitmap = Bitmap.createBitmap(drawBitmap, 0, 0, drawBitmap.getWidth(), drawBitmap.getHeight(), matrix, true);

            canvas.drawBitmap(mipmapBitmap,ScreenUtil.getScreenWidth()/2- mipmapBitmap.getWidth()/2,
                    ScreenUtil.getScreenHeight()/2- mipmapBitmap.getHeight()/2,bitmapPaint);

            Bitmap nextDrawBitmap = BitmapFactory.decodeResource(MyApplication.instance.getResources(),R.drawable.go_next);
            Matrix nextMatrix = new Matrix();
            nextMatrix.postScale(0.5f, 0.5f);
            Bitmap mipmapBitmap2 = Bitmap.createBitmap(nextDrawBitmap, 0, 0, nextDrawBitmap.getWidth(), nextDrawBitmap.getHeight(), nextMatrix, true);

            int margin = ScreenUtil.dpToPx(90d);

            canvas.drawBitmap(mipmapBitmap2,ScreenUtil.getScreenWidth()/2- mipmapBitmap2.getWidth()/2,
                    ScreenUtil.getScreenHeight() - margin,bitmapPaint);
        }

    }
}
