/*
 * A RecyclerView that lays console lines along one edge: setDockSide maps the side to the layout
 * manager's orientation and reverse flag, then forwards it to the ConsoleAdapter, so the layout
 * manager and adapter must already be of those types.
 */
package com.allezo.test720.allezo.ui.cropimage.widget.console;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ConsoleView extends RecyclerView {
    private int dockSide;

    /**
     * Sides 1 and 2 are vertical and 2 and 3 are reversed; side 3, for example, gives a vertical
     * list in reverse order.
     */
    static boolean isVerticalDock(int dockSide) {
        return dockSide == 1 || dockSide == 2;
    }

    static boolean isReversedDock(int dockSide) {
        return dockSide == 3 || dockSide == 2;
    }

    private static int toOrientation(int dockSide) {
        return isVerticalDock(dockSide) ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL;
    }

    public IConsole getConsole() {
        return (IConsole) getAdapter();
    }

    public void setDockSide(int dockSide) {
        if (dockSide != this.dockSide) {
            this.dockSide = dockSide;
            final ConsoleLayoutManager mgr = (ConsoleLayoutManager) getLayoutManager();
            mgr.setOrientation(toOrientation(this.dockSide));
            mgr.setReverseLayout(isReversedDock(this.dockSide));
            ((ConsoleAdapter) getAdapter()).setDockSide(this.dockSide);
        }
    }

    protected ConsoleView() {
        super(null);
    }

    /**
     * Reports no scrolling in either direction, so lines are only laid out and the user cannot
     * scroll them.
     */
    private static class ConsoleLayoutManager extends LinearLayoutManager {

        @Override
        public boolean canScrollHorizontally() {
            return false;
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

        protected ConsoleLayoutManager() {
            super(null);
        }
    }

    public interface IConsole {

    }

    public static abstract class ConsoleLine {
        public CharSequence text;
    }

}
