package com.fentalix.view.tools.view;

final class IdleRunnable implements Runnable {

    IdleRunnable(ResetScrollTask resetScrollTask) {
    }

    @Override
    public final void run() {

    }
}
