/*
 * Builds short colored text messages for an Activity and hands them to AnimatedViewQueue to show.
 * Style pairs a display time in milliseconds with a background color. create() paints the view
 * with that color, puts the text into its android.R.id.message TextView and copies the duration.
 * The public makeText path always builds its own TextView and marks the message inflated, which
 * decides how isShowing tests whether it is on screen.
 */
package com.ralbetec.gamesdk.v4.commons;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AppMessage {
	public static final int DURATION_SHORT = 3000;
	public static final int DURATION_LONG = 5000;
	/**
	 * Errors stay for DURATION_LONG, warnings and successes for DURATION_SHORT.
	 */
	public static final Style STYLE_ERROR = new Style(DURATION_LONG, ColorParser.parseColor("#d81e3d"));
	public static final Style STYLE_WARNING = new Style(DURATION_SHORT, ColorParser.parseColor("#f59105"));
	public static final Style STYLE_SUCCESS = new Style(DURATION_SHORT, ColorParser.parseColor("#009900"));
	private final Activity activity;
	private FrameLayout.LayoutParams layoutParams;
	private View view;
	/**
	 * Stays DURATION_SHORT until create() copies in the style's duration.
	 */
	private int duration = DURATION_SHORT;
	/**
	 * Picks the test isShowing uses: attachment to a parent when true, visibility when false.
	 */
	private boolean inflated;

	private AppMessage(final Activity activity) {
		this.activity = activity;
	}

	/**
	 * Passing null for onClickListener leaves the message without a click action.
	 */
	public static AppMessage makeText(final Activity activity, final CharSequence text, final Style style,
			final View.OnClickListener onClickListener) {
		final View view = createDefaultView(activity);
		view.setOnClickListener(onClickListener);
		return create(activity, text, style, view, true);
	}

	/**
	 * The message view: a TextView with the id create() looks up, in white on the style's color.
	 */
	private static View createDefaultView(final Activity activity) {
		final TextView textView = new TextView(activity);
		textView.setId(android.R.id.message);
		textView.setTextColor(0xffffffff);
		final int padding = SdkUtils.dpToPx(activity, 10);
		textView.setPadding(padding, padding, padding, padding);
		return textView;
	}

	private static AppMessage makeText(final Activity activity, final CharSequence text, final Style style,
			final View view, final View.OnClickListener onClickListener) {
		view.setOnClickListener(onClickListener);
		return create(activity, text, style, view, true);
	}

	private static AppMessage makeText(final Activity activity, final CharSequence text, final Style style, final View view) {
		return create(activity, text, style, view, false);
	}

	/**
	 * view must contain a TextView with id android.R.id.message, because the text is set on that
	 * child.
	 */
	private static AppMessage create(final Activity activity, final CharSequence text, final Style style, final View view, final boolean inflated) {
		final AppMessage alertMessage = new AppMessage(activity);
		view.setBackgroundColor(style.color);
		((TextView) view.findViewById(android.R.id.message)).setText(text);
		alertMessage.view = view;
		alertMessage.duration = style.duration;
		alertMessage.inflated = inflated;
		return alertMessage;
	}

	private static AppMessage createFromResource(final Activity activity, final int resource, final Style style, final View view, final boolean inflated) {
		return create(activity, activity.getResources().getText(resource), style, view, inflated);
	}

	private static AppMessage makeFromResource(final Activity activity, final int resource, final Style style, final View.OnClickListener onClickListener) throws Resources.NotFoundException {
		return makeText(activity, activity.getResources().getText(resource), style, onClickListener);
	}

	/**
	 * Only adds the message to the queue; AnimatedViewQueue decides when and in what order it
	 * appears.
	 */
	public final void show() {
		AnimatedViewQueue.getInstance().enqueue(this);
	}

	/**
	 * For example, an inflated message whose view has been added to a layout counts as showing,
	 * while a message that is not inflated counts only while its view is VISIBLE.
	 */
	public final boolean isShowing() {
		boolean showing = false;
		if (this.inflated) {
			if (this.view != null && this.view.getParent() != null) {
				showing = true;
			}
		} else if (this.view.getVisibility() == View.VISIBLE) {
			showing = true;
		}
		return showing;
	}

	private void remove() {
		AnimatedViewQueue.getInstance().removeMessage(this);
	}

	private static void removeAll() {
		AnimatedViewQueue.getInstance().clearAll();
	}

	public final Activity getActivity() {
		return this.activity;
	}

	private void setView(final View view) {
		this.view = view;
	}

	public final View getView() {
		return this.view;
	}

	private void setDuration(final int duration) {
		this.duration = duration;
	}

	public final int getDuration() {
		return this.duration;
	}

	private void setText(final int resource) {
		this.setText(this.activity.getText(resource));
	}

	/**
	 * Throws RuntimeException when there is no view or the view has no message TextView.
	 */
	private void setText(final CharSequence text) {
		if (this.view == null) {
			throw new RuntimeException("This AppMsg was not created with AppMsg.makeText()");
		}
		final TextView textView = (TextView) this.view.findViewById(android.R.id.message);
		if (textView == null) {
			throw new RuntimeException("This AppMsg was not created with AppMsg.makeText()");
		}
		textView.setText(text);
	}

	/**
	 * Created as WRAP_CONTENT in both directions the first time it is requested, then reused on
	 * later calls.
	 */
	public final ViewGroup.LayoutParams getLayoutParams() {
		if (this.layoutParams == null) {
			this.layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return this.layoutParams;
	}

	private AppMessage setLayoutParams(final FrameLayout.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
		return this;
	}

	/**
	 * Replaces any earlier layout params and adds a 10 dp top margin.
	 */
	private AppMessage setGravity(final int gravity) {
		this.layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
		this.layoutParams.topMargin = SdkUtils.dpToPx(this.activity, 10);
		return this;
	}

	public final boolean isInflated() {
		return this.inflated;
	}

	private void setInflated(final boolean inflated) {
		this.inflated = inflated;
	}

	public static final class Style {
		private final int duration;
		private final int color;

		public Style(final int duration, final int color) {
			this.duration = duration;
			this.color = color;
		}

		private int getDuration() {
			return this.duration;
		}

		private int getColor() {
			return this.color;
		}

		/**
		 * Two styles are equal when both their duration and their color match.
		 */
		@Override
		public final boolean equals(final Object o) {
			if (!(o instanceof Style)) {
				return false;
			}
			final Style style = (Style) o;
			return style.duration == this.duration && style.color == this.color;
		}
	}
}
