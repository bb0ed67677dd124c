/*
 * Displays fixed category names in an ExpandableListView, where each group expands into one row
 * holding a grid of all that group's titles. onCreate sets the layout and calls initList, which
 * builds ExpandableMenuAdapter over the groups and children arrays. getChildView fills a
 * MyGridView through ChildGridAdapter and shows a toast with the tapped title. The two arrays are
 * matched by index: children[i] holds the titles of groups[i].
 */
package com.caltador.yuecai.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caltador.yuecai.R;
import com.caltador.yuecai.utils.MyGridView;

public class ExpandableActivity extends AppCompatActivity {
    private ExpandableListView listView;
    ExpandableMenuAdapter adapter;
    public String[] groups = new String[]{"武侠类", "惊悚/恐怖类", "影视小说"};
    /**
     * The rows differ in length (8, 12 and 16 titles). ChildGridAdapter sizes each grid from its
     * own row, so the rows need not be the same length.
     */
    public String[][] children = new String[][]{{"天龙八部", "倚天屠龙记", "神雕侠侣", "鹿鼎记","天龙八部", "倚天屠龙记", "神雕侠侣", "鹿鼎记"},
            {"盗墓笔记", "摸金校尉", "鬼吹灯","盗墓笔记","摸金校尉","鬼吹灯","盗墓笔记","摸金校尉","鬼吹灯","盗墓笔记","摸金校尉","鬼吹灯"},
            {"花千骨", "步步惊心", "琅琊榜","追风筝的人","花千骨11", "步步惊心111", "琅琊榜111","1","花千骨111", "步步惊心111", "琅琊榜11111","追风筝的人4274","花千52骨", "步步惊心", "琅琊榜","追风筝的人"}};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expandable);
        initList();
    }

    private void initList() {
        listView = (ExpandableListView) findViewById(R.id.elv);
        adapter=new ExpandableMenuAdapter(this,groups,children);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Each group has one child row, so childPosition here is 0 and the toast names the
                // group's first title. Returning false leaves the click unconsumed.
                Toast.makeText(ExpandableActivity.this, "你点的是：" + children[groupPosition][childPosition], Toast.LENGTH_SHORT).show();
                return false;
            }
        });
    }

    class ExpandableMenuAdapter extends BaseExpandableListAdapter {
        private Context context;
        private String[] groupNames;
        private String[][] childNames;

        public ExpandableMenuAdapter(Context context, String[] groupNames, String[][] childNames) {
            this.context = context;
            this.groupNames = groupNames;
            this.childNames = childNames;
        }

        @Override
        public int getGroupCount() {
            return groupNames.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group has exactly one child, and that child is the whole grid rather than one
            // title.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupNames[groupPosition];
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // With childPosition 0, this returns the group's first title.
            return childNames[groupPosition][childPosition];
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // The ids are the array positions, and these never change because the arrays are
            // fixed.
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new view is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(context).inflate(R.layout.item_partent, null);
            TextView textView = (TextView) view.findViewById(R.id.label_group_normal);
            textView.setText(groupNames[groupPosition]);
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_child, null);
            MyGridView gridView= (MyGridView) view.findViewById(R.id.gv);
            gridView.setAdapter(new ChildGridAdapter(context,childNames[groupPosition]));
            // The row is copied to a final local so the anonymous listener can look up the tapped
            // cell's title.
            final String[] names = childNames[groupPosition];
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> gridParent, View cell, int position, long cellId) {
                    Toast.makeText(context, "你点的是：" + names[position], Toast.LENGTH_SHORT).show();
                }
            });

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
        public class ChildGridAdapter extends BaseAdapter {
        Context context;
        String[]items;
        public  ChildGridAdapter(Context context,String[] items){
            this.context=context;
            this.items=items;
        }
        @Override
        public int getCount() {
            // The grid has one cell per title in the row it was given.
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // Every cell reports id 0, so clicks are resolved by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View view= LayoutInflater.from(context).inflate(R.layout.item_search, null);
                TextView textView= (TextView) view.findViewById(R.id.text);
                textView.setText(items[position]);
            return view;
        }
    }
}
