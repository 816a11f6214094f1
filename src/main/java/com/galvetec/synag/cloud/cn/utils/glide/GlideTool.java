/*
 * Loads images into ImageViews through Glide 3 using one shared instance from getRequestManager.
 * Each loader first clears any pending request on the target view. It then starts a new request
 * from the application context with a fresh random UUID signature and disk caching off, so every
 * call decodes the source again instead of reusing an earlier result. The methods differ in source
 * type (resource id, URL string or any Glide model), placeholder and error drawables, animation
 * and transformation.
 */
package com.galvetec.synag.cloud.cn.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.galvetec.synag.cloud.cn.R;

import java.util.UUID;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideTool {
    /**
     * Lazily created single instance; the synchronized getter stops two threads calling it at the
     * same time from each building one.
     */
    private static GlideTool mRequestManager;

    public static synchronized GlideTool getRequestManager() {
        if (mRequestManager == null){
            mRequestManager = new GlideTool();
        }
        return mRequestManager;
    }

     /**
      * Blurs a resource image; the memory cache is always skipped here, unlike the variants that
      * take isRefresh.
      */
     public void LoadPicture(Context context,int resId, ImageView iv){
         // Clearing first cancels any request still bound to iv, so an older load cannot finish
         // later and overwrite this one.
         Glide.clear(iv);
         // The application context ties the request to the app's lifecycle rather than an
         // activity's, and thumbnail 0.1 shows a tenth-size decode while the full image loads.
         Glide.with(context.getApplicationContext())
                 .load(resId)
                 .skipMemoryCache(true)
                 .diskCacheStrategy(DiskCacheStrategy.NONE)
                 .signature(new StringSignature(UUID.randomUUID().toString()))
                 .thumbnail(0.1f)//设置上一张图片的缩略图的比例
                 .placeholder(R.drawable.svg_icon)//设置图片加载过程的默认图片
                 .error(R.drawable.svg_icon)
                 .bitmapTransform(new BlurTransformation(context,4, 3))//模糊处理图片
                 .crossFade(100)//设置淡入淡出的效果
                 .into(iv);
     }

    public void LoadCirclePicture(Context context,int resId,ImageView iv){
        Glide.clear(iv);
        Glide.with(context.getApplicationContext())
                .load(resId)
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .thumbnail(0.1f)
                .crossFade(500)
                .placeholder(R.drawable.svg_icon)
                .error(R.drawable.svg_icon)
                .transform(new GlideCircleTransform(context))
                .into(iv);

    }
    public void LoadCommonPicture(Context context, int resId, ImageView iv, boolean isRefresh){
        Glide.clear(iv);
        // isRefresh only controls the memory cache; the new UUID signature already gives each
        // request its own cache key, so no earlier entry matches either way.
        Glide.with(context.getApplicationContext())
                .load(resId)
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .skipMemoryCache(isRefresh)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .thumbnail(0.1f)
                .crossFade(500)
                .into(iv);

    }

    public void LoadCommonBytes(Context context, Object o, ImageView iv, boolean isRefresh){
        Glide.clear(iv);
        // o may be any model Glide accepts; animation is turned off and a GlideRoundImage
        // transform with argument 10 is applied.
        Glide.with(context.getApplicationContext())
                .load(o)
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .skipMemoryCache(isRefresh)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .transform(new GlideRoundImage(context, 10))
                .into(iv);
    }

    public void LoadCommonPicture(Context context, String urlPath, ImageView iv, boolean isRefresh){
        Glide.clear(iv);
        Glide.with(context.getApplicationContext())
                .load(urlPath)
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .skipMemoryCache(isRefresh)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .thumbnail(0.1f)
                .error(R.drawable.svg_icon)
                .crossFade(500)
                .into(iv);
    }
    public void LoadGifPicture(Context context, int resId, ImageView iv, boolean isRefresh){
        Glide.clear(iv);
        // asGif makes Glide decode the resource as an animated GIF rather than a still bitmap.
        Glide.with(context.getApplicationContext())
                .load(resId)
                .asGif()
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .skipMemoryCache(isRefresh)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .thumbnail(0.1f)
                .crossFade(500)
                .into(iv);
    }
}
