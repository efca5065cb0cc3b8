/*
 * Shows queued AppMessage views one at a time over their activity's content: each view fades in,
 * stays for its duration, then fades out. The class is a singleton Handler. enqueue and
 * removeMessage change the queue directly. Showing, hiding and moving on to the next message are
 * posted as messages, and handleMessage sends them to showMessage, hideMessage and showNext. The
 * queue and the two fade animations are shared by all messages, and the head of the queue is the
 * message being shown or about to be shown.
 */
package com.ralbetec.gamesdk.v4.commons;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.LinkedList;
import java.util.Queue;

public final class AnimatedViewQueue extends Handler {

    /**
     * Distinct what codes for the three posted steps; handleMessage dispatches on them, and
     * clearAll cancels them by code.
     */
    private static final int MSG_SHOW_NEXT = 794631;
    private static final int MSG_SHOW_VIEW = -1040157475;
    private static final int MSG_HIDE_VIEW = -1040155167;

    /**
     * Created lazily by getInstance. The no-argument Handler constructor binds it to the Looper of
     * the thread that first calls getInstance, so every posted step runs on that thread.
     */
    private static AnimatedViewQueue instance;

    /**
     * Messages waiting or being shown, in enqueue order; showNext only looks at the head, so one
     * message is shown at a time.
     */
    private Queue<AppMessage> pending = new LinkedList<AppMessage>();
    /**
     * Loaded once from the first enqueued message's activity and reused for every view;
     * hideMessage replaces hideAnimation's listener on each hide.
     */
    private Animation showAnimation, hideAnimation;

    private AnimatedViewQueue() {
    }

    static synchronized AnimatedViewQueue getInstance() {
        if (instance == null) {
            instance = new AnimatedViewQueue();
        }
        return instance;
    }

    final void enqueue(AppMessage message) {
        pending.add(message);

        // The animations must exist before showNext runs, because showNext reads their durations
        // and showMessage starts them.
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(message.getActivity(),
                    android.R.anim.fade_in);
        }

        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(message.getActivity(),
                    android.R.anim.fade_out);
        }

        showNext();
    }

    final void removeMessage(AppMessage message) {
        // A message not in the queue is ignored. Otherwise every pending MSG_HIDE_VIEW is
        // cancelled, not only this message's, and the message is hidden at once.
        if (pending.contains(message)) {
            removeMessages(MSG_HIDE_VIEW);
            pending.remove(message);
            hideMessage(message);
        }
    }

    final void clearAll() {
        if (pending != null) {
            pending.clear();
        }
        removeMessages(MSG_SHOW_NEXT);
        removeMessages(MSG_SHOW_VIEW);
        removeMessages(MSG_HIDE_VIEW);
    }

    /**
     * If the head is not showing yet, its display is posted. If it is showing, the next check is
     * delayed until it should be gone: a 3000 ms duration with 400 ms fade-in and 400 ms fade-out
     * waits 3800 ms.
     */
    private void showNext() {
        if (pending.isEmpty()) {
            return;
        }
        AppMessage msg = pending.peek();
        // A head whose activity is null is polled out of the queue.
        if (msg.getActivity() == null) {
            pending.poll();
        }
        if (!msg.isShowing()) {
            Message m = obtainMessage(MSG_SHOW_VIEW);
            m.obj = msg;
            sendMessage(m);
        } else {
            long delay = msg.getDuration()
                    + showAnimation.getDuration()
                    + hideAnimation
                    .getDuration();
            sendMessageDelayed(obtainMessage(MSG_SHOW_NEXT), delay);
        }
    }

    private void hideMessage(AppMessage message) {
        ViewGroup parent = (ViewGroup) message.getView().getParent();
        // When the view has no parent nothing happens, and no MSG_SHOW_NEXT is posted from here
        // either.
        if (parent != null) {

            // Set before the animation starts so that its end callback refers to this message; it
            // sets a non-inflated view to GONE.
            hideAnimation.setAnimationListener(new HideOnEndListener(message));
            message.getView().startAnimation(hideAnimation);

            /*
             * clear this message from queue immediately after hide animation
             * starts
             */
            pending.remove(message);
            // Inflated views are detached. Other views stay attached and are only hidden, so
            // showMessage can make them visible again without adding them.
            if (message.isInflated()) {
                parent.removeView(message.getView());
            } else {
                message.getView().setVisibility(View.INVISIBLE);
            }
            // Posted at once rather than after the fade-out ends, so the next message can start
            // while this one is still fading.
            sendMessage(obtainMessage(MSG_SHOW_NEXT));
        }
    }

    /**
     * Adds the view to the activity only when it has no parent. The hide is scheduled getDuration
     * milliseconds after the fade-in starts, so the fade-in counts toward the duration.
     */
    private void showMessage(AppMessage message) {
        View view = message.getView();
        if (view.getParent() == null) {
            message.getActivity().addContentView(view,
                    message.getLayoutParams());
        }
        view.startAnimation(showAnimation);
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        Message m = obtainMessage(MSG_HIDE_VIEW);
        m.obj = message;
        sendMessageDelayed(m, message.getDuration());
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs on this handler's Looper thread; for show and hide, msg.obj carries the AppMessage.
        switch (msg.what) {
            case MSG_SHOW_NEXT:
                showNext();
                break;

            case MSG_SHOW_VIEW:
                showMessage((AppMessage) msg.obj);
                break;

            case MSG_HIDE_VIEW:
                hideMessage((AppMessage) msg.obj);
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }

    /**
     * Static, so it holds only the message and not the queue.
     */
    private static final class HideOnEndListener implements Animation.AnimationListener {
        private AppMessage message;

        private HideOnEndListener(AppMessage message) {
            this.message = message;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!message.isInflated()) {
                message.getView().setVisibility(View.GONE);
            }
        }
    }
}
