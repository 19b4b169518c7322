package app.game.controller;

import android.view.View;
import android.view.ViewTreeObserver;

import minesweeper.view.ScreenLayout;

/**
 * Waits for the first layout pass that gives a view a size, stores it in the owner
 * and then schedules the owner's delayed task.
 */
public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final GameController owner;
	public final View view;

	public ViewLayoutListener(GameController owner, final View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void onGlobalLayout() {
		final int panelWidth = this.view.getWidth();
		final int panelHeight = this.view.getHeight();
		// A zero width or height leaves the owner unchanged, and the listener waits for the next
		// pass. The first pass with a size removes it, so later passes never recompute the layout.
		if (panelWidth > 0 && panelHeight > 0) {
			this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			this.owner.panelWidth = panelWidth;
			this.owner.panelHeight = panelHeight;
			ScreenLayout screenLayout;
			if (this.owner.panelWidth > 0 && this.owner.panelHeight > 0) {
				screenLayout = new ScreenLayout(this.owner.activity, this.owner.panelWidth, this.owner.panelHeight);
			} else {
				screenLayout = new ScreenLayout(this.owner.activity);
			}
			this.owner.screenInfo = screenLayout.computeLayout();
			// The board view task runs on the main handler 750 ms later.
			this.owner.mainHandler.postDelayed(this.owner.boardViewTask, 750L);
		}
	}

}
