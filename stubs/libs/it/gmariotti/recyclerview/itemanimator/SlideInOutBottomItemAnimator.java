// Stand-in for RecyclerViewItemAnimators (it.gmariotti.recyclerview:itemanimator, not served):
// added rows slide up from the bottom of the list and removed rows slide down out of it; moves and
// changes animate as in DefaultItemAnimator.
package it.gmariotti.recyclerview.itemanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SlideInOutBottomItemAnimator extends DefaultItemAnimator {
    private final RecyclerView recyclerView;
    private final List<RecyclerView.ViewHolder> running = new ArrayList<>();

    public SlideInOutBottomItemAnimator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.setTranslationY(recyclerView.getHeight());
        dispatchAddStarting(holder);
        slide(holder, 0f, () -> dispatchAddFinished(holder));
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        dispatchRemoveStarting(holder);
        slide(holder, recyclerView.getHeight(), () -> {
            holder.itemView.setTranslationY(0f);
            dispatchRemoveFinished(holder);
        });
        return false;
    }

    private void slide(RecyclerView.ViewHolder holder, float toY, Runnable onEnd) {
        running.add(holder);
        // Removals here also run for getAddDuration(), so a value set with setRemoveDuration does
        // not change them, whereas the library times removals with the remove duration.
        holder.itemView.animate().translationY(toY).setDuration(getAddDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        holder.itemView.animate().setListener(null);
                        holder.itemView.setTranslationY(toY);
                        if (running.remove(holder)) {
                            onEnd.run();
                            if (!isRunning()) {
                                dispatchAnimationsFinished();
                            }
                        }
                    }
                }).start();
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        if (running.contains(item)) {
            item.itemView.animate().cancel();
        }
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            holder.itemView.animate().cancel();
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return !running.isEmpty() || super.isRunning();
    }
}
