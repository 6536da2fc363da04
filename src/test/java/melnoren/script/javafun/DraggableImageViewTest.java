/*
 * Robolectric tests of DraggableImageView's show, replace, remove, drag, edge snap and tap. start
 * writes an 8x8 PNG into the files directory so the view has a real image to decode. shown() walks
 * the view tree under android.R.id.content to collect every DraggableImageView. touch sends one
 * event, then advances the main looper by 600 ms so that posted and timed work runs before the
 * next assert.
 */
package melnoren.script.javafun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DraggableImageViewTest {
    private AppActivity activity;
    private String png;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        File file = new File(activity.getFilesDir(), "button.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        png = file.getPath();
    }

    private List<DraggableImageView> shown() {
        List<DraggableImageView> found = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), found);
        return found;
    }

    private static void collect(View view, List<DraggableImageView> found) {
        if (view instanceof DraggableImageView) {
            found.add((DraggableImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static void touch(View view, int action, int x, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void showReplaceAndRemove() {
        // A second show replaces the first view rather than adding another, so one view remains,
        // at the newer position.
        DraggableImageView.showImageOnUiThread(png, 10, 20, 40, 30);
        DraggableImageView.showImageOnUiThread(png, 15, 25, 40, 30);
        List<DraggableImageView> shown = shown();
        assertEquals(1, shown.size());
        DraggableImageView view = shown.get(0);
        float density = activity.getResources().getDisplayMetrics().density;
        // x and y are used as given, while width and height are scaled by density; for example, 40
        // at density 1.5 gives 60.
        assertEquals(15f, view.getX(), 0);
        assertEquals(25f, view.getY(), 0);
        assertEquals((int) (40 * density), view.getLayoutParams().width);
        assertEquals((int) (30 * density), view.getLayoutParams().height);
        assertNotNull(view.getDrawable());

        DraggableImageView.removeOnUiThread();
        assertEquals(0, shown().size());
        // A missing image file shows nothing and leaves no view behind.
        DraggableImageView.showImageOnUiThread("no/such/button.png", 0, 0, 40, 30);
        assertEquals(0, shown().size());
    }

    @Test
    public void dragSnapAndTap() {
        DraggableImageView.showImageOnUiThread(png, 100, 100, 40, 40);
        // The looper is idled so layout runs and the parent and view sizes are known for the
        // bounds below.
        shadowOf(Looper.getMainLooper()).idle();
        DraggableImageView view = shown().get(0);
        ViewGroup parent = (ViewGroup) view.getParent();
        int right = parent.getWidth() - view.getWidth();
        int bottom = parent.getHeight() - view.getHeight();

        // A down at (150,150) followed by a move to (170,130) shifts the view by (+20,-20), so its
        // position goes from 100,100 to 120,80.
        touch(view, MotionEvent.ACTION_DOWN, 150, 150);
        touch(view, MotionEvent.ACTION_MOVE, 170, 130);
        assertEquals(120f, view.getX(), 0);
        assertEquals(80f, view.getY(), 0);
        // A huge move is clamped so the view stays inside the parent, at right and bottom.
        touch(view, MotionEvent.ACTION_MOVE, 5170, 5130);
        assertEquals(right, view.getX(), 0);
        assertEquals(bottom, view.getY(), 0);
        // Moving back by 100 gives right - 100 rather than a still-clamped x. The shift is
        // therefore measured from the previous touch point, not from the down point.
        touch(view, MotionEvent.ACTION_MOVE, 5070, 5030);
        assertEquals(right - 100, view.getX(), 0);
        // On release x goes back to right, even though the view sat 100 px left of it. The whole
        // drag since the down point ran rightward.
        touch(view, MotionEvent.ACTION_UP, 5070, 5030);
        assertEquals(right, view.getX(), 0);

        // A down and an up with no move between them count as a tap, which sends
        // ts.cssbutton.onclick() to the scripts.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
        assertEquals("ts.cssbutton.onclick()", AppActivityTest.lastScript());

        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        // Before release this is the same x as in the earlier drag, right - 100, yet the view ends
        // at 0. Here the drag from the down point ran leftward.
        touch(view, MotionEvent.ACTION_MOVE, -90, 10);
        touch(view, MotionEvent.ACTION_UP, -90, 10);
        assertEquals(0f, view.getX(), 0);
    }
}
