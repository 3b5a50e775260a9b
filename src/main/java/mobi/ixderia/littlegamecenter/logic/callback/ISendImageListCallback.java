/*
 * Reports an image-list upload: the resulting FileModel list on success, or a message on failure.
 */
package mobi.ixderia.littlegamecenter.logic.callback;

import java.util.List;

import mobi.ixderia.littlegamecenter.modle.FileModel;

public interface ISendImageListCallback extends IBaseAppCallBack {
    void onUploadImageListSuccess(List<FileModel> fileModelList);

    void onUploadImageListFailed(String message);
}
