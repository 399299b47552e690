/*
 * Lets the user pick a region of an image and saves it. onCreate loads the bitmap from the
 * "total_data" bundle, shrinks it if it is large, shows it in cropImageView and runs face
 * detection on a worker thread behind a progress dialog. postDetectAction adds one CropOverlay per
 * detected face, or one centred default rectangle, and locks the overlay when it is the only one.
 * Rotate replaces the bitmap and rebuilds the default overlay. Save draws the overlay's bounds
 * into a new bitmap, fits it to outputX by outputY when both are set, writes it under the app's
 * external data folder and returns it with its path.
 */
package com.android.penmyth.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.penmyth.custom.CropImageView;
import com.penmyth.app.R;

import app.nowplaying.listeners.CropOverlay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

public class CropImage extends BaseActivity implements View.OnClickListener {

    public CropImageView cropImageView;
    public Bitmap sourceBitmap;
    public CropOverlay highlightView;
    public Handler handler;
    /**
     * Both come from the extras; getInt yields 0 when a key is absent, and either value being 0
     * makes the default crop square.
     */
    public int aspectX;
    public int aspectY;
    public boolean scaleUpIfNeeded = true;
    /**
     * Runs on the worker thread from the onCreate job: detection happens there, then overlay
     * building is posted to the main-thread handler. imageMatrix, faceCount, scale and faces below
     * are shared between run and its two helpers.
     */
    public Runnable postDetectAction = new Runnable() {
        public void run() {
            imageMatrix = cropImageView.getImageMatrix();

            Bitmap faceBitmap;

            if (sourceBitmap == null) {
                faceBitmap = null;
            } else {
                // Scale the image down to at most 256 pixels wide for face detection
                if (sourceBitmap.getWidth() > 256) {
                    // A 1024-wide bitmap gives scale 0.25, so detection runs on a 256-wide copy;
                    // bitmaps 256 or narrower keep scale 1.
                    scale = 256F / sourceBitmap.getWidth();
                }
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                faceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
            }

            // Inverting turns the shrink factor into the factor that maps detected coordinates
            // back to the source, so 0.25 becomes 4.
            scale = 1F / scale;

            if (faceBitmap != null) {
                FaceDetector faceDetector =
                        new FaceDetector(faceBitmap.getWidth(), faceBitmap.getHeight(), faces.length);

                // findFaces fills at most faces.length (3) entries and returns how many it found.
                faceCount = faceDetector.findFaces(faceBitmap, faces);
            }

            // With scale 1, createBitmap can hand back sourceBitmap itself, and recycling it would
            // destroy the image being shown.
            if (faceBitmap != null && faceBitmap != sourceBitmap) {
                faceBitmap.recycle();
            }

            // View and overlay changes must happen on the main thread, where handler was created
            // in onCreate.
            handler.post(new Runnable() {
                public void run() {
                    hasFaces = faceCount > 1;

                    if (faceCount > 0) {
                        for (int i = 0; i < faceCount; i++) {
                            highlightFace(faces[i]);
                        }
                    } else {
                        applyDefaultCrop();
                    }
                    cropImageView.invalidate();
                    // highlightView is set only when exactly one overlay exists; with two or three
                    // faces it stays null and onSaveClicked returns early.
                    if (cropImageView.overlays.size() == 1) {
                        highlightView = cropImageView.overlays.get(0);
                        highlightView.locked = true;
                    }
                    if (faceCount > 1) {
                        Toast.makeText(CropImage.this, "", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // Centres a box whose larger side is 4/5 of the shorter image side. For 1000x600 with
        // aspect 16:9, cropWidth is 480, cropHeight is 480*9/16 = 270, x = 260 and y = 165; with
        // 3:4, cropWidth becomes 480*3/4 = 360.
        private void applyDefaultCrop() {
            CropOverlay hv = new CropOverlay(cropImageView);

            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();

            Rect imageRect = new Rect(0, 0, width, height);

            // Make the default size about 4/5 of the width or height
            int cropWidth = Math.min(width, height) * 4 / 5;
            @SuppressWarnings("SuspiciousNameCombination")
            int cropHeight = cropWidth;

            if (aspectX != 0 && aspectY != 0) {
                if (aspectX > aspectY) {
                    cropHeight = cropWidth * aspectY / aspectX;
                } else {
                    cropWidth = cropHeight * aspectX / aspectY;
                }
            }

            int x = (width - cropWidth) / 2;
            int y = (height - cropHeight) / 2;

            RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
            boolean ispath = (aspectX != 0 && aspectY != 0);
            hv.initialize(imageMatrix, imageRect, cropRect, false, ispath);
            cropImageView.addOverlay(hv);
            hv.setMode(CropOverlay.CropMode.Grow);
        }

        private void highlightFace(FaceDetector.Face face) {
            PointF midPoint = new PointF();

            // The half-size is twice the eye distance, in source pixels: a 20-pixel eye distance
            // at scale 4 gives r = 160, so the box starts as a 320-pixel square.
            int r = ((int) (face.eyesDistance() * scale)) * 2;
            face.getMidPoint(midPoint);

            midPoint.x *= scale;
            midPoint.y *= scale;

            int midX = (int) midPoint.x;
            int midY = (int) midPoint.y;

            CropOverlay hv = new CropOverlay(cropImageView);

            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            Rect imageRect = new Rect(0, 0, width, height);

            // CALCULATE FACE RECTANGLE
            RectF faceRect = new RectF(midX, midY, midX, midY);
            // A negative inset grows the zero-size rectangle at the midpoint by r on every side.
            faceRect.inset(-r, -r);
            // Each clip shrinks all four sides by the overshoot, so the box stays a square centred
            // on the midpoint. With midX 20 and r 50, left is -30, and insetting by 30 gives left
            // 0 and right 40.
            if (faceRect.left < 0)
                faceRect.inset(-faceRect.left, -faceRect.left);
            if (faceRect.top < 0)
                faceRect.inset(-faceRect.top, -faceRect.top);
            if (faceRect.right > imageRect.right)
                faceRect.inset(faceRect.right - imageRect.right, faceRect.right - imageRect.right);
            if (faceRect.bottom > imageRect.bottom)
                faceRect.inset(faceRect.bottom - imageRect.bottom, faceRect.bottom - imageRect.bottom);

            boolean ispath = (aspectX != 0 && aspectY != 0);
            hv.initialize(imageMatrix, imageRect, faceRect, false, ispath);
            cropImageView.addOverlay(hv);
        }

        Matrix imageMatrix;

        int faceCount;

        float scale = 1F;

        FaceDetector.Face[] faces = new FaceDetector.Face[3];
    };
    /**
     * Set when a save starts and not cleared in onSaveClicked, so later save taps return at once.
     */
    public boolean saving;
    /**
     * True only when more than one face was found.
     */
    public boolean hasFaces;
    /**
     * Target size of the saved image; when either is 0, the crop is saved at its own size and
     * onCreate does no pre-shrinking.
     */
    public int    outputX;
    public int    outputY;

    @Override
    public int getLayoutId() {
        return R.layout.crop_image;
    }

    @Override
    public void onSetupComplete() {
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.save) {
            onSaveClicked();
        } else if (id == R.id.discard) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.rotate_image) {
            Matrix matrix = new Matrix();

            // Rotating by 90 swaps width and height; createBitmap with filtering produces the new
            // upright bitmap.
            matrix.postRotate(90);

            sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
            cropImageView.setImage(sourceBitmap, true);
            // The old overlay's coordinates refer to the unrotated size, so a fresh default box is
            // built for the new dimensions.
            resetCropOverlay();
        }
    }

    /**
     * Uses the same geometry as applyDefaultCrop, but clears every existing overlay first, takes
     * the view's matrix after setImage, and makes the new box highlightView right away, so saving
     * works after a rotate even when several faces were found.
     */
    private void resetCropOverlay() {
        cropImageView.overlays.clear();
        CropOverlay hv = new CropOverlay(cropImageView);
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        int cropWidth = Math.min(width, height) * 4 / 5;
        @SuppressWarnings("SuspiciousNameCombination")
        int cropHeight = cropWidth;
        if (aspectX != 0 && aspectY != 0) {
            if (aspectX > aspectY) {
                cropHeight = cropWidth * aspectY / aspectX;
            } else {
                cropWidth = cropHeight * aspectX / aspectY;
            }
        }
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;
        boolean ispath = (aspectX != 0 && aspectY != 0);
        hv.initialize(cropImageView.getImageMatrix(), new Rect(0, 0, width, height),
                new RectF(x, y, x + cropWidth, y + cropHeight), false, ispath);
        cropImageView.addOverlay(hv);
        hv.setMode(CropOverlay.CropMode.Grow);
        highlightView = hv;
        highlightView.locked = true;
        cropImageView.invalidate();
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        Bundle extras = getIntent().getBundleExtra("total_data");
        Uri imageUri = extras.getParcelable("data");
        try {
            // A Uri under "data" takes precedence over a bitmap under "bitmap". A failed load
            // leaves sourceBitmap null, which ends the activity with RESULT_CANCELED below.
            sourceBitmap = imageUri != null ? MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri) : extras.getParcelable("bitmap");
        } catch (Exception e) {
            e.printStackTrace();
        }

        aspectX = extras.getInt("aspectX");
        aspectY = extras.getInt("aspectY");
        outputX = extras.getInt("outputX");
        outputY = extras.getInt("outputY");
        scaleUpIfNeeded = extras.getBoolean("scaleUpIfNeeded", true);

        boolean finish = sourceBitmap == null;

        if (finish == false) {
            // When an output size is given, bitmaps over 64 KiB are refit, keeping aspect, into a
            // box four times the requested output. With outputX and outputY of 200, that box is 800x800.
            if (outputX != 0 && outputY != 0 && sourceBitmap.getByteCount() > (64 * 1024)) {
                Matrix matrix = new Matrix();

                RectF src = new RectF(0F, 0F, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                RectF dst = new RectF(0F, 0F, outputX * 4, outputY * 4);
                // CENTER keeps the aspect ratio, so a 3000x2000 bitmap fitted into 800x800 is
                // scaled by 800/3000 to about 800x533.
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);

                sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
            }
        }

        if (finish) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        handler = new Handler();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        cropImageView = findViewById(R.id.image);

        findViewById(R.id.discard).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.rotate_image).setOnClickListener(this);

        cropImageView.setImage(sourceBitmap, true);
        // Runs on the thread started at the end of onCreate, never on the main thread.
        Runnable job = new Runnable() {

            public void run() {

                // The worker blocks on this latch until the posted main-thread step has run, so
                // face detection reads the view's matrix only after that step has centred the
                // image.
                final CountDownLatch latch = new CountDownLatch(1);
                final Bitmap b = sourceBitmap;
                handler.post(new Runnable() {
                    public void run() {

                        if (b != sourceBitmap && b != null) {
                            cropImageView.setImage(b, true);
                            sourceBitmap.recycle();
                            sourceBitmap = b;
                        }
                        // Centring is done only when the view is at scale 1.
                        if (cropImageView.getScale() == 1F) {
                            cropImageView.center(true, true);
                        }
                        latch.countDown();
                    }
                });

                try {
                    latch.await();
                } catch (InterruptedException e) {
                    // Interruption surfaces as an unchecked exception, and BackgroundJob's finally
                    // still dismisses the dialog.
                    throw new RuntimeException(e);
                }
                postDetectAction.run();
            }
        };

        ProgressDialog progressDialog = ProgressDialog.show(this, null, "runing face detection", true, false);
        // BackgroundJob wraps the job so the dialog is dismissed on the main thread once the job
        // ends, whether it ends normally or by throwing.
        new Thread(new BackgroundJob(job, progressDialog, handler)).start();
    }


    /**
     * Copies the pixels under highlightView's crop bounds into a new bitmap, resizes it to outputX
     * by outputY if both are set, then writes it to a file and returns it to the caller.
     */
    private void onSaveClicked() {

        // If we have made a crop rect then we will crop it
        if (saving || highlightView == null) {
            return;
        }
        saving = true;

        Rect r = highlightView.getCropBoundsRect();
        int width = r.width();
        int height = r.height();
        // RGB_565 keeps no alpha and uses two bytes per pixel.
        Bitmap croppedImage = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(croppedImage);
        Rect dstRect = new Rect(0, 0, width, height);
        canvas.drawBitmap(sourceBitmap, r, dstRect, null);

        cropImageView.reset();
        // sourceBitmap is recycled once its pixels are copied; nothing below reads it.
        sourceBitmap.recycle();

        if (outputX != 0 && outputY != 0) {
            Matrix matrix = new Matrix();
            int tx = outputX;
            int ty = outputY;
            boolean up = scaleUpIfNeeded;
            int dx = croppedImage.getWidth() - tx;
            int dy = croppedImage.getHeight() - ty;
            // Without scaling up, a crop smaller than the target on either side is centred on a tx
            // by ty canvas. A 150x300 crop for a 200x200 target gives dx -50 and dy 100, so
            // srcRect is (0,50,150,250) and dstRect2 is (25,0,175,200).
            if (!up && (dx < 0 || dy < 0)) {
                Bitmap b2 = Bitmap.createBitmap(tx, ty, Bitmap.Config.ARGB_8888);
                Canvas tcanvas = new Canvas(b2);
                int dx2 = Math.max(0, dx / 2);
                int dy2 = Math.max(0, dy / 2);
                Rect srcRect = new Rect(dx2, dy2, dx2 + Math.min(tx, croppedImage.getWidth()), dy2 + Math.min(ty, croppedImage.getHeight()));
                int dstX = (tx - srcRect.width()) / 2;
                int dstY = (ty - srcRect.height()) / 2;
                Rect dstRect2 = new Rect(dstX, dstY, tx - dstX, ty - dstY);
                tcanvas.drawBitmap(croppedImage, srcRect, dstRect2, null);
                croppedImage.recycle();
                croppedImage = b2;
            } else {
                // Otherwise the crop is scaled to cover the target, then centre-trimmed. A wider
                // crop is scaled by height: 600x300 for a 200x200 target gives scale 2/3,
                // producing 400x200, and then x offset 100.
                float wr = tx / (float) ty;
                float pr = croppedImage.getWidth() / (float) croppedImage.getHeight();
                if (pr > wr) {
                    float scl = ty / (float) croppedImage.getHeight();
                    // Scales from 0.9 to 1 are skipped: a 210-tall crop for a 200 target stays 210
                    // tall and the trim below removes 5 rows from the top and 5 from the bottom.
                    if (scl < 0.9F || scl > 1F) {
                        matrix.setScale(scl, scl);
                    } else {
                        matrix = null;
                    }
                } else {
                    float scl = tx / (float) croppedImage.getWidth();
                    if (scl < 0.9F || scl > 1F) {
                        matrix.setScale(scl, scl);
                    } else {
                        matrix = null;
                    }
                }
                Bitmap b1 = matrix != null ? Bitmap.createBitmap(croppedImage, 0, 0, croppedImage.getWidth(), croppedImage.getHeight(), matrix, true) : croppedImage;
                if (b1 != croppedImage) {
                    croppedImage.recycle();
                }
                // The offsets centre the tx by ty window; they are 0 on any side already at the
                // target size.
                dx = Math.max(0, b1.getWidth() - tx);
                dy = Math.max(0, b1.getHeight() - ty);
                croppedImage = Bitmap.createBitmap(b1, dx / 2, dy / 2, tx, ty);
                if (croppedImage != b1) {
                    b1.recycle();
                }
            }
        }

        File croppedImageFile = null;

        // Shows the final image in the view.
        cropImageView.setImage(croppedImage, true);

        // The folder is under the app's own directory in external storage; if it neither exists
        // nor can be created, nothing is written and no result is set.
        File directory = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/CroppedImages");

        if (directory.exists() || directory.mkdirs()) {
            // The timestamp only goes down to the minute, so it is the only part of the name that
            // changes between saves.
            String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
            String imageFileName = "PM_" + timeStamp + ".jpg";
            croppedImageFile = new File(directory.getPath() + File.separator + imageFileName);
        }

        if (croppedImageFile != null) {

            try {
                FileOutputStream out = new FileOutputStream(croppedImageFile);
                // compress reports failure by returning false; throwing here sends that case
                // through the same cancel path as a write error.
                boolean written = croppedImage.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                if (!written) {
                    throw new IOException("Cropped image not written");
                }
            } catch (IOException e) {
                e.printStackTrace();
                setResult(RESULT_CANCELED);
                finish();
                return;
            }

            cropImageView.overlays.clear();
            Bundle extras = getIntent().getBundleExtra("total_data");

            // A result is set only when the input came as a Uri or "return-data" was true;
            // otherwise the activity stays open without setting a result.
            if (extras != null && (extras.getParcelable("data") != null || extras.getBoolean("return-data"))) {
                Bundle newExtras = new Bundle();
                newExtras.putParcelable("data", croppedImage);
                newExtras.putString("path", croppedImageFile.getAbsolutePath());
                setResult(RESULT_OK,
                        new Intent().setAction("inline-data").putExtras(newExtras));
                finish();
            }
        }
    }

    /**
     * Runs a job on the calling thread and then posts dismissal of the progress dialog to handler,
     * so the dialog always closes on the main thread.
     */
    private static class BackgroundJob implements Runnable {

        public final ProgressDialog progressDialog;
        public final Runnable job;
        public final Handler handler;

        public BackgroundJob(Runnable job, ProgressDialog progressDialog, Handler handler) {
            this.progressDialog = progressDialog;
            this.job = job;
            this.handler = handler;
        }

        public final Runnable dismissAction = new Runnable() {

            @Override
            public void run() {

                // Dismissal is skipped when the dialog is null or has no window.
                if (progressDialog != null && progressDialog.getWindow() != null) {
                    progressDialog.dismiss();
                }
            }
        };

        @Override
        public void run() {

            try {
                job.run();
            } finally {
                // Posting from finally dismisses the dialog even when the job throws.
                handler.post(dismissAction);
            }
        }
    }
}
