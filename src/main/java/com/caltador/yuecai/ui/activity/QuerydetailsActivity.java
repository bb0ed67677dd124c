/*
 * Shows the details of one record whose id arrives in the "id" intent extra. initView binds the
 * text views and photo container and reads that id, loadData sends it through
 * QueryDetailsPresenter to the see_details endpoint, and showPhotos rebuilds the photo strip from
 * a JSON array with one Glide load per entry. The text views are public fields and no code in this
 * class fills them.
 */
package com.caltador.yuecai.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.QueryDetailsCallback;
import com.test.QueryDetailsPresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

import org.json.JSONArray;

public class QuerydetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    /**
     * Null when the intent has no "id" extra, in which case loadData sends a null value under
     * "id".
     */
    private String detailId;
    public TextView nameView;
    public TextView titleView;
    public TextView usernameView;
    public TextView createTimeView;
    public TextView countView;
    public TextView contentView;
    private LinearLayout photoLayout;
    public LinearLayout contentLayout;
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return createQueryDetailsModel();
    }

    protected QueryDetailsPresenter newPresenter() {
        return new QueryDetailsPresenter(this);
    }

    protected QueryDetailsCallback createQueryDetailsModel() {
        return new QueryDetailsCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_details;
    }

    @Override
    public void initView() {
        contentLayout=(LinearLayout)findViewById(R.id.ll_content);

        fixTitlePadding(findViewById(R.id.rl_title));
        backButton=(ImageView)findViewById(R.id.left_back);

        nameView=(TextView)findViewById(R.id.name);
        titleView=(TextView)findViewById(R.id.title);
        usernameView=(TextView)findViewById(R.id.username);
        createTimeView=(TextView)findViewById(R.id.create_time);
        countView=(TextView)findViewById(R.id.count);
        contentView=(TextView)findViewById(R.id.content);
        photoLayout=(LinearLayout)findViewById(R.id.upload_photo);

        // A failure here is only logged and leaves detailId null.
        try{
            detailId=getIntent().getStringExtra("id");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        HashMap<String ,String> params = new HashMap<>();
        params.put("id",detailId);
        ((QueryDetailsPresenter) presenter).request(params, "api/v1/creditinquiry/see_details");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_back:
                finish();
                break;
        }
    }

    public void showPhotos(JSONArray jsonArray){
        try{
            // Clearing first makes repeated calls replace the photos instead of adding to them.
            photoLayout.removeAllViews();
            for( int i=0;i<jsonArray.length();i++){
                View itemView= View.inflate(this ,R.layout.item_image,null);
                ImageView imageView=(ImageView)itemView.findViewById(R.id.image);
                // Each entry goes to Glide as the raw Object taken from the array; any exception
                // in the loop is caught below and stops it, keeping the photos already added.
                Glide.with(this).load(jsonArray.get(i)).into(imageView);
                photoLayout.addView(itemView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
