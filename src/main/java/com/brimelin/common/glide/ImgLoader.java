/*
 * Wraps Glide so callers can load a URL into an ImageView, fetch it as a Drawable for a callback,
 * or free what was loaded. Avatars load exactly like other images.
 */
package com.brimelin.common.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 图片加载 (Glide)
 */
public class ImgLoader {

    public static void display(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayAvatar(Context context, String url, ImageView imageView) {
        display(context, url, imageView);
    }

    /**
     * 加载成Drawable, 交给回调 (如 DrawableTextView 的 setTopDrawable)
     */
    public static void displayDrawable(Context context, String url, final DrawableCallback callback) {
        // The target belongs to no view, and only a successful load reaches the callback; a failed
        // load calls nothing.
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (callback != null) {
                    callback.callback(resource);
                }
            }
        });
    }

    public static void clear(Context context, ImageView imageView) {
        // Cancels any pending load for the view and frees what it showed.
        Glide.with(context).clear(imageView);
    }

    public static void clearMemory(Context context) {
        // Glide requires this call on the main thread.
        Glide.get(context).clearMemory();
    }

    public interface DrawableCallback {
        void callback(Drawable drawable);
    }
}
