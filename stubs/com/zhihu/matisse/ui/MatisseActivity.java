// Stand-in for the Matisse image picker (com.zhihu.matisse, not served here): a grid of the device's
// images from MediaStore (and a camera cell when asked); the chosen ones go back in the result
// Intent that Matisse.obtainPathResult reads.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the MediaStore images of the chosen mime types, newest first, in a single grid. Tapping a
 * cell toggles its selection, subject to the count limit and each filter, and the apply button
 * returns the chosen uris and paths. When capture and a capture strategy are both set, a camera
 * cell appears, and a shot taken with it is returned alone at once. Unlike Matisse, there is no
 * album list and no preview screen. The options come from whichever SelectionSpec is current when
 * the activity is created.
 */
public class MatisseActivity extends AppCompatActivity {

    private static final int REQUEST_CODE_CAPTURE = 24;

    private final SelectionSpec mSpec = SelectionSpec.getInstance();
    private final List<Uri> mUris = new ArrayList<>();
    private final List<String> mPaths = new ArrayList<>();
    private final List<String> mMimeTypes = new ArrayList<>();
    private final List<int[]> mSizes = new ArrayList<>();
    private final List<Long> mByteSizes = new ArrayList<>();
    private final ArrayList<Uri> mSelectedUris = new ArrayList<>();
    private final ArrayList<String> mSelectedPaths = new ArrayList<>();
    private Button mApply;
    private File mCaptureFile;
    private int mCellSize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(mSpec.orientation);
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> finish());
        mApply = new Button(this);
        mApply.setOnClickListener(v -> finishWith(mSelectedUris, mSelectedPaths));
        bar.addView(cancel);
        bar.addView(mApply);
        root.addView(bar);

        int width = getResources().getDisplayMetrics().widthPixels;
        int spanCount = mSpec.gridExpectedSize > 0 ? Math.max(1, Math.round(width / (float) mSpec.gridExpectedSize)) : 3;
        mCellSize = width / spanCount;
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, spanCount));
        grid.setAdapter(new GridAdapter());
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateApply();
    }

    /** Newest first; the mime types are passed as query parameters. */
    private void loadImages() {
        List<String> types = new ArrayList<>();
        for (MimeType type : mSpec.mimeTypes) {
            types.add(type.mimeTypeName);
        }
        String[] placeholders = new String[types.size()];
        Arrays.fill(placeholders, "?");
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.MIME_TYPE + " IN (" + TextUtils.join(",", placeholders) + ")",
                types.toArray(new String[0]), MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                mUris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                mPaths.add(cursor.getString(1));
                mMimeTypes.add(cursor.getString(2));
                mSizes.add(new int[]{cursor.getInt(3), cursor.getInt(4)});
                mByteSizes.add(cursor.getLong(5));
            }
        }
    }

    private void updateApply() {
        mApply.setText(getString(android.R.string.ok) + " (" + mSelectedPaths.size() + "/" + mSpec.maxSelectable + ")");
        mApply.setEnabled(!mSelectedPaths.isEmpty());
    }

    private void toggle(int index) {
        int at = mSelectedPaths.indexOf(mPaths.get(index));
        if (at >= 0) {
            mSelectedPaths.remove(at);
            mSelectedUris.remove(at);
        } else {
            if (mSelectedPaths.size() >= mSpec.maxSelectable) {
                Toast.makeText(this, mSelectedPaths.size() + "/" + mSpec.maxSelectable, Toast.LENGTH_SHORT).show();
                return;
            }
            for (Filter filter : mSpec.filters) {
                String reason = filter.filter(this, mMimeTypes.get(index), mSizes.get(index)[0],
                        mSizes.get(index)[1], mByteSizes.get(index));
                if (reason != null) {
                    Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            mSelectedPaths.add(mPaths.get(index));
            mSelectedUris.add(mUris.get(index));
        }
        if (mSpec.onSelectedListener != null) {
            mSpec.onSelectedListener.onSelected(mSelectedUris, mSelectedPaths);
        }
        updateApply();
    }

    private void finishWith(ArrayList<Uri> uris, ArrayList<String> paths) {
        Intent result = new Intent();
        result.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
        result.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    /** The shot goes to a new file shared with the camera app through the FileProvider. */
    private void capture() {
        File dir = mSpec.captureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        mCaptureFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, mSpec.captureStrategy.authority, mCaptureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAPTURE && resultCode == Activity.RESULT_OK) {
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(FileProvider.getUriForFile(this, mSpec.captureStrategy.authority, mCaptureFile));
            ArrayList<String> paths = new ArrayList<>();
            paths.add(mCaptureFile.getAbsolutePath());
            finishWith(uris, paths);
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int offset() {
            return mSpec.capture && mSpec.captureStrategy != null ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(mCellSize, mCellSize));
            int pad = mCellSize / 40;
            cell.setPadding(pad, pad, pad, pad);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView mark = new TextView(parent.getContext());
            mark.setTextColor(Color.WHITE);
            mark.setGravity(Gravity.CENTER);
            cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            if (position < offset()) {
                image.setImageResource(android.R.drawable.ic_menu_camera);
                image.setScaleType(ImageView.ScaleType.CENTER);
                mark.setText("");
                cell.setOnClickListener(v -> capture());
                return;
            }
            final int index = position - offset();
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mSpec.imageEngine != null) {
                mSpec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (mCellSize * mSpec.thumbnailScale),
                        image, mUris.get(index));
            }
            int at = mSelectedPaths.indexOf(mPaths.get(index));
            mark.setText(at < 0 ? "" : mSpec.countable ? String.valueOf(at + 1) : "\u2713");
            mark.setBackgroundColor(at < 0 ? Color.TRANSPARENT : 0xFF1E8AE8);
            mark.setMinWidth(mCellSize / 5);
            // In Matisse, tapping a thumbnail opens the preview and only the check mark toggles
            // the selection; in this stub, a tap anywhere on the cell toggles it.
            cell.setOnClickListener(v -> {
                toggle(index);
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return mUris.size() + offset();
        }
    }
}
