/*
 * Shows a single image as a floating button over the game view, lets the user drag it inside its
 * parent, and slides it to the nearer side edge on release. showImageOnUiThread and
 * removeOnUiThread post their work to the UI thread. The static current field tracks the view
 * being shown, so showing a new image replaces the old one. Images load from a file path if that
 * file exists, and from the app assets otherwise. A touch that ends with the view resting at an
 * edge, without a drag, runs ts.cssbutton.onclick() in the script engine.
 */
package melnoren.script.javafun;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

@SuppressLint("AppCompatCustomView")
public class DraggableImageView extends ImageView {
    private int lastX;
    private int lastY;
    private ViewGroup parentView;
    private int height;
    private int width;
    private boolean dragging;
    private static DraggableImageView current;

    public DraggableImageView(Context context) {
        super(context);
    }

    public static void removeOnUiThread() {
        DeviceHelper.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeCurrent();
            }
        });
    }

    /**
     * w and h are multiplied by display density, so they are in dp, while x and y are applied
     * unscaled as pixels. A full-screen RelativeLayout wraps the image and is added on top of the
     * content view. If no drawable loads, nothing is shown.
     */
    private static void showImage(String imagePath, float x, float y, float w, float h) {
        if (current != null) {
            removeOnUiThread();
        }
        Drawable image = loadDrawable(imagePath);
        if (image == null) {
            return;
        }
        Activity activity = DeviceHelper.activity;
        RelativeLayout baseLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        DraggableImageView draggableImageView = new DraggableImageView(activity);
        RelativeLayout.LayoutParams imageParams;
        float density = activity.getResources().getDisplayMetrics().density;
        imageParams = new RelativeLayout.LayoutParams((int) (w * density), (int) (h * density));
        imageParams.topMargin = 0;
        imageParams.leftMargin = 0;
        draggableImageView.setClickable(true);
        draggableImageView.setImageDrawable(image);
        baseLayout.addView(draggableImageView, imageParams);
        activity.addContentView(baseLayout, baseParams);
        draggableImageView.setX(x);
        draggableImageView.setY(y);
        current = draggableImageView;
    }

    /**
     * Detaches the view from its parent and clears current, so a second call does nothing.
     */
    public static void removeCurrent() {
        if (current != null) {
            ((ViewGroup) current.getParent()).removeView(current);
            current = null;
        }
    }

    public static void showImageOnUiThread(String path, int x, int y, int w, int h) {
        DeviceHelper.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showImage(path, x, y, w, h);
            }
        });
    }

    /**
     * True only when this gesture did not drag and the view sits exactly at x 0 or at x equal to
     * the parent width minus the view width.
     */
    private boolean isAtEdge() {
        return !dragging && (getX() == 0 || getX() == width - getWidth());
    }

    /**
     * x is the raw screen x of the release. At or past half the parent width the view slides right
     * by the remaining distance, and otherwise x animates to 0, both over 500 ms with
     * deceleration. With a 1080 px parent, a release at 600 goes right.
     */
    private void snapToEdge(int x) {
        if (x >= width / 2) {
            this.animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy(width - getWidth() - getX()).start();
        } else {
            ObjectAnimator animation = ObjectAnimator.ofFloat(this, "x", getX(), 0);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(500);
            animation.start();
        }
    }

    /**
     * If neither the file nor the asset opens, is stays null and null is returned.
     * Drawable.createFromStream can also return null when the data cannot be decoded.
     */
    public static Drawable loadDrawable(String imagePath) {
        File img = new File(imagePath);
        InputStream is = null;
        try {
            if (img.exists()) {
                is = new FileInputStream(img);
            } else {
                is = DeviceHelper.activity.getAssets().open(imagePath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (is == null) {
            return null;
        }
        return Drawable.createFromStream(is, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are used so that the offsets are not affected by the view moving
        // under the finger.
        final int x = (int) ev.getRawX();
        final int y = (int) ev.getRawY();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                dragging = false;
                // Stops the parent from intercepting the rest of the gesture. The parent size is
                // cached here for clamping and for the edge checks.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                if (getParent() != null) {
                    parentView = (ViewGroup) getParent();
                    height = parentView.getHeight();
                    width = parentView.getWidth();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // A parent with no measured size yet has 0 here, so moves are ignored.
                if (height <= 0.2 || width <= 0.2) {
                    dragging = false;
                    break;
                }
                dragging = true;
                // Compute movement offset
                int offsetX = x - lastX;
                int offsetY = y - lastY;
                // No movement detected
                if ((int) Math.sqrt(offsetX * offsetX + offsetY * offsetY) == 0) {
                    dragging = false;
                    break;
                }
                // The new position is clamped so the whole view stays inside the parent. With a
                // 1080-wide parent and a 150-wide view, x is held within 0..930.
                float x0 = getX() + offsetX;
                float y0 = getY() + offsetY;
                // Horizontal boundary
                if (x0 < 0) {
                    x0 = 0;
                } else if (x0 > width - getWidth()) {
                    x0 = width - getWidth();
                }
                // Vertical boundary
                if (y0 < 0) {
                    y0 = 0;
                } else if (y0 + getHeight() > height) {
                    y0 = height - getHeight();
                }
                setX(x0);
                setY(y0);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // A view released away from an edge is slid to one. Otherwise the touch was a tap
                // at an edge, so the script click handler runs and control falls through to the
                // cancel case.
                if (!isAtEdge()) {
                    setPressed(false);
                    snapToEdge(x);
                    break;
                }
                JsBridge.evalString("ts.cssbutton.onclick()");
            case MotionEvent.ACTION_CANCEL:

                break;
            default:
                break;
        }
        // When the view is idle at an edge, ImageView's own handling decides and a false result
        // from it is passed on. In every other case the event is consumed.
        if (isAtEdge() && !super.onTouchEvent(ev)) {
            return false;
        }
        return true;
    }
}
