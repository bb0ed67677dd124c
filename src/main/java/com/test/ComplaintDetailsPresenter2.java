/*
 * Handles server replies for one complaint's details screen: loading its history entries and
 * submitting a reply. A reply from the detail endpoint is parsed into HistorySuggestBean objects,
 * and each one becomes an inflated row in the activity's listLayout, showing tag, content,
 * formatted time and a strip of Glide-loaded photos. Tapping a photo opens the image preview with
 * the list reordered so the tapped photo comes first. On the reply endpoint, cscode 0 closes the
 * screen and any other value keeps it open. On an error from either endpoint, the loading dialog
 * is dismissed and the message is shown as a toast.
 */
package com.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.myapplication.imagePicker.bean.Item;
import com.example.myapplication.imagePicker.preview.ImagePreviewActivity;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.HistorySuggestBean;
import com.caltador.yuecai.ui.activity.ComplaintDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import com.google.gson.reflect.TypeToken;
import com.bumptech.glide.Glide;

public class ComplaintDetailsPresenter2 extends BaseModel<ComplaintDetailsActivity> {
    /**
     * Formats each entry's create_time using the device's default time zone, to the minute.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    public ComplaintDetailsPresenter2(ComplaintDetailsActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean cb) {
        try {
            if ("api/v1/complaint/complaintdetail".equals(url)) {
                activityRef.get().loadingDialog.dismiss();
                // cb.data is serialized back to JSON text and parsed as an array; a non-array
                // payload throws, is caught below, and leaves the list untouched, with the dialog
                // already dismissed.
                JSONArray jsonArray = new JSONArray(jsonUtils.toJson(cb.data));
                showHistory(jsonArray);
            } else if ("api/v1/complaint/replyIt".equals(url)) {
                activityRef.get().loadingDialog.dismiss();
                // Dismissing comes first; the notice text is then reset so the dialog's next
                // showing uses the loading text again.
                activityRef.get().loadingDialog.setNotice("页面加载中...");
                // Only cscode 0 counts as success, and only then does the activity finish.
                if (cb.cscode == 0) {
                    ToastUtil.showToastForDuration(activityRef.get(), "提交成功", 1000);
                    activityRef.get().finish();
                } else {
                    ToastUtil.showToastForDuration(activityRef.get(), "提交失败", 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        // Errors from any other url are ignored.
        if ("api/v1/complaint/complaintdetail".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        } else if ("api/v1/complaint/replyIt".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().loadingDialog.setNotice("页面加载中...");
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }

    private void showHistory(JSONArray jsonArray) throws JSONException {
        // An empty array is detected by its serialized text; the existing rows are kept rather
        // than cleared.
        if (jsonArray.toString().equals("[]")) {
            ToastUtil.showToastForDuration(MyApplication.instance, "暂无数据", 1000);
        } else {
            // Both this list and jsonArray come from the same text, so the loop below can index
            // histories by jsonArray.length().
            ArrayList<HistorySuggestBean> histories = jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<HistorySuggestBean>>(){}.getType());
            // Clears earlier rows so a reload replaces the list instead of appending to it.
            activityRef.get().listLayout.removeAllViews();
            for (int i = 0; i < jsonArray.length(); i++) {
                View view =  View.inflate(activityRef.get(), R.layout.item_complaint_details, null);
                TextView tagView = view.findViewById(R.id.tv_tag);
                TextView contentView = view.findViewById(R.id.tv_content);
                TextView timeView = view.findViewById(R.id.tv_time);
                LinearLayout imgLayout = view.findViewById(R.id.ll_img);

                tagView.setText(histories.get(i).tag);
                contentView.setText(histories.get(i).content);
                // create_time is in seconds and Date needs milliseconds; for example 60 becomes
                // 60000, one minute after the epoch.
                timeView.setText(dateFormat.format(new Date(histories.get(i).create_time * 1000)));
                // photo holds a JSON array as text; if it doesn't parse, the JSONException ends
                // the loop and rows already added stay on screen.
                JSONArray photoArray = new JSONArray(histories.get(i).photo);

                //设置图片
                if (!photoArray.toString().equals("[\"\"]")) {
                    imgLayout.removeAllViews();
                    for (int j = 0; j < photoArray.length(); j++) {
                        View itmeView = View.inflate(activityRef.get(), R.layout.item_complaint_img, null);
                        ImageView imgView = itmeView.findViewById(R.id.iv_img);
                        // RoundedCorners takes its radius in pixels, so the corners are 3 px
                        // whatever the screen density.
                        final RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));//设置图片圆角
                        try {
                            Glide.with(activityRef.get()).load(photoArray.get(j)).apply(options).into(imgView);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Copies of the loop indices, so that each click listener keeps its own
                        // row and photo.
                        final int position = i;
                        final int photoPosition = j;

                        imgView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    ArrayList<Item> items = new ArrayList<>();

                                    // The row's photo text is parsed again on each click instead
                                    // of reusing photoArray.
                                    JSONArray jsonArray = new JSONArray(histories.get(position).photo);

                                    // These two loops rotate the list: with 4 photos and index 2
                                    // tapped, the order is 2, 3, 0, 1, so preview position 0 is
                                    // the tapped photo and swiping still reaches every photo.
                                    for (int k = photoPosition; k < jsonArray.length(); k++) {
                                        Item item = new Item("image");
                                        item.setUrl(String.valueOf(jsonArray.get(k)));
                                        items.add(item);
                                    }

                                    for (int k = 0; k < photoPosition; k++) {
                                        Item item = new Item("image");
                                        item.setUrl(String.valueOf(jsonArray.get(k)));
                                        items.add(item);
                                    }

                                    if (items.size() > 0) {
                                        ImagePreviewActivity.launch(activityRef.get(), items, 0, 0xFF01);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        // Images are appended in array order, independent of the rotation used for
                        // the preview.
                        imgLayout.addView(itmeView);
                    }
                }

                activityRef.get().listLayout.addView(view);
            }
        }
    }

    @Override
    public void onFinish() {

    }
}
