/*
 * Custom FrameLayout that hosts a full-size TbsReaderView from the Tencent SDK, passing itself as
 * the reader's callback. Its three constructors all chain to the three-argument one, which creates
 * the reader view and stores the context. The callback method and the listener interface have
 * empty bodies, so a listener can be set but nothing is ever invoked on it.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.TbsReaderView;

public class SuperFileView2 extends FrameLayout implements TbsReaderView.ReaderCallback {
    private static String TAG = "SuperFileView";

    private TbsReaderView readerView;

    private Context context;
    private FilePathListener filePathListener;
    private int index = -1;

    public SuperFileView2(Context context) {
        this(context, null);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperFileView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The reader view is created with this view as its ReaderCallback, so reader events reach
        // onCallBackAction below.
        readerView = new TbsReaderView(context, this);
        // The reader is added with MATCH_PARENT in both directions, so it fills the frame.
        addView(readerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.context = context;
    }

    public void setOnGetFilePathListener(FilePathListener filePathListener) {
        this.filePathListener = filePathListener;
    }

    @Override
    public void onCallBackAction(Integer type, Object data1, Object data2) {

    }

    public interface FilePathListener {

    }


}
