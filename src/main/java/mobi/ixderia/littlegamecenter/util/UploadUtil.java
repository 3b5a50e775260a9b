/*
 * Compresses a batch of images with CompressUtil, then passes the compressed paths, the target
 * path and decPath to CommonManager for upload, but only when every image came back compressed. A
 * shortfall or a compression error is reported through the caller's callback.
 */
package mobi.ixderia.littlegamecenter.util;

import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.CommonManager;
import mobi.ixderia.littlegamecenter.logic.callback.ISendImageListCallback;

public class UploadUtil {

    public static void sendImageList(List<String> sourcePathList, String path, String decPath, ISendImageListCallback callback) {
        // A null or empty list, or a null callback, ends the call silently: nothing is compressed
        // and no callback is invoked.
        if (sourcePathList == null || sourcePathList.size() == 0 || callback == null) {
            return;
        }
        compressImageList(sourcePathList, new CompressUtil.CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompressSuccess(List<String> compressPathList) {
                // The counts must match: three sources with two compressed paths are reported as a
                // failure instead of a partial upload.
                if (compressPathList != null && compressPathList.size() == sourcePathList.size()) {
                    // 压缩成功来上传
                    CommonManager.newInstance().sendImageList(compressPathList, path, decPath, callback);
                } else {
                    // 压缩后没有图片
                    callback.onUploadImageListFailed(GameApplication.context.getResources().getString(R.string.image_compression_missing));
                }
            }

            @Override
            public void onCompressError(Exception e) {
                callback.onUploadImageListFailed(GameApplication.context.getResources().getString(R.string.image_compression_failed));
            }
        });
    }

    private static void compressImage(String sourcePath, CompressUtil.CompressListener listener) {
        CompressUtil compressUtil = new CompressUtil(listener);
        compressUtil.compress(sourcePath);
    }

    private static void compressImageList(List<String> sourcePathList, CompressUtil.CompressListener listener) {
        CompressUtil compressUtil = new CompressUtil(listener);
        compressUtil.compress(sourcePathList);
    }
}
