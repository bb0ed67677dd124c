/*
 * Drives the picker's bottom bar: a preview button, an original-size toggle with the summed size
 * of the selection, the selected count against maxCount, and a commit button. The base constructor
 * calls initViews, initData and initListeners in that order, so the views are found before
 * initData reads them. The commit handler returns the selection to the caller and finishes the
 * activity, and the preview handler opens the selected-items preview. refreshState is called from
 * outside to update the texts from activity.selectedCollection.
 */
package com.test;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caltador.yuecai.MyApplication;
import com.example.myapplication.R;
import com.example.myapplication.imagePicker.bean.Item;
import com.example.myapplication.imagePicker.preview.BasePreviewActivity;
import com.example.myapplication.imagePicker.preview.SelectedPreviewActivity;
import com.example.myapplication.imagePicker.zhiMyDiyPackage.PickerPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class BottomBarPresenter extends PickerPresenter {


    private LinearLayout commitLayout;
    private TextView previewText;
    private TextView originalSizeText;
    private TextView selectCountText;
    private TextView totalCountText;
    private LinearLayout originalSizeLayout;
    private ImageView originalImage;
    private LinearLayout originalSizeShowingLayout;

    public BottomBarPresenter(PickerPhotoActivity activity, PickerSettings picker) {
        super(activity, picker);
    }

    @Override
    protected void initViews() {
        commitLayout = activity.findViewById(R.id.ll_commit);
        previewText = activity.findViewById(R.id.tv_preview);
        originalSizeText = activity.findViewById(R.id.tv_original_size);
        selectCountText = activity.findViewById(R.id.tv_select_count);
        totalCountText = activity.findViewById(R.id.tv_total_count);
        originalSizeLayout = activity.findViewById(R.id.ll_original_size);
        originalImage = activity.findViewById(R.id.iv_is_original);
        originalSizeShowingLayout = activity.findViewById(R.id.ll_original_size_showing);
    }

    @Override
    protected void initData() {
        // With originalEnable off, the toggle and its size area become INVISIBLE rather than GONE,
        // so they still take their layout space.
        if (PickerSettings.getInstance().originalEnable) {
            originalImage.setVisibility(View.VISIBLE);
            originalSizeShowingLayout.setVisibility(View.VISIBLE);
        } else {
            originalImage.setVisibility(View.INVISIBLE);
            originalSizeShowingLayout.setVisibility(View.INVISIBLE);
        }
        totalCountText.setText(String.valueOf(PickerSettings.getInstance().maxCount));
        // The toggle starts from the launching intent's 'checkState' extra, false if absent, and
        // the size layout's visibility follows it; the commit and preview handlers send the state
        // back under the same key.
        boolean checkState = activity.getIntent().getBooleanExtra("checkState", false);
        originalImage.setSelected(checkState);
        if (originalImage.isSelected()) {
            originalSizeLayout.setVisibility(View.VISIBLE);
        } else {
            originalSizeLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        commitLayout.setOnClickListener(view -> onCommitClick(view));
        originalImage.setOnClickListener(view -> onOriginalClick(view));
        previewText.setOnClickListener(view -> onPreviewClick(view));
    }

    /**
     * Returns without setting a result if the activity is finishing or either collection is null.
     * Otherwise one Intent carries the selection three ways, as URIs, Items and path strings, plus
     * the current album index and the toggle state, before RESULT_OK and finish.
     */
    private void onCommitClick(View view) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity.albumCollection == null || activity.selectedCollection == null) {
            return;
        }
        Intent result = new Intent();
        {
            // put...ArrayListExtra takes an ArrayList, so these casts require the collection to
            // return ArrayList instances; any other List type throws ClassCastException here.
            ArrayList<Uri> selectedUris = (ArrayList<Uri>) activity.selectedCollection.asListOfUri();
            result.putParcelableArrayListExtra("extra_result_selection", selectedUris);
        }
        SelectionIntentUtil.putSelectedItems(result, (ArrayList<Item>) activity.selectedCollection.asList());
        {
            ArrayList<String> selectedPaths = (ArrayList<String>) activity.selectedCollection.asListOfString();
            result.putStringArrayListExtra("extra_result_selection_path", selectedPaths);
        }
        result.putExtra("state_current_selection", activity.albumCollection.getCurrentSelection());
        result.putExtra("checkState", originalImage.isSelected());
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    private void onOriginalClick(View view) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Flips the toggle and shows the size layout only while it is selected.
        boolean isSelected = originalImage.isSelected();
        originalImage.setSelected(!isSelected);
        if (originalImage.isSelected()) {
            originalSizeLayout.setVisibility(View.VISIBLE);
        } else {
            originalSizeLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void onPreviewClick(View view) {
        // With nothing selected only a toast appears. Otherwise the preview is started with
        // request code 25, the same code MediaGridPresenter uses for its album preview, so both
        // results come back to the activity under one code.
        if (activity.selectedCollection.asList().size() <= 0) {
            Toast.makeText(MyApplication.instance, R.string.enter_select_pre_view_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, SelectedPreviewActivity.class);
        intent.putExtra("extra_default_bundle", activity.selectedCollection.getDataBundle());
        intent.putExtra("extra_result_original_enable",
                PickerSettings.getInstance().originalEnable);
        intent.putExtra("checkState", originalImage.isSelected());
        activity.startActivityForResult(intent, 25);
        activity.overridePendingTransition(R.anim.activity_preview_in, R.anim.ac_null);
    }

    public void refreshState() {
        // Does nothing if the activity is finishing or the selected item set is null; otherwise it
        // enables preview and rewrites the size, selected count and maxCount texts.
        if (activity == null || activity.isFinishing() || activity.selectedCollection.getItemSet() == null) {
            return;
        }
        if (previewText != null) {
            previewText.setEnabled(true);
        }

        if (originalSizeText != null) {
            List<Item> selectedItems = activity.selectedCollection.asList();
            // Sizes are summed in a long before formatting; for example items of 1,500,000 and
            // 2,500,000 bytes give 4,000,000.
            long bitSize = 0;
            for (int i = 0; i < selectedItems.size(); i++) {
                bitSize = bitSize + selectedItems.get(i).getSize();
            }
            String formatSize = BasePreviewActivity.formatSize(bitSize);

            originalSizeText.setText(formatSize);
        }
        if (selectCountText != null) {
            selectCountText.setText(String.valueOf(activity.selectedCollection.count()));
        }
        if (totalCountText != null) {
            totalCountText.setText(String.valueOf(PickerSettings.getInstance().maxCount));
        }
    }
}
