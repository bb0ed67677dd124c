/*
 * Binds a media cursor to a grid of photo, GIF and video cells plus a camera-entry cell, and lets
 * the user select items through a shared SelectionManager. Each cursor row is turned into an Item
 * twice: once to pick the view type and again when binding. Media cells are made square from the
 * screen width, the RecyclerView's side margins, the spacing and the GridLayoutManager span count,
 * and that size is computed once and cached. Tapping a cell's check area changes the selection and
 * then redraws every cell, so order numbers and full-state covers stay in step. Tapping the photo
 * reports the item to the MediaClickListener unless the cover is showing.
 */
package com.example.myapplication.imagePicker.zhiMyDiyPackage.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caltador.yuecai.MyApplication;
import com.example.myapplication.R;
import com.example.myapplication.imagePicker.bean.Album;
import com.example.myapplication.imagePicker.bean.Item;
import com.example.myapplication.imagePicker.ui.adapter.RecyclerViewCursorAdapter;
import com.example.myapplication.imagePicker.zhiMyDiyPackage.PickerPhotoActivity;
import com.test.ItemView;
import com.test.PickerSettings;
import com.test.SelectionManager;

public class AlbumMediaAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder>{

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder. A row
     * whose Item reports isCapture gets the camera-entry layout, and every other row gets the
     * media layout.
     */
    private static final int ITEM_TYPE_CAPTURE = 1;
    private static final int ITEM_TYPE_MEDIA = 2;

    @Override
    public int getItemViewType(int position, Cursor cursor) {

        Item item = Item.fromCursor(cursor);
        return item.isCapture() ? ITEM_TYPE_CAPTURE : ITEM_TYPE_MEDIA;

    }

    private RecyclerView recyclerView;
    private MediaClickListener mediaClickListener;
    private final SelectionManager selectionManager;
    private Context context;
    private PickerSettings settings;
    private int spacing;

    /**
     * Square cell edge in pixels, where 0 means not yet computed. It is filled from getItemSize
     * when the first media holder is created, then reused for every later cell and for thumbnail
     * sizing.
     */
    private int itemSize = 0;


