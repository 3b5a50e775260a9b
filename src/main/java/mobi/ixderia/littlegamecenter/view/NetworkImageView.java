package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.util.AttributeSet;

import mobi.ixderia.littlegamecenter.base.NetworkBaseImageView;

/**
 * The app's image view for remote pictures (a RoundedImageView loading URLs with Glide).
 */
public class NetworkImageView extends NetworkBaseImageView {

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads the url with no placeholder.
     */
    public void setImageWithUrl(String url) {
        setImageWithUrl(url, 0);
    }
}
