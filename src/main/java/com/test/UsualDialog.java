/*
 * Centered dialog with a title, a content message and one or two buttons, reporting button clicks
 * to a listener by view id. The constructor stores the texts and centers the window. onCreate
 * inflates usual_dialog, fills in only the non-empty texts and switches to a single button when
 * asked. It sets the content view before binding clicks, so the views exist before listeners are
 * attached.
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

/**
 * 自定义dialog
 */
public class UsualDialog extends Dialog {
    private String title;
    private String content;
    private String enterText;
    private String outText;
    private boolean singleButton = false;

    private final Context context;
    private View contentView;
    private UsualDialogListener clickListener;

    // 提示文本
    private TextView titleText;
    private TextView contentText;
    //取消 退出按钮
    private TextView outButton;
    //提交 确认 发布 支付
    private TextView enterButton;

    public UsualDialog(Context context, String title, String content, String enterText, String outText, boolean singleButton) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.title = title;
        this.content = content;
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
        contentView = View.inflate(MyApplication.instance, R.layout.usual_dialog,null);
        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        contentText = (TextView) contentView.findViewById(R.id.tv_content);
        outButton = (TextView) contentView.findViewById(R.id.tv_out);
        enterButton = (TextView) contentView.findViewById(R.id.tv_enter);

        // Each text must be non-null because equals is called on it; an empty string leaves the
        // layout's default text in place.
        if(!title.equals("")){
            titleText.setText(title);
        }

        if(!content.equals("")){
            contentText.setText(content);
        }

        if(!enterText.equals("")){
            enterButton.setText(enterText);
        }

        if(!outText.equals("")){
            outButton.setText(outText);
        }

        // With singleButton, the tv_out button and the v_line divider are removed from layout.
        // tv_enter drops its weight and wraps its text, with 20 dp passed through
        // ScreenUtil.dpToPx on each side.
        if(singleButton){
            contentView.findViewById(R.id.tv_out).setVisibility(View.GONE);
            contentView.findViewById(R.id.v_line).setVisibility(View.GONE);
            // This cast requires the parent of tv_enter to be a LinearLayout.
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

    private void onOutClicked(View v){
        if(null != clickListener){
            clickListener.customDialogClickListener(R.id.tv_out);
        }
    }

    /**
     * The dialog stays open after a click unless the listener dismisses it; the listener gets
     * R.id.tv_enter, and nothing happens if none is set.
     */
    private void onEnterClicked(View v){
        if(null != clickListener){
            clickListener.customDialogClickListener(R.id.tv_enter);
        }
    }

    public interface UsualDialogListener {
        void customDialogClickListener(int viewId);
    }

    /**
     * The listener is looked up on each click, so replacing it takes effect for later clicks.
     */
    public void setClickListener(UsualDialogListener clickListener) {
        this.clickListener = clickListener;
    }

}
