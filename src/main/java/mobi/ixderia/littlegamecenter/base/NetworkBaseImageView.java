package mobi.ixderia.littlegamecenter.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

/**
 * This class is used to present images with remote urls.
 * It provides a customized api for using when to set default image and how to load images.
 * When it set the image by {@link #setImageWithUrl(String, Drawable, Drawable)} you can use
 * a image with original size. When you want to show a image with a fixed size use {@link #setImageWithUrl(String, int, int, int)}
 */
public class NetworkBaseImageView extends RoundedImageView {
    
    public NetworkBaseImageView(Context context) {
        super(context);
    }
    
    public NetworkBaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public NetworkBaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * This method is used to load remote image with default res.
     *
     * @param url                 remote url of image.
     * @param defaultDrawable     placeholder shown while the image is loading.
     * @param waitingForDrawalble shown if the image fails to load.
     */
    public void setImageWithUrl(String url, Drawable defaultDrawable, Drawable waitingForDrawalble) {
        RequestOptions options = new RequestOptions()
                .placeholder(defaultDrawable)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        
        // The application context ties the load to the app's lifecycle, not to the screen, so the
        // request outlives a closed activity.
        RequestBuilder<Drawable> requestBuilder = Glide.with(getContext().getApplicationContext())
                .load(url);
        // The error drawable is applied only when given. Later apply calls merge without clearing
        // it, so error and placeholder both take effect.
        if (waitingForDrawalble != null) {
            requestBuilder.apply(new RequestOptions().error(waitingForDrawalble));
        }
        requestBuilder.apply(options).into(this);
        
    }
    
    public void setImageWithUrl(String url, int defaultId, Drawable waitingForDrawalble, boolean useCache) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestOptions defaultOptions = new RequestOptions()
                .placeholder(defaultId)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        
        RequestBuilder<Drawable> requestBuilder;
        // A defaultId of 0 means no placeholder, since 0 is never a valid resource id.
        if (defaultId != 0) {
            requestBuilder = Glide.with(getContext().getApplicationContext())
                    .load(url).apply(defaultOptions);
        } else {
            requestBuilder = Glide.with(getContext().getApplicationContext())
                    .load(url).apply(options);
        }
        if (waitingForDrawalble != null) {
            requestBuilder.apply(new RequestOptions().error(waitingForDrawalble));
        }
        requestBuilder.into(this);
        
    }
    
    public void setImageWithUrl(String url, int defaultId, Drawable waitingForDrawalble) {
        setImageWithUrl(url, defaultId, waitingForDrawalble, false);
    }
    
    public void setImageWithUrl(String url, int defaultId) {
        setImageWithUrl(url, defaultId, null);
    }
    
    /**
     * Same as the URL form, but the source is a local file. The placeholder comes from a resource
     * id and the error drawable is optional.
     */
    public void setImageWithUrl(File file, int defaultId, Drawable error) {
        RequestOptions defaultOptions = new RequestOptions()
                .placeholder(defaultId)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestBuilder<Drawable> requestBuilder;
        requestBuilder = Glide.with(getContext().getApplicationContext())
                .load(file);
        if (error != null) {
            requestBuilder.apply(new RequestOptions().error(error));
        }
        requestBuilder.apply(defaultOptions).into(this);
    }
    
    public void setImageWithUrl(File file, int defaultId) {
        setImageWithUrl(file, defaultId, null);
    }
    
    public void setImageWithUrl(String url, int defaultId, int width, int height, boolean centerCrop) {
        RequestOptions options = new RequestOptions()
                .placeholder(defaultId)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        
        RequestBuilder<Drawable> requestBuilder;
        // Unlike the other overloads, this uses the view's own context, so Glide follows that
        // activity's lifecycle.
        requestBuilder = Glide.with(getContext()).load(url);
        // Resizes only when both sizes are non-zero. For example, 200x0 loads at the view's own
        // size.
        if (width != 0 && height != 0) {
            requestBuilder.apply(new RequestOptions().override(width, height));
        }
        if (centerCrop) {
            requestBuilder.apply(new RequestOptions().centerCrop());
        }
        requestBuilder.apply(options).into(this);
        
    }
    
    public void setImageWithUrl(String url, int defaultId, int width, int height) {
        // This overload always center-crops.
        setImageWithUrl(url, defaultId, width, height, true);
    }
    
}
