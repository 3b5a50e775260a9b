/*
 * Builds an upload request: every path in pathList is attached under the key "Content[]" through
 * addFileList, type is always added, and /upload/files is the target path.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import java.util.List;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SendImageListRequest extends BaseAppRequest {

    // type "1" uploads an avatar, "2" album photos; a photoId replaces that album photo
    public SendImageListRequest(List<String> pathList, String type, String photoId) {
        addFileList("Content[]", pathList);
        addParams("type", type);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves out the id parameter.
        if (!TextUtils.isEmpty(photoId)) {
            addParams("id", photoId);
        }
    }

    @Override
    protected String getApiUrl() {
        return "/upload/files";
    }
}
