/*
 * Stand-in for the Glide image library (published only as an AAR): the calls that the app makes,
 * doing their work over the framework: a drawable resource set on an ImageView, and a picture read
 * from an address and decoded to a Bitmap.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class Glide {

    public static Request with(Context context) {
        return new Request();
    }

    public static class Request {
        private Object model;

        public Request asBitmap() {
            return this;
        }

        public Request load(Object model) {
            this.model = model;
            return this;
        }

        public void into(ImageView view) {
            if (model instanceof Integer) {
                view.setImageResource((Integer) model);
            }
        }

        public Future<Bitmap> submit() {
            final String address = String.valueOf(model);
            return CompletableFuture.supplyAsync(() -> {
                try (InputStream in = new URL(address).openStream()) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }
}
