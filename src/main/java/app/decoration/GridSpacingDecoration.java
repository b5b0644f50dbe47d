package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 三列网格条目的左右间距
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Only items whose span size is 1 get spacing, and the span index modulo 3 picks the offsets: 0 gets 10/3dp
     * right, 1 gets 5/3dp on both sides, 2 gets 10/3dp left.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Under any other layout manager, outRect is left unchanged.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            if (layoutParams.getSpanSize() == 1) {
                // Neighbouring gaps add up, for example 10/3dp plus 5/3dp gives 5dp between items,
                // while the outer edges stay at 0dp.
                if (layoutParams.getSpanIndex() % 3 == 0) {
                    outRect.left = SizeUtils.dp2px(0);
                    outRect.right = SizeUtils.dp2px(10f / 3);
                } else if (layoutParams.getSpanIndex() % 3 == 1) {
                    outRect.left = SizeUtils.dp2px(5f / 3);
                    outRect.right = SizeUtils.dp2px(5f / 3);
                } else {
                    outRect.left = SizeUtils.dp2px(10f / 3);
                    outRect.right = SizeUtils.dp2px(0);
                }
            } else {
                super.getItemOffsets(outRect, view, parent, state);
            }
        }
    }
}
