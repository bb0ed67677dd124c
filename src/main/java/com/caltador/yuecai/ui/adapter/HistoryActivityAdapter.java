/*
 * Lists invoice applications: each row shows whether it was for a company (type 1) or a person,
 * the creation time, the amount, the addressee and an audit status badge. The state field sets the
 * badge text and colours; only failed audits (state 2) make the badge clickable, and that click
 * reopens the invoicing form prefilled from the record and waits for a result with request code
 * 10. Tapping anywhere else on the row opens the history detail screen with the record id. The
 * touch and long-press handlers store the press-down point and pass it with the row position to
 * the press listener.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.HistoryActivityBean;
import com.caltador.yuecai.ui.activity.HistoryActivity;
import com.caltador.yuecai.ui.activity.HistoryDdetailActivity;
import com.caltador.yuecai.ui.activity.InvoicingIndividualActivity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.google.gson.Gson;

public class HistoryActivityAdapter extends BaseQuickAdapter<HistoryActivityBean, BaseViewHolder> {

    public Gson gson = new Gson();
    /**
     * The pattern yields text such as "2020-01-31 14:05", using the default locale and default
     * time zone. The formatter is shared across binds, which all run on the thread that binds
     * rows.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SoftReference<HistoryActivity> activityRef;

    public HistoryActivityAdapter(int layoutResId, @Nullable List<HistoryActivityBean> data, HistoryActivity activity) {
        super(layoutResId, data);
        this.activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HistoryActivityBean item, int position) {

        // Type 1 gets the company label; every other type value, including 0 and unknown codes,
        // gets the personal label.
        if (item.type == 1) {
            helper.setText(R.id.text_view2, "公司");
        } else {
            helper.setText(R.id.text_view2, "个人");
        }

        // create_time is in seconds and Date expects milliseconds; multiplying by 1000L does the
        // arithmetic in long, so large second counts cannot overflow int (60 seconds become 60000
        // ms).
        helper.setText(R.id.create_time, dateFormat.format(new Date(item.create_time * 1000L)));
        helper.setText(R.id.money, item.money);
        helper.setText(R.id.tv_detail, item.addressee);


        TextView textView = (TextView) helper.getView(R.id.tv_type);

        //1 审核成功 2 审核失败 其他 审核中
        if (item.state == 1) {

            helper.setText(R.id.tv_type, "审核成功");
            // Approved records show a plain white badge with grey text that cannot be clicked.
            textView.setBackgroundResource(R.color.colorWhite);
            textView.setTextColor(Color.parseColor("#555555"));
            textView.setClickable(false);


        } else if (item.state == 2) {

            // Failed audits use a blue badge with white text, set clickable so the listener below
            // can reopen the form.
            textView.setBackgroundResource(R.color.colorBgBlue);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            helper.setText(R.id.tv_type, "审核失败");
            textView.setClickable(true);


            textView.setOnClickListener(new View

                    .OnClickListener

                    () {
                @Override
                public void onClick(View v) {

                    // The id and type are sent as strings, while the other fields are passed as
                    // the bean holds them.
                    String id = String.valueOf(item.id);
                    String type = String.valueOf(item.type);

                    // The intent is built from the application instance, but the launch goes
                    // through the activity, because startActivityForResult needs one to deliver
                    // the result.
                    Intent intent = new Intent(MyApplication.instance, InvoicingIndividualActivity.class);
                    intent.putExtra("id", id);
                    // Key "1" is sent along with the record's fields to the invoicing form.
                    intent.putExtra("key", "1");
                    intent.putExtra("type", type);

                    intent.putExtra("money", item.money);
                    intent.putExtra("audit_failure", item.audit_failure);
                    intent.putExtra("apply_ids", item.apply_ids);

                    intent.putExtra("name", item.name);
                    intent.putExtra("addressee", item.addressee);//addressee   收件人姓名
                    intent.putExtra("phone", item.phone);
                    intent.putExtra("inputaddress", item.inputaddress);
                    intent.putExtra("remarks", item.remarks);
                    intent.putExtra("zipcode", item.zipcode);
                    if (item.type == 1) {
                        intent.putExtra("dutyparagraph", item.dutyparagraph);//跳转的时候不是个人发票就不穿这个值
                    }


                    // Request code 10 lets the history activity pick out this result in
                    // onActivityResult.
                    activityRef.get().startActivityForResult(intent, 10);
                }
            });


        } else {
            // Every state other than 1 and 2 counts as still under review and shows the same
            // plain, non-clickable badge.
            helper.setText(R.id.tv_type, "审核中");
            textView.setTextColor(Color.parseColor("#555555"));
            textView.setBackgroundResource(R.color.colorWhite);

            textView.setClickable(false);

        }

        helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The detail screen gets the record id as a string built by concatenation.
                Intent intent = new Intent(MyApplication.instance, HistoryDdetailActivity.class);
                intent.putExtra("id", item.id + "");

                activityRef.get().startActivity(intent);
            }
        });


        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> onTouch(v, event));
        helper.getView(R.id.item_view).setOnLongClickListener(v -> onLongClick(position, v));

    }


    private float touchX;
    private float touchRawY;

    private boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchRawY = event.getRawY();
        }
        return false;
    }

    public interface PressListener {

        void onPress(int index, float x, float y);
    }

    private PressListener pressListener;


    /**
     * Returns true so the long press is consumed and the row's click listener does not also fire.
     */
    private boolean onLongClick(int index, View v) {
        if (this.pressListener != null) {
            this.pressListener.onPress(index, touchX, touchRawY);
        }
        return true;
    }
}
