/*
 * Links drag gestures to word reordering. On each move it translates the word under the finger and
 * asks the container for an insert slot. On a new slot it rebuilds orderedViews, putting fixed
 * words at their recorded positions and filling the other positions with the movable words in
 * their new order. It then requests layout so onLayout slides the other words. It works directly
 * on the container's fields.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.view.View;

import java.util.Map;
import java.util.Set;

class WordDragListener extends FixSentenceContainerView.DragTouchListener {

    final FixSentenceContainerView container;

    WordDragListener(FixSentenceContainerView container) {
        // Binds this inner-class instance to the given container.
        container.super();
        this.container = container;
    }

    @Override
    protected void onDragCancelled(View view) {
        container.endDrag(view);
    }

    @Override
    protected void onDragEnded(View view, float deltaX, float deltaY) {
        container.endDrag(view);
    }

    @Override
    protected void onDragMoved(View view, float rawX, float rawY, float touchX, float touchY) {
        // Raw screen position minus the container's screen origin, the word's laid-out position
        // and the touch offset inside the word; y adds scrollY because layout positions are in
        // content coordinates.
        float x = rawX - container.screenLeft - view.getLeft() - touchX;
        float y = rawY - container.screenTop + container.getScrollY() - view.getTop() - touchY;
        view.setTranslationX(x);
        view.setTranslationY(y);
        int currentIndex = container.movableViews.indexOf(view);
        int insertIndex = container.findInsertIndex(currentIndex, rawX, rawY);
        int maxDragDistance = container.minDragDistance;
        if (insertIndex != -1 && insertIndex != currentIndex) {
            // Reorders are throttled: x must move at least minDragDistance since the last reorder;
            // lastDragX starts at 0.
            if (Math.abs(rawX - container.lastDragX) < maxDragDistance) {
                return;
            }
            container.movableViews.remove(currentIndex);
            container.movableViews.add(insertIndex, view);
            int count = container.orderedViews.size();
            int viewsPos = 0;
            container.orderedViews.clear();
            // Example: four words with a fixed word at position 1 and movable order C A D give C,
            // fixed, A, D.
            for (int i = 0; i < count; i++) {
                if (container.wordPositions.containsValue(i)) {
                    Set<Map.Entry<String, Integer>> set = container.wordPositions.entrySet();
                    for (Map.Entry<String, Integer> entry : set) {
                        int pos = entry.getValue();
                        if (pos == i) {
                            View answerView = container.answerViews.get(pos);
                            container.orderedViews.add(answerView);
                        }
                    }
                } else {
                    View mutableView = container.movableViews.get(viewsPos);
                    container.orderedViews.add(mutableView);
                    viewsPos++;
                }

            }
            container.requestLayout();
            container.lastDragX = rawX;
        } else {
            // No new position for the dragged word
            view.setAlpha(1f);
        }
    }

    @Override
    protected boolean onDragStarted(View view) {
        // Moving the word to the end of drawViews draws it above the others.
        container.draggedView = view;
        container.drawViews.remove(view);
        container.drawViews.add(view);
        container.getParent().requestDisallowInterceptTouchEvent(true);
        container.highlightCorrectWords();
        if (container.listener != null) {
            container.listener.onStartDrag();
        }
        // Clears shake tilts so the words are level while dragging.
        container.setWordsRotation(0);
        container.invalidate();
        return true;
    }

}
