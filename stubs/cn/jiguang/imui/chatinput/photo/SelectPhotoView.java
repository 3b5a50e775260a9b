// Stand-in for the Aurora IMUI chat library (not served here): a row of the device's latest images
// (from MediaStore) to tick for sending.
package cn.jiguang.imui.chatinput.photo;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.jiguang.imui.chatinput.model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a horizontal row of the device's images, newest first, which updateData reloads and which
 * starts with nothing selected. A tap on a cell toggles its path in mSelected, and the cell's mark
 * shows its 1-based place in the selection order, so removing one entry renumbers the ones after
 * it. getSelectFiles returns a copy of that list, and resetCheckState empties it. Each cell is 3/4
 * as wide as the row is high once the row has a height, and wraps its content before that.
 */
public class SelectPhotoView extends RecyclerView {

    private final List<String> mPaths = new ArrayList<>();
    private final List<FileItem> mSelected = new ArrayList<>();

    public SelectPhotoView(Context context) {
        this(context, null);
    }

    public SelectPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new PhotoAdapter());
    }

    /** Reloads the images, newest first; without the storage permission the row stays empty. */
    public void updateData() {
        mPaths.clear();
        mSelected.clear();
        try (Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                mPaths.add(cursor.getString(0));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        getAdapter().notifyDataSetChanged();
    }

    public List<FileItem> getSelectFiles() {
        return new ArrayList<>(mSelected);
    }

    public void resetCheckState() {
        mSelected.clear();
        getAdapter().notifyDataSetChanged();
    }

    private int indexOf(String path) {
        for (int i = 0; i < mSelected.size(); i++) {
            if (mSelected.get(i).getFilePath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private class PhotoAdapter extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int width = parent.getHeight() > 0 ? parent.getHeight() * 3 / 4 : ViewGroup.LayoutParams.WRAP_CONTENT;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            cell.setPadding(2, 2, 2, 2);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView mark = new TextView(parent.getContext());
            mark.setTextColor(Color.WHITE);
            mark.setGravity(Gravity.CENTER);
            cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            return new ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            final String path = mPaths.get(position);
            Glide.with(cell.getContext()).load(new File(path)).into((ImageView) cell.getChildAt(0));
            TextView mark = (TextView) cell.getChildAt(1);
            int at = indexOf(path);
            mark.setText(at < 0 ? "" : String.valueOf(at + 1));
            mark.setBackgroundColor(at < 0 ? Color.TRANSPARENT : 0xFF1E8AE8);
            mark.setMinWidth(40);
            cell.setOnClickListener(v -> {
                int index = indexOf(path);
                if (index >= 0) {
                    mSelected.remove(index);
                } else {
                    mSelected.add(new FileItem(path, FileItem.Type.Image));
                }
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return mPaths.size();
        }
    }
}
