/*
 * Backs a RecyclerView console with a list of ConsoleLineImpl rows, inflating each row from
 * list_row_console and binding its text. The owning ConsoleView passes its dock side in through
 * setDockSide, which rebinds every row so bindHolder can swap each row's width and height and hand
 * the side on to the row's ConsoleTextView. A line removes itself when it is run, which calls
 * removeLine on its adapter.
 */
package com.allezo.test720.allezo.ui.cropimage.widget.console;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.R;

import java.util.ArrayList;

public class ConsoleAdapter extends RecyclerView.Adapter  implements ConsoleView.IConsole{
    private ArrayList<ConsoleLineImpl> lines = new ArrayList<>();
    /**
     * Starts at 0, which ConsoleView treats as a horizontal, non-reversed side, so a first
     * setDockSide(0) does nothing.
     */
    int dockSide;

    /**
     * Finds the line with indexOf, which for ConsoleLine falls back to identity equals; a line not
     * in the list is ignored, so running the same line twice removes it once.
     */
    private void removeLine(ConsoleView.ConsoleLine line) {
        int pos = lines.indexOf(line);
        if (pos != -1) {
            lines.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public ConsoleViewHolder createHolder(ViewGroup group, int i) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.list_row_console, group, false);
        return new ConsoleViewHolder(view);
    }

    public void setDockSide(int dockSide) {
        if (this.dockSide != dockSide) {//仅当发生变化时才重新设置
            this.dockSide = dockSide;
            // force rebind list items
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public void bindHolder(ConsoleViewHolder holder, int i) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Vertical sides (1 and 2) lay the list out horizontally, so each row becomes a column as
        // tall as the list; other sides give full-width rows.
        if (ConsoleView.isVerticalDock(dockSide)) {
            // scale height of parent
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // scale width of parent
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        holder.itemView.setLayoutParams(params);

        ConsoleLineImpl line = lines.get(i);
        holder.textView.setText(line.text);
        holder.textView.setDockSide(dockSide);
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((ConsoleViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        return createHolder(group, i);
    }

    class ConsoleViewHolder extends RecyclerView.ViewHolder {
        final ConsoleTextView textView;

        ConsoleViewHolder(View view) {
            super(view);
            textView = view.findViewById(android.R.id.text1);
        }
    }

    public class ConsoleLineImpl extends ConsoleView.ConsoleLine implements Runnable {
        ConsoleAdapter adapter;

        @Override
        public void run() {
            adapter.removeLine(this);
        }
    }
}
