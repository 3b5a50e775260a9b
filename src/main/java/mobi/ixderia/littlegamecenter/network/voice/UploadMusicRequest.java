/*
 * Builds a form POST to the file upload endpoint from a list of songs. Each song's path is
 * attached as a file under "Content[]", and the album names and musicians are joined into
 * comma-separated text fields; an id is sent only when one is given.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.voiceroom.model.Song;

public class UploadMusicRequest extends BaseAppRequest {

    public UploadMusicRequest(List<Song> data,String id) {
        List<String> uploadPaths=new ArrayList<>();
        String albumName="";
        String album_musician="";
        String albumNames="";
        for (Song song:data) {
            String path=song.getPath();
            uploadPaths.add(path);
            // Each value gets a leading comma, so two songs with album names A and B build ",A,B";
            // the substrings below drop that first character.
            albumName+=","+song.getAlbum_name();
            album_musician+=","+song.getAlbum_musician();
            albumNames+=","+song.getAlbum_name();

        }
        if(uploadPaths.size()>0){
            addFileList("Content[]",uploadPaths);
        }
        addParams("type",7);
        // Math.min(1, length) strips the leading comma, so ",A,B" becomes "A,B"; with an empty
        // song list the text is "" and the start index is 0, so an empty string is sent instead of
        // throwing.
        addParams("time",album_musician.substring(Math.min(1,album_musician.length())));
        addParams("names",albumName.substring(Math.min(1,albumName.length())));
        addParams("musicians",album_musician.substring(Math.min(1,album_musician.length())));
        if(!TextUtils.isEmpty(id)){
            addParams("id",id);
        }

    }

    @Override
    protected String getApiUrl() {
        return "/upload/files";
    }

    @Override
    public String getRequestType() {
        return "POST_FORM";
    }
}