    public AlbumMediaAdapter(Context context, SelectionManager selectionManager, RecyclerView mRecyclerView, int spacing) {
        // The adapter starts with a null cursor.
        super(null);

        this.context = context;
        this.spacing = spacing;
        // Settings come from a shared singleton, so the thumbnail scale, countable mode and image
        // loader read during binding are whatever that instance holds at the time.
        settings = PickerSettings.getInstance();
        this.selectionManager = selectionManager;
        recyclerView = mRecyclerView;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE_CAPTURE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.photo_capture_item, parent, false);
            HintViewHolder holder = new HintViewHolder(itemView);
            // The click is forwarded to the host context rather than to a field, so the camera
            // cell needs no setter to be called.
            holder.itemView.setOnClickListener(v -> dispatchCaptureClick(v));
            return holder;
        } else if (viewType == ITEM_TYPE_MEDIA) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.media_photo_grid_item, parent, false);

            // Computed once, on the first media cell; the capture cell keeps its own layout size.
            if (itemSize == 0) {
                itemSize = getItemSize();
            }
            // Every media cell is forced square to the computed column width, overriding the size
            // given in the layout.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = itemSize;
            layoutParams.width = itemSize;
            itemView.setLayoutParams(layoutParams);

            return new MediaViewHolder(itemView);
        }

        return null;

    }

    /**
     * Only a context that implements CaptureListener receives the tap; any other host ignores it.
     */
    private static void dispatchCaptureClick(View v) {
        if (v.getContext() instanceof CaptureListener) {
            ((CaptureListener) v.getContext()).onCaptureClick();
        }
    }


    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor, int position) {

        if (holder instanceof HintViewHolder) {

            HintViewHolder hintViewHolder = (HintViewHolder) holder;

            // The drawables come back in left, top, right, bottom order, which is why the four
            // slots are passed back by index below.
            Drawable[] compoundDrawables = hintViewHolder.hintView.getCompoundDrawables();
            int iconColor = Color.parseColor("#424242");
            for (int i = 0; i < compoundDrawables.length; i++) {
                Drawable drawable = compoundDrawables[i];
                if (drawable != null) {
                    // A new, mutated copy made from the constant state is tinted, so the color
                    // filter does not reach other views that share the same drawable state.
                    // Drawables with no constant state keep their original look.
                    Drawable.ConstantState constantState = drawable.getConstantState();
                    if (constantState != null) {
                        drawable = constantState.newDrawable().mutate();
                        drawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
                        // setCompoundDrawables draws with the drawables' own bounds, and a fresh
                        // copy starts with empty bounds, so the old bounds must be copied across.
                        drawable.setBounds(compoundDrawables[i].getBounds());
                        compoundDrawables[i] = drawable;
                    }
                }
            }
            hintViewHolder.hintView.setCompoundDrawables(compoundDrawables[0],
                    compoundDrawables[1],
                    compoundDrawables[2],
                    compoundDrawables[3]);

        } else if (holder instanceof MediaViewHolder) {


            MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
            Item item = Item.fromCursor(cursor);

            Drawable placeholder =
                    context.getResources().getDrawable(R.drawable.photo_picker_holder);
            // The thumbnail edge is the cell size times the configured scale, rounded half up. For
            // example, a 267 px cell at scale 0.5 gives 133.5 + 0.5 = 134 px.
            int itemSizeInt = (int) (itemSize * settings.thumbnailScale + 0.5f);
            if (item.isVideo()) {

                mediaViewHolder.gifView.setVisibility(View.GONE);
                mediaViewHolder.durationText.setVisibility(View.VISIBLE);
                // The duration is in milliseconds and is divided down to whole seconds before
                // formatting. For example, 125000 ms becomes 125 s and is shown as 02:05.
                mediaViewHolder.durationText
                        .setText(DateUtils.formatElapsedTime(item.getDuration() / 1000L));

                settings.imageLoader.loadThumbnail(context , itemSizeInt ,
                        placeholder ,  mediaViewHolder.photoView ,  item.getUri());

            } else if (item.isGif()) {
                mediaViewHolder.gifView.setVisibility(View.VISIBLE);
                mediaViewHolder.durationText.setVisibility(View.GONE);
                // The text is cleared as well as hidden because holders are recycled and may still
                // carry a previous video's duration.
                mediaViewHolder.durationText.setText("");

                settings.imageLoader.loadGif(context , itemSizeInt ,
                        placeholder ,  mediaViewHolder.photoView ,  item.getUri());

            } else {
                mediaViewHolder.gifView.setVisibility(View.GONE);
                mediaViewHolder.durationText.setVisibility(View.GONE);
                mediaViewHolder.durationText.setText("");

                settings.imageLoader.loadThumbnail(context , itemSizeInt ,
                        placeholder ,  mediaViewHolder.photoView ,  item.getUri());
            }

            // Check state is rebound every time, so the cover and the number reflect the selection
            // as it stands now.
            updateCheckState(mediaViewHolder, item);

            // Listeners are replaced on every bind so that they capture this row's Item, not the
            // one a recycled holder showed before.
            mediaViewHolder.photoView.setOnClickListener(v -> {
                onMediaItemClick(mediaViewHolder, item, holder, v);
            });

            mediaViewHolder.checkLayout.setOnClickListener(v -> {
                onCheckClick(item, holder, v);
            });

        }

    }


    private void onMediaItemClick(MediaViewHolder mediaViewHolder,
                                  Item item,
                                  RecyclerView.ViewHolder holder, View v) {

        // The cover is visible only when the selection is full and this item is unselected, so
        // such cells cannot be opened.
        if (mediaViewHolder.coverView.getVisibility() == View.VISIBLE) {
            return;
        }

        if (mediaClickListener != null) {
            // This adapter always passes null for the album, so receivers get only the Item and
            // its adapter position at tap time.
            mediaClickListener.onMediaClick(null, item , holder.getAdapterPosition());
        }

    }

    private void onCheckClick(Item item , RecyclerView.ViewHolder holder , View v) {

        // Countable mode tracks selection order through indexOf, where Integer.MIN_VALUE means not
        // selected; the other mode only asks isSelected. In both modes an add goes through
        // canSelect first, while a remove never does.
        if (settings.countable) {
            if (selectionManager.indexOf(item) == Integer.MIN_VALUE) {
                if (canSelect(holder.itemView.getContext(), item)) {
                    selectionManager.add(item);
                    // The whole list is refreshed rather than one cell, because a change can shift
                    // other items' order numbers and can turn the full-state cover on or off for
                    // every unselected cell.
                    notifyDataSetChanged();
                }
            }else {
                selectionManager.remove(item);
                notifyDataSetChanged();
            }
        } else {
            if (selectionManager.isSelected(item)) {
                selectionManager.remove(item);
                notifyDataSetChanged();
            }else if (canSelect(holder.itemView.getContext(), item)) {
                selectionManager.add(item);
                notifyDataSetChanged();
            }
        }

        //可能需要更新原图大小
        if (context instanceof PickerPhotoActivity) {
            // When the host is PickerPhotoActivity, its original-size controller is refreshed
            // after every check tap, since the selection it reflects may have changed. The refresh
            // is skipped if the controller is null.
            if (((PickerPhotoActivity) context).originalSizeController != null) {
                ((PickerPhotoActivity) context).originalSizeController.refreshState();
            }
        }

    }

    private boolean canSelect(Context context, Item item) {

        // A null result from checkError means the item may be added. Otherwise its message is
        // shown as a short toast through the application instance, and the selection is left
        // unchanged.
        ItemView error = selectionManager.checkError(item);
        boolean isSelect = error == null;
        if (!isSelect) {

            Toast.makeText(MyApplication.instance, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return isSelect;

    }

    private void updateCheckState(MediaViewHolder holder, Item item) {

        if (settings.countable) {

            // Only a positive index is shown as a number. Any other value, including
            // Integer.MIN_VALUE, falls through to the unselected branches.
            int selectIndex = selectionManager.indexOf(item);
            if (selectIndex > 0) {
                holder.checkText.setText(String.valueOf(selectIndex));
                holder.checkText.setSelected(true);
                holder.coverView.setVisibility(View.GONE);
            } else if (selectionManager.isFull()) {
                holder.checkText.setText("");
                holder.checkText.setSelected(false);
                holder.coverView.setVisibility(View.VISIBLE);
            } else {
                holder.checkText.setText("");
                holder.checkText.setSelected(false);
                holder.coverView.setVisibility(View.GONE);
            }

        } else {

            // In non-countable mode the check text stays empty and only its selected state marks
            // the choice.
            if (selectionManager.isSelected(item)) {
                holder.checkText.setText("");
                holder.checkText.setSelected(true);
                holder.coverView.setVisibility(View.GONE);
            } else if (selectionManager.isFull()) {
                holder.checkText.setText("");
                holder.checkText.setSelected(false);
                holder.coverView.setVisibility(View.VISIBLE);
            } else {
                holder.checkText.setText("");
                holder.checkText.setSelected(false);
                holder.coverView.setVisibility(View.GONE);
            }

        }

    }


    public void setOnMediaClickListener(MediaClickListener listener) {
        mediaClickListener = listener;
    }


    private int columnWidth;
    /**
     * The column width is cached in its own field after the first call. The code requires the
     * RecyclerView's layout params to be MarginLayoutParams and its layout manager to be a
     * GridLayoutManager; otherwise the casts throw. For example, a 1080 px screen with margins 0
     * and 0, spacing 4 and 4 spans gives (1080 - 0 - 12) / 4 = 267 px, with integer division
     * dropping any remainder.
     */
    private int getItemSize() {

        if (columnWidth == 0) {
            RecyclerView.MarginLayoutParams lp = (RecyclerView.MarginLayoutParams) recyclerView.getLayoutParams();
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();
            int columnSpace = spacing * (spanCount - 1);
            int rowSpace = lp.leftMargin + lp.rightMargin;
            //计算图片宽
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            columnWidth = (displayMetrics.widthPixels - rowSpace - columnSpace) / spanCount;

        }
        return columnWidth;
    }



    /**
     * 多媒体文件展示的item的布局的ViewHolder
     */
    static class MediaViewHolder extends RecyclerView.ViewHolder {

        private final View coverView;
        private final ImageView photoView;
        private final RelativeLayout checkLayout;
        private final TextView checkText;
        private final TextView durationText;
        private final ImageView gifView;

         MediaViewHolder(View itemView) {

            super(itemView);
            coverView  = itemView.findViewById(R.id.picker_photo_cover);
            photoView = (ImageView) itemView.findViewById(R.id.iv_show_photo);
            checkLayout = (RelativeLayout) itemView.findViewById(R.id.rl_check_btn);
            checkText = (TextView) itemView.findViewById(R.id.tv_check_btn);
            durationText = itemView.findViewById(R.id.video_duration);
            gifView      = itemView.findViewById(R.id.iv_gif);
        }

    }


    /**
     * 拍照入口item的布局的ViewHolder
     */
    static class HintViewHolder extends RecyclerView.ViewHolder {

        private TextView hintView;
        HintViewHolder(View itemView) {
            super(itemView);
            hintView = (TextView) itemView.findViewById(R.id.hint);
        }
    }

    /**
     * Implemented by the host context to receive taps on the camera-entry cell; see
     * dispatchCaptureClick.
     */
    public interface CaptureListener {
        void onCaptureClick();
    }

    public interface MediaClickListener {//click a media item to get `Item` information

        /**
         * The position comes from getAdapterPosition at the moment of the tap.
         */
        void onMediaClick(Album album, Item item, int adapterPosition);

    }


}
