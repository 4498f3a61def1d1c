// Stand-in for the androidscratchcard library's ScratchCard view, which no registry here serves.
package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class ScratchCard extends View {

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }

    private static final int CELLS = 10;

    private final boolean[] scratched = new boolean[CELLS * CELLS];
    private int scratchedCells;
    private float lastX, lastY;
    private Drawable drawable;
    private OnScratchListener listener;

    public ScratchCard(Context context) {
        super(context);
    }

    public void setScratchDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    // the drawable, drawn over each cell that is not scratched yet
    @Override
    protected void onDraw(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        float cellWidth = (float) getWidth() / CELLS, cellHeight = (float) getHeight() / CELLS;
        for (int cell = 0; cell < scratched.length; cell++) {
            if (!scratched[cell]) {
                canvas.save();
                canvas.clipRect(cell % CELLS * cellWidth, cell / CELLS * cellHeight,
                        (cell % CELLS + 1) * cellWidth, (cell / CELLS + 1) * cellHeight);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (getVisibility() != VISIBLE) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        } else if (action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        float cellWidth = (float) getWidth() / CELLS, cellHeight = (float) getHeight() / CELLS;
        int steps = 1 + (int) (2 * Math.hypot(x - lastX, y - lastY) / Math.min(cellWidth, cellHeight));
        for (int i = 0; i <= steps; i++) {
            int column = (int) ((lastX + (x - lastX) * i / steps) / cellWidth);
            int row = (int) ((lastY + (y - lastY) * i / steps) / cellHeight);
            if (column >= 0 && column < CELLS && row >= 0 && row < CELLS && !scratched[row * CELLS + column]) {
                scratched[row * CELLS + column] = true;
                scratchedCells++;
            }
        }
        lastX = x;
        lastY = y;
        invalidate();
        if (action == MotionEvent.ACTION_MOVE && listener != null) {
            listener.onScratch(this, (float) scratchedCells / scratched.length);
        }
        return true;
    }
}
