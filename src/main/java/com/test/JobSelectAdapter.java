/*
 * Lists job names for InputJobActivity. Tapping a row returns that job's id and name to the caller
 * in an Intent with result code 3, then closes the activity. jobNames and jobIds are parallel
 * lists read at the same index, and the activity is reached through a SoftReference.
 */
package com.test;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltador.yuecai.R;
import com.caltador.yuecai.ui.inputactivity.InputJobActivity;

import java.lang.ref.SoftReference;
import java.util.List;

public  class JobSelectAdapter extends BaseAdapter {
    private Context context ;

    private List<String> jobNames;

    private  List<String> jobIds;
    public  JobSelectAdapter(Context context, List<String> jobNames, List<String> jobIds, InputJobActivity inputJobActivity){
        this.context=context;
        this.jobNames = jobNames;
        this.jobIds = jobIds;
        activityRef = new SoftReference<InputJobActivity>(inputJobActivity);
    }

    @Override
    public int getCount() {
        if(jobNames!=null) {
            return jobNames.size();
        }else {
            return 10;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the name at that position, and getItemId returns the position itself.
        return jobNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View  convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null) {
            convertView = View.inflate(context, R.layout.item_home, null);
            holder = new ViewHolder();
            holder.nameView=(TextView) convertView.findViewById(R.id.blank);
            convertView.setTag(holder);

            // The listener is attached only once, when the row is inflated, so it cannot capture
            // position. Instead it reads the position from the holder in the tag, which each bind
            // updates.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int boundPosition = ((ViewHolder) v.getTag()).position;
                    String id = jobIds.get(boundPosition);
                    String name = jobNames.get(boundPosition);
                    Intent intent = new Intent();
                    intent.putExtra("job_id", id);
                    intent.putExtra("job_name", name);
                    // Result code 3 carries the job_id and job_name extras back, and finish then
                    // closes the screen.
                    activityRef.get().setResult(3, intent);
                    activityRef.get().finish();
                }
            });
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(jobNames.get(position));
        // This must be refreshed on every bind. For example, a row first bound at 0 and later
        // reused for position 12 would otherwise return job 0 when clicked.
        holder.position = position;
        return convertView;
    }
    SoftReference<InputJobActivity> activityRef;
    static class ViewHolder {
        private TextView nameView;
        private int position;
    }
}
