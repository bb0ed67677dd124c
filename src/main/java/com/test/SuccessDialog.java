/*
 * Centered confirmation dialog with a message and one or two buttons, whose clicks are reported to
 * a listener by view id. The constructor only stores the texts and centers the window. onCreate
 * runs on first show or create(); it inflates the layout, applies the texts and the single-button
 * layout, and then binds the click handlers.
 */
package com.test;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;

public class SuccessDialog extends Dialog {
	private String title;
    private String enterText;
    private String outText;
    private boolean singleButton = false;

    private final Context context;
	private View contentView;
	private SuccessDialogListener clickListener;

	// 提示文本
    private TextView successText;
    //取消 退出按钮
    private TextView outButton;
    //提交 确认 发布 支付
    private TextView enterButton;

	public SuccessDialog(Context context, String title, String enterText, String outText, boolean singleButton) {
		super(context, R.style.custom_dialog);
        this.context = context;
        this.title = title;
        this.enterText = enterText;
        this.outText = outText;
        this.singleButton = singleButton;
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(MyApplication.instance, R.layout.success_dialog,null);
        successText = (TextView) contentView.findViewById(R.id.success_text);
        outButton = (TextView) contentView.findViewById(R.id.tv_out);
        enterButton = (TextView) contentView.findViewById(R.id.tv_enter);

        // The strings are compared with equals, so title, enterText and outText must be non-null;
        // an empty string keeps the text defined in the layout.
        if(!title.equals("")){
            successText.setText(title);
        }

        if(!enterText.equals("")){
            enterButton.setText(enterText);
        }

        if(!outText.equals("")){
            outButton.setText(outText);
        }

        // Single-button mode hides the cancel button and its divider. It also shrinks the confirm
        // button from a weighted width to its content plus 20 dp of side padding, passed through
        // ScreenUtil.dpToPx.
        if(singleButton){
            contentView.findViewById(R.id.tv_out).setVisibility(View.GONE);
            contentView.findViewById(R.id.v_line).setVisibility(View.GONE);
            // The cast assumes the confirm button sits in a LinearLayout.
            LinearLayout.LayoutParams enter_params = (LinearLayout.LayoutParams) enterButton.getLayoutParams();
            enter_params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            enter_params.weight = 0;
            enterButton.setPadding(ScreenUtil.dpToPx(20.0),0,ScreenUtil.dpToPx(20.0),0);
            enterButton.setLayoutParams(enter_params);
        }

        setContentView(contentView);
        bindClicks();
    }

    private void bindClicks(){
        outButton.setOnClickListener(v -> onOutClicked(v));
        enterButton.setOnClickListener(v -> onEnterClicked(v));
    }

    /**
     * Clicks do not dismiss the dialog; the listener receives R.id.tv_out and decides what
     * happens, and with no listener set the click is ignored.
     */
    private void onOutClicked(View v){
        if(null != clickListener){
            clickListener.customDialogClickListener(R.id.tv_out);
        }
    }

    private void onEnterClicked(View v){
        if(null != clickListener){
            clickListener.customDialogClickListener(R.id.tv_enter);
        }
    }

    public interface SuccessDialogListener {
		void customDialogClickListener(int viewId);
	}

	/**
	 * The listener is read at click time, so it can be set before or after the dialog is shown.
	 */
	public void setClickListener(SuccessDialogListener clickListener) {
		this.clickListener = clickListener;
	}

}
