/*
 * Binds chat-contact rows for a company-side list: job title, user name, last message time and
 * text, avatar, read state and an unread badge. A row tap opens the chat screen with the seeker,
 * recruiter and job ids as strings. A long press opens a popup with two buttons. Each button
 * stores the row position on the host fragment, shows the fragment's progress dialog and sends a
 * request through the fragment's presenter. The popup is kept in a public field that is replaced
 * on each long press.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.ComPanyThreePresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.CompanyFragmentThreeBean;
import com.caltador.yuecai.ui.activity.CompanyChatActivity;
import com.caltador.yuecai.ui.fragment.ComPanyFragmentThree;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import com.bumptech.glide.Glide;

public class LinKmanAdapter extends BaseQuickAdapter<CompanyFragmentThreeBean, BaseViewHolder> {
    /**
     * Soft reference to the host fragment; convert, openChat and both popup buttons reach it
     * through get().
     */
    SoftReference<ComPanyFragmentThree> fragmentRef;
    /**
     * Shows only the time of day, e.g. 09:05.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    /**
     * Passes layout id 0 and no data to the base adapter.
     */
    protected LinKmanAdapter(){
        super(0, null);
    }
    @Override
    protected void convert(BaseViewHolder helper, final CompanyFragmentThreeBean baseBean, final int position) {
        // create_time is in seconds and already a long, so the product with 1000L is a long as
        // well, e.g. 1700000000 becomes 1700000000000 ms.
        helper.setText(R.id.job_name,baseBean.job_name)
                .setText(R.id.user_name,baseBean.username)
         .setText(R.id.last_time,dateFormat.format(new Date((baseBean.create_time*1000L))))
                .setText(R.id.last_message,baseBean.content);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(3));
        // The avatar is loaded through the fragment with a 3-pixel corner radius.
        Glide.with(fragmentRef.get())
                .load(baseBean.photo)
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.chat_iv));
        // state 0 shows the unread label and 1 the read label. Any other value leaves whatever
        // text the recycled holder had before.
        if (baseBean.state==0){
            helper.setText(R.id.read,"未读");
        }else if (baseBean.state==1){
            helper.setText(R.id.read,"已读");
        }
        helper.getView(R.id.item_view).setOnClickListener(view -> openChat(baseBean, view));
        // A count of zero hides the badge; otherwise the count is shown as text, for example 3
        // becomes "3".
        if (baseBean.unreadcount==0){
            ((TextView)helper.getView(R.id.tv_num)).setVisibility(View.GONE);
        }else {
            TextView view= ((TextView)helper.getView(R.id.tv_num));
            view.setVisibility(View.VISIBLE);
            view.setText(String.valueOf(baseBean.unreadcount));
        }
        // Returns true, so the long press is consumed and the click listener does not also open
        // the chat.
        helper.getView(R.id.item_view).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showPopupMenu(view,position,baseBean.job_seeker_id);
                return true;
            }
        });
    }
    private void openChat(CompanyFragmentThreeBean baseBean,View view) {
        // The Intent is built from the application instance but started through the fragment. Each
        // id is sent as a string, for example job_id 42 becomes "42".
        Intent intent = new Intent(MyApplication.instance, CompanyChatActivity.class);
        //招聘者的id也要传，职位的id也要传
        String job_seeker_id=String.valueOf(baseBean.job_seeker_id);
        String recruiter_id=String.valueOf(baseBean.recruiter_id);
        intent.putExtra("job_seeker_id",job_seeker_id);
        intent.putExtra("recruiter_id",recruiter_id);
        intent.putExtra("job_id", String.valueOf(baseBean.job_id));
        fragmentRef.get().startActivity(intent);
    }
    public PopupWindow popupWindow;
    /**
     * id is the job seeker id and position is the row index. Both buttons store position in the
     * fragment's unusedCount before the request; only the delete button also sets unusedFlag to 2.
     */
    public void showPopupMenu(View view, final int position, final int id) {
        // 空间界面视图，用了inflater可以得到xml布局填充为View类型
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_item_popip, null, false);
        Button calltop=(Button) contentView.findViewById(R.id.btn_calltop);
        Button delectbtn=(Button) contentView.findViewById(R.id.btn_detal);
        delectbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fragment state is set before the request is sent. The id goes under
                // job_seeker_id as a string, for example 17 becomes "17".
                fragmentRef.get().unusedFlag=2;
                fragmentRef.get().unusedCount=position;
                fragmentRef.get().deleteDialog.show();
                fragmentRef.get().deleteDialog.setNotice("删除中...");
                HashMap hashMap=new HashMap();
                hashMap.put("job_seeker_id",""+id);
                ((ComPanyThreePresenter) fragmentRef.get().presenter).request(hashMap,"api/v1/chat/deleteSomeOne");
            }
        });
        calltop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the delete button, this path leaves unusedFlag at whatever value it
                // already had.
                fragmentRef.get().unusedCount=position;
                fragmentRef.get().deleteDialog.show();
                fragmentRef.get().deleteDialog.setNotice("取消置顶中...");
                HashMap hashMap=new HashMap();
                hashMap.put("job_seeker_id",""+id);
                ((ComPanyThreePresenter) fragmentRef.get().presenter).request(hashMap,"api/v1/chat/resetSomeOne");

            }
        });
        // 声明一个弹出框
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置弹出动画
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        // The window is created focusable (last constructor argument) and given a transparent
        // background below.
        popupWindow.setTouchable(true);
        // The interceptor returns false, so touches pass through to the popup's own buttons.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // 设置透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown below the pressed row, shifted 150 px right and 50 px up.
        popupWindow.showAsDropDown(view, 150, -50);

    }
}
