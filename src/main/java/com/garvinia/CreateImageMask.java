/*
 * Crops a profile picture to the shape of the mask drawable and places the result in an ImageView.
 * The picture is a drawable id or, for the value -100, the file whose path AppManager stores. It
 * is scaled to the mask's size and drawn first. The mask is drawn over it with DST_IN, so the
 * picture is kept only where the mask is opaque, weighted by the mask's alpha.
 */
package com.garvinia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.widget.ImageView;

import com.welritia.andarbahar.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CreateImageMask {
    public static void combineImages(ImageView back, int front, Context context) {
        try {

            Bitmap mask = BitmapFactory.decodeResource(context.getResources(), R.drawable.mask);
            Bitmap front1 = null;

            // -100 selects the saved picture file; if that file is gone, the saved path is set to
            // empty and the default avatar is stored and used instead.
            if (front == -100) {
                String filepath = AppManager.getNEWDP();
                File file = new File(filepath);
                if (file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    FileInputStream fileInputStream = null;

                    try {
                        fileInputStream = new FileInputStream(file);
                        // If decoding returns null, createScaledBitmap below throws, the exception
                        // is logged and the ImageView keeps its earlier image.
                        front1 = BitmapFactory.decodeStream(fileInputStream, null, options);
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {

                    AppManager.setNEWDP("");
                    AppManager.setDP(R.drawable.avatar1);
                    front1 = BitmapFactory.decodeResource(context.getResources(), AppManager.getDP());
                }
            } else {


                front1 = BitmapFactory.decodeResource(context.getResources(), front);

            }

            Bitmap scaledFront = Bitmap.createScaledBitmap(front1, mask.getWidth(), mask.getHeight(), true);

            // Create a new bitmap to hold the combined result
            Bitmap combined = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);

            // Create a canvas and draw the two bitmaps onto it
            Canvas canvas = new Canvas(combined);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            canvas.drawBitmap(scaledFront, 0, 0, null);
            canvas.drawBitmap(mask, 0, 0, paint);
            paint.setXfermode(null);

            // Set the combined image as the source of the back ImageView
            back.setBackgroundResource(R.drawable.bkgdark);
            // The dark background shows wherever the mask left the result transparent.
            back.setImageBitmap(combined);


        } catch (Exception e) {
            Log.e("CREATE IMAGE MASK", "EXP == " + e);
        }

    }
}
