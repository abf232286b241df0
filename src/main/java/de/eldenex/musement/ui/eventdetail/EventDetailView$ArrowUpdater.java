package de.eldenex.musement.ui.eventdetail;

final class  EventDetailView$ArrowUpdater implements Runnable {

    final EventDetailView detailView;

    EventDetailView$ArrowUpdater(EventDetailView detailView) {
        this.detailView = detailView;
    }

    public void run() {
        int[] angles = new int[3];
        detailView.mOrientationManager.getOrientation(angles);
        final int orientationRange = angles[0];
        detailView.mArrowImageSmall.setRotation(detailView.mBearingToEventLocation - orientationRange);
        detailView.mArrowImageLarge.setRotation(detailView.mBearingToEventLocation - orientationRange);
        detailView.getHandler().postDelayed(detailView.mArrowUpdateRunnable, 150);
    }
}
