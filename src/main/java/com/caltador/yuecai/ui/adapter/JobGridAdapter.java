/*
 * Shows advertisement thumbnails in a grid on the job detail screen and handles taps on them. A
 * tap first reports the view through the activity's presenter. It then opens item.url with
 * ACTION_VIEW, appending the user's token when local is 2. The activity must expose a
 * JobDetailPresenter model and a JoblistingsparticularsPresenter presenter, since both are cast.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.JobDetailPresenter;
import com.test.JoblistingsparticularsPresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.GridViewBean;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.Joblistingsparticulars;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import com.bumptech.glide.Glide;

public class JobGridAdapter extends BaseQuickAdapter<GridViewBean, BaseViewHolder> {
    SoftReference<Joblistingsparticulars> activityRef;
    public JobGridAdapter(int layoutResId, @Nullable List<GridViewBean> data,
                          Joblistingsparticulars activity) {
        super(layoutResId, data);
        activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, GridViewBean item, int layoutPosition) {

      // Rounds corners by 3 px and requests a 480 by 230 bitmap regardless of the view's size.
      RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3)).override(480,230);
      Glide.with(activityRef.get()).load(item.thum).apply(options).into((ImageView) helper.getView(R.id.iv_img));

        //点击打广告
        helper.getView(R.id.item_view).setOnClickListener((view) -> this.openAdvertisement(item, view));

    }
    private void openAdvertisement(GridViewBean item, View v) {
        // Reports the click with the ad id, the recruiter from the detail model and the current
        // user id. This request is sent on every tap, even when no link opens.
        HashMap<String, String> map=new HashMap<>();
        map.put("id",String.valueOf(item.id));
        map.put("recruiter_id",String.valueOf(((JobDetailPresenter)activityRef.get().model).recruiterId));
        map.put("job_seeker_id",String.valueOf(UserData.getInstance().userid));
        ((JoblistingsparticularsPresenter)activityRef.get().presenter).request(map,"api/v1/advertisement/advertisuser");


        String url = item.url;
        int local=item.local;
        // local 1 opens the link unchanged and local 2 adds the token; any other value opens
        // nothing.
        if(local==1){
            try {
                Uri uri = Uri.parse(url  );
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activityRef.get().startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
    }else if (local==2){
        try {
            // The token joins the query according to its shape: a?x=1 gives a?x=1&token=T, a?
            // gives a?token=T, a?b gives a?b&token=T, and a gives a?token=T.
            if (url.contains("?")) {
                if (url.contains("=")) {
                    Uri uri = Uri.parse(url + "&token="+ UserData.getInstance().token);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activityRef.get().startActivity(intent);
                }
                else {
                    Uri uri = Uri.parse(url + (url.endsWith("?") || url.endsWith("&") ? "" : "&") + "token="+ UserData.getInstance().token);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activityRef.get().startActivity(intent);
                }


            }
            else{
                Uri uri = Uri.parse(url + "?token="+ UserData.getInstance().token);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activityRef.get().startActivity(intent);
            }

        }catch (Exception e){
            // Parse or launch failures, such as no app able to handle the intent, are printed and
            // the user stays on this screen.
            e.printStackTrace();
        }

    }




    }
}
