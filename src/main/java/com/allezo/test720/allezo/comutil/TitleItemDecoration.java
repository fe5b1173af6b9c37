/*
 * Draws letter title bars in a RecyclerView of GoupMember rows sorted by initial letter.
 * getItemOffsets reserves titleHeight above each row that starts a new letter, and onDraw paints
 * the title into that gap. onDrawOver paints the first visible row's letter pinned at the top, and
 * shifts it up when the next letter's row reaches it. All three read letters through data and
 * letterAt, so they follow whatever list the adapter currently returns.
 */
package com.allezo.test720.allezo.comutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.model.GoupMember;
import com.allezo.test720.allezo.ui.usermode.adapter.SortAdapter;

import java.util.List;

/**
 * Letter titles for the member list sorted by initial: a title bar with the letter above the
 * first member of each letter, and the current letter pinned at the top while scrolling. The
 * members are read from the adapter, which may replace its list.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Read only when the adapter is null or returns no list.
     */
    private final List<GoupMember> members;
    private final SortAdapter adapter;
    private final int titleHeight;
    private final int textPadding;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public TitleItemDecoration(Context context, List<GoupMember> members, SortAdapter adapter) {
        this.members = members;
        this.adapter = adapter;
        // 24 dp converted to pixels with the screen density, so 72 px at density 3. The same
        // height sizes the gap, the bar drawn in it and the pinned bar.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        backgroundPaint.setColor(0xFFF2F2F2);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    private List<GoupMember> data() {
        List<GoupMember> list = adapter != null ? adapter.getMembers() : null;
        return list != null ? list : members;
    }

    /**
     * Returns null for a position outside the list, such as RecyclerView.NO_POSITION (-1) for a
     * row being removed, so callers skip that row. A member with no initial letter is grouped
     * under "#".
     */
    private String letterAt(int position) {
        List<GoupMember> list = data();
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        String letter = list.get(position).getInitialLetter();
        return letter == null || letter.isEmpty() ? "#" : letter;
    }

    /**
     * A row starts a group when it is the first row or its letter differs from the row above. For
     * letters A, A, B, rows 0 and 2 start groups.
     */
    private boolean startsGroup(int position) {
        String letter = letterAt(position);
        return letter != null && (position == 0 || !letter.equals(letterAt(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows that don't start a group get no extra space, so titles appear only where the letter
        // changes.
        outRect.set(0, startsGroup(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsGroup(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The title's bottom edge sits at the top of the child's margin, which fills the
                // titleHeight gap reserved in getItemOffsets.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - titleHeight, bottom, letterAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // The first child is the topmost visible row, and its letter is the one pinned.
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String letter = letterAt(position);
        if (letter == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // the next letter's title pushes the pinned one up
        String next = letterAt(position + 1);
        // When the first row is the last of its letter and its bottom has moved above the bar's
        // lower edge, the bar follows that bottom. With top padding 0, a 72 px bar and a row
        // bottom at 50, the bar is drawn from -22 to 50.
        if (next != null && !next.equals(letter) && first.getBottom() < top + titleHeight) {
            top = first.getBottom() - titleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, top + titleHeight, letter);
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String letter) {
        c.drawRect(left, top, right, bottom, backgroundPaint);
        textPaint.getTextBounds(letter, 0, letter.length(), textBounds);
        // The baseline is placed so the text's measured height is centred in the bar. For a 72 px
        // bar and 30 px text, the baseline is 51 px below top, leaving 21 px above and below the
        // text.
        c.drawText(letter, left + textPadding, top + (titleHeight + textBounds.height()) / 2f, textPaint);
    }
}
